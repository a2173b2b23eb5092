// Stand-in for the JPush (Jiguang) SDK's cn.jpush.android.api.JPushInterface (not served by any
// registry). A push service is a host: init answers a plain registration id, derived from the
// package, with the REGISTRATION broadcast the app's receivers listen for.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static void init(Context context) {
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.REGISTRATION_ID",
                "jg-" + Integer.toHexString(context.getPackageName().hashCode()));
        context.sendBroadcast(intent);
    }
}
