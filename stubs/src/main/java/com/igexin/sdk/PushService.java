// Stand-in for the Getui SDK's com.igexin.sdk.PushService (not served by any registry): the push
// service the app subclasses empty.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
