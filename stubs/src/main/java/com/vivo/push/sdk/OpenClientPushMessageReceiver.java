// Stand-in for the vivo push SDK's com.vivo.push.sdk.OpenClientPushMessageReceiver (not served by
// any registry). Turns the push host's broadcasts into the SDK's callbacks: EXTRA_REG_ID goes to
// onReceiveRegId, EXTRA_NOTIFICATION (a clicked notification) to onNotificationMessageClicked.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    public static final String EXTRA_REG_ID = "reg_id";
    public static final String EXTRA_NOTIFICATION = "notification_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(EXTRA_REG_ID)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        }
        Object message = intent.getSerializableExtra(EXTRA_NOTIFICATION);
        if (message instanceof UPSNotificationMessage) {
            onNotificationMessageClicked(context, (UPSNotificationMessage) message);
        }
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
