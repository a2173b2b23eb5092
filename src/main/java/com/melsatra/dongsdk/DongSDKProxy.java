/*
 * Exposes one static facade over the SDK's wide-area account, LAN accounts, device players, device
 * settings, register and peer objects, each created here and kept in static fields or in maps
 * keyed by id. A typical path is initDongAccount or initDongAccountLan, then registering the
 * device and setting callbacks, then createDongDeviceAndSetting for a device id, then request
 * methods that look up the player or setting by that id and forward the call. Int-returning
 * request methods that find their target missing return DONG_INSTANCE_ERROR instead of calling
 * through. loginOut destroys and clears the accounts, register, players and settings, and
 * startFileSend streams a file in chunks to every mapped player on a thread of its own.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.SurfaceView;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.InfoClient;
import com.melsatra.jnisdk.InfoDeviceNet;
import com.melsatra.jnisdk.InfoDevicePort;
import com.melsatra.jnisdk.InfoDeviceVAD;
import com.melsatra.jnisdk.InfoGroup;
import com.melsatra.jnisdk.InfoGroupEx;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.util.LogUtils;
import com.melsatra.viewsdk.AudioRecorder;
import com.melsatra.viewsdk.SDOperation;

import java.io.FileInputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DongSDKProxy {
    /**
     * Returned in place of making the call when the account, register, player or setting that an
     * int-returning request method needs has not been created or has been removed.
     */
    private static final int DONG_INSTANCE_ERROR = -1000;
    /**
     * Public play-type values; requestStop passes its playType argument unchanged to
     * DongDeviceSetting.stop, so callers pick from these.
     */
    public static final int PLAY_TYPE_AUDIO = 1;
    public static final int PLAY_TYPE_VIDEO = 2;
    public static final int PLAY_TYPE_AUDIO_USER = 4;
    /**
     * The single wide-area account. It is null until initDongAccount runs and null again after
     * loginOut, and many request methods check it and return DONG_INSTANCE_ERROR while it is null.
     */
    private static DongAccount mDongAccount;
    private static DongCallback.DongAccountCallback mDongAccountCallback;
    /**
     * LAN accounts keyed by id. Key 0 holds the account built by initDongAccountLan, and
     * requestLanExploreLogin stores that same instance again under the user id, so one instance
     * can sit under several keys. createDongDeviceAndSetting and the two notify methods look
     * entries up here by device id.
     */
    private static ConcurrentHashMap<Integer,DongAccount> mMapAccountLan = new ConcurrentHashMap<>();
    private static DongCallback.DongAccountCallback mDongAccountLanCallback;
    private static DongCallback.DongDeviceCallback mDongDeviceCallback;
    /**
     * Players keyed by dwDeviceID. Being a ConcurrentHashMap, it can be iterated by the file-send
     * thread while other threads add or remove players without a ConcurrentModificationException.
     */
    public static ConcurrentHashMap<Integer,DongDevice> mMapDevicePlay = new ConcurrentHashMap<Integer, DongDevice>();
    private static DongCallback.DongDeviceSettingCallback mDongDeviceSettingCallback;
    /**
     * One setting per player, stored under the same device id as in mMapDevicePlay. Both maps are
     * filled together in createDongDeviceAndSetting and emptied together in requestStopDeice and
     * loginOut.
     */
    private static ConcurrentHashMap<Integer,DongDeviceSetting> mMapDeviceSetting = new ConcurrentHashMap<Integer,DongDeviceSetting>();
    private static DongCallback.DongPeerCallback mDongPeerCallback;
    /**
     * Built by intDongPeer on whatever mDongAccount held at that moment. Every peer method below
     * does nothing while this is null.
     */
    private static DongPeer mDongPeer;
    private static DongCallback.DongRegisterCallback mDongRegisterCallback;
    private static DongRegister mDongRegister;

    private DongSDKProxy() {
    }
    /**
     * 注册相关
     */
    public static void intDongRegister(DongCallback.DongRegisterCallback dongRegisterCallback) {
        // Each call builds a new DongRegister around the given callback; initCompleteDongRegister
        // then reports true, and the register request methods stop returning DONG_INSTANCE_ERROR.
        mDongRegisterCallback = dongRegisterCallback;
        mDongRegister = new DongRegister(mDongRegisterCallback);
    }
    public static boolean initCompleteDongRegister() {
        return mDongRegister != null;
    }
    public static void registerDongRegisterCallback(AbstractDongCallbackProxy.DongRegisterCallbackImp dongRegisterCallbackImp) {
        // With no register yet, the call is ignored and mDongRegisterCallback keeps its old value,
        // so intDongRegister has to run before this.
        if (mDongRegister != null) {
            mDongRegisterCallback = dongRegisterCallbackImp;
            mDongRegister.setSink(dongRegisterCallbackImp);
        }
    }
    public static void unRegisterDongRegisterCallback(AbstractDongCallbackProxy.DongRegisterCallbackImp dongRegisterCallbackImp) {
        // The sink is cleared only when the callback passed in is the current one, so
        // unregistering a callback that has already been replaced leaves the newer one attached.
        // The field itself keeps its value.
        if (mDongRegister != null && mDongRegisterCallback == dongRegisterCallbackImp) {
            mDongRegister.setSink(null);
        }
    }
    /**
     * 广域网DongAccount
     */
    public static void initDongAccount(DongCallback.DongAccountCallback dongAccountCallback) {
        mDongAccountCallback = dongAccountCallback;
        // The previous account is destroyed before it is replaced, so calling this twice leaves
        // only the newest account reachable through this class.
        if (mDongAccount != null) {
            mDongAccount.destroy();
        }
        mDongAccount = new DongAccount(mDongAccountCallback);
    }
    public static boolean initCompleteDongAccount() {
        return mDongAccount != null;
    }
    public static void registerAccountCallback(AbstractDongCallbackProxy.DongAccountCallbackImp dongAccountCallbackImp) {
        // Only an existing account gets the new sink; before initDongAccount the call is ignored
        // and the stored callback is not changed.
        if (mDongAccount != null) {
            mDongAccountCallback = dongAccountCallbackImp;
            mDongAccount.setSink(mDongAccountCallback);
        }
    }
    public static void unRegisterAccountCallback(AbstractDongCallbackProxy.DongAccountCallbackImp dongAccountCallbackImp) {
        if (mDongAccount != null && mDongAccountCallback == dongAccountCallbackImp) {
            mDongAccount.setSink(null);
        }
    }
    /**
     * 局域网DongAccount
     */
    public static void initDongAccountLan(DongCallback.DongAccountCallback dongAccountCallback) {
        // The new account always goes under key 0, the key every LAN request method reads. Entries
        // added earlier under user ids keep pointing at whatever instance they held.
        mDongAccountLanCallback = dongAccountCallback;
        LogUtils.i("DongSDKProxy.class->initDongAccountLan()->mDongAccountLanCallback:"+mDongAccountLanCallback);
        mMapAccountLan.put(0, new DongAccount(mDongAccountLanCallback));
    }
    /**
     * Removes the entry before destroying it. A lookup made during destroy then no longer finds
     * the instance. An account still mapped under another id (the shared key-0 one) is not
     * destroyed.
     */
    public static void dongAccountLogOut(int deviceId){
        DongAccount dongAccountLan = mMapAccountLan.get(deviceId);
        LogUtils.i("DongSDKProxy.class->dongAccountLogOut()->dongAccountLan:"+dongAccountLan);
        if(dongAccountLan != null){
            // Example: keys 0 and 12 both hold account A. Logging out device 12 removes key 12, A
            // is still found under 0 by containsValue, so destroy is skipped and the LAN requests
            // keep working.
            mMapAccountLan.remove(deviceId);
            if (!mMapAccountLan.containsValue(dongAccountLan)) dongAccountLan.destroy();
        }else{
            LogUtils.i("this device no DongAccountLan");
        }
    }
    public static void registerAccountLanCallback(AbstractDongCallbackProxy.DongAccountCallbackImp dongAccountCallbackImp) {
        // Returns without any change whenever a wide-area account callback has been set, so LAN
        // sinks are attached here only while no such callback exists.
        if (mDongAccountCallback != null) {
            return;
        }
        mDongAccountLanCallback = dongAccountCallbackImp;
        // Every entry gets the sink, so the shared key-0 instance stored under several user ids
        // receives the same callback once per key.
        for (Map.Entry<Integer, DongAccount> dongAccountEntry : mMapAccountLan.entrySet()) {
            if (dongAccountEntry.getValue() == null) {
                continue;
            }

            dongAccountEntry.getValue().setSink(mDongAccountLanCallback);
        }
    }
    public static void unRegisterAccountLanCallback(AbstractDongCallbackProxy.DongAccountCallbackImp dongAccountCallbackImp) {
        mDongAccountLanCallback = null;
        for (Map.Entry<Integer, DongAccount> dongAccountEntry : mMapAccountLan.entrySet()) {
            if (dongAccountEntry.getValue() == null) {
                continue;
            }

            dongAccountEntry.getValue().setSink(null);
        }
    }

    /**
     * DongDevice
     */
    public static void createDongDeviceAndSetting(DeviceInfo deviceInfo, SurfaceView surfaceView,
                                         boolean multicast) {
        // Nothing is created unless both the device and setting callbacks are registered. Register
        // them first, or the call returns silently and later requests for this id get
        // DONG_INSTANCE_ERROR.
        if (mDongDeviceCallback == null || mDongDeviceSettingCallback == null) {
            return;
        }
        // A second call for a device id that is already mapped is ignored and keeps the existing
        // player; requestStartPlayDevice re-runs initDeviceConfig on that player instead.
        if (mMapDevicePlay.containsKey(deviceInfo.dwDeviceID)) {
            Log.i("DongSDKProxy", "DongDevice is exits");
            return;
        }
        DongDevice devicePlay = null;
        // A wide-area player is built first. If a LAN account is mapped under this device id, the
        // LAN player below replaces it, so for a device known on both networks the LAN one is
        // configured and stored and the wide-area object is neither configured nor stored.
        if (mDongAccount != null) {
            Log.i("DongSDKProxy", "mDongDeviceCallBack:" + mDongDeviceCallback);
            devicePlay = new DongDevice(mDongAccount, mDongDeviceCallback);
        }else{
            LogUtils.i("please init DongAccount");
        }
        /**
         * 优先局域网设备
         */
        DongAccount dongAccountLan = mMapAccountLan.get(deviceInfo.dwDeviceID);
        if (dongAccountLan != null) {
            devicePlay = new DongDevice(dongAccountLan, mDongDeviceCallback);
        }else{
            LogUtils.i("please init DongAccountLan");
        }
        LogUtils.i("DongSDKProxy.class->createDongDeviceAndSetting()->devicePlay:"+devicePlay);
        // devicePlay is null only when neither a wide-area account nor a LAN account for this id
        // exists; then nothing is stored.
        if (devicePlay != null) {
            devicePlay.initDeviceConfig(surfaceView, deviceInfo, multicast);
            // The setting wraps this same player, and both go under dwDeviceID, which is the
            // deviceId the request methods take.
            DongDeviceSetting dongDeviceSetting = new DongDeviceSetting(devicePlay, mDongDeviceSettingCallback);
            mMapDevicePlay.put(deviceInfo.dwDeviceID, devicePlay);
            mMapDeviceSetting.put(deviceInfo.dwDeviceID, dongDeviceSetting);
        }
    }

    /**
     * Uses the same account choice as the overload above but configures the player from deviceInfo
     * alone, without a surface or a multicast flag.
     */
    public static void createDongDeviceAndSetting(DeviceInfo deviceInfo) {
        if (mDongDeviceCallback == null || mDongDeviceSettingCallback == null) {
            return;
        }
        if (mMapDevicePlay.containsKey(deviceInfo.dwDeviceID)) {
            return;
        }
        DongDevice devicePlay = null;
        if (mDongAccount != null) {
            devicePlay = new DongDevice(mDongAccount, mDongDeviceCallback);
        }else{
            LogUtils.i("please init DongAccount");
        }
        /**
         * 优先局域网设备
         */
        DongAccount dongAccountLan = mMapAccountLan.get(deviceInfo.dwDeviceID);
        LogUtils.i("DongSDKProxy.class->createDongDeviceAndSetting()->dongAccountLan:"+dongAccountLan);
        if (dongAccountLan != null) {
            devicePlay = new DongDevice(dongAccountLan, mDongDeviceCallback);
        }else{
            LogUtils.i("please init DongAccountLan");
        }
        LogUtils.i("DongSDKProxy.class->createDongDeviceAndSetting()->devicePlay:"+devicePlay);
        if (devicePlay != null) {
            devicePlay.initDeviceConfig(deviceInfo);
            DongDeviceSetting dongDeviceSetting = new DongDeviceSetting(devicePlay, mDongDeviceSettingCallback);
            mMapDevicePlay.put(deviceInfo.dwDeviceID, devicePlay);
            mMapDeviceSetting.put(deviceInfo.dwDeviceID, dongDeviceSetting);
        }
    }

    public static void registerDongDeviceCallback(AbstractDongCallbackProxy.DongDeviceCallbackImp dongDeviceCallbackImp) {
        // The first registration wins: while a callback is set, later calls are ignored until
        // unRegisterDongDeviceCallback clears it. Players already created keep the callback they
        // were built with.
        if (mDongDeviceCallback != null) {
            return;
        }
        mDongDeviceCallback = dongDeviceCallbackImp;
    }
    public static void unRegisterDongDeviceCallback(AbstractDongCallbackProxy.DongDeviceCallbackImp dongDeviceCallbackImp) {
        Log.i("DongSDKProxy", "unRegisterDongDeviceCallback()");
        // Clearing the field also makes createDongDeviceAndSetting return early until a callback
        // is registered again; existing players lose their sink but stay mapped.
        mDongDeviceCallback = null;
        for (Map.Entry<Integer, DongDevice> dongDeviceEntry : mMapDevicePlay.entrySet()) {
            if (dongDeviceEntry.getValue() == null) {
                continue;
            }
            dongDeviceEntry.getValue().setSink(null);
        }
    }
    /**
     * DongDeviceSetting
     */
    public static void registerDongDeviceSettingCallback(AbstractDongCallbackProxy.DongDeviceSettingCallbackImp dongDeviceSettingCallbackImp) {
        // As with the device callback, the first registration wins until the unregister method
        // clears the field.
        if (mDongDeviceSettingCallback != null) {
            return;
        }
        mDongDeviceSettingCallback = dongDeviceSettingCallbackImp;
    }
    public static void unRegisterDongDeviceSettingCallback(AbstractDongCallbackProxy.DongDeviceSettingCallbackImp dongDeviceSettingCallbackImp) {
        // Clearing the field blocks createDongDeviceAndSetting as well, and every existing setting
        // loses its sink while staying mapped.
        mDongDeviceSettingCallback = null;
        for (Map.Entry<Integer, DongDeviceSetting> dongDeviceSettingEntry : mMapDeviceSetting.entrySet()) {
            if (dongDeviceSettingEntry.getValue() == null) {
                continue;
            }

            dongDeviceSettingEntry.getValue().setSink(null);
        }
    }

    /******************************************************************************************************************
     * JNISDK接口请求回调
     *****************************************************************************************************************/
    public static int requestStartPlayDevice(int deviceId, SurfaceView surfaceView, DeviceInfo deviceInfo, boolean multicast) {
        // Works only on a player already created by createDongDeviceAndSetting; it reconfigures
        // that player with the given surface and returns 0.
        DongDevice dongDevice = mMapDevicePlay.get(deviceId);
        if (dongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        dongDevice.initDeviceConfig(surfaceView, deviceInfo, multicast);
        return 0;
    }
    //peer
    public static void intDongPeer(DongCallback.DongPeerCallback dongPeerCallback){
        // The old peer is destroyed first. The new one takes whatever mDongAccount holds now, null
        // included, and a later initDongAccount does not rebuild it.
        mDongPeerCallback = dongPeerCallback;
        if(mDongPeer != null){
            mDongPeer.destroy();
        }
        mDongPeer = new DongPeer(mDongAccount,mDongPeerCallback);
    }
    public static void registerDongPeerCallback(AbstractDongCallbackProxy.DongPeerCallBackImp dongPeerCallBackImp){
        if(mDongPeer != null){
            mDongPeerCallback = dongPeerCallBackImp;
            mDongPeer.setSink(mDongPeerCallback);
        }
    }
    public static void unRegisterDongPeerCallback(AbstractDongCallbackProxy.DongPeerCallBackImp dongPeerCallBackImp){
        if(mDongPeer != null && mDongPeerCallback == dongPeerCallBackImp){
            mDongPeer.setSink(null);
        }
    }
    public static int requestGetDeviceListFromPlatform() {
        // Only a missing account yields DONG_INSTANCE_ERROR; otherwise the account's own return
        // code is passed back.
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.getDeviceListFromPlatform();
    }

    public static ArrayList<DeviceInfo> requestGetDeviceListFromCache() {
        // With no account, a new empty list is returned instead of null, so callers can iterate
        // the result without a null check; the other cache getters below follow the same rule.
        if (mDongAccount == null) {
            return new ArrayList<>();
        }
        return mDongAccount.getDeviceListFromCache();
    }

    public static ArrayList<InfoGroup> requestGetInfoGroupFromCache() {
        if (mDongAccount == null) {
            return new ArrayList<>();
        }
        return mDongAccount.getInfoGroupFromCache();
    }

    public static ArrayList<InfoGroup> requestGetInfoGroupFromCache(int listType, int parentId, boolean includeSubChild) {
        if (mDongAccount == null) {
            return new ArrayList<>();
        }
        return mDongAccount.getInfoGroupFromCache(listType, parentId, includeSubChild);
    }

    public static ArrayList<InfoGroupEx> requestGetInfoGroupExFromCache(int listType, int parentId, boolean ignoreNoOnlineDevice) {
        if (mDongAccount == null) {
            return new ArrayList<>();
        }
        return mDongAccount.getInfoGroupExFromCache(listType, parentId, ignoreNoOnlineDevice);
    }

    public static ArrayList<InfoClient> requestGetInfoClientFromCache(int listType) {
        if (mDongAccount == null) {
            return new ArrayList<>();
        }
        return mDongAccount.getInfoClientFromCache(listType);
    }

    public static int login(String user, String passwd) {
        LogUtils.i("DongSDKProxy.class->login");
        // Every login variant needs initDongAccount first and returns the account method's own
        // result; without an account the call is not made.
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.login(user, passwd, "cid");
    }

    public static int loginByIpAndName(String user, int indoorType, String nickName, String passwd) {
        LogUtils.i("DongSDKProxy.class->loginByIpAndName");
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.loginByIpAndName(user, indoorType, nickName, passwd);
    }

    public static int directLogin(String serial, int port) {
        LogUtils.i("DongSDKProxy.class->directLogin");
        if(mDongAccount == null){
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.directLogin(serial,port);
    }

    public static int indoorLogin(String user, String passwd, int fps) {
        LogUtils.i("DongSDKProxy.clazz--->>>login ....");
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.indoorLogin(user, passwd, "cid", fps);
    }


    public static int requestUnlock(int deviceId) {
        // The 0 returned here only means an account existed and unlock was called, unlike the
        // methods that pass back the account's result.
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongAccount.unlock(deviceId);
        return 0;
    }

    public static int requestReportNotifyStatus(int devId, short notifyType, int status) {
        // Both the wide-area account and a LAN account mapped under devId are told when they
        // exist, and the error comes only when neither does. Example: with no wide-area account
        // and a LAN account under devId, only the LAN call runs and 0 is returned.
        DongAccount dongAccountLan = mMapAccountLan.get(devId);
        if (mDongAccount == null && dongAccountLan == null) {
            return DONG_INSTANCE_ERROR;
        }
        if(mDongAccount != null){
            mDongAccount.reportNotifyStatus(devId, notifyType, status);
        }
        if(dongAccountLan != null){
            dongAccountLan.reportNotifyStatus(devId, notifyType, status);
        }
        return 0;
    }

    public static int requestNotifyDevAlarmStatus(int deviceId, int status) {
        // Only the LAN account mapped under this device id is used; the wide-area account is never
        // consulted, so a device without a LAN entry gets DONG_INSTANCE_ERROR.
        DongAccount dongAccountLan = mMapAccountLan.get(deviceId);
        if(dongAccountLan != null){
            dongAccountLan.notifyDevAlarmStatus(deviceId, status);
            return 0;
        }
        return DONG_INSTANCE_ERROR;
    }

    public static int requestUnlockRandom(int deviceId, short port) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongAccount.unlockRandom(deviceId, port);
        return 0;
    }

    public static int requestSdkTunnel(int dev, byte[] data) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.sdkTunnel(dev, data);
    }

    public static int requestGetDownloadUrls(int deviceId) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.getDownloadUrls(deviceId);
    }

    public static int requestGetDownloadUrlsWithParams(int deviceId, int startAt, int endAt) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.getDownloadUrlsWithParams(deviceId, startAt, endAt);
    }

    public static int requestSetPushInfo(int type, List<InfoPush> infoPush) {
        LogUtils.i("DongSDKProxy.clazz--->>>requestSetPushInfo mDongAccount:"+mDongAccount);
        // Both setPushInfo overloads return 0 once the account call has been made, whatever it
        // did.
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongAccount.setPushInfo(type, infoPush);
        return 0;
    }

    public static int requestSetPushInfo(int type, int platform, String regId) {
        LogUtils.i("DongSDKProxy.clazz--->>>requestSetPushInfo mDongAccount:"+mDongAccount);
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongAccount.setPushInfo(type, platform, regId);
        return 0;
    }

    public static int requestAddDevice(String devSerialNO, String nickName) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.addDevice(devSerialNO, nickName);
    }

    public static int requestSetDeviceName(int deviceId, String nickName) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.setDeviceName(deviceId, nickName);
    }

    public static int requestGetDeviceAuthorizeAccounts(int deviceId) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.getDeviceAuthorizeAccounts(deviceId);
    }

    public static int requestAuthorize(String account, int deviceId) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.authorize(account, deviceId);
    }

    public static int requestAuthorizeMyself(String account, int deviceId, String clientId) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.authorizeMyself(account, deviceId, clientId);
    }

    public static int requestDeleteDevice(int deviceId, int state) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.deleteDevice(deviceId, state);
    }

    public static void loginOut(){
        // Teardown runs in a fixed order: wide-area account, every LAN entry, register, players,
        // then settings. Each map is cleared after its loop, so later lookups miss and requests
        // return DONG_INSTANCE_ERROR until the init methods run again. mDongPeer and the
        // registered callbacks are not touched here.
        if(mDongAccount != null){
            mDongAccount.destroy();
            mDongAccount = null;
        }
        for(Map.Entry<Integer,DongAccount> dongAccountEntry : mMapAccountLan.entrySet()){
            if(dongAccountEntry.getValue() == null){
                continue;
            }
            dongAccountEntry.getValue().destroy();
        }
        mMapAccountLan.clear();
        if(mDongRegister != null){
            mDongRegister.destroy();
            mDongRegister = null;
        }
        for(Map.Entry<Integer,DongDevice> deviceEntry : mMapDevicePlay.entrySet()){
            if (deviceEntry.getValue() == null) {
                continue;
            }
            deviceEntry.getValue().destroy();
        }
        mMapDevicePlay.clear();
        for(Map.Entry<Integer,DongDeviceSetting> deviceSettingEntry : mMapDeviceSetting.entrySet()){
            if(deviceSettingEntry.getValue() == null){
                continue;
            }
            deviceSettingEntry.getValue().destroy();
        }
        mMapDeviceSetting.clear();
        LogUtils.i("DongSDKProxy.clazz--->>>loginOut ....");
    }

    public static int requestIndoorBindDevice(int deviceId, String bindCode) {

        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }

        return mDongAccount.indoorBindDevice(deviceId,bindCode);
    }

    //开始录音
    public static void startRecord(){
        // Both recording methods only add or remove a callback on the shared AudioRecorder
        // instance; no player is looked up.
        AudioRecorder.getInstance().addCallback();
    }
    //关闭录音
    public static void stopRecord(){
        AudioRecorder.getInstance().deleteCallback();
    }

    public static int requestAlcConfigTunnel(String caller, int cmd, byte[] jsonData) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.alcConfigTunnel(caller, cmd, jsonData);
    }

    public static int loginByIpAndNameEx(String user, int indoorType, String nickName, String passwd, String extra) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.loginByIpAndNameEx(user, indoorType, nickName, passwd, extra);
    }

    /**
     * Static flags that are written on one thread and read on the file-send thread.
     */
    static boolean mIsStop = true;
    /**
     * Volatile, so the send thread's loops see the false written by stopFileSend at their next
     * check. startFileSend sets it back to true before each new thread starts.
     */
    static volatile boolean mIsStopFile = true;

    //开始录音
    public static void startRecordBroadcast(){
        mIsStop = true;
    }

    public static void stopRecordBroadcast(){
        mIsStop = false;
    }

    public static int requestServerGetDeviceVadInfo(int deviceId) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // These server-side VAD and noise calls go through the wide-area account by device id; the
        // requestLocal versions further down go to the device's setting instead.
        return mDongAccount.getDevVadInfo(deviceId);
    }
    public static int requestServerSetDeviceVadInfo(int deviceId,InfoDeviceVAD infoDeviceVAD) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.setDevVadInfo(deviceId,infoDeviceVAD);
    }
    public static int requestServerIgnoreNoise(int deviceId, int useNoise) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.noiseIgnore(deviceId, useNoise);
    }

    /*******************************************************************************
     * 局域网接口
     **************************************************************************/
    public static int requestLanDeviceListFromPlatform() {
        // Every LAN request method uses the key-0 account, never one of the per-user entries, so
        // it fails once initDongAccountLan has not run or key 0 has been removed.
        DongAccount dongAccountLan = mMapAccountLan.get(0);
        if (dongAccountLan == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongAccountLan.getDeviceListFromPlatform();
    }

    public static ArrayList<DeviceInfo> requestLanGetDeviceListFromCache(){
        DongAccount dongAccountLan = mMapAccountLan.get(0);
        if(dongAccountLan == null){
            return new ArrayList<>();
        }
        return dongAccountLan.getDeviceListFromCache();
    }

    public static int requestLanExploreLogin(int userId, String strPwd, String strSn) {
        DongAccount dongAccountLan = mMapAccountLan.get(0);
        // The user id is mapped to the shared account before the login call, so device-keyed
        // lookups find it under that id. The entry stays even when the login call reports an
        // error.
        if(dongAccountLan != null){
            //将sn对应ddclient服务器id和登录id存进内存
            mMapAccountLan.put(userId,dongAccountLan);
            return dongAccountLan.lanExploreLogin(userId,strPwd,strSn);
        }
        return DONG_INSTANCE_ERROR;
    }
    public static int requestLanExploreLogin(int userId, String caller, String passwd, String nickName, int module_id) {
        DongAccount dongAccountLan = mMapAccountLan.get(0);
        if (dongAccountLan == null) {
            return DONG_INSTANCE_ERROR;
        }
        //将sn对应ddclient服务器id和登录id存进内存
        mMapAccountLan.put(userId,dongAccountLan);
        return dongAccountLan.lanExploreLogin(userId, caller, passwd, nickName, module_id);
    }

    /**
     * Removes key 0 and the copies of the same instance stored under user ids.
     */
    public static void requestLanLoginOut(){
        DongAccount dongAccountLan = mMapAccountLan.get(0);
        // Example: keys 0, 12 and 15 all hold account A; A is destroyed once, and removeAll on the
        // values view then drops all three entries, compared with equals, leaving any other
        // accounts in place.
        if(dongAccountLan != null){
            dongAccountLan.destroy();
            mMapAccountLan.values().removeAll(Collections.singleton(dongAccountLan));
        }
    }

    public static int requestLanStartScan() {
        DongAccount dongAccountLan = mMapAccountLan.get(0);
        if(dongAccountLan == null){
            return DONG_INSTANCE_ERROR;
        }
        return dongAccountLan.lanStartScan();
    }
    public static int requestLanStopScan() {
        DongAccount dongAccountLan = mMapAccountLan.get(0);
        if(dongAccountLan == null){
            return DONG_INSTANCE_ERROR;
        }
        return dongAccountLan.lanStopScan();
    }
    public static int requestLanFlush(){
        DongAccount dongAccountLan = mMapAccountLan.get(0);
        if(dongAccountLan == null){
            return DONG_INSTANCE_ERROR;
        }
        return dongAccountLan.lanFlush();
    }
    public static void clearDongAccountLan() {
        // Only key 0 is unmapped: the instance is not destroyed, and copies under user ids remain.
        mMapAccountLan.remove(0);
    }
    public static int requestLanAddDevice(String sn,String nick){
        DongAccount dongAccountLan = mMapAccountLan.get(0);
        if(dongAccountLan == null){
            return DONG_INSTANCE_ERROR;
        }
        return dongAccountLan.addDevice(sn,nick);
    }


    /*******************************************************************************
     * 广域、局域网公用接口
     **************************************************************************/
    /**
     * 根据视频通道号实时播放，弃用方法，@link requestRealtimePlayWithChannelId(int, int, int)
     */
    @Deprecated
    public static int requestRealTimePlay(int deviceId, int channelId) {
        // Same as requestRealtimePlayWithChannelId with codecType 0.
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.realTimePlayWithChannelId(channelId, 0);
    }

    public static int requestRealtimePlayWithChannelId(int deviceId, int channelId, int codecType) {
        // The setting-based requests below share this shape: the DongDeviceSetting is looked up by
        // device id, DONG_INSTANCE_ERROR is returned when it is absent, and otherwise the
        // setting's own result is returned.
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.realTimePlayWithChannelId(channelId, codecType);
    }

    public static int requestSystemCommand(int id, short function, int channel) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(id);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.systemCommand(function, channel);
    }


    public static int requestSetPassword(int deviceId, String caller, String passwd) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.setPassword(caller, passwd);
    }

    public static int requestSetDevName(int deviceId, String name) {
        DongDeviceSetting dongDeviceSetting =  mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.setDeviceName(name);
    }
    public static int requestDOControl(int deviceId) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The one-argument form always passes 1 as on_off to doControl.
        return dongDeviceSetting.doControl(1);
    }
    public static int requestDOControl(int deviceId,int on_off) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.doControl(on_off);
    }

    //视频质量参数调节
    public static int requestSetBCHS(int deviceId,int value) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.setBCHS(value);
    }

    public static int requestGetBCHS(int deviceId) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.getBCHS();
    }

    public static int requestSetQuality(int deviceId,int value) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.setQuality(value);
    }

    public static int requestGetQuality(int deviceId) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.getQuality();
    }

    public static int requestSetAudioQuality(int deviceId, short inLevel, short outLevel) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.setAudioQuality(inLevel,outLevel);
    }

    public static int requestGetAudioQuality(int deviceId) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.getAudioQuality();
    }

    public int requestGetDayInfo(int deviceId) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.getDayInfo();
    }

    public int requestGetHourInfo(int deviceId, int day) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.getHourInfo(day);
    }

    public int requestGetMinuteInfo(int deviceId, int day, int hour) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.getMinuteInfo(day, hour);
    }

    public int requestPlaybackPlay(int deviceId, int indexId) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.playbackPlay(indexId);
    }

    public static int requestSetRegisterInfo(int deviceId, String nickName) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.setRegisterInfo(nickName);
    }

    public static int requestGetRegisterInfo(int deviceId) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.getRegisterInfo();
    }

    public static int requestPause(int deviceId) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.pause();
    }

    public static int requestSeek(int deviceId, int ralativeTimeStampsMS) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.seek(ralativeTimeStampsMS);
    }

    public static int requestResume(int deviceId) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.resume();
    }

    /**
     * playType goes to the setting unchanged; the PLAY_TYPE constants above are the named values
     * for it.
     */
    public static int requestStop(int deviceId, int playType) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.stop(playType);
    }

    public int requestPlayMotion(int deviceId, int recType) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.playMotion(recType);
    }

    public int playSpeed(int deviceId, byte recSpeed) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.playSpeed(recSpeed);
    }

    public static int requestGetWifiList(int deviceId) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.getWifiList();
    }

    public static int requestSetPlatformWifi(int deviceId, String ssid, String password, String macAddr, String encryType) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.setPlatformWifi(ssid, password, macAddr, encryType);
    }

    public static int requestForgetPlatformWifi(int deviceId, String ssid, String macAddr, String encryType) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.forgetPlatformWifi(ssid, macAddr, encryType);
    }

    public static int requestSetDeviceAP(int deviceId, String ssid, String password) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }

        return dongDeviceSetting.setDeviceAP(ssid, password);
    }

    public static int requestGetDeviceNet(int deviceId) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.getDevNet();
    }

    public static int requestSetDeviceNet(int deviceId, InfoDeviceNet content) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.setDevNet(content);
    }

    public static int requestGetDevicePort(int deviceId) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.getDevPort();
    }

    public static int requestSetDevicePort(int deviceId, InfoDevicePort content) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.setDevPort(content);
    }

    public static int requestCameraConfig(int deviceId, byte[] cameraConfig) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.cameraConfig(cameraConfig);
    }


    public static int requestLocalGetDeviceVadInfo(int deviceId) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.getDevVadInfo();
    }

    public static int requestLocalSetDeviceVadInfo(int deviceId,InfoDeviceVAD infoDeviceVAD) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.setDevVadInfo(infoDeviceVAD);
    }

    public static int requestLocalIgnoreNoise(int deviceId, int useNoise) {
        DongDeviceSetting dongDeviceSetting = mMapDeviceSetting.get(deviceId);
        if (dongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return dongDeviceSetting.noiseIgnore(useNoise);
    }

    /************************************************************
     * DongDevice回调请求
     ***********************************************************/
    public static void requestStopDeice(int deviceId) {
        // Playback is stopped through the setting while it is still mapped, then the setting is
        // unmapped and destroyed, and then the player is unmapped, stopped and destroyed.
        requestStop(deviceId, 7);
        DongDeviceSetting deviceSetting = mMapDeviceSetting.get(deviceId);
        LogUtils.i("DongSDKProxy deviceSetting:"+deviceSetting);
        if (deviceSetting == null) {
            return;
        }
        // Unmapping before destroy means a lookup from another thread no longer finds an object
        // that is being torn down.
        mMapDeviceSetting.remove(deviceId);
        deviceSetting.destroy();

        DongDevice dongDevice = mMapDevicePlay.get(deviceId);
        LogUtils.i("DongSDKProxy devicePlay:"+dongDevice);
        if (dongDevice == null) {
            return;
        }
        mMapDevicePlay.remove(deviceId);
        dongDevice.stopDevice();
        dongDevice.destroy();

    }
    //拍照
    public static String requestTakePicture(int devId, String imagePath, DeviceInfo deviceInfo) {
        String pathPNG = null;
        // The result is the path returned by SDOperation.captureAccess, or null when any exception
        // is thrown along the way; the stack trace is printed and not rethrown.
        DongDevice dongDevice = mMapDevicePlay.get(devId);
        try {
            Bitmap bitmap = dongDevice.getBitmap(false);
            pathPNG = SDOperation.captureAccess(deviceInfo.deviceSerialNO, bitmap);
            LogUtils.i("DongSDKProxy.clazz--->>> requestTakePicture access:"+pathPNG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pathPNG;
    }
    //拍照
    public static String requestTakeOnePicture(int devId, String imagePath, DeviceInfo deviceInfo) {
        String pathPNG = null;
        // Unlike requestTakePicture, this checks for the player before capture and passes true to
        // getBitmap; null is returned when no player is mapped or capture throws.
        DongDevice dongDevice = mMapDevicePlay.get(devId);
        if (dongDevice != null) {
            try {
                Bitmap bitmap = dongDevice.getBitmap(true);
                pathPNG = SDOperation.captureOnePicture(deviceInfo.deviceSerialNO, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pathPNG;
    }
    /**
     * 录像
     */
    public static int requestOpenRecord(int devId) {
        // The player-based requests below share this shape: DONG_INSTANCE_ERROR when the device id
        // has no player, otherwise the player call is made and 0 returned, which only says that
        // the player existed.
        DongDevice dongDevice = mMapDevicePlay.get(devId);
        if (dongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        dongDevice.openRecord();
        return 0;
    }

    public static int requestCloseRecord(int devId) {
        DongDevice dongDevice = mMapDevicePlay.get(devId);
        if (dongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        dongDevice.closeRecord();
        return 0;
    }
    //打开监听
    public static int requestOpenPhoneSound(int devId) {
        DongDevice dongDevice = mMapDevicePlay.get(devId);
        if (dongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        dongDevice.openPhoneSound();
        return 0;
    }
    //关闭监听
    public static int requestClosePhoneSound(int devId) {
        DongDevice dongDevice = mMapDevicePlay.get(devId);
        if (dongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        dongDevice.closePhoneSound();
        return 0;
    }
    public static int requestReleaseAudio(int devId) {
        DongDevice dongDevice = mMapDevicePlay.get(devId);
        if (dongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        dongDevice.releaseAudio();
        return 0;
    }
    public static int requestSetAudioGain(int devId, int gain) {
        DongDevice dongDevice = mMapDevicePlay.get(devId);
        if (dongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        dongDevice.setAudioGain(gain);
        return 0;
    }

    public static int requestSetPlayAudioGain(int devId, int gain) {
        DongDevice dongDevice = mMapDevicePlay.get(devId);
        if (dongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        dongDevice.setPlayAudioGain(gain);
        return 0;
    }
    //打开麦克风
    public static int requestOpenPhoneMic(int devId) {
        DongDevice dongDevice = mMapDevicePlay.get(devId);
        if (dongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        dongDevice.openPhoneMic();
        return 0;
    }
    //关闭麦克风
    public static int requestClosePhoneMic(int devId) {
        DongDevice dongDevice = mMapDevicePlay.get(devId);
        if (dongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        dongDevice.closePhoneMic();
        return 0;
    }

    //指定录制文件传输
    public static int startFileSend(final String filePath, final int playCount, final Context context){
        // The flag is set on the caller's thread before the worker starts, so a stopFileSend made
        // after this returns is seen by the worker. The method returns 0 at once; the end of
        // sending is reported through the ACTION_FILE_STOP_SEND broadcast.
        mIsStopFile = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream again after the explicit close below;
                // closing a FileInputStream twice is harmless.
                try (FileInputStream fileInputStream = new FileInputStream(filePath)) {
                    Log.i("SendAudioRunLocal", "mFilePath:" + filePath);

                    FileChannel fc= fileInputStream.getChannel();
                    // An empty file ends the thread; the stop broadcast is still sent.
                    if (fc.size()==0) {
                        Log.i("SendAudioRunLocal","file is no content");
                        return;
                    }

                    //如果文件不存在或无法读取，抛出IO异常
                    int size=fileInputStream.available();
                    byte[] audioData=new byte[size];
                    fileInputStream.read(audioData);
                    //音频文件时刻关闭, 直接存进内存中
                    fileInputStream.close();

                    List<byte[]> byteList=new ArrayList<byte[]>();
                    // The chunk count is size / 320 rounded up. For example, size 1000 gives 4
                    // chunks, the last one bytes 960 to 1000.
                    double count=Math.ceil(size/320.0);

                    Log.i("SendAudioRunLocal", "count:" + count);
                    byte[] tempBuffer;
                    // Only a slice whose end is strictly below size counts as full. With size 640,
                    // index 1 has end 640, which is not below 640, so the else branch takes 320 to
                    // 640: still a full 320-byte slice, and no empty one is added.
                    for (int index=0;index<count;index++) {
                        if (320*(index+1)<size){
                            tempBuffer=Arrays.copyOfRange(audioData, 320*index, 320*(index+1));
                        }else{
                            tempBuffer=Arrays.copyOfRange(audioData, 320*index, size);
                        }
                        byteList.add(tempBuffer);
                    }

                    int playIndex = 0;
                    // playCount 0 repeats until stopFileSend; otherwise the whole list is sent
                    // playCount times. Example: playCount 2 with 4 chunks gives 8 sends per player
                    // and about 160 ms of sleeps.
                    while(mIsStopFile && (playCount == 0 || ( playIndex < playCount))){
                        // The inner loop also checks the flag, so a stop takes effect after the
                        // current chunk rather than at the end of a pass.
                        for(int index = 0;index < byteList.size() && mIsStopFile;index++){
                            byte[] audioByte = byteList.get(index);

                            // The map is iterated again for every chunk, so players added or
                            // removed during a send join or leave from the next chunk on.
                            for (Map.Entry<Integer, DongDevice> dongDeviceEntry : mMapDevicePlay.entrySet()) {
                                LogUtils.i("DongDevice:"+dongDeviceEntry);
                                dongDeviceEntry.getValue().sendAudioData(audioByte, DongConfiguration.MEDIA_TYPE_PCM_S);
                            }
                            // The 20 ms sleep after each chunk paces the sending; the total time
                            // for one pass is the chunk count times 20 ms plus the send time.
                            Thread.sleep(20);
                        }
                        playIndex++;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The broadcast is sent however the thread ends: out of plays, stopped, an
                    // empty file or an exception.
                    context.sendBroadcast(new Intent("ACTION_FILE_STOP_SEND"));
                }

            }
        });
        thread.start();
        return 0;
    }

    public static void stopFileSend(){
        // Every running send thread reads this same static flag, so all of them stop at their next
        // check and each sends its broadcast.
        mIsStopFile = false;
    }
    /**
     * 视频界面控制
     */
    public static int requestGetVideoWidth(int deviceId){
        // A missing player yields DONG_INSTANCE_ERROR, which callers have to tell apart from a
        // real width or height.
        DongDevice dongDevice = mMapDevicePlay.get(deviceId);
        if(dongDevice == null){
            return DONG_INSTANCE_ERROR;
        }
        return dongDevice.getVideoWidth();
    }
    public static int requestGetVideoHeight(int deviceId){
        DongDevice dongDevice = mMapDevicePlay.get(deviceId);
        if(dongDevice == null){
            return DONG_INSTANCE_ERROR;
        }
        return dongDevice.getVideoHeight();
    }
    /**
     * 注册相关
     */
    public static int requestQueryUser(String phone){
        // The register requests need intDongRegister first; loginOut destroys the register and
        // sets it to null, so they return DONG_INSTANCE_ERROR afterwards.
        if(mDongRegister == null){
            return DONG_INSTANCE_ERROR;
        }
        return mDongRegister.queryUser(phone);
    }

    public static int requestSmsAuth(String phone,String authCode){
        if(mDongRegister == null){
            return DONG_INSTANCE_ERROR;
        }
        return mDongRegister.smsAuth(phone,authCode);
    }

    public static int requestSetSecret(String phone,String password){
        if(mDongRegister == null){
            return DONG_INSTANCE_ERROR;
        }
        return mDongRegister.setSecret(phone,password);
    }
    /**
     * peer异步回调接口
     */
    public static void startPeer(int peerType,int sessionId,int targetId,int waitTimeout,int recTimeout,int mediaType){
        // The peer methods are void, so with no peer the call is dropped without any signal;
        // intDongPeer has to run first.
        if(mDongPeer == null){
            return;
        }
        mDongPeer.startPeer(peerType,sessionId,targetId,waitTimeout,recTimeout,mediaType);
    }

    public static void stopPeer(int source,int target){
        if(mDongPeer == null){
            return;
        }
        mDongPeer.stopPeer(source,target);
    }

    public static void peerResponse(int selflayer,int sourceId,int targetId,int accept,int netNum,int netMTU){
        if(mDongPeer == null){
            return;
        }
        mDongPeer.peerResponse(selflayer,sourceId,targetId,accept,netNum,netMTU);
    }

    public static void sendAudioData(byte[] data,int sourceId,int targetId,int duration){
        if(mDongPeer == null){
            return;
        }
        // Audio sent here goes through the peer session, separate from sendAudioData on the mapped
        // players used by startFileSend.
        mDongPeer.sendAudioData(data,sourceId,targetId,duration);
    }

    public static void sendVideoData(byte[] data,int sourceId,int targetId,int flag,int duration){
        if(mDongPeer == null){
            return;
        }
        mDongPeer.sendVideoData(data,sourceId,targetId,flag,duration);
    }
}
