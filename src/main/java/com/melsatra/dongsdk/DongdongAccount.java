/*
 * Groups an account session and one active device behind a single object. The account object
 * handles login, the device list, authorization and push settings. A device object and a setting
 * object built on top of it handle video, audio and device parameters. The three sinks held here
 * are handed to those objects when they are built, and again whenever a register method replaces
 * one. startPlayDevice builds a new device pair for a given device and stopDeice tears it down, so
 * device and setting calls act on whatever pair the last startPlayDevice built.
 */
package com.melsatra.dongsdk;

import android.view.SurfaceView;

import com.melsatra.viewsdk.SDOperation;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 洞洞账户管理接口
 */
@Deprecated
public class DongdongAccount {

    /**
     * Sinks are kept so that rebuilt device objects get the latest listeners; the device and
     * setting sinks stay null until their register methods are called.
     */
    private DongCallback.DongAccountCallback mDongAccountSink = null;
    private DongCallback.DongDeviceCallback mDongDeviceSink = null;
    private DongCallback.DongDeviceSettingCallback mDongDeviceSettingSink = null;
    /**
     * Protected, which gives DongLan in the same package direct access to these objects.
     */
    protected DongAccount mDongAccount = null;
    protected DongDevice mDongDevice = null;
    protected DongDeviceSetting mDongDeviceSetting = null;

    /**
     * Set only by startPlayDevice; takePicture returns null while it is still null.
     */
    private DeviceInfo mDeviceInfo = null;

    public DongdongAccount(DongCallback.DongAccountCallback sink) {
        mDongAccountSink = sink;
        mDongAccount = new DongAccount(mDongAccountSink);
        // At construction the device and setting sinks are still null, so these first objects
        // start without listeners until registration.
        mDongDevice = new DongDevice(mDongAccount, mDongDeviceSink);
        mDongDeviceSetting = new DongDeviceSetting(mDongDevice, mDongDeviceSettingSink);
    }

    public void registerDongAccountCallbackListener(DongCallback.DongAccountCallback sink) {
        mDongAccountSink = sink;
        mDongAccount.setSink(mDongAccountSink);
    }

    public void registerDongDeviceCallbackListener(DongCallback.DongDeviceCallback sink) {
        mDongDeviceSink = sink;
        mDongDevice.setSink(mDongDeviceSink);
    }

    public void registerDongDeviceSettingCallbackListener(DongCallback.DongDeviceSettingCallback sink) {
        mDongDeviceSettingSink = sink;
        mDongDeviceSetting.setSink(mDongDeviceSettingSink);
    }

    //直播播放处理
    public void startPlayDevice(SurfaceView videoView, DeviceInfo deviceInfo) {
        // A fresh device and setting pair is made for each playback, wired to the current sinks,
        // before initDeviceConfig binds the view and device; the setting object is rebuilt because
        // it is tied to the device it was built with.
        mDongDevice = new DongDevice(mDongAccount, mDongDeviceSink);
        mDongDeviceSetting = new DongDeviceSetting(mDongDevice, mDongDeviceSettingSink);
        mDongDevice.initDeviceConfig(videoView, deviceInfo,true);
        this.mDeviceInfo = deviceInfo;
    }

    //登录之后获取设备列表
    public int requestDeviceList() {
        return mDongAccount.getDeviceListFromPlatform();
    }

    //获取设备列表
    public ArrayList<DeviceInfo> getDeviceList() {
        return mDongAccount.getDeviceListFromCache();
    }

    //登录
    public int login(String account, String pwd) {
        // The third argument is always the literal "cid".
        return mDongAccount.login(account, pwd, "cid");
    }

    public void loginOut() {
        // Push type 0 is set before destroy, so it is sent while the account object is still live.
        mDongAccount.setPushInfo(0);
        mDongAccount.destroy();
    }

    //设置推送信息
    public void SetPushInfo(int pushType) {
        mDongAccount.setPushInfo(pushType);
    }

    //根据deviceSerialNO及验证码添加设备
    public int addDevice(String deviceSerialNO, String securityCode) {
        return mDongAccount.addDevice(deviceSerialNO, securityCode);
    }

