// Stand-in for the Getui SDK's com.igexin.sdk.GTIntentService (not served by any registry).
// A started service turns the push host's intent into the SDK's callbacks: EXTRA_CLIENT_ID goes to
// onReceiveClientId, EXTRA_MESSAGE (a GTTransmitMessage) to onReceiveMessageData.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Calls onReceiveClientId and onReceiveMessageData when the starting intent carries their extras;
 * nothing in this stub calls the other callbacks, which the Getui SDK invokes itself.
 */
public abstract class GTIntentService extends Service {
    public static final String EXTRA_CLIENT_ID = "client_id";
    public static final String EXTRA_MESSAGE = "transmit_message";

    public GTIntentService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
        }
        if (intent != null && intent.getSerializableExtra(EXTRA_MESSAGE) instanceof GTTransmitMessage) {
            onReceiveMessageData(this, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onReceiveServicePid(Context context, int pid) {
    }

    public void onReceiveClientId(Context context, String clientId) {
    }

    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
    }

    public void onReceiveOnlineState(Context context, boolean online) {
    }

    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
    }

    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
    }
}
