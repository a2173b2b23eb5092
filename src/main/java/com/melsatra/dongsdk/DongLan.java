/*
 * Exposes local-network device operations (device list, restart, password, Wi-Fi and AP setup, LAN
 * scanning) through one DongdongAccount that it creates. Each wrapper calls that account's
 * package-visible mDongAccount or mDongDeviceSetting directly and returns the delegate's int
 * unchanged. Results reach the caller only through sinks registered with the three register
 * methods.
 */
package com.melsatra.dongsdk;

import java.util.ArrayList;

/**
 * 洞洞局域网管理接口
 * 操作:设置AP wifi、配置wifi、设备重启、获取设备列表、设置密码、局域网搜索等
 */
@Deprecated
public class DongLan {
    /**
     * Created in the constructor and exposed by getmDongdongAccount; each call reads the account's
     * fields anew, so setting objects the account rebuilds later are the ones used here.
     */
    private DongdongAccount mDongdongAccount = null;

    public DongLan(DongCallback.DongAccountCallback sink) {
        mDongdongAccount = new DongdongAccount(sink);
    }
    public void registerDongAccountCallbackListener(DongCallback.DongAccountCallback sink) {
        mDongdongAccount.registerDongAccountCallbackListener(sink);
    }
    public void registerDongDeviceCallbackListener(DongCallback.DongDeviceCallback sink) {
        mDongdongAccount.registerDongDeviceCallbackListener(sink);
    }
    public void registerDongDeviceSettingCallbackListener(DongCallback.DongDeviceSettingCallback sink) {
        mDongdongAccount.registerDongDeviceSettingCallbackListener(sink);
    }

    public DongdongAccount getmDongdongAccount() {
        return mDongdongAccount;
    }

    /**
     * Fetches from the platform, whereas getDeviceList only reads the account's cache without
     * sending a request.
     */
    public int requestDeviceList() {
        return mDongdongAccount.mDongAccount.getDeviceListFromPlatform();
    }

    public ArrayList<DeviceInfo> getDeviceList() {
        return mDongdongAccount.mDongAccount.getDeviceListFromCache();
    }

    /**
     * Sends a fixed system command code with a zero argument through the device-setting object.
     */
    public int restartDevice() {
        return mDongdongAccount.mDongDeviceSetting.systemCommand((short) 2, 0);
    }

    public int setPassword(String oldKey, String newKey) {
        return mDongdongAccount.mDongDeviceSetting.setPassword(oldKey, newKey);
    }

    public int GetWifiList() {
        return mDongdongAccount.mDongDeviceSetting.getWifiList();
    }

    public int SetPlatformWifi(String ssid, String encrypt, String key, String auth) {
        return mDongdongAccount.mDongDeviceSetting.setPlatformWifi(ssid, encrypt, key, auth);
    }

    public int ForgetPlatformWifi(String ssid, String encrypt, String auth) {
        return mDongdongAccount.mDongDeviceSetting.forgetPlatformWifi(ssid, encrypt, auth);
    }

    /**
     * The second argument to setDeviceAP is always an empty string, so only the AP name can be
     * chosen here.
     */
    public int SetDeviceAP(String apName) {
        return mDongdongAccount.mDongDeviceSetting.setDeviceAP(apName, "");
    }

    //设置设备及wifi局域网搜索响应端及监听wifi广播
    public int LanExploreLogin(int lanServerPort, String lanServerIP, String lanServerDeviceID) {
        return mDongdongAccount.mDongAccount.lanExploreLogin(lanServerPort, lanServerIP, lanServerDeviceID);
    }

    //开启wifi广播信息监听
    public int LanStartScan() {
        return mDongdongAccount.mDongAccount.lanStartScan();
    }

    //停止wifi广播信息监听
    public int LanStopScan() {
        return mDongdongAccount.mDongAccount.lanStopScan();
    }

    //更新设备列表
    public int LanFlush() {
        return mDongdongAccount.mDongAccount.lanFlush();
    }
}
