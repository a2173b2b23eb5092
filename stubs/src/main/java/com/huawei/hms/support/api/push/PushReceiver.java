// Stand-in for the Huawei HMS 2.x push SDK's com.huawei.hms.support.api.push.PushReceiver
// (not served by any registry). A push service is a host: this receiver turns the broadcasts
// a push host would send into the SDK's callbacks.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Dispatches each broadcast by its action to onToken, onPushMsg or onEvent with the intent's
 * extras, or an empty Bundle when there are none.
 */
public class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_EVENT = "com.huawei.intent.action.PUSH_EVENT";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MESSAGE = "msg_data";
    public static final String EXTRA_EVENT = "event_type";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_TOKEN.equals(intent.getAction())) {
            onToken(context, extras.getString(EXTRA_TOKEN), extras);
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            onPushMsg(context, extras.getByteArray(EXTRA_MESSAGE), extras);
        } else if (ACTION_EVENT.equals(intent.getAction())) {
            String name = extras.getString(EXTRA_EVENT, Event.NOTIFICATION_OPENED.name());
            onEvent(context, Event.valueOf(name), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
