/*
 * Registers the phone with one vendor push service chosen by a ROM check, gathers push tokens into
 * a list, and turns incoming push messages into a call that opens the live video screen. initPush
 * reads credentials from the manifest meta-data and starts at most one registration. The HMS token
 * is kept both in a static InfoPush field and in SPUtils, and getPushInfoList later merges those
 * static fields with cached SPUtils values. Push text enters through pushMessageChange or
 * pushMessageChangeOnline, and both build a PushMsgBean for processPushMsg. That method drops
 * repeats and, when a user is logged in, goes on to processCallDevice, which checks the device
 * list, deadline and permission, waits for the SDK device cache, then passes to processDeviceLink.
 */
package com.melvirex;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.utils.DataCheckUtil;
import com.dd121.parking.utils.ProcessDataUtil;
import com.dd121.parking.utils.SPUtils;
import com.dd121.parking.utils.TimeUtil;
import com.dd121.parking.utils.ToastUtil;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.dongsdk.PushMsgBean;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.util.AndtoidRomUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.melvirex.receiver.op.OpPushMsgService;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

/**
 * A holder of static members only. The InfoPush fields below are process-wide state read by
 * getPushInfoList, and mHWInfoPush is the only one this class assigns.
 */
public class DongPushMsgManager {
    /**
     * 华为推送
     */
    public static InfoPush mHWInfoPush;
    /**
     * 个推推送
     */
    public static InfoPush mGeTuiInfoPush;
    /**
     * 极光推送
     */
    public static InfoPush mJGInfoPush;
    /**
     * 小米推送
     */
    public static InfoPush mXMInfoPush;
    /**
     * OPPO推送
     */
    public static InfoPush mOPInfoPush;
    /**
     * vivo推送
     */
    public static InfoPush mVOInfoPush;

    /**
     * The private constructor stops instances from being made, since every member is static.
     */
    private DongPushMsgManager() {
    }

