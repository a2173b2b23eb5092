package com.melsatra.jnisdk;

import java.util.List;

/**
 * Static entry points of the native client library; DongSDK extends this class and calls them
 * unqualified. initSO loads the library that every jnisdk native method lives in.
 */
public class MobClientSDK {

    /**
     * Protected so that only subclasses can be created. Every member is static.
     */
    protected MobClientSDK() {
    }

    /**
     * Must run before the first native call of any jnisdk class.
     */
    public static void initSO() {
        // Throws UnsatisfiedLinkError if the library is missing for the phone's ABI. A native call
        // made before this throws the same error.
        System.loadLibrary("MobClientSDK");
    }

    public static native int mobClientSDKInitV2(String appId, String packageName);

    public static native int mobClientSDKSetPlatform(int platformType);

    public static native boolean mobClientSDKInit(String appId, int sdkType);

    public static native int mobClientSDKInitMM(String terminalID, String packageName);

    public static native boolean mobClientSDKReInit();

    public static native int mobClientSDKFinish();

    public static native int mobClientSDKSetAuxiliaryParam(String serverAddress);

    public static native int mobGetDeviceIDBySN(String deviceSN);

    public static native int mobGetDeviceTypeBySN(String deviceSN);

    /**
     * Both error getters come from the native side, and their content is not parsed here.
     */
    public static native List<String> mobGetAllErrors();

    public static native List<String> mobGetAllTypedErrors(int sdkType);

    public static native String mobGetLastErrors();

    public static native String mobGetLastTypedErrors(int sdkType);
}
