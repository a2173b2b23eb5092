package com.melsatra.dongsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
 * The device SDK as the app drives it: init and login.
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
            events.add(user);
            return 0;
        }

        @Override
        public int onUserError(int result) {
            events.add("userError");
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
    public void wrongPasswordIsRefused() {
        login("654321");
        assertEquals(List.of("userError"), events);
        assertNotNull(DongSDKProxy.requestGetDeviceListFromCache());
        assertTrue(DongSDKProxy.requestGetDeviceListFromCache().isEmpty());
    }
}
