/*
 * Handles vivo push callbacks. A clicked notification's content goes straight to
 * DongPushMsgManager.pushMessageChangeOnline. A registration id becomes
 * DongPushMsgManager.mVOInfoPush and is saved under "vivo_regid", with the saved id used when an
 * empty one arrives.
 */
package com.melvirex.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dd121.parking.utils.SPUtils;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.melvirex.DongPushMsgManager;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushMsgReceiver extends OpenClientPushMessageReceiver {
    private static String TAG = "VIVOPushMsgReceiver";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String notificationMessage = msg.getContent();
        Log.e(TAG, "onNotificationMessageClicked()->notificationMessage:" + notificationMessage);
        DongPushMsgManager.pushMessageChangeOnline(notificationMessage);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.e(TAG, "onReceiveRegId()->regId:" + regId);
        // Returns before anything is stored.
        if (context == null) {
            Log.e(TAG, "onReceiveRegId()->context is null");
            return;
        }

        // An empty id never overwrites the saved one.
        if (TextUtils.isEmpty(regId)) {
            String vivo_regid = (String) SPUtils.getParam("vivo_regid", "");
            DongPushMsgManager.mVOInfoPush = new InfoPush(0, 14, PushInfo.getLanguageType(), vivo_regid);
        } else {
            DongPushMsgManager.mVOInfoPush = new InfoPush(0, 14, PushInfo.getLanguageType(), regId);
            SPUtils.setParam("vivo_regid", regId);
        }
    }
}