    //根据设备deviceId和设备名设置设备名称
    public int setDeviceName(int deviceId, String deviceName) {
        return mDongAccount.setDeviceName(deviceId, deviceName);
    }

    //根据设备deviceId获取被授权账户
    public int getDeviceAuthorizeAccounts(int deviceId) {
        return mDongAccount.getDeviceAuthorizeAccounts(deviceId);
    }

    //设备授权
    public int authorize(String account, int authNumber) {
        return mDongAccount.authorize(account, authNumber);
    }

    //设备一次性授权
    public int authorizeMyself(String deviceSerial, int deviceId, String account) {
        return mDongAccount.authorizeMyself(deviceSerial, deviceId, account);
    }

    //根据deviceId删除设备
    public int deleteDevice(int deviceId, int authNumber) {
        return mDongAccount.deleteDevice(deviceId, authNumber);
    }

    public int setSdkTunnel(int flags, byte[] tunnel) {
        return mDongAccount.sdkTunnel(flags, tunnel);
    }

    //获取文件下载信息列表
    public int getDownloadUrls(int type) {
        return mDongAccount.getDownloadUrls(type);
    }

    //实时播放
    public int realtimePlay(int channel) {
        // Plays the given channel with a fixed second argument of 0.
        return mDongDeviceSetting.realtimePlayWithChannelId(channel, 0);
    }

    //设备控制
    public int lockControl() {
        // doControl is always called with 1; lockControlEx instead goes through the account's
        // unlock and returns nothing.
        return mDongDeviceSetting.doControl(1);
    }

    //开锁
    public void lockControlEx(int ADDRID) {
        mDongAccount.unlock(ADDRID);
    }

    //设置饱和度
    public int SetBCHS(int BCHS) {
        return mDongDeviceSetting.setBCHS(BCHS);
    }

    //获取饱和度
    public int GetBCHS() {
        return mDongDeviceSetting.getBCHS();
    }

    //设置画质
    public int SetQuality(int channel) {
        return mDongDeviceSetting.setQuality(channel);
    }

    //获取画质
    public int GetQuality() {
        return mDongDeviceSetting.getQuality();
    }

    //设置音质
    public int SetAudioQuality(short channel) {
        return mDongDeviceSetting.setAudioQuality(channel);
    }

    //获取音质
    public int GetAudioQuality() {
        return mDongDeviceSetting.getAudioQuality();
    }

    //设置注册信息
    public int SetRegisterInfo(String info) {
        return mDongDeviceSetting.setRegisterInfo(info);
    }

    //获取注册信息
    public int GetRegisterInfo() {
        return mDongDeviceSetting.getRegisterInfo();
    }

    public int stop(int stopType) {
        return mDongDeviceSetting.stop(stopType);
    }

    public void stopDeice() {
        // Order is: stop the device, send stop type 7, release echo cancellation, then destroy the
        // device and setting objects. After this, only startPlayDevice creates new ones.
        mDongDevice.stopDevice();
        stop(7);
        mDongDevice.releaseTheEchoCancellation();
        mDongDevice.destroy();
        mDongDeviceSetting.destroy();
    }

    public String takePicture(String savePath){
        if(mDeviceInfo  == null ){
            return null;
        }
        try {
            // Saves a frame from the current device under its serial number via SDOperation; an
            // IOException is printed and null is returned, as when no device has been played.
            return SDOperation.captureAccess(savePath, mDeviceInfo.deviceSerialNO, mDongDevice.getBitmap(false));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    //打开录音对讲
    public void openRecord() {
        mDongDevice.openRecord();
    }

    //关闭录音对讲
    public void closeRecord() {
        mDongDevice.closeRecord();
    }

    //打开手机接收语音
    public void openPhoneSound() {
        mDongDevice.openPhoneSound();
    }

    //关闭手机接收语音
    public void closePhoneSound() {
        mDongDevice.closePhoneSound();
    }

    //释放声音
    public void releaseAudio() {
        mDongDevice.releaseAudio();
    }

    //打开麦克风
    public void openPhoneMic() {
        mDongDevice.openPhoneMic();
    }

    //关闭麦克风
    public void closePhoneMic() {
        mDongDevice.closePhoneMic();
    }
}
