// Stand-in for the JPush (Jiguang) SDK's cn.jpush.android.service.JCommonService (not served by
// any registry): the core service the app subclasses empty.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
