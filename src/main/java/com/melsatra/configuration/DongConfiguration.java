/*
 * Holds process-wide mutable settings for the intercom SDK in static fields. These are key names
 * for push registration IDs of several services, local file paths, audio codec and callback type
 * codes, flags for audio sending, recording and decoding, and the current user and device state.
 * Nothing is synchronized or persisted, so every reader shares one copy that lasts only for the
 * process. clearAllData resets the user, device and phone fields.
 */
package com.melsatra.configuration;

import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.jnisdk.InfoUser;

import java.util.ArrayList;

public class DongConfiguration {

    /**
     * Key names for storing each push service's registration ID or token; writers and readers must
     * use these same strings.
     */
    public final static String SP_GT_CID_KEY = "getui_cid";
    public final static String SP_XM_REG_ID_KEY = "xiaomi_regid";
    public final static String SP_OPPO_TOKEN_KEY = "oppo_regid";
    public final static String SP_VIVO_TOKEN_KEY = "vivo_regid";
    public final static String SP_MZ_TOKEN_KEY = "meizu_pushid";
    public final static String SP_HW_TOKEN_KEY = "huawei_token";
    public final static String SP_JG_REG_ID_KEY = "jiguang_regid";
    public final static String SP_BD_CHANNEL_ID_KEY = "baidu_channelid";
    /**
     * 需要在本地存放拍照的绝对路径
     */
    public static String CAP_PIC_PATH;
    /**
     * 保存对讲通道的录音到本地的绝对路径
     */
    public static String SAVE_AUDIO_PATH;
    /**
     * 本地存放SAP协议的CONFIG.xml的路径
     */
    public static String SAP_XML_PATH;
    /**
     * Null until setup code assigns it, like the other path fields above, which have no default
     * either.
     */
    public static String WEB_RTC_PATH;
    /**
     * SDK支持的音频编码类型
     */
    public static int MEDIA_TYPE_GSM = 0x22;
    /**
     * The codec codes are non-final ints, so any code can reassign them; whatever they hold at
     * call time is what gets used.
     */
    public static int MEDIA_TYPE_PCM = 0x11;
    public static int MEDIA_TYPE_PCM_S = 0x12;
    public static int MEDIA_TYPE_G711_A_LAW = 0x41;
    public static int MEDIA_TYPE_G711_A_LAW_S = 0x42;
    public static int MEDIA_TYPE_G711_U_LAW = 0x43;
    public static int MEDIA_TYPE_G711_U_LAW_S = 0x44;
    public static int MEDIA_TYPE_G723_16 = 0x51;
    public static int MEDIA_TYPE_G723_24 = 0x53;
    public static int MEDIA_TYPE_G723_32 = 0x55;
    public static int MEDIA_TYPE_G723_40 = 0x57;
    public static int mPltType = 0;
    /**
     * 是否发送音频
     */
    public static boolean mSendAudio = true;
    /**
     * 是否正在录音
     */
    public static boolean mIsRecording;
    public static int mAudioType = 0;
    public static boolean mVideoWareDecode = true;
    /**
     * Final type codes for audio in callbacks, numbered separately from the MEDIA_TYPE values
     * above.
     */
    public final static int CALLBACK_AUDIO_GSM = 0;
    public final static int CALLBACK_AUDIO_G711_A = 2;
    public final static int CALLBACK_AUDIO_G711_U = 3;
    public final static int CALLBACK_AUDIO_PCM = 4;

    /**
     * Starts as an empty string, and clearAllData sets it back to empty rather than null.
     */
    public static String mPhoneNumber = "";
    public static boolean mStopAcousticEchoCanceler = false;

    public static InfoUser mUserInfo;
    public static DeviceInfo mDeviceInfo;
    public static ArrayList<DeviceInfo> mDeviceInfoList;

    /**
     * The list is cleared before its reference is dropped, so any other holder of that same list
     * object also sees it empty. mPhoneNumber returns to "" rather than null. Paths, codec codes
     * and flags are left unchanged.
     */
    public static void clearAllData() {
        if (mDeviceInfoList != null) {
            mDeviceInfoList.clear();
            mDeviceInfoList = null;
        }
        if (mDeviceInfo != null) {
            mDeviceInfo = null;
        }
        if (mUserInfo != null) {
            mUserInfo = null;
        }
        if (mPhoneNumber != null) {
            mPhoneNumber = "";
        }
    }

}
