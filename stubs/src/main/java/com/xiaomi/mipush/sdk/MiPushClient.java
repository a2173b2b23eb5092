// Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.MiPushClient (not served by any
// registry). A push service is a host: registering answers a plain regId, derived from the app id
// and the package, by a broadcast to the app's own PushMessageReceiver (onReceiveRegisterResult).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Collections;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        boolean ok = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        // This regId is built locally; MiPush gets its regId from its own servers.
        String regId = ok ? "xm-" + appId + "-" + Integer.toHexString(context.getPackageName().hashCode()) : null;
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER,
                ok ? Collections.singletonList(regId) : null, ok ? 0 : 1);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.KEY_COMMAND, result);
        context.sendBroadcast(intent);
    }
}
