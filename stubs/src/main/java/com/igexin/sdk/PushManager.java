// Stand-in for the Getui SDK's com.igexin.sdk.PushManager (not served by any registry). A push
// service is a host: initialize starts the app's push service; registering the intent service
// answers a plain client id, derived from the package, through GTIntentService.onReceiveClientId.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        Intent intent = new Intent(context, intentService);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, "gt-" + Integer.toHexString(context.getPackageName().hashCode()));
        context.startService(intent);
    }

    /** Acknowledges a received message to the push host; needs the task and message ids. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId);
    }
}
