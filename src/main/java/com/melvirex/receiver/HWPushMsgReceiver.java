/*
 * Handles Huawei push callbacks. A token becomes DongPushMsgManager.mHWInfoPush and is saved under
 * "huawei_token", with the saved token standing in when an empty one arrives. An opened
 * notification is cancelled and the "content" of its message is forwarded to
 * DongPushMsgManager.pushMessageChangeOnline. Pass-through bytes are decoded as UTF-8 and
 * forwarded the same way.
 */
package com.melvirex.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dd121.parking.utils.SPUtils;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.huawei.hms.support.api.push.PushReceiver;
import com.melvirex.DongPushMsgManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class HWPushMsgReceiver extends PushReceiver{
    private static String TAG = "HWPushMsgReceiver";
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // Returns before anything is logged or stored.
        if (context == null) {
            return;
        }

        Log.e(TAG, "onToken()->HWToken:" + token);
        if (TextUtils.isEmpty(token)) {
            String hw_token = (String)SPUtils.getParam("huawei_token", "");
            DongPushMsgManager.mHWInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), hw_token);
        } else {
            DongPushMsgManager.mHWInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), token);
            SPUtils.setParam("huawei_token", token);
        }
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context,event,extras);
        if(Event.NOTIFICATION_OPENED.equals(event)) {
            // getInt yields 0 when the id is absent, so only a real id is cancelled.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }

            String content = "";
            try {
                String extMsg = extras.getString("pushMsg");
                // pushMsg must be a JSON array whose first object has a "content" field; otherwise
                // a JSONException is caught and printed and nothing is forwarded.
                content = new JSONArray(extMsg).getJSONObject(0).getString("content");
                Log.e(TAG, "onEvent()->message:" + content);

                if (context == null || TextUtils.isEmpty(content)) {
                    return ;
                }

                DongPushMsgManager.pushMessageChangeOnline(content);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        String message = null;
        try {
            message = new String(msg,"UTF-8");
            Log.e(TAG, "onPushMsg()->message:" + message);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Empty or undecodable messages stop here; the method returns false on every path.
        if (context == null || TextUtils.isEmpty(message)) {
            return false;
        }

        DongPushMsgManager.pushMessageChangeOnline(message);
        return false;
    }
}
