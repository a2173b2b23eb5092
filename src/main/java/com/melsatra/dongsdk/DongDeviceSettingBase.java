/*
 * Connects an IMobSetup to an app-level DongDeviceSettingCallback. It sends requests down through
 * delegating methods and carries replies back up on the main thread. Each request method returns
 * IMobSetup's int result directly, while the answer arrives later through one of the IMobSetupSink
 * callbacks this class implements. Each forwarding callback packs its values into a Message tagged
 * with a *_WHAT code and posts it to a static main-looper Handler. The Handler switches on that
 * code and calls the matching sink method. The sink and Handler are static, so every instance
 * shares one sink, and the last constructor call, setSink or destroy decides who receives events.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.jnisdk.IMobSetup;
import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoDeviceNet;
import com.melsatra.jnisdk.InfoDevicePort;
import com.melsatra.jnisdk.InfoDeviceVAD;
import com.melsatra.jnisdk.InfoWifi;
import com.melsatra.jnisdk.MobClientSink;

import java.util.ArrayList;

class DongDeviceSettingBase implements MobClientSink.IMobSetupSink{
	/**
	 * Owns the underlying setup object. It is built in the constructor with this class as its sink
	 * and released in destroy.
	 */
	private IMobSetup mSetup;
	/**
	 * Static, so it is shared by all instances and read from both the callback thread and the main
	 * thread. A null value makes every callback return -1 and every queued message be dropped.
	 */
	private static DongCallback.DongDeviceSettingCallback mSink;
	/**
	 * Message codes: each must be unique, because handleMessage switches on msg.what. A new
	 * callback needs both a fresh code and a case in that switch.
	 */
	private static final int SETUP_ERROR_WHAT = 0;
	private static final int WIFI_LIST_WHAT = 1;
	private static final int SET_PLATFORM_WIFI_WHAT = 2;
	private static final int FORGET_PLATFORM_WIFI_WHAT = 3;
	private static final int SET_AP_WHAT = 4;

	private static final int GET_BCHS_WHAT = 5;
	private static final int GET_AUDIO_QUALITY_WHAT = 6;
	private static final int GET_QUALITY_WHAT = 7;
	private static final int SET_REGISTER_INFO_WHAT = 8;
	private static final int GET_REGISTER_INFO_WHAT = 9;
	private static final int OPEN_DO_WHAT = 10;
	private static final int GET_DEV_NET_WHAT = 11;
	private static final int SET_DEV_NET_WHAT = 12;
	private static final int GET_DEV_PORT_WHAT = 13;
	private static final int SET_DEV_PORT_WHAT = 14;
	private static final int CAMERA_CONFIG_WHAT = 15;
	private static final int GET_VAD_INFO_WHAT = 16;
	private static final int SET_VAD_INFO_WHAT = 17;
	private static final int IGNORE_NOISE_WHAT = 18;

	DongDeviceSettingBase(IMobView view ,
                          DongCallback.DongDeviceSettingCallback sink){
		mSink = sink;
		// Registers this object as the IMobSetup's sink, so the native replies come back through
		// the on* methods below.
		mSetup = new IMobSetup(view,this);
	}
	void setSink(DongCallback.DongDeviceSettingCallback sink){
		mSink = sink;
		// Re-registers this object with the setup as well as swapping the static sink, so
		// callbacks keep flowing here after the listener changes.
		mSetup.setSink(this);
	}

	/**
	 * 使用完成后调用，清除监听并释放底层对象。
	 */
	public void destroy(){
		// The sink is cleared before the setup is destroyed. Any callback that fires during or
		// after teardown sees null and returns -1 instead of posting a message.
		mSink = null;
		mSetup.destroy();
	}

	int realTimePlayWithChannelId(int channelId, int chStreamType){
		return mSetup.realTimePlayWithChannelId(channelId,chStreamType);
	}

	int getQuality(int channelId){
		return mSetup.getQuality(channelId);
	}

	int setQuality(int channelId, int level){
		return mSetup.setQuality(channelId,level);
	}

	int getBCHS(){
		return mSetup.getBCHS();
	}

	int setBCHS(int brightness, int contrast, int hue, int saturation){
		return mSetup.setBCHS(brightness, contrast, hue, saturation);
	}

	int getAudioQuality(){
		return mSetup.getAudioQuality();
	}

	int setAudioQuality(short inLevel, short outLevel){
		return mSetup.setAudioQuality(inLevel, outLevel);
	}
	int systemCommand(short type, int value){
		return mSetup.systemCommand(type, value);
	}
	int setPassword(String oldPassword, String newPassword){
		return mSetup.setPassword(oldPassword, newPassword);
	}
	int setDeviceName(String name){
		return mSetup.setDeviceName(name);
	}
	int doControl(int action){
		return mSetup.doControl(action);
	}
	int getDayInfo(){
		return mSetup.getDayInfo();
	}
	int getHourInfo(int day){
		return mSetup.getHourInfo(day);
	}
	int getMinuteInfo(int day, int hour){
		return mSetup.getMinuteInfo(day,hour);
	}
	int playbackPlay(int filetime){
		return mSetup.playbackPlay(filetime);
	}

	int getRegisterInfo(){
		return mSetup.getRegisterInfo();
	}
	int setRegisterInfo(String info){
		return mSetup.setRegisterInfo(info);
	}
	/**
	 * 暂停
	 */
	int pause(){
		return mSetup.pause();
	}
	int seek(int sec1970){
		return mSetup.seek(sec1970);
	}
	/**
	 * 恢复播放
	 */
	int resume(){
		return mSetup.resume();
	}
	int playMotion(int time){
		return mSetup.playMotion(time);
	}
	int playSpeed(byte speed){
		return mSetup.playSpeed(speed);
	}
	
	/**
	 *结束播放
	 */
	int stop(int type){
		return mSetup.stop(type);
	}
	
	

	
	/**
	 * 获取设备上的wifi列表
	 */
	int getWifiList(){
		return mSetup.getWifiList();
	}
	/**
	 * 保存wifi
	 */
	int setPlatformWifi(String ssid, String password, String macAddr, String encryType){
		return mSetup.setPlatformWifi(ssid,password, macAddr, encryType);
	}
	/**
	 * 删除指定的Wifi
	 */
	int forgetPlatformWifi(String ssid, String macAddr, String encryType){
		return mSetup.forgetPlatformWifi(ssid, macAddr, encryType);
	}
	/**
	 * 设置设备AP
	 * @param ssid	wifi 名  
	 * @param pwd	wifi 密码
	 */
	int setDeviceAP(String ssid, String pwd){
		return mSetup.setDeviceAP(ssid, pwd);
	}
	
	
	int getDeviceInfo(){
		return mSetup.getDeviceInfo();
	}
	
	int getDevNet(){
		return mSetup.getDevNet();
	}
	int setDevNet(InfoDeviceNet net){
		return mSetup.setDevNet(net);
	}

	int getDevPort(){
		return mSetup.getDevPort();
	}
	int setDevPort(InfoDevicePort port){
		return mSetup.setDevPort(port);
	}
	int cameraConfig(byte[] config){
		return mSetup.cameraConfig(config);
	}
	int getDevVadInfo(){
		return mSetup.getDevVadInfo();
	}

	int setDevVadInfo(InfoDeviceVAD vad){
		return mSetup.setDevVadInfo(vad);
	}
	int noiseIgnore(int threshold){
		return mSetup.noiseIgnore(threshold);
	}


	/**********************************************************
	 * 设置消息传递，以下都是回调函数， 用handler传递消息给sink（上一层）
	 * {@link com.melsatra.dongsdk.DongCallback.DongDeviceSettingCallback}
	 **********************************************************/

	private static Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			// Checked again on the main thread, because destroy may have cleared the sink after a
			// message was posted but before it was dispatched.
			if(mSink == null)
				return;
			switch(msg.what){
			case CAMERA_CONFIG_WHAT:
				byte[] config = (byte[]) msg.obj;
				mSink.onCameraConfig(config);
				break;
			case SETUP_ERROR_WHAT:
				int error = msg.arg1;
				mSink.onSetupError(error);
				break;
			case WIFI_LIST_WHAT:
				// Unchecked cast. It holds because only onWifiList posts WIFI_LIST_WHAT, and it
				// stores an ArrayList<InfoWifi> in obj.
				ArrayList<InfoWifi> list = (ArrayList<InfoWifi>) msg.obj;
				mSink.onWifiList(list);
				break;
			case SET_PLATFORM_WIFI_WHAT:
				mSink.onSetPlatformWifi(msg.arg1);
				break;
			case FORGET_PLATFORM_WIFI_WHAT:
				mSink.onForgetPlatformWifi(msg.arg1);
				break;
			case SET_AP_WHAT:
				mSink.onSetAP(msg.arg1);
				break;
				
			case GET_BCHS_WHAT:
				int brightness = msg.arg1;
				// onGetBCHS puts only brightness into arg1, so the sink never sees contrast, hue
				// or saturation.
				mSink.onGetBCHS(brightness);
		     	break;
			case GET_AUDIO_QUALITY_WHAT:
				// Narrowing back to short is lossless because arg1 and arg2 were filled from short
				// values. For example, inLevel -3 is stored as int -3 and comes back as (short)
				// -3.
				short inQuality = (short) msg.arg1;
				short outQuality = (short) msg.arg2;
				mSink.onGetAudioQuality(inQuality,outQuality);
		     	break;
			case GET_QUALITY_WHAT:
				mSink.onGetQuality(msg.arg1);
		     	break;
			case GET_REGISTER_INFO_WHAT:
				String registerInfo = (String) msg.obj;
				mSink.onGetRegisterInfo(registerInfo);
				break;
			case SET_REGISTER_INFO_WHAT:
				mSink.onSetRegisterInfo(msg.arg1);
				break;
			case OPEN_DO_WHAT:
				// The OPEN_DO_WHAT code is posted by onOpenDo and delivered to the sink's
				// onOpenDoor with the status in arg1.
				mSink.onOpenDoor(msg.arg1);
				break;
			case GET_DEV_NET_WHAT:
				InfoDeviceNet net = (InfoDeviceNet) msg.obj;
				mSink.onGetDevNet(net);
				break;
			case SET_DEV_NET_WHAT:
				mSink.onSetDevNet(msg.arg1);
				break;
			case GET_DEV_PORT_WHAT:
				InfoDevicePort port = (InfoDevicePort) msg.obj;
				mSink.onGetDevPort(port);
				break;
			case SET_DEV_PORT_WHAT:
				mSink.onSetDevPort(msg.arg1);
				break;
			case GET_VAD_INFO_WHAT:
				InfoDeviceVAD vad = (InfoDeviceVAD) msg.obj;
				mSink.onGetDevVadInfo(vad);
				break;
			case SET_VAD_INFO_WHAT:
				// SET_VAD_INFO_WHAT and IGNORE_NOISE_WHAT carry no payload; the sink is only told
				// that the reply arrived.
				mSink.onSetDevVadInfo();
				break;
			case IGNORE_NOISE_WHAT:
				mSink.onIgnoreNoise();
				break;
			default:
				break;
			}
		}
		
	};

	@Override
	public int onGetQuality(IMobSetup setup, int channelId, int level) {
		// The callbacks share one pattern: with no sink they return -1 and post nothing, otherwise
		// they post one message and return 0.
		if(mSink == null)
			return -1;
		// Binding the message to mHandler makes sendMessage queue it on the main looper, so the
		// sink always runs on the UI thread whatever thread delivered this callback.
		Message msg = Message.obtain(mHandler,GET_QUALITY_WHAT);
		msg.arg1 = level;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onGetBCHS(IMobSetup setup, int brightness, int contrast,
			int hue, int saturation) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,GET_BCHS_WHAT);
		// Only brightness is forwarded. The other three values are dropped here, matching the
		// single-argument onGetBCHS on the sink.
		msg.arg1 = brightness;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onGetAudioQuality(IMobSetup setup, short inLevel,
			short outLevel) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,GET_AUDIO_QUALITY_WHAT);
		// Each short widens into an int message argument; the handler casts both back to short.
		msg.arg1 = inLevel;
		msg.arg2 = outLevel;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onGetDayInfo(IMobSetup setup, ArrayList<Integer> list) {
		if(mSink == null)
			return -1;
		return 0;
	}

	@Override
	public int onGetHourInfo(IMobSetup setup, int day, ArrayList<Byte> hour) {
		if(mSink == null)
			return -1;
		return 0;
	}

	@Override
	public int onGetMinuteInfo(IMobSetup setup, int day, int hour,
			ArrayList<Byte> minuteList) {
		if(mSink == null)
			return -1;
		return 0;
	}

	@Override
	public int onSetupError(IMobSetup setup, int error) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,SETUP_ERROR_WHAT);
		msg.arg1 = error;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onWifiList(IMobSetup setup, ArrayList<InfoWifi> list) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,WIFI_LIST_WHAT);
		// The list is passed by reference in obj, so the sink receives the same ArrayList object
		// the setup supplied.
		msg.obj = list;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onSetPlatformWifi(IMobSetup setup, int fail) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,SET_PLATFORM_WIFI_WHAT);
		// The status goes into arg1 unchanged and reaches onSetPlatformWifi as is. The same holds
		// for the other single-int replies below.
		msg.arg1 = fail;
		mHandler.sendMessage(msg);
		return 0;
	}
	

	@Override
	public int onForgetPlatformWifi(IMobSetup setup, int fail) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,FORGET_PLATFORM_WIFI_WHAT);
		msg.arg1 = fail;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onSetAP(IMobSetup setup, int fail) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,SET_AP_WHAT);
		msg.arg1 = fail;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onSetRegisterInfo(IMobSetup setup, int fail) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,SET_REGISTER_INFO_WHAT);
		msg.arg1 = fail;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onOpenDo(IMobSetup setup, int fail) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,OPEN_DO_WHAT);
		msg.arg1 = fail;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onGetRegisterInfo(IMobSetup setup, String info) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,GET_REGISTER_INFO_WHAT);
		msg.obj = info;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onDeviceInfo(IMobSetup setup, InfoDevice device) {
		if(mSink == null)
			return -1;
		return 0;
	}

	@Override
	public int onGetDevNet(IMobSetup setup, InfoDeviceNet netInfo) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,GET_DEV_NET_WHAT);
		msg.obj = netInfo;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onSetDevNet(IMobSetup setup, int fail) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,SET_DEV_NET_WHAT);
		msg.arg1 = fail;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onGetDevPort(IMobSetup setup, InfoDevicePort devPort) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,GET_DEV_PORT_WHAT);
		msg.obj = devPort;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onSetDevPort(IMobSetup setup, int fail) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,SET_DEV_PORT_WHAT);
		msg.arg1 = fail;
		mHandler.sendMessage(msg);
		return 0;
	}
	@Override
	public int onCameraConfig(IMobSetup setup, byte[] config) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,CAMERA_CONFIG_WHAT);
		// The byte array is handed over by reference, not copied, so the sink sees the same array
		// object the setup passed in.
		msg.obj = config;
		mHandler.sendMessage(msg);
		return 0;
	}
	@Override
	public int onSetDeviceVADInfo(IMobSetup setup) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,SET_VAD_INFO_WHAT);
		mHandler.sendMessage(msg);
		return 0;
	}
	@Override
	public int onGetDeviceVADInfo(IMobSetup setup, InfoDeviceVAD vad) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,GET_VAD_INFO_WHAT);
		msg.obj = vad;
		mHandler.sendMessage(msg);
		return 0;
	}
	@Override
	public int onNoiseIgnore(IMobSetup setup) {
		if(mSink == null)
			return -1;
		Message msg = Message.obtain(mHandler,IGNORE_NOISE_WHAT);
		mHandler.sendMessage(msg);
		return 0;
	}
	
}
