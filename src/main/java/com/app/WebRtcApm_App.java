/*
 * Wraps one native audio processing module per object: the constructor creates the native
 * instance, release destroys it and clears initialized_, finalize calls release, and the public
 * methods forward their arguments to private native counterparts. initCfg looks up the device's
 * brand and model in parallel tables and, only on an exact match, builds a second instance stored
 * in the static mWebRtc. That instance gets adaptive control switched off, near and far streams
 * initialized, only echo cancellation enabled through the module mask, the table's delay offset
 * and, when configured, a dump path.
 */
package com.app;

import android.os.Build;
import android.text.TextUtils;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.util.LogUtils;

import java.io.UnsupportedEncodingException;

public class WebRtcApm_App {

    /**
     * Set only by initCfg, which builds a separate instance here rather than configuring the one
     * it runs on; it stays null when no entry matches or construction throws, and holds a partly
     * configured instance if a later setup call throws.
     */
    public static WebRtcApm_App mWebRtc = null;

    public enum Aec_CancellationLevel {
        Aec_LowLevel, Aec_MiddleLevel, Aec_HighLevel
    }

    public enum Ns_SuppressionLevel {
        Ns_LowLevel, Ns_MiddleLevel, Ns_HighLevel, Ns_VeryHighLevel
    }

    private static String mDeviceBrand = Build.BRAND;
    private static String mSystemModel = Build.MODEL;

    /**
     * mDeviceBrandArray, mSystemModelArray and mAECValue are parallel by index and each hold 21
     * entries; the loop bound comes from the brand table alone, so a shorter model or value table
     * would throw ArrayIndexOutOfBoundsException.
     */
    private static String[] mDeviceBrandArray = new String[]{
            "vivo", "honor", "Xiaomi", "LeEco", "nubia", "SamSung", "HUAWEI",
            "PANOCEAN", "Lenovo", "Huawei", "Xiaomi", "Xiaomi", "Xiaomi", "xiaomi",
            "Lenovo", "APPLE", "Meizu", "Android", "Allwinner", "Android",
            "yuxian", };

    private static String[] mSystemModelArray = new String[]{
            "vivo X9", "FRD-AL00", "MIMAX 2", "LeX820", "NX529J", "SM-T530",
            "HUAWEI GRA-UL00", "MA467", "Lenovo TB-7703F", "PE-TL20", "MI 6",
            "MI 5C", "MIX 2", "MI 5X", "Lenovo A808t", "A6S", "MX6",
            "Sasincomm S09", "QUAD-CORE A133 aw", "rk3128", "m581",};

    // 各机型对应的回声消除延迟偏移
    private static int[] mAECValue = new int[]{
            210, 110, 110, 80, 140, 270, 200, 150, 180, 156, 126, 100,
            150, 150, 302, 200, 200, 207, 93, 199, 250};

    /**
     * Each flag is a distinct bit, so ORing Apm_ModuleEc with Apm_ModuleNs gives 0x09 with both
     * bits set.
     */
    public static final int Apm_ModuleEc = 0x01;
    public static final int Apm_ModuleEcm = 0x02;
    public static final int Apm_ModuleGc = 0x04;
    public static final int Apm_ModuleNs = 0x08;
    public static final int Apm_ModuleVad = 0x10;

    private long object_data_;
    /**
     * Set only after native creation succeeds and cleared by release before nativeDestroyApm, so a
     * second release or a later finalize skips the destroy call.
     */
    private volatile boolean initialized_ = false;

    private boolean mOpenWebRtc = false;

    static {
        // Runs once at class initialization; if the library cannot be loaded, the class fails to
        // initialize and no instance can be created.
        System.loadLibrary("webrtc_apm");
    }

    /**
     * If nativeCreateApm returns false the constructor throws before initialized_ is set, so
     * release on such an object does nothing.
     */
    public WebRtcApm_App() throws Exception {
        if (!nativeCreateApm())
            throw new Exception("Create APM failed!");
        initialized_ = true;
    }

