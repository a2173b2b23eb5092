// Stand-in (Robolectric shadow) for the static natives of com.melsatra.jnisdk.MobClientSDK in the
// device SDK's native library, which is not rebuilt. Plain: init checks an app id is given.
package stubs.dong;

import com.alibaba.fastjson.JSONObject;
import com.melsatra.jnisdk.MobClientSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(MobClientSDK.class)
public class ShadowMobClientSDK {

    /** Nothing to load: the shadows are the native side. */
    @Implementation
    protected static void initSO() {
    }

    /** 0 on success; -1 without an app id. */
    @Implementation
    protected static int mobClientSDKInitV2(String appId, String packageName) {
        if (appId == null || appId.isEmpty()) return -1;
        DongHost.sInitialized = true;
        return 0;
    }

    @Implementation
    protected static int mobClientSDKSetPlatform(int platformType) {
        return 0;
    }

    @Implementation
    protected static boolean mobClientSDKInit(String appId, int sdkType) {
        DongHost.sInitialized = true;
        return true;
    }

    @Implementation
    protected static int mobClientSDKInitMM(String terminalID, String packageName) {
        DongHost.sInitialized = true;
        return 0;
    }

    @Implementation
    protected static boolean mobClientSDKReInit() {
        return DongHost.sInitialized;
    }

    @Implementation
    protected static int mobClientSDKFinish() {
        DongHost.sInitialized = false;
        return 0;
    }

    @Implementation
    protected static int mobClientSDKSetAuxiliaryParam(String serverAddress) {
        return 0;
    }

    /** The seed device's id, or -1 for an unknown serial. */
    @Implementation
    protected static int mobGetDeviceIDBySN(String deviceSN) {
        JSONObject d = deviceSN == null ? null : DongHost.deviceBySn(deviceSN);
        return d == null ? -1 : d.getIntValue("deviceId");
    }

    @Implementation
    protected static int mobGetDeviceTypeBySN(String deviceSN) {
        JSONObject d = deviceSN == null ? null : DongHost.deviceBySn(deviceSN);
        return d == null ? -1 : d.getIntValue("deviceType");
    }

    @Implementation
    protected static List<String> mobGetAllErrors() {
        return DongHost.noErrors();
    }

    @Implementation
    protected static List<String> mobGetAllTypedErrors(int sdkType) {
        return DongHost.noErrors();
    }

    @Implementation
    protected static String mobGetLastErrors() {
        return "";
    }

    @Implementation
    protected static String mobGetLastTypedErrors(int sdkType) {
        return "";
    }
}
