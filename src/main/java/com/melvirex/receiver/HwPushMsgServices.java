/*
 * Turns each new push token into the shared DongPushMsgManager.mHWInfoPush and keeps non-empty
 * tokens in SPUtils.
 */
package com.melvirex.receiver;

import android.text.TextUtils;
import android.util.Log;

import com.dd121.parking.utils.SPUtils;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.huawei.hms.push.HmsMessageService;
import com.melvirex.DongPushMsgManager;

public class HwPushMsgServices extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("HwPush", "onNewToken()->HWToken:" + token);
        // An empty token reuses the one stored under "huawei_token", which is itself empty if none
        // was ever saved; only non-empty tokens are written back.
        if (TextUtils.isEmpty(token)) {
            token = (String) SPUtils.getParam("huawei_token", "");
            DongPushMsgManager.mHWInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), token);
        } else {
            DongPushMsgManager.mHWInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), token);
            SPUtils.setParam("huawei_token", token);
        }
    }
}
