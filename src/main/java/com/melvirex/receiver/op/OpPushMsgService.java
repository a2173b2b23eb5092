/*
 * Receives registration results from the push SDK and turns the register ID into the shared
 * mOPInfoPush; the other callbacks take no action.
 */
package com.melvirex.receiver.op;

import android.text.TextUtils;

import com.dd121.parking.utils.SPUtils;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.melvirex.DongPushMsgManager;

public class OpPushMsgService implements ICallBackResultService {
    private static String TAG = "OpPush";

    @Override
    public void onRegister(int responseCode, String registerID) {
        // Only the ID decides the branch, not responseCode: an empty ID reuses the one saved under
        // "oppo_regid", while a non-empty one replaces it in storage.
        if (TextUtils.isEmpty(registerID)) {
            registerID = (String) SPUtils.getParam("oppo_regid", "");
            DongPushMsgManager.mOPInfoPush = new InfoPush(0, 15, PushInfo.getLanguageType(), registerID);
        } else {
            DongPushMsgManager.mOPInfoPush = new InfoPush(0, 15, PushInfo.getLanguageType(), registerID);
            SPUtils.setParam("oppo_regid", registerID);
        }
    }

    /**
     * Unregistration leaves mOPInfoPush and the saved ID as they are.
     */
    @Override
    public void onUnRegister(int responseCode) {

    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {

    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {
    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {

    }

    @Override
    public void onError(int responseCode, String recoverCommand) {

    }
}
