/*
 * Package-private facade over DongAccountBase. It owns one instance, created with the account
 * callback, and most methods forward straight to it and return its int status. Some methods adapt
 * their arguments first: the login variants fix extra parameters, the unlock and notify-status
 * calls pack a Packet into a tunnel message, and setPushInfo wraps a registration ID in InfoPush.
 * The callback given here or through setSink is the one the base object holds.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoClient;
import com.melsatra.jnisdk.InfoDeviceVAD;
import com.melsatra.jnisdk.InfoGroup;
import com.melsatra.jnisdk.InfoGroupEx;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.Packet;
import com.melsatra.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

class DongAccount {

    /**
     * Created in the constructor and never reassigned; destroy() forwards to it but keeps the
     * reference, so later calls still reach the same object.
     */
    DongAccountBase mUser;

    DongAccount(DongCallback.DongAccountCallback accountCallback) {
        LogUtils.i("DongAccount.class->sink:" + accountCallback);
        mUser = new DongAccountBase(accountCallback);
    }

    /**
     * Swaps the callback on the existing DongAccountBase instead of creating a new one.
     */
    public void setSink(DongCallback.DongAccountCallback t) {
        mUser.setSink(t);
    }

    public void destroy() {
        mUser.destroy();
    }

    int getDeviceListFromPlatform() {
        return mUser.getDeviceListFromPlatform();
    }

    ArrayList<DeviceInfo> getDeviceListFromCache() {
        return mUser.getDeviceListFromCache();
    }

    ArrayList<InfoGroup> getInfoGroupFromCache() {
        return mUser.getInfoGroupFromCache();
    }

    ArrayList<InfoGroup> getInfoGroupFromCache(int listType, int parentId, boolean includeSubChild) {
        return mUser.getInfoGroupFromCache(listType,parentId,includeSubChild);
    }

    ArrayList<InfoGroupEx> getInfoGroupExFromCache(int listType, int parentId, boolean ignoreNoOnlineDevice) {
        return mUser.getInfoGroupExFromCache(listType,parentId,ignoreNoOnlineDevice);
    }

    ArrayList<InfoClient> getInfoClientFromCache(int listType) {
        return mUser.getInfoClientFromCache(listType);
    }

    /**
     * Passes an empty first argument and 0 as the second, then accountID and password, a fixed 2,
     * and the push token.
     */
    public int login(String accountID, String password, String pushToken) {
        return this.mUser.login("", 0, accountID, password, 2, pushToken);
    }

    /**
     * The arguments are passed in a different order from login(), and the push token is fixed to
     * the literal "cid".
     */
    public int loginByIpAndName(String userName, int type, String password, String account) {
        // Example: loginByIpAndName("u", 1, "p", "a") calls login("u", 1, "p", "a", 2, "cid").
        return this.mUser.login(userName, type, password, account, 2, "cid");
    }

    public int directLogin(String host, int port) {
        return this.mUser.directLogin(host, port);
    }

    /**
     * Same as login() except that the caller chooses the second argument, which login() fixes at
     * 0.
     */
    public int indoorLogin(String userName, String password, String pushToken, int loginType) {
        return this.mUser.login("", loginType, userName, password, 2, pushToken);
    }

    /**
     * Unlock has no separate DongAccountBase call: Packet builds the command, sdkTunnel sends it,
     * and the int status is discarded.
     */
    void unlock(int deviceID) {
        sdkTunnel(deviceID, new Packet().packetUnlock());
    }

    /**
     * Same tunnel route as unlock(), carrying a report-notify-status packet built from mode and
     * status; the status result is dropped.
     */
    void reportNotifyStatus(int deviceID, short mode, int status) {
        sdkTunnel(deviceID, new Packet().packetReportNotifyStatus(mode, status));
    }

    public int notifyDevAlarmStatus(int deviceID, int status) {
        return mUser.notifyAlarmDevStatus(deviceID, status);
    }

    /**
     * Like unlock() but uses the Packet overload that takes a port.
     */
    void unlockRandom(int deviceID, short port) {
        sdkTunnel(deviceID, new Packet().packetUnlock(port));
    }

    /**
     * 透传盒子数据内容
     */
    int sdkTunnel(int deviceID, byte[] sdkData) {
        return mUser.sdkTunnel(deviceID, sdkData);
    }

    int getDownloadUrls(int deviceID) {
        return mUser.getDownloadUrls(deviceID);
    }

    int getDownloadUrlsWithParams(int deviceID, int start, int end) {
        return mUser.getDownloadUrlsWithParams(deviceID, start, end);
    }

    /**
     * 上传推送信息
     */
    void setPushInfo(int appID, List<InfoPush> infoPushList) {
        // Sends one request per entry in list order; an empty list sends nothing, and a null list
        // throws NullPointerException at the loop.
        for (InfoPush infoPush : infoPushList) {
            this.mUser.setPushInfo(appID, infoPush);
        }
    }

    void setPushInfo(int appID, int platform, String szRegID) {
        // The first and third InfoPush fields are filled with 0; only platform and szRegID come
        // from the caller.
        InfoPush push = new InfoPush(0, platform, 0, szRegID);
        mUser.setPushInfo(appID, push);
    }

    int addDevice(String deviceID, String type) {
        // The third argument to addDevice is always an empty string.
        return mUser.addDevice(deviceID, type, "");
    }

    int setDeviceName(int deviceID, String szDeviceName) {
        return mUser.setDeviceName(deviceID, szDeviceName);
    }

    /**
     * Forwards to getDeviceUserInfo under a different name.
     */
    int getDeviceAuthorizeAccounts(int deviceID) {
        return mUser.getDeviceUserInfo(deviceID);
    }

    int authorize(String account, int deviceID) {
        return mUser.addDeviceUser(account, deviceID);
    }

    /**
     * Uses addDeviceUser2, which also takes the device type, instead of addDeviceUser.
     */
    int authorizeMyself(String account, int deviceID, String deviceType) {
        return this.mUser.addDeviceUser2(account, deviceID, deviceType);
    }

    int deleteDevice(int deviceID, int status) {
        return mUser.delDevice(deviceID, status);
    }

    /**
     * ==================================================================>局域网
     */
    int lanExploreLogin(int deviceID, String account, String password) {
        return mUser.lanExploreLogin(deviceID, account, password);
    }

    /**
     * Overload that adds the local IP address and LAN port to the LAN login.
     */
    int lanExploreLogin(int deviceID, String username, String password, String localIpAddr, int nLanPort) {
        return mUser.lanExploreLogin(deviceID, username, password, localIpAddr, nLanPort);
    }

    int lanStartScan() {
        return mUser.lanExploreStart();
    }

    int lanStopScan() {
        return mUser.lanExploreStop();
    }

    int lanFlush() {
        return mUser.lanExploreFlush();
    }

    int indoorBindDevice(int deviceID, String szPrehandleCmd) {
        return this.mUser.indoorBindDevice(deviceID, szPrehandleCmd);
    }

    int alcConfigTunnel(String szCfgAddr, int status, byte[] data) {
        return this.mUser.alcConfigTunnel(szCfgAddr, status, data);
    }

    int loginByIpAndNameEx(String userName, int type, String password, String account, String deviceType) {
        // Extended form of loginByIpAndName: it adds deviceType and calls loginEx with the same
        // fixed 2 and "cid".
        return this.mUser.loginEx(userName, type, password, account, deviceType, 2, "cid");
    }

    /**
     * ==================================================================>VAD特征值
     */
    int getDevVadInfo(int deviceID) {
        return this.mUser.getDevVadInfo(deviceID);
    }

    int setDevVadInfo(int deviceID, InfoDeviceVAD info) {
        return this.mUser.setDevVadInfo(deviceID, info);
    }

    int noiseIgnore(int deviceID, int ignoreNoise) {
        return this.mUser.noiseIgnore(deviceID, ignoreNoise);
    }


}
