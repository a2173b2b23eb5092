/*
 * Handles JPush broadcasts by action. A registration broadcast caches the id in the shared
 * "dong_push" preferences under "jiguang_regid" and sets mJiGuangInfoPush. A custom message goes
 * to pushMessageChange, and a received notification goes to pushNotifyMessage with its title and
 * alert text. Any other action is ignored.
 */
package com.melsatra.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.util.LogUtils;

public class JGPushMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras bundle is read in every branch; each branch returns early on a null context
        // or an empty value before forwarding anything.
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.e("JGPushMsgReceiver.clazz-->>onReceive()  Registration Id : " + regId);

            if (context == null || TextUtils.isEmpty(regId)) {
                return;
            }
            SharedPreferences preference = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
            String jg = preference.getString("jiguang_regid", "");
            // As with the other vendors, a stored registration id is kept while it is the one
            // given and a new one replaces it; push type 7 marks JiGuang.
            if (jg.equals(regId)) {
                // Both branches produce the same record when the ids match; the preference write
                // happens only for a changed id.
                DongPushMsgManager.mJiGuangInfoPush = new InfoPush(0, 7,
                        PushInfo.getLanguageType(), jg);
            } else {
                DongPushMsgManager.mJiGuangInfoPush = new InfoPush(0, 7,
                        PushInfo.getLanguageType(), regId);
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("jiguang_regid", regId);
                editor.apply();
            }

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            LogUtils.e("JGPushMsgReceiver.clazz-->>onReceive()->message: " + message);

            if (context == null || TextUtils.isEmpty(message)) {
                return;
            }
            // Custom messages go only to pushMessageChange; notifications in the branch below go
            // only to pushNotifyMessage.
            DongPushMsgManager.pushMessageChange(context, message);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            String notifyTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String notifyContent = bundle.getString("cn.jpush.android.ALERT");
            LogUtils.e("JGPushMsgReceiver.clazz-->>onReceive()->notifyContent:" + notifyContent);

            // Only the alert text is checked; a null or empty title is passed on as is.
            if (context == null || TextUtils.isEmpty(notifyContent)) {
                return;
            }
            DongPushMsgManager.pushNotifyMessage(context, notifyTitle, notifyContent);
        }
    }
}
