package com.melsatra.dongsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.SurfaceView;

import com.codec.g711.G711;
import com.dd121.parking.AppTestBase;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoMediaData;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.LibUIInterface;
import com.melsatra.viewsdk.AudioRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.dong.DongHost;

/**
 * The device SDK as the app drives it: init, login, LAN accounts, the config file and talk.
 */
@RunWith(RobolectricTestRunner.class)
public class DongSDKProxyTest {

    /**
     * Callback results in arrival order. JUnit makes a new test instance per method, so each test
     * starts with an empty list.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * DongHost.flush runs first and the main looper idles after it, so callbacks the flush posts
     * to the main thread also run before a test asserts.
     */
    private void settle() {
        DongHost.flush();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each callback returns 0 and logs only what it got, so events shows whether login reached
     * authentication or the error path.
     */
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
        // Init must succeed before the account callback is registered and the login is sent.
        // settle then delivers the result.
        assertEquals(0, DongSDK.initDongSDK(RuntimeEnvironment.getApplication()));
        DongSDKProxy.initDongAccount(account);
        DongSDKProxy.login("13800000001", password);
        settle();
    }

    @Test
    public void wrongPasswordIsRefused() {
        login("654321");
        // A wrong password yields only the error callback, and the device cache is an empty list
        // rather than null.
        assertEquals(List.of("userError"), events);
        assertNotNull(DongSDKProxy.requestGetDeviceListFromCache());
        assertTrue(DongSDKProxy.requestGetDeviceListFromCache().isEmpty());
    }

    @Test
    public void initWithoutManifestMetaDataFailsWithoutACrash() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the package's metaData leaves init with no app id. The expected -1 shows it
        // returns an error instead of throwing.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        assertEquals(-1, DongSDK.initDongSDK(app)); // the platform refuses an init with no app id
    }

    @Test
    public void aConfigThatCannotBeWrittenIsReported() {
        String path = DongConfiguration.SAP_XML_PATH;
        // SAP_XML_PATH is static, so it points at a folder missing under the cache dir only for
        // this call and is restored in finally for later tests.
        DongConfiguration.SAP_XML_PATH = RuntimeEnvironment.getApplication().getCacheDir() + "/no/such/Sap/";
        try {
            // The three bytes are the text </>, with 3 as the length. false means the file could
            // not be written.
            assertFalse(new LibUIInterface().javaUISetConfigureXml(new byte[]{'<', '/', '>'}, 3));
        } finally {
            DongConfiguration.SAP_XML_PATH = path;
        }
    }

    @Test
    public void requestsWithoutTheirAccountAnswerTheInstanceError() {
        // Logging out first leaves no account, so both the indoor login and the LAN explore login
        // answer -1000.
        DongSDKProxy.loginOut();
        assertEquals(-1000, DongSDKProxy.indoorLogin("13800000001", "123456", 15));
        assertEquals(-1000, DongSDKProxy.requestLanExploreLogin(7, "caller", "pwd", "nick", 1));
    }

    @Test
    public void lanLogoutsKeepTheSharedAccountAndDropEveryCopy() {
        assertEquals(0, DongSDK.initDongSDK(RuntimeEnvironment.getApplication()));
        DongSDKProxy.loginOut();
        DongSDKProxy.initDongAccountLan(account);
        DongSDKProxy.requestLanExploreLogin(7, "pwd", "sn7");
        DongSDKProxy.dongAccountLogOut(7); // one explored device out: scanning goes on
        assertEquals(0, DongSDKProxy.requestLanStartScan());
        DongSDKProxy.requestLanExploreLogin(8, "pwd", "sn8");
        // Logging the LAN account out drops every explored device. Device 8 was logged in after 7
        // was dropped alone, yet it now answers -1000 too.
        DongSDKProxy.requestLanLoginOut();
        assertEquals(-1000, DongSDKProxy.requestNotifyDevAlarmStatus(8, 1));
    }

    /** The phone's microphone goes out in the device's own format: a-law, or u-law on platform 2. */
    @Test
    public void theMicIsEncodedAsTheDeviceSends() throws Exception {
        assertEquals(0, DongSDK.initDongSDK(RuntimeEnvironment.getApplication()));
        List<int[]> sent = new CopyOnWriteArrayList<>();
        DongDeviceBase device = new DongDeviceBase(new IMobUser(null), new AbstractDongCallbackProxy.DongDeviceCallbackImp() {});
        // The override records each outgoing frame's media type, its length and its first byte
        // decoded as a-law, instead of sending it.
        device.mIMobView = new IMobView(new IMobUser(null), device) {
            @Override
            public int sendAudioData(byte[] szBuffer, int nLen, int mediaType) {
                sent.add(new int[]{mediaType, nLen, G711.aLawToLinear(szBuffer[0])});
                return 0;
            }
        };
        device.initDeviceConfig(new SurfaceView(RuntimeEnvironment.getApplication()),
                new DeviceInfo(new InfoDevice(101, "东门入口", "DD121A00000000000101", 0, "")), true);
        device.onAudioData(device.mIMobView, new InfoMediaData(new byte[160], 160, 2, 0, 0, 0));
        byte[] pcm = new byte[320];
        for (int i = 0; i < pcm.length; i += 2) pcm[i + 1] = 0x10; // 4096 each sample
        try {
            device.openPhoneMic();
            // The 320 bytes are 160 little-endian 16-bit samples, put straight into
            // AudioRecorder's queue. G711 packs each sample into one byte, hence a length of 160,
            // and the tolerance of 256 allows for its lossy coding of 4096.
            AudioRecorder.mReadAudio.put(pcm);
            assertTrue(AppTestBase.waitFor(() -> sent.stream().anyMatch(f -> f[0] == DongConfiguration.MEDIA_TYPE_G711_A_LAW
                    && f[1] == 160 && Math.abs(f[2] - 4096) < 256)));
            DongConfiguration.mPltType = 2; // before any audio arrives (type 0)
            DongDeviceBase.mAudioType = DongConfiguration.CALLBACK_AUDIO_GSM;
            // With platform type 2 and GSM audio, later frames are expected to go out as u-law.
            assertTrue(AppTestBase.waitFor(() -> sent.stream().anyMatch(f -> f[0] == DongConfiguration.MEDIA_TYPE_G711_U_LAW)));
        } finally {
            // mPltType is static, so it is restored in finally to the default platform type that
            // other tests expect.
            DongConfiguration.mPltType = DongSDK.CLIENT_SDK_TYPE_PLATFORM;
            device.closePhoneMic();
            device.stopDevice();
            device.destroy();
        }
    }
}
