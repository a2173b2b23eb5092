/*
 * Wraps a native user session behind a long handle and acts as the Java side of its event sink.
 * The constructor stores the caller's sink and gets mHandle from nativeCreateUser. Each public
 * operation then passes mHandle to a matching private native method and returns its int result
 * unchanged. destroy releases the handle and zeroes it, so a second call does nothing. The on*
 * methods implement MobClientSink.IMobUserSink by forwarding each event to the sink in
 * mNativeSink, which setSink can swap at any time. getListCache rebinds one shared IMobListCache
 * to the current native list cache handle on every call.
 */
package com.melsatra.jnisdk;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.util.LogUtils;

import java.util.ArrayList;

public class IMobUser implements MobClientSink.IMobUserSink{
    /**
     * Receives every forwarded event; may be null, in which case each on* method returns -1 and
     * does nothing else.
     */
    private MobClientSink.IMobUserSink mNativeSink;
    /**
     * Native user handle, 0 once destroyed. It is package-private so that IMobView can read it
     * when it creates a view bound to this user.
     */
    long mHandle;
    /**
     * Created once per user and then reused: getListCache only changes its handle, so every caller
     * holds this same object.
     */
    private IMobListCache mListCache = new IMobListCache();
    /**
     * The native user is created here rather than on first use, so every method below can pass
     * mHandle straight through as soon as construction returns.
     */
    public IMobUser(MobClientSink.IMobUserSink userSink){
        mNativeSink = userSink;
        mHandle = nativeCreateUser();
        LogUtils.i("IMobUser.clazz--->>>construct mHandle:"+mHandle);
    }

    /**
     * Replaces the forwarding target; passing null makes later events return -1 instead of
     * reaching any receiver.
     */
    public void setSink(MobClientSink.IMobUserSink sink){
        mNativeSink = sink;
    }

    /**
     * Releases the native user only while mHandle is non-zero. Nothing else in this class calls
     * it, so the owner must call it.
     */
    public void destroy(){
        if (0 != mHandle){
            nativeDestroyUser(mHandle);
            // Zeroing the handle turns a second destroy into a no-op rather than releasing the
            // same native object twice; other methods called afterwards still pass this 0.
            mHandle = 0;
        }
    }

    public int getDeviceListFromPlatform(){
        return nativeGetList(mHandle);
    }
    /**
     * Asks native code for the current list cache handle on each call and stores it in the shared
     * mListCache before returning it, so a reference obtained earlier also switches to the new
     * handle.
     */
    public IMobListCache getListCache(){
        long hListCache = nativeGetListCache(mHandle);
        mListCache.SetHandle(hListCache);
        return mListCache;
    }
    /**
     * ip must be non-null, because its dwUserID, pushOS and token are read when the call is made.
     * The language value does not come from ip but from the static PushInfo.getLanguageType() at
     * call time.
     */
    public int login(String szUser, int nUserType, String szKey, String szPlatform, int nPlatformPort,
                     InfoPush ip){
        return nativeLogin(mHandle, szUser, nUserType, szKey, szPlatform, nPlatformPort, ip.dwUserID, ip.pushOS, PushInfo.getLanguageType(), ip.token);
    }
    /**
     * Sends the same push fields as login but no credentials, with bForceSet passed as the native
     * nType; ip must be non-null and is read at call time.
     */
    public int setPushInfo(int bForceSet, InfoPush ip){
        LogUtils.e("IMobUser.clazz--->>>setPushInfo nType:"+bForceSet+",push:"+ip);
        return nativeSetPushInfo(mHandle, bForceSet, ip.dwUserID, ip.pushOS, PushInfo.getLanguageType(), ip.token);
    }

    public int addDevice(String szSerial, String szDevUser, String szDevPwd) {
        return nativeAddDevice(mHandle, szSerial, szDevUser, szDevPwd);
    }

    public int setDeviceName(int devID, String szDevName) {
        return nativeSetDeviceName(mHandle, devID, szDevName);
    }

    public int getDeviceUserInfo(int devID) {
        return nativeGetDeviceUserInfo(mHandle, devID);
    }

    public int addDeviceUser(String szUser, int devID) {
        return nativeAddDeviceUser(mHandle, szUser, devID);
    }

