/*
 * HeyTap push service that lets the base class handle each pass-through message first, then
 * forwards its content as is to DongPushMsgManager.pushMessageChangeOnline.
 */
package com.melvirex.receiver;

import android.content.Context;
import android.util.Log;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.melvirex.DongPushMsgManager;

public class OPPOPushMsgService extends PushService {
    private static String TAG = "OPPOPushMsgService";

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        //透传消息异步透传
        String content = appMessage.getContent();
        Log.i(TAG,"processMessage()->msg:" + content);
        DongPushMsgManager.pushMessageChangeOnline(content);
    }
}