    /**
     * getToken runs on a new thread, so the caller does not wait for it, and mHWInfoPush is set
     * later from that thread.
     */
    private static void initHWPush(String appId) {
        new Thread(() -> {
            try {
                String token = HmsInstanceId.getInstance(MyApplication.getContext()).getToken(appId, "HCM");
                Log.i(TAG, "initHWPush()->token:" + token);
                // An empty token falls back to the cached "huawei_token", so mHWInfoPush is still
                // set, though it may hold an empty token if nothing was ever cached.
                if (TextUtils.isEmpty(token)) {
                    /*从缓存中拿*/
                    String hwToken = (String) SPUtils.getParam("huawei_token", "");
                    mHWInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), hwToken);
                } else {
                    mHWInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), token);
                    // Only a non-empty token is written to the cache, so the fallback branch never
                    // overwrites a stored value.
                    SPUtils.setParam("huawei_token", token);
                }
            } catch (ApiException e) {
                // On ApiException mHWInfoPush keeps its earlier value, and getPushInfoList can
                // still use the cached token.
                e.printStackTrace();
            }
        }).start();
    }

    private static void initXMPush(String appId, String appKey) {
        // This only starts registration. No token is stored here, so mXMInfoPush is not set by
        // this class.
        MiPushClient.registerPush(MyApplication.getContext(), appId, appKey);
    }

    private static void initOPPOPush(String appKey, String appSecret) {
        HeytapPushManager.init(MyApplication.getContext(), false);
        // The OpPushMsgService instance passed to register receives the registration callbacks.
        // Nothing is stored in this method.
        HeytapPushManager.register(MyApplication.getContext(), appKey, appSecret, new OpPushMsgService());
    }

    private static void initVIVOPush() {
        try {
            PushClient.getInstance(MyApplication.getContext()).initialize();
        } catch (VivoPushException e) {
            // An initialize failure is only printed, and turnOnPush below still runs, with its
            // state only logged.
            e.printStackTrace();
        }
        PushClient.getInstance(MyApplication.getContext()).turnOnPush(state -> Log.i(TAG, "initializeVIVOPush()->state:" + state));
    }

    /**
     * The services are tried in a fixed order: EMUI, then MIUI, then Heytap support, then vivo
     * support. The first check that matches wins even if its credentials are empty, and then
     * nothing registers. For example, on EMUI with no HMS app id, no other service is tried. The
     * vivo credentials are only checked for presence, because initVIVOPush takes no arguments.
     */
    public static void initPush() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = MyApplication.getContext().getPackageManager().
                    getApplicationInfo(MyApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        /*华为推送参数*/
        String hwAppId = appInfo.metaData.getString("com.hw.hms.client.app_id");
        /*小米推送参数*/
        String xmAppId = appInfo.metaData.getString("XM_APP_ID");
        String xmAppKey = appInfo.metaData.getString("XM_APP_KEY");
        /*OPPO推送参数*/
        String oppoAppKey = appInfo.metaData.getString("OP_APP_KEY");
        String oppoAppSecret = appInfo.metaData.getString("OP_APP_SECRET");
        /*VIVO推送参数*/
        String vivoAppId = appInfo.metaData.getString("com.vivo.push.app_id");
        String vivoAppKey = appInfo.metaData.getString("com.vivo.push.api_key");

        Log.i(TAG, "hwAppId:" + hwAppId);
        Log.i(TAG, "xmAppId:" + xmAppId + ",xmAppKey:" + xmAppKey);
        // The OPPO secret is logged only as set or not set, while the other values are logged in
        // full.
        Log.i(TAG, "oppoAppKey:" + oppoAppKey + ",oppoAppSecret set:" + !TextUtils.isEmpty(oppoAppSecret));
        Log.i(TAG, "vivoAppId:" + vivoAppId + ",vivoAppKey:" + vivoAppKey);

        if (AndtoidRomUtil.isEMUI()) {
            Log.i(TAG, "The phone brand is hw");
            if (!TextUtils.isEmpty(hwAppId)) {
                initHWPush(hwAppId);
            }
        } else if (AndtoidRomUtil.isMIUI()) {
            if (!TextUtils.isEmpty(xmAppId) && !TextUtils.isEmpty(xmAppKey)) {
                initXMPush(xmAppId, xmAppKey);
            }
        } else if (HeytapPushManager.isSupportPush(MyApplication.getContext())) {
            if (!TextUtils.isEmpty(oppoAppKey) && !TextUtils.isEmpty(oppoAppSecret)) {
                initOPPOPush(oppoAppKey, oppoAppSecret);
            }
        } else if (PushClient.getInstance(MyApplication.getContext()).isSupport()) {
            if (!TextUtils.isEmpty(vivoAppId) && !TextUtils.isEmpty(vivoAppKey)) {
                initVIVOPush();
            }
        }
    }

    /**
     * Adds one InfoPush per service that has either an in-memory entry or a cached SPUtils token,
     * and the in-memory token wins. For example, with mHWInfoPush null and "huawei_token" holding
     * "abc", the HMS entry uses "abc". The order is fixed as GeTui, JPush, HMS, MiPush, OPPO,
     * vivo. An empty list means no token was found anywhere. Every entry passes 0 as the third
     * argument, where initHWPush passes PushInfo.getLanguageType().
     */
    public static List<InfoPush> getPushInfoList() {
        List<InfoPush> infoPushList = new ArrayList<>();

        String getuiCid = (String) SPUtils.getParam("getui_cid", "");
        if (DongPushMsgManager.mGeTuiInfoPush != null || !TextUtils.isEmpty(getuiCid)) {
            infoPushList.add(new InfoPush(0, 4, 0, DongPushMsgManager.mGeTuiInfoPush != null ? DongPushMsgManager.mGeTuiInfoPush.token : getuiCid));
        }
        String jgToken = (String) SPUtils.getParam("jiguang_regid", "");
        if (DongPushMsgManager.mJGInfoPush != null || !TextUtils.isEmpty(jgToken)) {
            infoPushList.add(new InfoPush(0, 7, 0, DongPushMsgManager.mJGInfoPush != null ? DongPushMsgManager.mJGInfoPush.token : jgToken));
        }
        String hwToken = (String) SPUtils.getParam("huawei_token", "");
        if (DongPushMsgManager.mHWInfoPush != null || !TextUtils.isEmpty(hwToken)) {
            infoPushList.add(new InfoPush(0, 9, 0, DongPushMsgManager.mHWInfoPush != null ? DongPushMsgManager.mHWInfoPush.token : hwToken));
        }
        String xmToken = (String) SPUtils.getParam("xiaomi_regid", "");
        if (DongPushMsgManager.mXMInfoPush != null || !TextUtils.isEmpty(xmToken)) {
            infoPushList.add(new InfoPush(0, 8, 0, DongPushMsgManager.mXMInfoPush != null ? DongPushMsgManager.mXMInfoPush.token : xmToken));
        }
        String oppoToken = (String) SPUtils.getParam("oppo_regid", "");
        if (DongPushMsgManager.mOPInfoPush != null || !TextUtils.isEmpty(oppoToken)) {
            infoPushList.add(new InfoPush(0, 15, 0, DongPushMsgManager.mOPInfoPush != null ? DongPushMsgManager.mOPInfoPush.token : oppoToken));
        }
        String vivoToken = (String) SPUtils.getParam("vivo_regid", "");
        if (DongPushMsgManager.mVOInfoPush != null || !TextUtils.isEmpty(vivoToken)) {
            infoPushList.add(new InfoPush(0, 14, 0, DongPushMsgManager.mVOInfoPush != null ? DongPushMsgManager.mVOInfoPush.token : vivoToken));
        }
        return infoPushList;
    }

    private static final String TAG = "DongPushMsgManager";
    /**
     * Holds only the single last key, so a message is dropped only when it directly follows an
     * identical one. The sequence A, B, A processes A twice.
     */
    private static String mHistoryMessage = "";

    /**
     * This is the path without message text. type must be a decimal integer string, or
     * Integer.parseInt throws and nothing here catches it.
     */
    public static void pushMessageChange(String deviceID, String time, String type) {
        PushMsgBean msgBean = new PushMsgBean();
        msgBean.setDeviceId(deviceID);
        msgBean.setPushState(Integer.parseInt(type));
        msgBean.setPushTime(time);
        processPushMsg(msgBean, false);
    }

    public static void pushMessageChangeOnline(String message) {
        if (TextUtils.isEmpty(message)) {
            Log.i(TAG, "DongPushMsgManager.class->pushMessageChange message is null!!!");
            return;
        }
        Log.i(TAG, "DongPushMsgManager.class->pushMessageChange()->message:" + message);
        // The message is split on '|': part 0 is the message text, part 1 the push state, and part
        // 2 the device id. A missing part or a non-numeric state throws into the catch below, so
        // the message is dropped.
        String[] messageArr = message.split("[|]");
        try {
            /*消息体数据*/
            String deviceMessage = messageArr[0];
            int pushState = Integer.parseInt(messageArr[1]);
            String deviceId = messageArr[2];
            String pushTime = "";
            // The time is taken from the whole message as the text after the third '<' up to the
            // next '>'. For example, "a<b<c<T1>x" splits into four parts, part 3 is "T1>x", and
            // the time is "T1". With fewer than three '<' the time stays empty.
            String[] timeArr = message.split("[<]");
            if (timeArr.length > 3) {
                String[] timeParts = timeArr[3].split("[>]");
                if (timeParts.length > 0) {
                    pushTime = timeParts[0];
                }
            }

            PushMsgBean msgBean = new PushMsgBean();
            msgBean.setDeviceId(deviceId);
            msgBean.setMessage(deviceMessage);
            msgBean.setPushState(pushState);
            msgBean.setPushTime(pushTime);
            processPushMsg(msgBean, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void processPushMsg(PushMsgBean msgBean, boolean online) {
        String deviceId = msgBean.getDeviceId();
        String pushTime = msgBean.getPushTime();
        int pushState = msgBean.getPushState();
        // States 11 and 12 return before the duplicate check, so they neither open video nor
        // change mHistoryMessage.
        if (pushState == 11 || pushState == 12) {
            return;
        }
        //保存当前消息避免重复
        String newMessage = deviceId + pushTime;
        boolean msgEquals = mHistoryMessage.equals(newMessage);
        Log.i(TAG, "processPushMsg()->newMsg:" + newMessage + ",mHistoryMessage:" + mHistoryMessage + ",msgEquals:" + msgEquals);
        if (msgEquals) {
            return;
        }
        mHistoryMessage = newMessage;

        // These are stored before the login check, so they update even when processCallDevice is
        // not reached. deviceId must parse as an int, or this throws.
        AppConfig.mDeviceId = Integer.parseInt(deviceId);
        AppConfig.mPushTime = pushTime;

        if (DongConfiguration.mUserInfo != null) {
            Log.i(TAG, "is login will to VideoPlay deviceID:" + deviceId);
            processCallDevice(Integer.parseInt(deviceId));
        }
    }

    /**
     * Does nothing when AppConfig.mAllDeviceList is empty. Otherwise every entry whose id matches
     * runs the checks below and, if it passes, schedules its own wait for the SDK.
     */
    public static void processCallDevice(int deviceId) {
        Log.i(TAG, "processCallDevice()->mAllDeviceList:" + AppConfig.mAllDeviceList.size());
        if (AppConfig.mAllDeviceList.size() > 0) {
            /*A.确保设备在用户的设备列表中*/
            for (Entity.DeviceBean devBean : AppConfig.mAllDeviceList) {
                if (devBean.getDeviceId() == deviceId) {
                    /*B.判断设备有效期*/
                    long deviceTime = Long.parseLong(devBean.getDeadline());
                    long ptTime = Long.parseLong(TimeUtil.date2TimeStamp(AppConfig.mPltDate, "yyyy-MM-dd"));
                    Log.i(TAG, "processCallDevice()->deviceTime:" + deviceTime + ",ptTime:" + ptTime + "," + AppConfig.mPltDate);
                    // A deadline equal to the platform date passes. Only a deadline strictly
                    // before it stops the call. Both values must be numeric strings, or parseLong
                    // throws.
                    if (deviceTime < ptTime) {
                        return;
                    }
                    /*C.判断当前设备的监视权限*/
                    String parkingJson = (String) SPUtils.getParam("PARKING_LIST", String.valueOf(AppConfig.mUser.getId()), "");
                    if (!TextUtils.isEmpty(parkingJson)) {
                        List<Entity.ParkingBean> parkingList = JSON.parseArray(parkingJson, Entity.ParkingBean.class);
                        for (Entity.ParkingBean parkingBean : parkingList) {
                            // Any parking entry with the device's parking id and enable other than
                            // 1 shows a toast and ends the call with no video.
                            if ((parkingBean.getParkingId() == devBean.getParkingId()) && parkingBean.getEnable() != 1) {
                                ToastUtil.showShort(R.string.no_watch_permission);
                                return;
                            }
                        }
                    }
                    /*等待sdk加载完成再进入直播界面*/
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            int allDeviceCount = AppConfig.mAllDeviceList.size();
                            int sdkDeviceCount = DongSDKProxy.requestGetDeviceListFromCache().size();
                            Log.i(TAG, "processCallDevice()->allDevice.size:" + allDeviceCount + ",sdkDevice.size:" + sdkDeviceCount);
                            // Once the SDK cache holds at least as many devices as AppConfig,
                            // mIsSdkGetDevice is set true and stays true for later calls. Until
                            // then the runnable posts itself again every 2000 ms, with no limit on
                            // retries.
                            if (sdkDeviceCount >= allDeviceCount) {
                                AppConfig.mIsSdkGetDevice = true;
                            }
                            if (AppConfig.mIsSdkGetDevice) {
                                handler.removeCallbacks(this);
                                processDeviceLink(devBean);
                            } else {
                                handler.postDelayed(this, 2000);
                            }
                        }
                    };
                    // A delay of 0 queues the first check on the Looper instead of running it
                    // inline.
                    handler.postDelayed(runnable, 0);
                }
            }
        }
    }

    /**
     * Linked devices come from ProcessDataUtil, using the called device's privilege id against
     * AppConfig.mAllDeviceList. The video screen opens only while AppConfig.mIsMonitoring is
     * false, and otherwise the call is dropped without notice.
     */
    public static void processDeviceLink(Entity.DeviceBean deviceBean) {
        List<Entity.DeviceBean> linkDeviceList = ProcessDataUtil.getLinkGroupDeviceList(deviceBean.getPrivilegeId(), AppConfig.mAllDeviceList);
        String deviceID;
        // Only linked devices whose online flag is non-zero are appended. The result is the called
        // id, a hyphen, then the joined linked ids, for example 12 with online links 15 and 18
        // gives "12-15-18". With no online link it is the called id alone.
        if (linkDeviceList.size() > 0) {
            List<String> deviceIDs = new ArrayList<>();
            for (Entity.DeviceBean deviceLink : linkDeviceList) {
                if (deviceLink.getOnline() != 0) {
                    deviceIDs.add(String.valueOf(deviceLink.getDeviceId()));
                }
            }
            deviceID = deviceIDs.isEmpty() ? String.valueOf(deviceBean.getDeviceId())
                    : deviceBean.getDeviceId() + "-" + DataCheckUtil.listToString(deviceIDs, "-");
        } else {
            deviceID = String.valueOf(deviceBean.getDeviceId());
        }
        if (!AppConfig.mIsMonitoring) {
            UIHelper.showVideoActivity(deviceID, false);
        }
    }
}
