/*
 * Broadcast receiver that reacts only to the JPush registration action. It reads the registration
 * id from the intent extras and rebuilds the shared DongPushMsgManager.mJGInfoPush record from it.
 * When the extras carry no id, the record is rebuilt from the id cached under "jiguang_regid".
 * Intents with any other action are ignored.
 */
package com.melvirex.receiver.jg;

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

public class JgPushMsgReceiver extends BroadcastReceiver {
    private static String TAG = "JgPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // Stays null when the intent has no extras, so the empty check below falls back to the
            // cache.
            String regId = null;
            if (bundle != null) {
                regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");//本机标识
            }
            Log.e(TAG, "onReceive()->regId: " + regId);
            // A null context ends processing after logging, leaving the shared record unchanged.
            if (context == null) {
                Log.e(TAG, "onReceive()->context is null");
                return;
            }
            if (TextUtils.isEmpty(regId)) {
                String regidOfSharedPreferences = (String) SPUtils.getParam("jiguang_regid", "");
                DongPushMsgManager.mJGInfoPush = new InfoPush(0,
                        7,
                        PushInfo.getLanguageType(),
                        regidOfSharedPreferences);
            } else {
                DongPushMsgManager.mJGInfoPush = new InfoPush(0,
                        7,
                        PushInfo.getLanguageType(),
                        regId);
                // Only a non-empty id is cached, so later broadcasts without an id can still
                // recover it.
                SPUtils.setParam("jiguang_regid", regId);
            }
        }
    }
}
