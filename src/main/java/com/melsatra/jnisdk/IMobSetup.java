/*
 * Drives one view's device settings and recorded-playback controls through a native setup object
 * created from an IMobView's native handle. Each public request passes that handle to a native
 * method and returns the native int. Values such as quality, colour settings, recording indexes,
 * Wi-Fi lists and network settings arrive through separate callbacks of the setup-sink interface.
 * Those callbacks forward to the application sink and return -1 when none is set. The handle is
 * usable from construction until destroy, which frees it once and leaves 0 behind.
 */
package com.melsatra.jnisdk;

import com.melsatra.util.LogUtils;

import java.util.ArrayList;

public class IMobSetup implements MobClientSink.IMobSetupSink {
    /**
     * Receiver of forwarded callbacks; may be null, and then every callback returns -1 without
     * reaching application code.
     */
    private MobClientSink.IMobSetupSink mNativeSink;
    /**
     * Native setup handle; 0 after destroy, and later requests would pass 0 to native code.
     */
    private long mHandle;

    /**
     * Reads iView.mHandle at construction, so the view's native object must exist first; the setup
     * stays tied to that view handle for its life.
     */
    public IMobSetup(IMobView iView, MobClientSink.IMobSetupSink sink) {
        mNativeSink = sink;
        LogUtils.i("IMobSetup.clazz--->>>construct IMobView.mHandle " + iView.mHandle);
        mHandle = nativeCreateSetup(iView.mHandle);
    }

    /**
     * Affects only callbacks that run after the assignment; a null sink makes them all return -1.
     */
    public void setSink(MobClientSink.IMobSetupSink sink) {
        mNativeSink = sink;
    }

