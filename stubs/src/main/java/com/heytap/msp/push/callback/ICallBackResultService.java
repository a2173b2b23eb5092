// Stand-in for the OPPO/Heytap push SDK's com.heytap.msp.push.callback.ICallBackResultService
// (not served by any registry). onError is a default method: one app implementation lacks it.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    default void onError(int errorCode, String message) {
    }
}