    public void initCfg() {
        int position = 0;
        // 能否开启 WebRtc
        for (int i = 0; i < mDeviceBrandArray.length; i++) {
            if (!TextUtils.equals(mDeviceBrandArray[i], mDeviceBrand)) {
                continue;
            }

            if (TextUtils.equals(mSystemModelArray[i], mSystemModel)) {
                mOpenWebRtc = true;
                position = i;
            }
        }

        LogUtils.i("WebRtcApm.class->construct mDeviceBrand:" + mDeviceBrand
                + ",mSystemModel:" + mSystemModel + ",mOpenWebRtc:"
                + mOpenWebRtc + ",position:" + position);

        if (mOpenWebRtc) {
            try {
                mWebRtc = new WebRtcApm_App();
                // Adaptive control is turned off before init, and the module mask and delay offset
                // are set after it.
                mWebRtc.setAdaptiveCtrlEnable(false);

                // Near and far streams are both 8000 Hz, one channel, 16 bits.
                mWebRtc.init(8000, 1, 16, 8000, 1, 16);
                mWebRtc.setModuleConfig(Apm_ModuleEc);

                mWebRtc.setStreamDelayOffset(mAECValue[position]);

                LogUtils.i("WebRtcApm.class>construct mWebRtc.Init------");

                // TextUtils.isEmpty treats null as empty, so a dump path is sent only when one is
                // configured.
                if (!TextUtils.isEmpty(DongConfiguration.WEB_RTC_PATH)) {
                    mWebRtc.setDataDumpPath(DongConfiguration.WEB_RTC_PATH);
                }

            } catch (Exception e) {
                LogUtils.e("WebRtcApm.class->construct WebRtcApm_App error!!!");
                e.printStackTrace();
            }
        }
    }

    // 设置是否开启自适应控制
    public void setAdaptiveCtrlEnable(boolean enable) {
        if (enable)
            nativeSetAdaptiveCtrlEnable(1);
        else
            nativeSetAdaptiveCtrlEnable(0);
    }

    // 释放
    public void release() {
        if (initialized_) {
            initialized_ = false;
            nativeDestroyApm();
        }
    }

    // 初始化近端和远端的采样率、声道数和位宽
    public void init(int nearSampleRate, int nearChannels, int nearBits,
                     int farSampleRate, int farChannels, int farBits) {
        nativeInit(nearSampleRate, nearChannels, nearBits, farSampleRate,
                farChannels, farBits);
    }

    /**
     * 配置module
     *
     * @param config Apm_ModuleEc,
     *               Apm_ModuleNs, Apm_ModuleGc, Apm_ModuleVad
     */
    public void setModuleConfig(int config) {
        nativeSetModuleConfig(config);
    }

    /**
     * 获取module的配置
     *
     * @return 返回当前的config值
     */
    public int getModuleConfig() {
        return nativeGetModuleConfig();
    }

    // 设置近端音频流参数
    public int setNearStream(int samplingRate, int channels, int speexEnable) {
        return nativeSetNearStream(samplingRate, channels, speexEnable);
    }

    // 设置远端音频流参数
    public int setFarStream(int samplingRate, int channels, int speexEnable) {
        return nativeSetFarStream(samplingRate, channels, speexEnable);
    }

    // 处理近端音频数据
    public int processNearStream(byte[] buffer, int eIP_rnnoise_len) {
        return nativeProcessNearStreamTest(buffer);
    }

    // 处理远端音频数据
    public int processFarStream(byte[] buffer, int eIP_rnnoise_len) {
        return nativeProcessFarStreamTest(buffer);
    }

    public void updateCapturedTick() {
        nativeUpdateCapturedTick();
    }

    public void updateRenderedTick() {
        nativeUpdateRenderedTick();
    }

    /**
     * 设置回声消除的延迟偏移
     *
     * @return 返回status
     */
    public int setStreamDelayOffset(int offsetMs) {
        return nativeSetStreamDelayOffset(offsetMs);
    }

    public int getStreamDelayOffset() {
        return nativeGetStreamDelayOffset();
    }

    // 设置 dump 文件存放路径
    public void setDataDumpPath(String pathName) {
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run; a null pathName throws NullPointerException, which is not caught here.
            byte[] byteName = pathName.getBytes("UTF-8");
            nativeSetDataDumpPath(byteName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs only if the garbage collector finalizes this object; the initialized_ check inside
        // release keeps an earlier explicit release from being repeated.
        super.finalize();
        release();
    }

    private native boolean nativeCreateApm();

    private native void nativeDestroyApm();

    private native int nativeInit(int nearSampleRate, int nearChannels,
                                  int nearBits, int farSampleRate,
                                  int farChannels, int farBits);

    private native int nativeSetNearStream(int samplingRate, int channels,
                                           int speexEnable);

    private native int nativeSetFarStream(int samplingRate, int channels,
                                          int speexEnable);

    private native int nativeProcessNearStreamTest(byte[] buffer);

    private native int nativeProcessFarStreamTest(byte[] buffer);

    private native void nativeSetAdaptiveCtrlEnable(int enable);

    private native void nativeSetModuleConfig(int config);

    private native int nativeGetModuleConfig();

    private native void nativeUpdateCapturedTick();

    private native void nativeUpdateRenderedTick();

    private native int nativeSetStreamDelayOffset(int offsetMs);

    private native int nativeGetStreamDelayOffset();

    private native void nativeSetDataDumpPath(byte[] dumpPath);
}