    public int delDevice(int devID, int nDelUser) {
        return nativeDelDevice(mHandle, devID, nDelUser);
    }

    public int sdkTunnel(int userId, byte[] bData) {
        return nativeSdkTunnel(mHandle, userId, bData);
    }

    public int getDownloadUrls(int nType) {
        return nativeGetDownloadUrls(mHandle, nType);
    }

    /**
     * Same as getDownloadUrls plus a start/end range, which is passed to native code with no check
     * here that start is not greater than end.
     */
    public int getDownloadUrlsWithParams(int nType, int start, int end) {
        return nativeGetDownloadUrlsWithParams(mHandle, nType, start, end);
    }

    /**
     * First of two lanExploreLogin overloads: this one takes a user and key, while the one below
     * takes a token with platform, product key and port and maps to nativeLanExploreLogin2.
     */
    public int lanExploreLogin(int nUserType, String szUser, String szKey) {
        return nativeLanExploreLogin(mHandle, nUserType, szUser, szKey);
    }

    public int lanExploreLogin(int nUserType, String token, String szPlatform, String szProductKey, int nPlatformPort)
    {
        return nativeLanExploreLogin2(mHandle, nUserType, token, szPlatform, szProductKey, nPlatformPort);
    }

    /**
     * lanExploreStart, lanExploreStop and lanExploreFlush each pass only the handle, and the Java
     * side enforces no order among them.
     */
    public int lanExploreStart() {
        return nativeLanExploreStart(mHandle);
    }

    public int lanExploreStop() {
        return nativeLanExploreStop(mHandle);
    }

    public int lanExploreFlush() {
        return nativeLanExploreFlush(mHandle);
    }


    /**
     * Variant of addDeviceUser that also carries a password, sent through a separate native entry.
     */
    public int addDeviceUser2(String szUser, int devID, String password) {
        return nativeAddDeviceUser2(mHandle, szUser, devID, password);
    }

    public int indoorBindDevice(int devID, String szRoomID) {
        return nativeIndoorBindDevice(mHandle, devID, szRoomID);
    }

    /**
     * Takes only a host and port, with no credentials or push fields, unlike login and loginEx.
     */
    public int directLogin(String szHost, int nPort){
        return nativeDirectLogin(mHandle, szHost, nPort);
    }

    public int notifyAlarmDevStatus(int devID, int nStatus) {
        return nativeNotifyDeviceAlarmStatus(mHandle, devID, nStatus);
    }

    /**
     * Unlike the devID-based calls, this passes a native device handle alongside this user's
     * handle. nLen travels separately from szData and is not checked against szData.length here.
     */
    public int alcConfigTunnel(long hIMobDevice, String szCmd, int nLen, byte[] szData) {
        return nativeAlcConfigTunnel(mHandle, hIMobDevice, szCmd, nLen, szData);
    }
    /** 登录账号
     *
     * @param nUserType 用户类型, 见 emUserType
     */
    public int loginEx(String szUser, int nUserType, String szKey, String szPlatform, String szProduct, int nPlatformPort, InfoPush ip)
    {
        // Same as login plus szProduct; ip must be non-null, and the language again comes from
        // PushInfo.getLanguageType().
        return nativeLoginEx(mHandle, szUser, nUserType, szKey, szPlatform, szProduct, nPlatformPort, ip.dwUserID, ip.pushOS, PushInfo.getLanguageType(), ip.token);
    }

    /**
     * 获取设备的语音激活检测( VAD：Voice Activity Detection)参数
     * @param hIMobDevice 设备句柄
     */
    public int getDevVadInfo(long hIMobDevice) {
        // The int returned cannot carry the settings themselves; onGetDeviceVADInfo is the sink
        // method whose signature carries an InfoDeviceVAD.
        return nativeGetDeviceVADInfo(mHandle, hIMobDevice);
    }

    /**
     * 设置设备的语音激活检测(VAD：Voice Activity Detection)参数
     * @param hIMobDevice 设备句柄
     * @param info 语音激活检测(VAD：Voice Activity Detection)参数
     */
    public int setDevVadInfo(long hIMobDevice, InfoDeviceVAD info) {
        // info is handed to native code as is; its info and invalidDate arrays are not checked for
        // null here.
        return nativeSetDeviceVADInfo(mHandle, hIMobDevice, info);
    }
    public int noiseIgnore(long hIMobDevice, int nEnable) {
        return nativeNoiseIgnore(mHandle, hIMobDevice, nEnable);
    }

