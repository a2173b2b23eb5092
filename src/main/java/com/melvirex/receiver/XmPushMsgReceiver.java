/*
 * Converts the push SDK's register command result into the shared mXMInfoPush. Any other command,
 * or a non-zero result code, counts as failure, and the code then falls back to the regId last
 * saved under "xiaomi_regid".
 */
package com.melvirex.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dd121.parking.utils.SPUtils;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.melvirex.DongPushMsgManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XmPushMsgReceiver extends PushMessageReceiver {
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String regId = null;
        // The regId is the first command argument; a null or empty argument list leaves it null,
        // which the isEmpty check below also treats as missing.
        if (arguments != null && arguments.size() > 0) {
            regId = arguments.get(0);
        }
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                Log.e("XMPush", "onReceiveRegisterResult()->regId:" + regId);
            } else {
                regId = "";
                Log.e("XMPush", "onReceiveRegisterResult()->initXMPush fail" + message.toString());
            }
        } else {
            regId = "";
            Log.e("XMPush", "onReceiveRegisterResult()->initXMPush fail" + message.toString());
        }
        // Only a non-empty regId is saved, so a failed registration never erases the stored one.
        if (TextUtils.isEmpty(regId)) {
            regId = (String) SPUtils.getParam("xiaomi_regid", "");
            DongPushMsgManager.mXMInfoPush = new InfoPush(0, 8, PushInfo.getLanguageType(), regId);
        } else {
            DongPushMsgManager.mXMInfoPush = new InfoPush(0, 8, PushInfo.getLanguageType(), regId);
            SPUtils.setParam("xiaomi_regid", regId);
        }
    }
}
