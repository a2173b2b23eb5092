/*
 * Receives Huawei push callbacks and forwards them to DongPushMsgManager. onToken caches the token
 * in the shared "dong_push" preferences under "huawei_token" and sets mHuaWeiInfoPush with push
 * type 9. onEvent handles an opened notification or a button click by cancelling the notification
 * and reading "content" from the first JSON element in "pushMsg". onPushMsg decodes the raw bytes
 * as UTF-8. Message text goes to pushMessageChange, and on taps it also goes to pushNotifyMessage
 * with an empty title.
 */
package com.melsatra.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.util.LogUtils;
import com.huawei.hms.support.api.push.PushReceiver;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HWPushMsgReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // Returns before touching preferences, so a null context or an empty token leaves both the
        // stored token and mHuaWeiInfoPush unchanged.
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }

        LogUtils.e("HWPushMsgReceiver.clazz--->>>onToken HWToken:" + token);
        SharedPreferences preference = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
        String tk = preference.getString("huawei_token", "");
        // The stored token is kept while it is the one given; a new token replaces it.
        if (tk.equals(token)) {
            // Both branches build the same record, since tk equals token here; only the preference
            // write is skipped when nothing changed.
            DongPushMsgManager.mHuaWeiInfoPush = new InfoPush(0, 9,
                    PushInfo.getLanguageType(), tk);
        } else {
            DongPushMsgManager.mHuaWeiInfoPush = new InfoPush(0, 9,
                    PushInfo.getLanguageType(), token);
            SharedPreferences.Editor editor = preference.edit();
            editor.putString("huawei_token", token);
            editor.apply();
        }
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);

        // 通知被打开或通知按钮被点击
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 通知ID不为0时取消该通知
            int notifyId = extras.getInt("pushNotifyId", 0);
            // An id of 0 is the getInt default and is read as no notification to cancel.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }

            try {
                String extrasStr = extras.getString("pushMsg");
                // Expects a JSON array such as [{"content":"text"}], and only element 0 is read. A
                // non-array string, an empty array or a missing "content" key throws
                // JSONException, which is printed and ends the handling.
                JSONArray jsonArray = new JSONArray(extrasStr);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String message = jsonObject.getString("content");
                LogUtils.e("HWPushMsgReceiver.clazz--->>>onEvent message:" + message);

                if (context == null || TextUtils.isEmpty(message)) {
                    return;
                }
                DongPushMsgManager.pushMessageChange(context, message);
                DongPushMsgManager.pushNotifyMessage(context, "", message);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        String message = null;
        try {
            message = new String(msg, "UTF-8");
            LogUtils.e("HWPushMsgReceiver.clazz--->>>toast onPushMsg message:" + message);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (context == null || TextUtils.isEmpty(message)) {
            return false;
        }

        DongPushMsgManager.pushMessageChange(context, message);
        // Returns false on every path, including after a message was forwarded.
        return false;
    }
}
