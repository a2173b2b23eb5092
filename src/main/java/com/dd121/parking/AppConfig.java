/*
 * Holds process-wide settings and shared runtime state as public static fields, with no methods of
 * its own. Endpoint, key and download constants are built by appending a path to SERVER_HOST, and
 * each comes as a formal and test pair next to the mIsFormal flag. The remaining fields are filled
 * in at run time by other classes: MyApplication sets CACHE_IMAGE_PATH at startup and reads mCfg
 * when a device call arrives, and LoginActivity assigns mUser and mCfg after a successful login.
 */
package com.dd121.parking;

import com.dd121.parking.api.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用配置与全局状态
 */
public class AppConfig {

    // 是否正式环境
    public static boolean mIsFormal = false;

    // 本机的服务器(后台、图片、H5页面、安装包、七牛上传)
    public static final String SERVER_HOST = "http://127.0.0.1:18121/";

    // 后台接口地址
    public static final String WEB_FORMAL_URL = SERVER_HOST + "api";
    /**
     * Formal and test both resolve to SERVER_HOST followed by "api", so the two values are the
     * same string.
     */
    public static final String WEB_TEST_URL = SERVER_HOST + "api";
    public static final String WEB_FORMAL_API_KEY = "parking_formal_key";
    public static final String WEB_TEST_API_KEY = "parking_test_key";

    // 七牛存储
    public static final String QINIU_FORMAL_ACCESS_KEY = "parking_formal_ak";
    public static final String QINIU_FORMAL_SECRET_KEY = "parking_formal_sk";
    public static final String QINIU_TEST_ACCESS_KEY = "parking_test_ak";
    public static final String QINIU_TEST_SECRET_KEY = "parking_test_sk";
    public static final String QINIU_FORMAL_URL = SERVER_HOST + "pic/";
    public static final String QINIU_TEST_URL = SERVER_HOST + "pic/";
    public static final String QINIU_UPLOAD_URL = SERVER_HOST + "qiniu";

    // H5页面与安装包
    public static final String H5_FORMAL_URL = SERVER_HOST + "AppH5/";
    public static final String H5_TEST_URL = SERVER_HOST + "AppH5/";
    public static final String APK_FORMAL_URL = SERVER_HOST + "Download/AndroidApk/parking/parking.apk";
    /**
     * Unlike the formal installer path, this one has no "parking/" directory level.
     */
    public static final String APK_TEST_URL = SERVER_HOST + "Download/AndroidApk/parking.apk";

    // 启动广告图片目录(接在 MyApplication.mSaveFileRootPath 后面)
    public static final String ADV_IMAGE_PATH = "/StartAD";
    // 设备截图目录, 与 DongConfiguration.CAP_PIC_PATH 相同
    public static String CACHE_IMAGE_PATH = "";

    /**
     * These stay null until a successful login assigns mUser and mCfg, so code that runs before
     * login must not call their getters.
     */
    public static Entity.UserBean mUser;
    public static Entity.CfgBean mCfg;
    public static Entity.ParkingBean mParking;
    /**
     * Both lists start empty rather than null.
     */
    public static List<Entity.DeviceBean> mAllDeviceList = new ArrayList<>();
    public static List<Entity.DeviceBean> mYardDeviceList = new ArrayList<>();
    // 平台日期 yyyy-MM-dd
    public static String mPltDate;
    // 推送过来的设备
    public static int mDeviceId = 0;
    public static String mPushTime;

    public static boolean mIsMonitoring = false;
    public static boolean mIsSdkGetDevice = false;
    public static boolean mUpdatePic = false;
    public static boolean mUpdateRemark = false;
}