    /**
     * Every on* method below follows this pattern: return -1 when no sink is set, otherwise return
     * the sink's result unchanged and pass this object's arguments through untouched.
     */
    @Override
    public int onConnect(IMobUser iMobUser) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onConnect(iMobUser);
    }

    @Override
    public int onAuthenticate(IMobUser iMobUser, InfoUser iu) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onAuthenticate(iMobUser, iu);
    }

    @Override
    public int onNewListInfo(IMobUser iMobUser) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onNewListInfo(iMobUser);
    }

    @Override
    public int onAlarm(IMobUser iMobUser, ArrayList<InfoDevice> arrDev) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onAlarm(iMobUser, arrDev);
    }

    @Override
    public int onStopAlarm(IMobUser iMobUser, ArrayList<InfoDevice> arrDev) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onStopAlarm(iMobUser, arrDev);
    }

    @Override
    public int onDeviceList(IMobUser iMobUser, ArrayList<InfoDevice> arr) {
        // Logs before the null check, so the line appears even when the event is dropped; string
        // concatenation tolerates a null arr.
        LogUtils.i("IMobUser.clazz--->>>onDeviceList mNativeSink:"+mNativeSink+",list:"+arr);
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onDeviceList(iMobUser, arr);
    }

    @Override
    public int onGroupList(IMobUser iMobUser, ArrayList<InfoGroup> arr) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onGroupList(iMobUser, arr);
    }

    @Override
    public int onGroupListEx(IMobUser iMobUser, ArrayList<InfoGroupEx> arr){
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onGroupListEx(iMobUser, arr);

    }

    @Override
    public int onDeviceStatusList(IMobUser iMobUser, ArrayList<InfoDeviceStatus> arr) {
        LogUtils.i("IMobUser.clazz--->>>onDeviceStatusList mNativeSink:"+mNativeSink+",list:"+arr);
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onDeviceStatusList(iMobUser, arr);
    }

    @Override
    public int onAddDevice(IMobUser iMobUser, int dwServerID, String szDevName) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onAddDevice(iMobUser, dwServerID, szDevName);
    }

    @Override
    public int onSdkTunnel(IMobUser iMobUser, int nLen, byte[] bData){
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onSdkTunnel(iMobUser, nLen, bData);
    }

    @Override
    public int onDelDevice(IMobUser iMobUser, int devID) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onDelDevice(iMobUser, devID);
    }

    @Override
    public int onSetDeviceName(IMobUser iMobUser, int devID) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onSetDeviceName(iMobUser, devID);
    }

    @Override
    public int onGetDeviceUserInfo(IMobUser iMobUser, ArrayList<InfoUser> arr) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onGetDeviceUserInfo(iMobUser, arr);
    }

    @Override
    public int onAddDeviceUser(IMobUser iMobUser, int devID, int nError) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onAddDeviceUser(iMobUser, devID, nError);
    }

    @Override
    public int onAddDeviceUser2(IMobUser iMobUser, int nResCode) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onAddDeviceUser2(iMobUser, nResCode);
    }

    @Override
    public int onSetPushInfo(IMobUser iMobUser) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onSetPushInfo(iMobUser);
    }

    @Override
    public int onLoginOtherPlace(IMobUser iMobUser, int nCode, String szReason) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onLoginOtherPlace(iMobUser, nCode, szReason);
    }

    @Override
    public int onGetDownloadUrls(IMobUser iMobUser, int nError, ArrayList<InfoDownloadUrl> curpUrls) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onGetDownloadUrls(iMobUser, nError, curpUrls);
    }

    @Override
    public int onUserError(IMobUser iMobUser, int nError) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onUserError(iMobUser, nError);
    }

    @Override
    public int onTunnelUnlock(IMobUser iMobUser, int nError) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onTunnelUnlock(iMobUser, nError);
    }

    @Override
    public int onIndoorBindDevice(IMobUser iMobUser, int nError) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onIndoorBindDevice(iMobUser, nError);
    }

    @Override
    public int onAlarmDealing(IMobUser iMobUser, long hIMobDevice, int nError) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onAlarmDealing(iMobUser, hIMobDevice, nError);
    }

    @Override
    public int onAlcConfigTunnel(IMobUser iMobUser, long hIMobDevice, String szRespCmd, int nLen, byte[] szData) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onAlcConfigTunnel(iMobUser, hIMobDevice, szRespCmd, nLen, szData);
    }

    @Override
    public int onClientList(IMobUser iMobUser, ArrayList<InfoClient> arr) {
        // arr must be non-null here: its size is read for the log before the sink check, so a null
        // list throws even when no sink is set.
        LogUtils.i("onClientList()->list:"+arr.size()+",mNativeSink:"+mNativeSink);
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onClientList(iMobUser, arr);
    }

    @Override
    public int onSetDeviceVADInfo(IMobUser iMobUser, long hIMobDevice) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onSetDeviceVADInfo(iMobUser, hIMobDevice);
    }
    @Override
    public int onGetDeviceVADInfo(IMobUser iMobUser, long hIMobDevice, InfoDeviceVAD info) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onGetDeviceVADInfo(iMobUser, hIMobDevice, info);
    }

    @Override
    public int onNoiseIgnore(IMobUser iMobUser, long hIMobDevice) {
        if (mNativeSink == null)
            return -1;
        return mNativeSink.onNoiseIgnore(iMobUser, hIMobDevice);
    }

    /**
     * Native entry points, each taking the user handle first. nativeCreateUser and
     * nativeGetListCache return handles; the rest return int codes that the public methods pass
     * back unchanged.
     */
    private native long nativeCreateUser();
    private native int nativeDestroyUser(long handle);
    private native int nativeGetList(long handle);
    private native long nativeGetListCache(long handle);
    private native int nativeLogin(long handle, String szUser, int nUserType, String szKey,
                                   String szPlatform, int nPlatformPort, int dwUserID, int nPushOSType, int nLanguageID, String szToken);
    private native int nativeSetPushInfo(long handle, int nType, int dwUserID,
                                         int nPushOSType, int nLanguageID, String szToken);
    private native int nativeAddDevice(long handle, String szSerial, String szDevUser, String szDevPwd);
    private native int nativeSetDeviceName(long handle, int devID, String szDevName);
    private native int nativeGetDeviceUserInfo(long handle, int devID);
    private native int nativeAddDeviceUser(long handle, String szUser, int devID);
    private native int nativeAddDeviceUser2(long handle, String szUser, int devID, String password);
    private native int nativeDelDevice(long handle, int devID, int nDelUser);
    private native int nativeSdkTunnel(long handle, int nLen, byte[] bData);
    private native int nativeGetDownloadUrls(long handle, int nType);
    private native int nativeGetDownloadUrlsWithParams(long handle, int nType, int start, int end);
    private native int nativeLanExploreLogin(long handle, int nUserType, String szUser, String szKey);
    private native int nativeLanExploreLogin2(long handle, int nUserType, String token, String szPlatform, String szProductKey, int nPlatformPort);
    private native int nativeLanExploreStart(long handle);
    private native int nativeLanExploreStop(long handle);
    private native int nativeLanExploreFlush(long handle);
    private native int nativeIndoorBindDevice(long handle, int devID, String szRoomID);
    private native int nativeDirectLogin(long handle, String szHost, int nPort);
    private native int nativeNotifyDeviceAlarmStatus(long handle, int devID, int nStatus);
    private native int nativeAlcConfigTunnel(long handle, long hIMobDevice, String szCmd, int nLen, byte[] szData);
    private native int nativeLoginEx(long handle, String szUser, int nUserType, String szKey, String szPlatform, String szProduct, int nPlatformPort, int dwUserID, int nPushOSType, int nLanguageID, String szToken);
    private native int nativeGetDeviceVADInfo(long handle, long hIMobDevice);
    private native int nativeSetDeviceVADInfo(long handle, long hIMobDevice, InfoDeviceVAD info);
    private native int nativeNoiseIgnore(long handle, long hIMobDevice, int nEnable);
}
