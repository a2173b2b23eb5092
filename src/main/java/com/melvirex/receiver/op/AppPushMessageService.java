package com.melvirex.receiver.op;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class AppPushMessageService extends DataMessageCallbackService {

    /**
     * The callback processing messages
     *
     * @param context     Context
     * @param dataMessage DataMessage
     */
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // Messages are left entirely to the base class; this service neither reads nor changes
        // them.
        super.processMessage(context, dataMessage);
    }
}
