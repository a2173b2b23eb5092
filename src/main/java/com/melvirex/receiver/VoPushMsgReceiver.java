/*
 * Handles two push SDK callbacks. A notification click carries a device event in its params, which
 * is passed to DongPushMsgManager. A registration ID becomes the shared mVOInfoPush and is stored
 * under "vivo_regid" for later fallback.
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

import java.util.Map;

public class VoPushMsgReceiver extends OpenClientPushMessageReceiver {
    private static String TAG = "VoPush";

    @Override
    //通知点击后打开应用的回调
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        Log.i(TAG, "onNotificationMessageClicked()->upsNotificationMessage:" + upsNotificationMessage.getParams());
        Map<String, String> data = upsNotificationMessage.getParams();
        String deviceId = data.get("deviceId");
        String pushTime = data.get("pushTime");
        String pushState = data.get("pushState");
        // All three params must be non-empty; a click missing any of them is logged above and then
        // dropped.
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(pushTime) && !TextUtils.isEmpty(pushState)) {
            DongPushMsgManager.pushMessageChange(deviceId, pushTime, pushState);
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.e(TAG, "onReceiveRegId()->regId:" + regId);
        // A null context returns here, so mVOInfoPush keeps whatever value it held before.
        if (context == null) {
            Log.e(TAG, "onReceiveRegId()->context is null");
            return;
        }
        // An empty ID falls back to the saved one without overwriting it.
        if (TextUtils.isEmpty(regId)) {
            String savedRegId = (String) SPUtils.getParam("vivo_regid", "");
            DongPushMsgManager.mVOInfoPush = new InfoPush(0, 14, PushInfo.getLanguageType(), savedRegId);
        } else {
            DongPushMsgManager.mVOInfoPush = new InfoPush(0, 14, PushInfo.getLanguageType(), regId);
            SPUtils.setParam("vivo_regid", regId);
        }
    }
}