    /**
     * Guarded by the 0 check and reset to 0, so calling destroy twice frees the native object only
     * once.
     */
    public void destroy() {
        if(0 != mHandle) {
            nativeDestroySetup(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Stream and audio identifiers pass through unchanged; the same streamID is also taken by
     * getQuality, setQuality, stop and noiseIgnore.
     */
    public int realTimePlayWithChannelId(int streamID, int audioID) {
        return nativeRealtimePlayWithChannelId(mHandle, streamID, audioID);
    }

    /**
     * Returns only the native int; onGetQuality carries both a streamID and a quality value.
     */
    public int getQuality(int streamID) {
        return nativeGetQuality(mHandle, streamID);
    }

    public int setQuality(int streamID, int quality) {
        return nativeSetQuality(mHandle, streamID, quality);
    }

    /**
     * Takes no stream identifier, unlike quality; onGetBCHS carries the same four values that
     * setBCHS sends: brightness, contrast, hue and saturation.
     */
    public int getBCHS() {
        return nativeGetBCHS(mHandle);
    }

    public int setBCHS(int brightness, int contrast, int hue, int saturation) {
        return nativeSetBCHS(mHandle, brightness, contrast, hue, saturation);
    }

    public int getAudioQuality() {
        return nativeGetAudioQuality(mHandle);
    }

    /**
     * Gains are shorts here and in the native signature, so callers must narrow wider values
     * before calling.
     */
    public int setAudioQuality(short inputGain, short outputGain) {
        return nativeSetAudioQuality(mHandle, inputGain, outputGain);
    }

    /**
     * cmdType and cmdID go to the native command and command-parameter arguments, in that order.
     */
    public int systemCommand(short cmdType, int cmdID) {
        return nativeSystemCommand(mHandle, cmdType, cmdID);
    }

    public int setPassword(String oldPassword, String password) {
        return nativeSetPassword(mHandle, oldPassword, password);
    }

    public int setDeviceName(String deviceName) {
        return nativeSetDeviceName(mHandle, deviceName);
    }

    public int doControl(int controlType) {
        return nativeDOControl(mHandle, controlType);
    }

    /**
     * Recording data is queried in three calls. getHourInfo takes a date, and getMinuteInfo takes
     * a date and an hour; onGetHourInfo and onGetMinuteInfo echo those same arguments. The day
     * callback delivers Integer values, while the hour and minute callbacks deliver Byte values.
     */
    public int getDayInfo() {
        return nativeGetDayInfo(mHandle);
    }

    public int getHourInfo(int date) {
        return nativeGetHourInfo(mHandle, date);
    }

    public int getMinuteInfo(int date, int hour) {
        return nativeGetMinuteInfo(mHandle, date, hour);
    }

    /**
     * id is passed as the native parameter declared as time.
     */
    public int playbackPlay(int id) {
        return nativePlaybackPlay(mHandle, id);
    }

    public int pause() {
        return nativePause(mHandle);
    }

    /**
     * pos goes to native code unchanged; no range check happens on the Java side.
     */
    public int seek(int pos) {
        return nativeSeek(mHandle, pos);
    }

    public int resume() {
        return nativeResume(mHandle);
    }

    /**
     * id is passed as the native parameter declared as direction.
     */
    public int playMotion(int id) {
        return nativePlayMotion(mHandle, id);
    }

    /**
     * The byte named session here is passed as the native speed parameter, so only values from
     * -128 to 127 can be sent.
     */
    public int playSpeed(byte session) {
        return nativePlaySpeed(mHandle, session);
    }

    /**
     * Takes a streamID, unlike pause and resume, which act on the handle alone.
     */
    public int stop(int streamID) {
        return nativeStop(mHandle, streamID);
    }

    /**
     * Networks arrive as a list of InfoWifi in onWifiList; this method returns only the native
     * int.
     */
    public int getWifiList() {
        return nativeGetWifiList(mHandle);
    }

    /**
     * The four strings reach native code in the order they are declared here.
     */
    public int setPlatformWifi(String ssid, String password, String macAddr, String encryType) {
        return nativeSetPlatformWifi(mHandle, ssid, password, macAddr, encryType);
    }

    /**
     * Passes macAddr, ssid and encryType to the native call, which takes the hardware address
     * first.
     */
    public int forgetPlatformWifi(String ssid, String macAddr, String encryType) {
        return nativeForgetPlatformWifi(mHandle, macAddr, ssid, encryType);
    }

    public int setDeviceAP(String ssid, String password) {
        return nativeSetDeviceAP(mHandle, ssid, password);
    }

    /**
     * Device details are delivered as an InfoDevice in onDeviceInfo.
     */
    public int getDeviceInfo() {
        return nativeGetDeviceInfo(mHandle);
    }

    public int getRegisterInfo() {
        return nativeGetRegisterInfo(mHandle);
    }

    /**
     * info is one string, the same shape that onGetRegisterInfo delivers.
     */
    public int setRegisterInfo(String info) {
        return nativeSetRegisterInfo(mHandle, info);
    }

    public int getDevNet() {
        return nativeGetDevNetwork(mHandle);
    }

    /**
     * Sends the InfoDeviceNet object as given; onGetDevNet delivers the same type, and the port
     * pair below works the same way with InfoDevicePort.
     */
    public int setDevNet(InfoDeviceNet netInfo) {
        return nativeSetDevNetwork(mHandle, netInfo);
    }

    public int getDevPort(){
        return nativeGetDevPort(mHandle);
    }

    public int setDevPort(InfoDevicePort port) {
        return nativeSetDevPort(mHandle, port);
    }

    /**
     * Raw bytes go down unchanged and onCameraConfig hands raw bytes back; the Java side checks no
     * length or format.
     */
    public int cameraConfig(byte[] info) {
        return nativeCameraConfig(mHandle, info);
    }

    public int getDevVadInfo() {
        return nativeGetDeviceVADInfo(mHandle);
    }

    /**
     * onSetDeviceVADInfo carries no result value, only the setup object.
     */
    public int setDevVadInfo(InfoDeviceVAD vadInfo) {
        return nativeSetDeviceVADInfo(mHandle, vadInfo);
    }

    /**
     * Takes a streamID; onNoiseIgnore carries only the setup object.
     */
    public int noiseIgnore(int streamID) {
        return nativeNoiseIgnore(mHandle, streamID);
    }


    /**
     * Every callback below follows one rule: with a null sink it returns -1, otherwise it passes
     * its arguments unchanged and returns the sink's result.
     */
    @Override
    public int onGetQuality(IMobSetup setup, int streamID, int quality) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onGetQuality(setup, streamID, quality);
    }

    @Override
    public int onGetBCHS(IMobSetup setup, int brightness, int contrast, int hue, int saturation) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onGetBCHS(setup, brightness, contrast, hue, saturation);
    }

    @Override
    public int onGetAudioQuality(IMobSetup setup, short inputGain, short outputGain) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onGetAudioQuality(setup, inputGain, outputGain);
    }

