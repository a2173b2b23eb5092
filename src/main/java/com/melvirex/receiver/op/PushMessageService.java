/*
 * Forwards each data message to the compatible callback base class.
 */
package com.melvirex.receiver.op;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class PushMessageService extends CompatibleDataMessageCallbackService {

    /**
     * The callback processing messages
     *
     * @param context     Context
     * @param dataMessage DataMessage
     */
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // Using the application context keeps the base class from receiving a context tied to this
        // service instance.
        super.processMessage(context.getApplicationContext(), dataMessage);
    }
}
