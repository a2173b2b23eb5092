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

/**
 * 
 * @Title: DongCallback.java
 * @ClassName: DongCallback
 * @Description: API对外回调
 */
public interface DongCallback {
	/**
	 * Callbacks for account-level events; every method returns an int, and implementers return 0
	 * by the convention the device callbacks document.
	 */
	interface DongAccountCallback {

		public int onConnect(); 

		public int onAuthenticate(InfoUser user);

		public int onUserError(int nErrorCode);

		public int onLoginOtherPlace(String clientId);

		/**
		 * Receives the devices that are currently calling; the list may hold more than one entry.
		 */
		public int onCall(ArrayList<DeviceInfo> lstDev);

		public int OnStopAlarm(ArrayList<DeviceInfo> lstDev);

		public int onClientList(ArrayList<InfoClient> infoClients);

		public int onDelDevice(int deviceId);

		/**
		 * deviceId identifies which device the user was added to; nAddResult carries the outcome
		 * code.
		 */
		public int onAddDeviceUser(int deviceId, int nAddResult);

		public int onAddDeviceUser2(int nAddResult);

		public int onAddDevice(int nAddResult, String deviceName);

		public int onGetDeviceUserInfo(ArrayList<InfoUser> lstUser);

		public int onSetDeviceName(int ret);

		public int onGetDownloadUrls(int nDeviceID, ArrayList<InfoDownloadUrl> lstDonwnloadUrls);

		/**
		 * The device whose alarm is being dealt with, and its status.
		 */
		public int onAlarmDevStatus(long deviceId, int status);

		public int onGetDevVadInfo(int ret, InfoDeviceVAD devVAD);

		public int onSetDevVadInfo(int ret);
		
		public int onNewListInfo();

		public int onTunnelUnlock(int deviceID);
		
		public int onIgnoreNoise(int status);

		public int onDeviceStatusList(ArrayList<InfoDeviceStatus> lstDevStatus);
		/**
		 * @param nDeviceID 设备ID
		 */
		public int onSdkTunnel(int nDeviceID, byte[] data);
		
		/**
		 * tunnelCMD is an opaque command buffer from the device tunnel, forwarded as received.
		 */
		public int onAlcConfigTunnel(int nDeviceID, byte[] tunnelCMD);

		public int onIndoorBindDevice(int bindRet);
	};

	/**
	 * Device view callbacks. DongDeviceBase always delivers them on the main thread through its
	 * Handler, so implementations may touch UI directly.
	 */
	interface DongDeviceCallback {
		/**
		 * 
		 * @Title: onConnect
		 * @Description: 设备连接的 
		 * @param: @param errorCode
		 * @return: 0
		 */
		public int onConnect(int errorCode);

	 
		/**
		 * errorCode is the nType value reported by the native view layer, passed through
		 * unchanged.
		 */
		public int onAuthenticate(int errorCode);

		/**
		 * 
		 * @Title: onVideoSuccess
		 * @Description: 收到视频数据时回调
		 * @return: 0 
		 */
		public int onVideoSuccess();

		/**
		 * 
		 * @Title: onViewError
		 * @Description: view相关错误信息反馈,给个错误码先
		 * @param: @param errorCode
		 * @return: 0
		 */
		public int onViewError(int errorCode);

		/**
		 * 
		 * @Title: onTrafficStatistics
		 * @Description: 流量统计
		 * @param: @param nUploadSize
		 * @param: @param nDownloadSize
		 * @return: 0
		 */
		public int onTrafficStatistics(float nUploadSize, float nDownloadSize);

		
		/**
		 * 
		 * @Title: onPlayError
		 * @Description: 播放视频相关错误信息反馈
		 * @param: @param errorCode
		 * @param: @param msg
		 * @return: 0
		 */
		public int onPlayError(int errorCode, String msg);

	};

	/**
	 * Callbacks for device settings requests; most carry only a result code, ret.
	 */
	interface DongDeviceSettingCallback {
		public int onGetQuality(int result);

		public int onIgnoreNoise();

		public int onOpenDoor(int ret);

		public int onSetAP(int ret);

		public int onWifiList(ArrayList<InfoWifi> lstWifi);

		public int onSetupError(int opCode);

		public int onGetDevNet(InfoDeviceNet deviceNet);

		public int onSetDevNet(int ret);

		public int onGetRegisterInfo(String registerInfo);

		public int onSetRegisterInfo(int ret);
		
		public int onGetBCHS(int nBrightness);

		public int onCameraConfig(byte[] bTunnelCMD);

		public int onGetDevPort(InfoDevicePort devPort);

		public int onSetDevPort(int ret);

		public int onGetDevVadInfo(InfoDeviceVAD devVAD);

		public int onSetDevVadInfo();
		
		public int onSetPlatformWifi(int ret);
		
		public int onForgetPlatformWifi(int ret);
		
		/**
		 * Both quality values arrive as shorts, the input (microphone) level first, then the output
		 * (speaker) level.
		 */
		public int onGetAudioQuality(short inQuality, short outQuality);
	};

	/**
	 * Callbacks for the registration flow; each reports a single result code.
	 */
	interface DongRegisterCallback {
		public int onRegisterError(int ret);

		public int onSmsAuth(int ret);

		public int onQueryUser(int ret);

		public int onSetSecret(int ret);
	};
	
	/**
	 * Peer session callbacks. handle identifies the session across the request, response, media
	 * and stop calls.
	 */
	interface DongPeerCallback {
		public int onPeerRequest(int handle, int dev, int next_dev, int desktop_width, int desktop_height, int bitrate);
		
	    public int onPeerResponse(int handle, int response, int desktop_width, int desktop_height, int bitrate, int ver);
	    
	    public int onVideoData(InfoMediaData infoMediaData);
	    
	    public int onAudioData(InfoMediaData infoMediaData);
	    
	    public int onStop(int handle, int reason);
	};
}
