/*
 * Receives vivo push callbacks and only logs them: a clicked notification logs its skip content,
 * and a new registration id is logged under TAG. Neither callback stores anything or calls
 * DongPushMsgManager.
 */
package com.melsatra.push;

import android.content.Context;

import com.melsatra.util.LogUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushMsgReceiver extends OpenClientPushMessageReceiver {

    /**
     * Used only as the log tag in onReceiveRegId.
     */
    private static final String TAG = "VIVOPushMsgReceiver";

    // onNotificationMessageClicked()的参数notificationMessage是进行反序列化后得到的对象
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage notificationMessage) {
        LogUtils.e("onNotificationMessageClicked()->notificationMessage:" + notificationMessage.getSkipContent());
    }

    // onReceiveRegId()的参数regId为当前客户端的regId。
    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogUtils.e(TAG, "onReceiveRegId()->regId:" + regId);
    }
}