    /**
     * filelist is passed on as the same list reference, so the sink sees exactly what the native
     * side supplied.
     */
    @Override
    public int onGetDayInfo(IMobSetup setup, ArrayList<Integer> filelist) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onGetDayInfo(setup, filelist);
    }

    @Override
    public int onGetHourInfo(IMobSetup setup, int date, ArrayList<Byte> filelist) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onGetHourInfo(setup, date, filelist);
    }

    @Override
    public int onGetMinuteInfo(IMobSetup setup, int date, int hour, ArrayList<Byte> filelist) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onGetMinuteInfo(setup, date, hour, filelist);
    }

    /**
     * The error code is forwarded without interpretation.
     */
    @Override
    public int onSetupError(IMobSetup setup, int errorCode) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onSetupError(setup, errorCode);
    }

    @Override
    public int onWifiList(IMobSetup setup, ArrayList<InfoWifi> networkArray) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onWifiList(setup, networkArray);
    }

    @Override
    public int onSetPlatformWifi(IMobSetup setup, int result) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onSetPlatformWifi(setup, result);
    }

    @Override
    public int onForgetPlatformWifi(IMobSetup setup, int result) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onForgetPlatformWifi(setup, result);
    }

    @Override
    public int onSetAP(IMobSetup setup, int result) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onSetAP(setup, result);
    }

    @Override
    public int onDeviceInfo(IMobSetup setup, InfoDevice devInfo) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onDeviceInfo(setup, devInfo);
    }

    @Override
    public int onGetRegisterInfo(IMobSetup setup, String registerInfo) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onGetRegisterInfo(setup, registerInfo);
    }

    @Override
    public int onSetRegisterInfo(IMobSetup setup, int result) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onSetRegisterInfo(setup, result);
    }

    @Override
    public int onOpenDo(IMobSetup setup, int result) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onOpenDo(setup, result);
    }

    @Override
    public int onGetDevNet(IMobSetup setup, InfoDeviceNet networkInfo) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onGetDevNet(setup, networkInfo);
    }

    @Override
    public int onSetDevNet(IMobSetup setup, int result) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onSetDevNet(setup, result);
    }

    @Override
    public int onGetDevPort(IMobSetup setup, InfoDevicePort portInfo) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onGetDevPort(setup, portInfo);
    }

    @Override
    public int onSetDevPort(IMobSetup setup, int result) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onSetDevPort(setup, result);
    }

    @Override
    public int onCameraConfig(IMobSetup setup, byte[] info) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onCameraConfig(setup, info);
    }

    @Override
    public int onSetDeviceVADInfo(IMobSetup setup) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onSetDeviceVADInfo(setup);
    }

    @Override
    public int onGetDeviceVADInfo(IMobSetup setup, InfoDeviceVAD info) {
        if(mNativeSink == null) {
            return -1;
        }
        return mNativeSink.onGetDeviceVADInfo(setup, info);
    }

    @Override
    public int onNoiseIgnore(IMobSetup setup) {
        if(mNativeSink == null){
            return -1;
        }
        return mNativeSink.onNoiseIgnore(setup);
    }



    /**
     * Takes the view handle and returns the setup handle that each native method below receives as
     * its first argument.
     */
    private native long nativeCreateSetup(long hview);
    private native int nativeDestroySetup(long hsetup);

    private native int nativeRealtimePlayWithChannelId(long handle, int streamID, int audioID);
    private native int nativeGetQuality(long handle, int streamID);
    private native int nativeSetQuality(long handle, int streamID, int quality);
    private native int nativeGetBCHS(long handle);
    private native int nativeSetBCHS(long handle, int brightness, int contrast, int hue, int saturation);
    private native int nativeGetAudioQuality(long handle);
    private native int nativeSetAudioQuality(long handle, short inputGain, short outputGain);
    private native int nativeSetPassword(long handle, String oldPwd, String newPwd);
    private native int nativeSetDeviceName(long handle, String name);
    private native int nativeDOControl(long handle, int ctrlValue);
    private native int nativeSystemCommand(long handle, short command, int cmdParam);
    private native int nativeStop(long handle, int streamID);

    private native int nativePause(long handle);
    private native int nativePlayMotion(long handle, int direction);
    private native int nativePlaySpeed(long handle, byte speed);
    private native int nativePlaybackPlay(long handle, int time);
    private native int nativeSeek(long handle, int position);
    private native int nativeResume(long handle);

    /* WIFI相关 */
    private native int nativeGetWifiList(long handle);
    private native int nativeSetPlatformWifi(long handle, String ssid, String password, String strMacAddr, String strEncryptType);
    private native int nativeForgetPlatformWifi(long handle, String strMacAddr, String strSsid, String strEncryptType);
    private native int nativeSetDeviceAP(long handle, String ssid, String password);

    private native int nativeGetDeviceInfo(long handle);

    private native int nativeGetDayInfo(long handle);
    private native int nativeGetHourInfo(long handle, int day);
    private native int nativeGetMinuteInfo(long handle, int day, int hour);

    private native int nativeGetRegisterInfo(long handle);
    private native int nativeSetRegisterInfo(long handle, String info);
    private native int nativeGetDevNetwork(long handle);
    private native int nativeSetDevNetwork(long handle, InfoDeviceNet networkInfo);
    private native int nativeGetDevPort(long handle);
    private native int nativeSetDevPort(long handle, InfoDevicePort info);
    private native int nativeCameraConfig(long handle, byte[] config);

    private native int nativeGetDeviceVADInfo(long handle);
    private native int nativeSetDeviceVADInfo(long handle, InfoDeviceVAD info);
    private native int nativeNoiseIgnore(long handle, int streamID);


}
