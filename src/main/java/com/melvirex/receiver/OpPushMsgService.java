/*
 * Handles push-service result callbacks and uses only the registration one. That callback stores a
 * new InfoPush in the shared static DongPushMsgManager.mOPInfoPush, built from the delivered id or
 * from the id cached in shared preferences. Every other callback ignores its arguments.
 */
package com.melvirex.receiver;

import android.text.TextUtils;

import com.dd121.parking.utils.SPUtils;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.melvirex.DongPushMsgManager;

public class OpPushMsgService implements ICallBackResultService {
    private static String TAG = "OpPush";

    public OpPushMsgService() {

    }

    @Override
    public void onGetPushStatus(int code, int status) {
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
    }

    @Override
    public void onRegister(int code, String regId) {
        // If no id arrives, the last cached id is reused; with no cache, the default passed to
        // getParam is used instead.
        if (TextUtils.isEmpty(regId)) {
            String regidOfSharedPreferences = (String) SPUtils.getParam("oppo_regid", "");
            DongPushMsgManager.mOPInfoPush = new InfoPush(0,
                    15,
                    PushInfo.getLanguageType(),
                    regidOfSharedPreferences);
        } else {
            DongPushMsgManager.mOPInfoPush = new InfoPush(0,
                    15,
                    PushInfo.getLanguageType(),
                    regId);
            // Only a non-empty id is persisted, so an empty callback never overwrites an id that
            // was cached earlier.
            SPUtils.setParam("oppo_regid", regId);
        }
    }

    @Override
    public void onUnRegister(int code) {
    }

    @Override
    public void onSetPushTime(int code, String s) {
    }

}
