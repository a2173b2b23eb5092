// Stand-in for the vivo push SDK's com.vivo.push.PushClient (not served by any registry).
// A push service is a host: initialize() reads the app id/key from the manifest meta-data;
// turnOnPush answers the listener (0 = on) and delivers a plain regId, derived from the app id and
// the package, to the app's OpenClientPushMessageReceiver (onReceiveRegId) by a broadcast.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.util.VivoPushException;

public class PushClient {
    private final Context mContext;

    private PushClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    public void initialize() throws VivoPushException {
        if (appId() == null) {
            throw new VivoPushException("com.vivo.push.app_id / api_key missing in the manifest");
        }
    }

    private String appId() {
        Bundle meta = null;
        try {
            meta = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (meta == null || TextUtils.isEmpty(meta.getString("com.vivo.push.app_id"))
                || TextUtils.isEmpty(meta.getString("com.vivo.push.api_key"))) {
            return null;
        }
        return meta.getString("com.vivo.push.app_id");
    }

    /** Push is offered on vivo phones (by manufacturer). */
    public boolean isSupport() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("vivo") || maker.contains("iqoo");
    }

    public void turnOnPush(IPushActionListener listener) {
        String appId = appId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null) {
                listener.onStateChanged(1);
                return;
            }
            listener.onStateChanged(0);
            Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE);
            intent.setPackage(mContext.getPackageName());
            // This regId is built locally; the vivo SDK gets its regId from the vivo push service.
            intent.putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID,
                    "vo-" + appId + "-" + Integer.toHexString(mContext.getPackageName().hashCode()));
            mContext.sendBroadcast(intent);
        });
    }
}
