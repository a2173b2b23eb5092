/*
 * Declares the callback contracts through which events are reported for five kinds of objects:
 * registration, user account, device setup, live viewing and peer sessions. Each nested interface
 * pairs with its IMob* object type, which every callback receives first so a handler can tell
 * which object raised the event. Payloads arrive as Info* value types, ArrayLists of them, raw
 * byte arrays or plain numeric codes, and every callback returns an int. Some names repeat across
 * interfaces with different parameters, such as onAuthenticate and onConnect in the user and view
 * sinks, and onNoiseIgnore and the VAD pair in the user and setup sinks.
 */
package com.melsatra.jnisdk;

import java.util.ArrayList;

public interface MobClientSink {
	
	// ======================================================================
	public interface IMobRegisterSink
	{
		// 注册发生错误
		int onRegisterError(IMobRegister pRegObj, int p_iRegErrcode);
		
		// 注册要求用户验证
		// 用户也需要验证
		int onSmsAuth(IMobRegister pRegObj, int p_iUserType);
		
		// 设置新密码
		int onSetSecret(IMobRegister pRegObj, int p_iSetSecret);
		
		
		// 查询到账户别人,需要调用SetVerifyPhone//VerifyPhoneCode等方法完成认证, 成功后本事件不会再出现
		int onQueryUser(IMobRegister pRegObj, int AncthoerID);
	}
	
	// ======================================================================
	public interface IMobUserSink
	{
		// 用户操作发生错误
		int onUserError(IMobUser pUserObj, int p_iErrCode);
		
		// 用户登录认证成功
		// 这里也包括被抢登了
		int onAuthenticate(IMobUser pUserObj, InfoUser p_UserInfo);
		
		// 第一次自动登陆些
		int onConnect(IMobUser pUserObj);
		
		// 用户登录完成开始接收Userinfo,成功后本事件应该不再出现
		int onNewListInfo(IMobUser pUserObj);
		
		// 用户登录完成
		int onDeviceList(IMobUser pUserObj, ArrayList<InfoDevice>p_vDevice);
		
		// 获取用户车主列表
		int onGroupListEx(IMobUser pUserObj, ArrayList<InfoGroupEx>p_vGroup);
		
		/**
		 * Carries InfoDeviceStatus entries, separate from the InfoDevice list delivered by
		 * onDeviceList.
		 */
		int onDeviceStatusList(IMobUser pUserObj, ArrayList<InfoDeviceStatus>p_vDeviceStatus);
		
		// 登录时有新的登陆用户
		int onAddDeviceUser(IMobUser pUserObj, int p_iDeviceGuid, int p_iVisitID);
	
		/**
		 * Unlike onAddDeviceUser, carries only a state value and no device or visit id.
		 */
		int onAddDeviceUser2(IMobUser pUserObj, int p_iUserState);
		
		int onDelDevice(IMobUser pUserObj, int p_iDeviceGuid);
		
		int onSetDeviceName(IMobUser pUserObj, int p_iDeviceGuid);

		// 别处登录并不保存密码，该消息为第一次登陆消息
		int onLoginOtherPlace(IMobUser pUserObj, int p_iVisitID, String p_szUserPhone);

		
		// 返回设备信息
		int onAlarm(IMobUser pUserObj, ArrayList<InfoDevice>p_vDeviceInfo);

		// 停止报警时设备信息
		int onStopAlarm(IMobUser pUserObj, ArrayList<InfoDevice>p_vDeviceInfo);
		
		// 设备分组列表
		int onGroupList(IMobUser pUserObj, ArrayList<InfoGroup>p_vGroup);
		
		// 用户连接信息
		int onClientList(IMobUser pUserObj, ArrayList<InfoClient>p_vClient);
		
		// 报警处理
		int onAlarmDealing(IMobUser pUserObj, long p_iGuid, int p_iDealResult);
		
		// 设置推送信息
		int onSetPushInfo(IMobUser pUserObj);
		
		// 设备关联解锁
		int onTunnelUnlock(IMobUser pUserObj, int p_iGuid);
		
		/**
		 * Tunnel payload arrives as raw bytes tagged with a tunnel type, whereas onTunnelUnlock
		 * carries only an id.
		 */
		int onSdkTunnel(IMobUser pUserObj, int p_iTunnelType, byte[] p_bData);
		
		// 增加设备用户
		int onAddDevice(IMobUser pUserObj, int p_iDeviceGuid, String szDeviceName);
		
		int onIndoorBindDevice(IMobUser pUserObj, int p_iDeviceGuid);
				
		/**
		 * Pairs a long command id with an alc string, a model number and raw bytes.
		 */
		int onAlcConfigTunnel(IMobUser pUserObj, long p_lCmdId, String p_szAlc, int p_iModel, byte[] p_szData);
		
		int onGetDeviceUserInfo(IMobUser pUserObj, ArrayList<InfoUser>p_vUserInfo);
		
		/**
		 * The get and set VAD callbacks here carry a long command id; the same-named pair in
		 * IMobSetupSink carries none.
		 */
		int	onGetDeviceVADInfo(IMobUser pUserObj,  long cmd_id, InfoDeviceVAD p_DeviceVADInfo);
		
		int onSetDeviceVADInfo(IMobUser pUserObj, long cmd_id);
		
		/**
		 * This command id is an int, while the other user-sink command ids are long.
		 */
		int onGetDownloadUrls(IMobUser pUserObj, int cmd_id, ArrayList<InfoDownloadUrl>p_vDownloadUrl);
		
