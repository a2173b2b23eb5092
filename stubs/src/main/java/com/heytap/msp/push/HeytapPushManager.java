// Stand-in for the OPPO/Heytap push SDK's com.heytap.msp.push.HeytapPushManager (not served by any
// registry). A push service is a host: register answers a plain registration id, derived from the
// app key and the package, through ICallBackResultService.onRegister on the main thread.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }

    /** Push is offered on the OPPO family of phones (by manufacturer). */
    public static boolean isSupportPush(Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus");
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        boolean ok = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        String regId = ok ? "op-" + appKey + "-" + Integer.toHexString(context.getPackageName().hashCode()) : "";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onRegister(0, regId);
            } else {
                callback.onError(-1, "register failed");
            }
        });
    }
}
