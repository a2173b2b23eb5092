/*
 * Adapter base classes for the SDK's callback interfaces. Each nested class implements one
 * DongCallback interface, and every method does nothing but return 0. They are declared abstract
 * so callers subclass them, often anonymously, and override only the events they need instead of
 * writing out the whole interface. The five adapters are independent, so a listener for several
 * kinds of events needs one subclass per interface.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoClient;
import com.melsatra.jnisdk.InfoDeviceNet;
import com.melsatra.jnisdk.InfoDevicePort;
import com.melsatra.jnisdk.InfoDeviceStatus;
import com.melsatra.jnisdk.InfoDeviceVAD;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoMediaData;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.InfoWifi;

import java.util.ArrayList;

public class AbstractDongCallbackProxy {
    /**
     * Account-level events: connection, login elsewhere, user errors, authentication, device list
     * and status updates, calls, unlock results, VAD and download URL replies, device and user
     * management, and alarm status.
     */
    public static abstract class DongAccountCallbackImp implements DongCallback.DongAccountCallback {
        @Override
        public int onConnect() {
            return 0;
        }

        @Override
        public int onLoginOtherPlace(String notice) {
            return 0;
        }

        @Override
        public int onUserError(int result) {
            return 0;
        }

        @Override
        public int onAuthenticate(InfoUser user) {
            return 0;
        }

        @Override
        public int OnStopAlarm(ArrayList<DeviceInfo> deviceInfoArrayList) {
            return 0;
        }

        @Override
        public int onNewListInfo() {
            return 0;
        }

        @Override
        public int onCall(ArrayList<DeviceInfo> updateDevice) {
            return 0;
        }

        @Override
        public int onTunnelUnlock(int result) {
            return 0;
        }

        /**
         * Two VAD callbacks share this name with different shapes: this one gets a code plus
         * InfoDeviceVAD, while DongDeviceSettingCallbackImp.onGetDevVadInfo gets only the
         * InfoDeviceVAD.
         */
        @Override
        public int onGetDevVadInfo(int vad, InfoDeviceVAD deviceVad) {
            return 0;
        }

        @Override
        public int onSetDevVadInfo(int result) {
            return 0;
        }

        /**
         * Takes a mode argument, unlike DongDeviceSettingCallbackImp.onIgnoreNoise, so an override
         * of one does not cover the other.
         */
        @Override
        public int onIgnoreNoise(int mode) {
            return 0;
        }

        /**
         * Raw tunnel bytes tagged with a type; the default drops them, so a subclass must override
         * this to read tunnel payloads.
         */
        @Override
        public int onSdkTunnel(int type, byte[] data) {
            return 0;
        }

        @Override
        public int onGetDownloadUrls(int count, ArrayList<InfoDownloadUrl> infoDownloadUrlList) {
            return 0;
        }

        @Override
        public int onSetDeviceName(int result) {
            return 0;
        }

        @Override
        public int onDelDevice(int deviceID) {
            return 0;
        }

        @Override
        public int onDeviceStatusList(ArrayList<InfoDeviceStatus> infoDeviceStatuses) {
            return 0;
        }

        @Override
        public int onAddDeviceUser(int deviceID, int result) {
            return 0;
        }

        @Override
        public int onAddDeviceUser2(int result) {
            return 0;
        }

        /**
         * Reports a string status alongside the int result, unlike the other add-user callbacks,
         * which pass only ints.
         */
        @Override
        public int onAddDevice(int result, String status) {
            return 0;
        }

        @Override
        public int onGetDeviceUserInfo(ArrayList<InfoUser> infoUserList) {
            return 0;
        }

        @Override
        public int onClientList(ArrayList<InfoClient> infoClientList) {
            return 0;
        }

        @Override
        public int onAlcConfigTunnel(int result, byte[] data) {
            return 0;
        }

        @Override
        public int onIndoorBindDevice(int result) {
            return 0;
        }

        /**
         * The device ID arrives as a long here, while onDelDevice and onAddDeviceUser use int.
         */
        @Override
        public int onAlarmDevStatus(long deviceId, int status) {
            return 0;
        }
    }

    /**
     * Events for one device session: connection result, playback and view errors, authentication,
     * traffic figures and video success.
     */
    public static abstract class DongDeviceCallbackImp implements DongCallback.DongDeviceCallback {
        @Override
        public int onConnect(int result) {
            return 0;
        }

        @Override
        public int onPlayError(int error, String errorString) {
            return 0;
        }

        @Override
        public int onViewError(int error) {
            return 0;
        }

        @Override
        public int onAuthenticate(int error) {
            return 0;
        }

        /**
         * Upload and download figures arrive as floats; the default ignores them.
         */
        @Override
        public int onTrafficStatistics(float upload, float download) {
            return 0;
        }

        @Override
        public int onVideoSuccess() {
            return 0;
        }
    }

    /**
     * Registration flow steps (SMS auth, user query, secret setting) and registration errors, each
     * passing only an int result.
     */
    public static abstract class DongRegisterCallbackImp implements DongCallback.DongRegisterCallback {
        @Override
        public int onSmsAuth(int result) {
            return 0;
        }

        @Override
        public int onQueryUser(int result) {
            return 0;
        }

        @Override
        public int onSetSecret(int result) {
            return 0;
        }

        @Override
        public int onRegisterError(int result) {
            return 0;
        }
    }

    /**
     * Device configuration replies for Wi-Fi, network, port, AP, camera, audio quality, quality,
     * BCHS, register info and VAD, plus door opening.
     */
    public static abstract class DongDeviceSettingCallbackImp implements DongCallback.DongDeviceSettingCallback {
    @Override
    public int onWifiList(ArrayList<InfoWifi> wifiArrayList) {
        return 0;
    }

    @Override
    public int onSetupError(int result) {
        return 0;
    }

    @Override
    public int onSetPlatformWifi(int result) {
        return 0;
    }

    @Override
    public int onForgetPlatformWifi(int result) {
        return 0;
    }

    @Override
    public int onIgnoreNoise() {
        return 0;
    }

    @Override
    public int onOpenDoor(int result) {
        return 0;
    }

    @Override
    public int onSetRegisterInfo(int result) {
        return 0;
    }

    @Override
    public int onGetRegisterInfo(String registerInfo) {
        return 0;
    }

    /**
     * Camera configuration arrives as a raw byte array, left to the subclass to parse.
     */
    @Override
    public int onCameraConfig(byte[] configs) {
        return 0;
    }

    @Override
    public int onGetAudioQuality(short inQuality, short outQuality) {
        return 0;
    }

    @Override
    public int onGetBCHS(int bchs) {
        return 0;
    }

    @Override
    public int onGetQuality(int quality) {
        return 0;
    }

    @Override
    public int onGetDevNet(InfoDeviceNet net) {
        return 0;
    }

    @Override
    public int onSetDevNet(int result) {
        return 0;
    }

    @Override
    public int onGetDevPort(InfoDevicePort port) {
        return 0;
    }

    @Override
    public int onSetDevPort(int result) {
        return 0;
    }

    @Override
    public int onSetAP(int result) {
        return 0;
    }

    @Override
    public int onGetDevVadInfo(InfoDeviceVAD vad) {
        return 0;
    }

    /**
     * Receives no arguments, so an override learns only that the event fired, not any result code.
     */
    @Override
    public int onSetDevVadInfo() {
        return 0;
    }
}

    /**
     * Peer media events: audio and video data, stop with reason and error code, and peer request
     * and response notifications.
     */
    public static abstract class DongPeerCallBackImp implements DongCallback.DongPeerCallback {
        @Override
        public int onAudioData(InfoMediaData data) {
            return 0;
        }

        @Override
        public int onVideoData(InfoMediaData data) {
            return 0;
        }

        @Override
        public int onStop(int reason, int errCode) {
            return 0;
        }

        /**
         * Request and response use the same six-int parameter list, so an override can pass both
         * to one shared handler.
         */
        @Override
        public int onPeerRequest(int cmd, int device, int stream, int chls, int scale, int uuid) {
            return 0;
        }

        @Override
        public int onPeerResponse(int cmd, int device, int stream, int chls, int scale, int uuid) {
            return 0;
        }
    }
}
