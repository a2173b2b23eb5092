/*
 * Receives Getui intent callbacks and acts only on the client id. A new client id replaces the
 * shared DongPushMsgManager.mGeTuiInfoPush record and is cached under "getui_cid". If the id is
 * empty, the record is rebuilt from the cached value instead. Pass-through payloads and
 * notification content are only logged. The remaining callbacks do nothing.
 */
package com.melvirex.receiver.gt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dd121.parking.utils.SPUtils;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.melvirex.DongPushMsgManager;

public class GtPushIntentService extends GTIntentService {
    private static String TAG = "GtPush";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        //clientId:用来作为设备唯一标识的ID
        Log.e("GTPush", "onReceiveClientId()->clientId:" + clientid);
        // An empty id falls back to the cached one, or to getParam's default when nothing is
        // cached, so the shared record is still replaced.
        if (TextUtils.isEmpty(clientid)) {
            String cid = (String) SPUtils.getParam("getui_cid", "");
            DongPushMsgManager.mGeTuiInfoPush = new InfoPush(0,
                    4,
                    PushInfo.getLanguageType(),
                    cid);
        } else {
            DongPushMsgManager.mGeTuiInfoPush = new InfoPush(0,
                    4,
                    PushInfo.getLanguageType(),
                    clientid);
            // Caching only non-empty ids keeps a valid earlier id from being cleared by an empty
            // callback.
            SPUtils.setParam("getui_cid", clientid);
        }
    }

    /**
     * The payload is only written to the log and is not dispatched anywhere else.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        //透传消息内容
        Log.i("GTPush", "GTMessage:" + message.getPayload().toString());
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    /**
     * Only the notification's content is logged, and arrival triggers nothing further.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        //消息内容
        Log.i("GTPush", "GTMessage Notification:" + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
