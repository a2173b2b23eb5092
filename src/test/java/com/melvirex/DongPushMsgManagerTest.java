/*
 * Tests push registration for each phone maker, push data handed to the splash screen through
 * Intent extras, a JPush message broadcast, and Xiaomi regId replacement in the separate
 * com.melsatra.push layer. The registration loop resets the static per-vendor fields and the
 * parking preferences before each maker, overwrites Build.MANUFACTURER by reflection, and restores
 * it at the end.
 */
package com.melvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;

import com.dd121.parking.AppConfig;
import com.dd121.parking.AppTestBase;
import com.dd121.parking.ui.activity.LoadActivity;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.push.XMPushMsgReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import stubs.dong.DongHost;

public class DongPushMsgManagerTest extends AppTestBase {

    @Test
    public void initPushRegistersTheRomChannelAndListsItsToken() throws Exception {
        String maker = Build.MANUFACTURER;
        // HUAWEI last: its token is cached by a worker thread, which may still write after the wait
        String[][] roms = {{"Xiaomi", "8", "xm-"}, {"OPPO", "15", "op-"}, {"vivo", "14", "vo-"}, {"HUAWEI", "9", "hw-"}};
        for (String[] rom : roms) {
            // Clearing the four InfoPush fields and the parking preferences starts each round
            // without an earlier maker's token, so a list of exactly one entry belongs to the
            // current maker.
            DongPushMsgManager.mHWInfoPush = DongPushMsgManager.mXMInfoPush = null;
            DongPushMsgManager.mOPInfoPush = DongPushMsgManager.mVOInfoPush = null;
            RuntimeEnvironment.getApplication().getSharedPreferences("parking", 0).edit().clear().commit();
            // Build.MANUFACTURER is static final, so it is changed by reflection. The value saved
            // above is put back after the loop.
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", rom[0]);
            DongPushMsgManager.initPush();
            assertTrue(rom[0], waitFor(() -> DongPushMsgManager.getPushInfoList().size() == 1));
            InfoPush push = DongPushMsgManager.getPushInfoList().get(0);
            assertEquals(Integer.parseInt(rom[1]), push.pushOS);
            assertTrue(push.token, push.token.startsWith(rom[2]));
        }
        // the login hands the token (HUAWEI's, channel 9) on to the device platform
        String token = DongPushMsgManager.getPushInfoList().get(0).token;
        loginToMain("13800000001");
        // DongHost.PUSH is read by user id 1 and then by channel 9. getOrDefault keeps the lambda
        // from failing before the login has stored anything.
        assertTrue(waitFor(() -> token.equals(DongHost.PUSH.getOrDefault(1, Map.of()).get(9))));
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
    }

    @Test
    public void notificationPushOpeningTheSplashReachesProcessPushMsg() {
        // The extras are strings. The checks show deviceId "102" parsed into the int
        // AppConfig.mDeviceId and pushTime copied as is.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadActivity.class)
                .putExtra("deviceId", "102").putExtra("pushTime", "2024-05-01 08:00:00").putExtra("pushState", "1");
        Robolectric.buildActivity(LoadActivity.class, intent).setup();
        assertEquals(102, AppConfig.mDeviceId);
        assertEquals("2024-05-01 08:00:00", AppConfig.mPushTime);
    }

    @Test
    public void vendorMessageThroughItsReceiverReachesPushMessageChangeOnline() throws Exception {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "<大门><呼叫><2024-05-01 09:30:00>|1|101");
        // The package is set so the broadcast reaches this app. The test expects 101, after the
        // last bar, as mDeviceId and the third bracket's time as mPushTime.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        assertTrue(waitFor(() -> AppConfig.mDeviceId == 101));
        assertEquals("2024-05-01 09:30:00", AppConfig.mPushTime);
    }

    /** The other push layer (com.melsatra.push): a new Xiaomi regId replaces the stored one. */
    @Test
    public void aNewXiaomiRegIdReplacesTheStoredOne() {
        XMPushMsgReceiver receiver = new XMPushMsgReceiver();
        receiver.onReceiveRegisterResult(RuntimeEnvironment.getApplication(), new MiPushCommandMessage("register", List.of("xm-1"), 0));
        receiver.onReceiveRegisterResult(RuntimeEnvironment.getApplication(), new MiPushCommandMessage("register", List.of("xm-2"), 0));
        // Both the static token and the dong_push preference xiaomi_regid must hold the second
        // regId.
        assertEquals("xm-2", com.melsatra.push.DongPushMsgManager.mXiaoMiInfoPush.token);
        assertEquals("xm-2", RuntimeEnvironment.getApplication().getSharedPreferences("dong_push", 0).getString("xiaomi_regid", ""));
    }
}
