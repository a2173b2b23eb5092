/*
 * Receives Xiaomi push callbacks. A successful "register" result puts the id in the static mRegId,
 * caches it in the shared "dong_push" preferences under "xiaomi_regid" and sets mXiaoMiInfoPush
 * with push type 8. Pass-through messages go to pushMessageChange, arrived notifications go to
 * pushNotifyMessage, and clicked notifications go to both. Each of these happens only when the
 * context is present and the content is non-empty.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.util.LogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XMPushMsgReceiver extends PushMessageReceiver {
    /**
     * Holds the last successfully registered id; failed results never clear it, so it persists
     * across callbacks.
     */
    public static String mRegId;

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // The first command argument, or null when the list is null or empty; for a successful
        // register it is the id. Only result code 0 counts as success below.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                LogUtils.e("XMPushMsgReceiver.clazz-->>regId:" + mRegId);
            } else {
                LogUtils.e("XMPushMsgReceiver.clazz-->>initXMPush fail" + miPushCommandMessage.toString());
            }
        } else {
            LogUtils.e("XMPushMsgReceiver.clazz-->>initXMPush fail" + miPushCommandMessage.toString());
        }

        // Runs after failed results too. If an earlier register succeeded, mRegId still holds that
        // id and mXiaoMiInfoPush is rebuilt from it; if none has succeeded, this returns.
        if (context == null || TextUtils.isEmpty(mRegId)) {
            return;
        }
        SharedPreferences preference = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
        String xm = preference.getString("xiaomi_regid", "");
        // The stored id is kept while it is mRegId; a new id replaces it.
        if (xm.equals(mRegId)) {
            DongPushMsgManager.mXiaoMiInfoPush = new InfoPush(0, 8,
                    PushInfo.getLanguageType(), xm);
        } else {
            DongPushMsgManager.mXiaoMiInfoPush = new InfoPush(0, 8,
                    PushInfo.getLanguageType(), mRegId);
            SharedPreferences.Editor editor = preference.edit();
            editor.putString("xiaomi_regid", mRegId);
            editor.apply();
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String eventData = message.getContent();
        LogUtils.e("XMPushMsgReceiver.clazz--->>>onReceivePassThroughMessage message:" + eventData);

        if (context == null || TextUtils.isEmpty(eventData)) {
            return;
        }
        DongPushMsgManager.pushMessageChange(context, eventData);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        String notifyTitle = message.getTitle();
        String notifyContent = message.getContent();
        LogUtils.e("XMPushMsgReceiver.clazz--->>>onNotificationMessageArrived message:" + message.getContent());

        if (context == null || TextUtils.isEmpty(notifyContent)) {
            return;
        }
        // The title may be null; only the content is checked.
        DongPushMsgManager.pushNotifyMessage(context, notifyTitle, notifyContent);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        String notifyTitle = message.getTitle();
        String notifyContent = message.getContent();
        LogUtils.e("XMPushMsgReceiver.clazz--->>>onNotificationMessageClicked message:" + notifyContent);

        if (context == null || TextUtils.isEmpty(notifyContent)) {
            return;
        }
        DongPushMsgManager.pushMessageChange(context, notifyContent);
        // A clicked notification is passed first to pushMessageChange and then to
        // pushNotifyMessage, as the Huawei receiver does on taps.
        DongPushMsgManager.pushNotifyMessage(context, notifyTitle, notifyContent);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {

    }
}
