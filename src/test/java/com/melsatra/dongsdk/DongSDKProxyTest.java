package com.melsatra.dongsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsatra.jnisdk.InfoUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.dong.DongHost;

/**
 * The device SDK as the app drives it: init, login, device list, gate, incoming call.
 */
@RunWith(RobolectricTestRunner.class)
public class DongSDKProxyTest {

    private final List<Object> events = new ArrayList<>();

    private void settle() {
        DongHost.flush();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final AbstractDongCallbackProxy.DongAccountCallbackImp account = new AbstractDongCallbackProxy.DongAccountCallbackImp() {
        @Override
        public int onAuthenticate(InfoUser user) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            events.add(user);
            return 0;
        }

        @Override
        public int onUserError(int result) {
            events.add("userError");
            return 0;
        }

        @Override
        public int onCall(ArrayList<DeviceInfo> devices) {
            events.addAll(devices);
            return 0;
        }
    };

    private void login(String password) {
        assertEquals(0, DongSDK.initDongSDK(RuntimeEnvironment.getApplication()));
        DongSDKProxy.initDongAccount(account);
        DongSDKProxy.login("13800000001", password);
        settle();
    }

    @Test
    public void loginListsSeedDevicesOpensGateAndReceivesCall() {
        login("123456");
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof InfoUser);

        // user 1 belongs to yards 1 and 2
        ArrayList<DeviceInfo> devices = DongSDKProxy.requestGetDeviceListFromCache();
        List<Integer> ids = new ArrayList<>();
        for (DeviceInfo d : devices) ids.add(d.dwDeviceID);
        assertEquals(List.of(101, 102, 103, 104, 201), ids);
        assertEquals("东门入口", devices.get(0).deviceName);
        assertEquals("DD121A00000000000101", devices.get(0).deviceSerialNO);

        final int[] door = {-1};
        DongSDKProxy.registerDongDeviceCallback(new AbstractDongCallbackProxy.DongDeviceCallbackImp() { });
        DongSDKProxy.registerDongDeviceSettingCallback(new AbstractDongCallbackProxy.DongDeviceSettingCallbackImp() {
            @Override
            public int onOpenDoor(int result) {
                door[0] = result;
                return 0;
            }
        });
        DongSDKProxy.createDongDeviceAndSetting(devices.get(0));
        assertEquals(0, DongSDKProxy.requestDOControl(101, 1));
        settle();
        assertEquals(0, door[0]);
        assertArrayEquals(new int[]{101, 1}, DongHost.lastDOControl);
        DongSDKProxy.requestStopDeice(101);

        events.clear();
        DongHost.raiseCall(101, 8);
        settle();
        assertEquals(1, events.size());
        DeviceInfo call = (DeviceInfo) events.get(0);
        assertEquals(101, call.dwDeviceID);
        // parsed the way ProcessDataUtil.getCallNotifyFromMsg does
        assertEquals(8, Integer.parseInt(call.msg.split("[|]")[1]));
        String[] timeArray = call.msg.split("[<]");
        assertTrue(timeArray.length > 3);
        assertTrue(timeArray[3].split("[>]")[0].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        login("654321");
        assertEquals(List.of("userError"), events);
        assertNotNull(DongSDKProxy.requestGetDeviceListFromCache());
        assertTrue(DongSDKProxy.requestGetDeviceListFromCache().isEmpty());
    }
}
