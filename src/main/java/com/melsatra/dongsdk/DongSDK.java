/*
 * Static entry points that start and stop the client SDK and read its error records, each
 * delegating to an inherited MobClientSDK method. Every init variant follows the same order:
 * initSO, a new LibUIInterface, a variant-specific init call, then mobClientSDKSetPlatform. The
 * platform type passed to that last call is also copied into DongConfiguration.mPltType. The
 * variants differ only in where the app id or terminal id comes from and which type they set.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.LibUIInterface;
import com.melsatra.jnisdk.MobClientSDK;
import com.melsatra.util.LogUtils;

import java.util.List;

public class DongSDK extends MobClientSDK {

    /**
     * Platform types passed to mobClientSDKSetPlatform and to the typed error queries; only
     * initDongAlarmSDK selects ALARM.
     */
    public static final int CLIENT_SDK_TYPE_ALARM = 0;
    public static final int CLIENT_SDK_TYPE_PLATFORM = 1;
    /**
     * Manifest meta-data key that the one-argument initDongSDK reads.
     */
    private static final String DONG_APPID = "DONG_APPID";

    /**
     * Private, so the class is used only through its static methods.
     */
    private DongSDK() {
    }

    /**
     * 初始化东P2P SDK
     *
     * @param context 当前应用上下文
     */
    public static int initDongSDK(Context context) {
        String appId = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all; appId then stays null.
            appId = info.metaData != null ? info.metaData.getString(DONG_APPID) : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed package lookup falls back to an empty appId instead of null, and
            // initialisation still proceeds.
            appId = "";
            LogUtils.i("DongSDK.clazz--->>>initDongSDK exception appId:");
        }
        initSO();
        // The instance is not kept; each init variant creates one before its init call.
        new LibUIInterface();
        int isSuccess = mobClientSDKInitV2(appId, context.getPackageName());
        LogUtils.i("DongSDK.class--->>>initDongSDK isSuccess:" + isSuccess);
        // Runs whether init succeeded or not, since isSuccess is only logged and returned and
        // never checked.
        mobClientSDKSetPlatform(CLIENT_SDK_TYPE_PLATFORM);
        DongConfiguration.mPltType = CLIENT_SDK_TYPE_PLATFORM;
        return isSuccess;
    }

    /**
     * 初始化东P2P SDK
     *
     * @param context 当前应用上下文
     * @param appId   接入点ID
     */
    public static int initDongSDK(Context context, String appId) {
        initSO();
        new LibUIInterface();
        int isSuccess = mobClientSDKInitV2(appId, context.getPackageName());
        LogUtils.i("DongSDK.class--->>>initDongSDK isSuccess:" + isSuccess);
        mobClientSDKSetPlatform(CLIENT_SDK_TYPE_PLATFORM);
        DongConfiguration.mPltType = CLIENT_SDK_TYPE_PLATFORM;
        return isSuccess;
    }

    /**
     * 初始化 告警服务SDK(报警服务器)
     */
    public static boolean initDongAlarmSDK() {
        initSO();
        new LibUIInterface();
        // Uses the boolean init with an empty id and the ALARM type, so this variant reports true
        // or false instead of an int code.
        boolean isSuccess = mobClientSDKInit("", CLIENT_SDK_TYPE_ALARM);
        LogUtils.i("DongSDK.class--->>>initDongSDK isSuccess:" + isSuccess);
        mobClientSDKSetPlatform(CLIENT_SDK_TYPE_ALARM);
        DongConfiguration.mPltType = CLIENT_SDK_TYPE_ALARM;
        return isSuccess;
    }

    /**
     * 初始化 局域网  SDK
     */
    public static int initLanAlarmSDK(Context context, String terminalID) {
        initSO();
        new LibUIInterface();
        // Passes terminalID where the other variants pass an app id, yet records the PLATFORM
        // type, as initDongSDK does.
        int isSuccess = mobClientSDKInitMM(terminalID, context.getPackageName());
        LogUtils.i("DongSDK.class--->>>initDongSDK rstCode:" + isSuccess);
        mobClientSDKSetPlatform(CLIENT_SDK_TYPE_PLATFORM);
        DongConfiguration.mPltType = CLIENT_SDK_TYPE_PLATFORM;
        return isSuccess;
    }

    /**
     * 重新初始化  SDK
     */
    public static boolean reInitDongSDK() {
        // Unlike the init variants, this does not call initSO or change the platform type.
        return mobClientSDKReInit();
    }

    /**
     * 结束东SDK
     */
    @Deprecated
    public static void dongSdk_Finish() {
        // Makes the same call as finishDongSDK.
        mobClientSDKFinish();
    }

    /**
     * 结束东SDK
     */
    public static void finishDongSDK() {
        mobClientSDKFinish();
    }

    /**
     * 设置服务连接信息
     *
     * @param ServerAddress 服务器链接地址
     */
    @Deprecated
    public static void dongSdk_SetAuxiliaryParam(String ServerAddress) {
        mobClientSDKSetAuxiliaryParam(ServerAddress);
    }

    /**
     * 设置服务连接信息
     *
     * @param ServerAddress 服务器链接地址
     */
    public static void setDongSDKAuxiliaryParam(String ServerAddress) {
        mobClientSDKSetAuxiliaryParam(ServerAddress);
    }

    /**
     * 通过物理地址获取设备ID
     *
     * @param szDeviceSN 设备SN码
     * @return device ID
     */
    public static int getDeviceIDBySN(String szDeviceSN) {
        return mobGetDeviceIDBySN(szDeviceSN);
    }

    /**
     * 通过物理地址获取设备Type
     *
     * @param szDeviceSN 设备SN码
     * @return device Type
     */
    public static int getDeviceTypeBySN(String szDeviceSN) {
        return mobGetDeviceTypeBySN(szDeviceSN);
    }

    /**
     * 获取所有在线错误
     *
     * @return strError Array
     */
    public static List<String> getAllErrors() {
        return mobGetAllErrors();
    }

    /**
     * 基于某类型的所有在线错误
     *
     * @param cSdkType CLIENT_SDK_TYPE_PLATFORM||CLIENT_SDK_TYPE_ALARM
     * @return strError Array
     */
    public static List<String> getAllTypeErrors(int cSdkType) {
        return mobGetAllTypedErrors(cSdkType);
    }

    /**
     * 获取最后一次错误
     *
     * @return String
     */
    public static String getLastErrors() {
        return mobGetLastErrors();
    }

    /**
     * 基于某类型的最后一次错误
     *
     * @param cSdkType CLIENT_SDK_TYPE_PLATFORM || CLIENT_SDK_TYPE_ALARM
     * @return String
     */
    public static String getLastTypeErrors(int cSdkType) {
        return mobGetLastTypedErrors(cSdkType);
    }

}
