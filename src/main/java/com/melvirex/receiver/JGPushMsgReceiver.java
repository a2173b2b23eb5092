/*
 * Handles JPush broadcasts, chosen by intent action. A registration id becomes
 * DongPushMsgManager.mJGInfoPush and is saved under "jiguang_regid", with the saved id used when
 * the broadcast brings none. A custom message goes to DongPushMsgManager.pushMessageChangeOnline,
 * and a notification's title and alert text go to ProcessPushMsgProxy. Other actions are ignored.
 */
package com.melvirex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dd121.parking.utils.SPUtils;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.melvirex.DongPushMsgManager;
import com.melvirex.message.ProcessPushMsgProxy;

public class JGPushMsgReceiver extends BroadcastReceiver {
    private static String TAG = "JGPushMsgReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.e(TAG, "onReceive()->regId: " + regId);

            if (context == null) {
                Log.e(TAG, "onReceive()->context is null");
                return ;
            }

            // Only a non-empty id is saved, so an empty broadcast keeps the stored one.
            if (TextUtils.isEmpty(regId)) {
                String jiguang_regid = (String)SPUtils.getParam("jiguang_regid", "");
                DongPushMsgManager.mJGInfoPush = new InfoPush(0, 7, PushInfo.getLanguageType(), jiguang_regid);
            } else {
                DongPushMsgManager.mJGInfoPush = new InfoPush(0, 7, PushInfo.getLanguageType(), regId);
                SPUtils.setParam("jiguang_regid", regId);
            }
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            Log.e(TAG, "onReceive()->message: " + message);
            // Empty messages are dropped before dispatch.
            if (context == null || TextUtils.isEmpty(message)) {
                return ;
            }
            DongPushMsgManager.pushMessageChangeOnline(message);
        } else if("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            // getInt returns 0 when the id is missing; the id is only logged.
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String msg = bundle.getString("cn.jpush.android.ALERT");
            Log.e(TAG, "onReceive()->notifyId:" + notificationId + ",notifyTitle:" + title + ",notifyContent:" + msg);

            // Only the alert text is checked; an empty title is still passed on.
            if (context == null || TextUtils.isEmpty(msg)) {
                return ;
            }
            ProcessPushMsgProxy.processPushMsg(context, title, msg);
        }

    }
}