		/**
		 * A class implementing both this and IMobSetupSink gets two onNoiseIgnore overloads, told
		 * apart by the first parameter type.
		 */
		int onNoiseIgnore(IMobUser pUserObj, long cmdId);
		
	}
	
	// ======================================================================
	public interface IMobSetupSink
	{
		// 设置发生错误
		int onSetupError(IMobSetup pSetupObj, int p_iErrcode);
		
		// 设备信息
		int onDeviceInfo(IMobSetup pSetupObj, InfoDevice p_DeviceInfo);
		
		// 配置摄像机
		int onCameraConfig(IMobSetup pSetupObj, byte[] p_bRegisterData);
		
		// 获取到通道数据
		int onGetRegisterInfo(IMobSetup pSetupObj, String p_szChannelInfo);
		
		// 设置通道数据
		int onSetRegisterInfo(IMobSetup pSetupObj, int p_iDataLen);
		
		// 获取画质
		int onGetQuality(IMobSetup pSetupObj, int p_iChannel, int p_iQuality);
		
		// 音频质量
		int onGetAudioQuality(IMobSetup pSetupObj, short p_sChannel, short p_sQuality);
		
		int onSetAP(IMobSetup pSetupObj, int p_iRequestResult);
		
		int onOpenDo(IMobSetup pSetupObj, int p_iRequestResult);
		
		// wifi 列表
		int onWifiList(IMobSetup pSetupObj, ArrayList<InfoWifi>p_vWifi);
		
		/**
		 * Set and forget results both report only an int length, not a wifi entry.
		 */
		int onSetPlatformWifi(IMobSetup pSetupObj, int p_iDataLen);
		
		int onForgetPlatformWifi(IMobSetup pSetupObj, int p_iDataLen);

		int	onNoiseIgnore(IMobSetup pSetupObj);
		
		/**
		 * Port and network queries deliver structured info objects, while their set counterparts
		 * below report only a length.
		 */
		int onGetDevPort(IMobSetup pSetupObj, InfoDevicePort p_InfoDevicePort);
		
		int onGetDevNet(IMobSetup pSetupObj, InfoDeviceNet p_InfoDeviceNet);
		
		int onSetDevPort(IMobSetup pSetupObj, int p_iDataLen);
		
		int onSetDevNet(IMobSetup pSetupObj, int p_iDataLen);
		
		int onGetDeviceVADInfo(IMobSetup pSetupObj, InfoDeviceVAD p_DeviceVADInfo);
		
		int onSetDeviceVADInfo(IMobSetup pSetupObj);
		
		int onGetBCHS(IMobSetup pSetupObj, int p_iChannel, int p_iBrightness, int p_iContrast, int p_iSaturation);
		
		/**
		 * Day entries are boxed Integers; the hour and minute lists below are boxed Bytes keyed by
		 * a module id, with minutes also paged.
		 */
		int onGetDayInfo(IMobSetup pSetupObj, ArrayList<Integer>p_vDayInfo);
		
		int onGetHourInfo(IMobSetup pSetupObj, int p_iModID, ArrayList<Byte>p_vHourInfo);
		
		int onGetMinuteInfo(IMobSetup pSetupObj, int p_iModID, int p_iPage,ArrayList<Byte>p_vMinuteInfo);
	}
	
	// ======================================================================
	public interface IMobViewSink
	{
		// 观看发生错误
		int onViewError(IMobView pViewObj, int p_iErrcode);
		
		// 接收到视频数据
		int onVideoData(IMobView pViewObj, InfoMediaData p_VideoInfo);
		
		// 接收到音频数据
		int onAudioData(IMobView pViewObj, InfoMediaData p_AudioInfo);
		
		// 设备认证结果
		int onAuthenticate(IMobView pViewObj, int p_iResultCode);
		
		// 设备连接结果
        int onConnect(IMobView pViewObj, int p_iResultCode, InfoDevConnectSucc p_iConnSucc);
		
		// 观看个体发生错误
		int onPlayError(IMobView pViewObj, int p_iErrCode, String p_szDeviceID);
		
		// 网络信息
		int onConnectInfo(IMobView pViewObj, InfoDeviceConnect p_ViewConnectInfo, InfoDeviceConnect p_StorageConnectInfo);
		
		/**
		 * Traffic is reported as two floats, one for viewing and one for storage, matching the two
		 * connect-info objects of onConnectInfo.
		 */
		int onTrafficStatistics(IMobView pViewObj, float p_fViewTraffic, float p_fStorageTraffic);
		
		// 回放完成
		int onPlaybackFinished(IMobView pViewObj);
		
	}
	
	// ======================================================================
	public interface IMobPeerSink
	{
		// 接收到视频数据
		int onVideoData(IMobPeer pPeerObj, InfoMediaData p_VideoInfo);
		
		// 接收到音频数据
		int onAudioData(IMobPeer pPeerObj, InfoMediaData p_AudioInfo);
		
		// 停止解码
		int onStop(IMobPeer pPeerObj, int p_iPeerID, int p_iInstanceID);
		
		// Peer作为响应发送给外面的
		int onPeerResponse(IMobPeer pPeerObj, int p_iLocalChannel, int p_iResourceMask, int p_iInstanceID, int p_iResult, int p_iLocalPeerID, int p_iFreeMediaPort);
		
		// Peer接收到请求
		int onPeerRequest(IMobPeer pPeerObj, int p_iLocalChannel, int p_iResourceMask, int p_iQuality, int p_iInstanceID, int p_iLocalPeerID, int p_iFreeMediaPort);
	}
}
