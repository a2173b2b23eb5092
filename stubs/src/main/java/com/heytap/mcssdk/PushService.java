// Stand-in for the OPPO/Heytap old push SDK's com.heytap.mcssdk.PushService (not served by any
// registry). A started service hands the pass-through content in the intent to processMessage.
package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.mode.AppMessage;

public class PushService extends Service {
    public static final String EXTRA_CONTENT = "content";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_CONTENT)) {
            AppMessage message = new AppMessage();
            message.setContent(intent.getStringExtra(EXTRA_CONTENT));
            processMessage(this, message);
        }
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, AppMessage appMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
