/*
 * Gives callers a per-device settings and playback interface on top of a DongDeviceSettingBase
 * that it creates from the device's view object. Every call is handed on unchanged and returns the
 * base's int status. The exceptions are getQuality and setQuality, which fix the channel to 0, and
 * setBCHS, which fixes three of the four picture values. Replies come later through the
 * DongDeviceSettingCallback sink, not through these return values. Call destroy when finished so
 * the sink stops receiving events.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDeviceNet;
import com.melsatra.jnisdk.InfoDevicePort;
import com.melsatra.jnisdk.InfoDeviceVAD;

class DongDeviceSetting {
	/**
	 * Created once in the constructor and never reassigned, so every method here works on the same
	 * base object.
	 */
	private DongDeviceSettingBase mSetup;
	
	DongDeviceSetting(DongDevice device ,
            DongCallback.DongDeviceSettingCallback sink){
		// The sink goes straight to the base, which keeps it in a static field. Creating another
		// settings object for a different device therefore replaces the sink this one reports to.
		mSetup = new DongDeviceSettingBase(device.mView.mIMobView, sink);
	}
	
	/**
	 * 修改sink接口，此方法可以在上一层改变监听
	 *使用完成后，通过  destroy 方法取消监听
	 * @param sink 监听，具体参看DongCallback的DongDeviceSettingCallback类
	 */
	public void setSink(DongCallback.DongDeviceSettingCallback sink){
		// Replaces the sink for every base instance, because the base's sink field is static.
		mSetup.setSink(sink);
	}
	public void destroy() {
		// Clears the shared sink and releases the underlying setup object. Further calls on this
		// object then reach a destroyed IMobSetup.
		mSetup.destroy();
	}
	int realTimePlayWithChannelId(int channelId, int streamType){
		return mSetup.realTimePlayWithChannelId(channelId,streamType);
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
	/**
	 * 获取通道0的音视频质量，返回的信息请查看 DongDeviceSettingCallback 的 onGetQuality
	 */
	int getQuality(){
		// The channel is always 0 here, so multi-channel devices can only be queried for their
		// first channel through this class.
		return mSetup.getQuality(0);
	}
	/**
	 * 设置通道0的音视频质量
	 * @param level 设置的质量值
	 */
	int setQuality(int level){
		// The same fixed channel 0 as getQuality, so a value set here is the one getQuality later
		// reports.
		return mSetup.setQuality(0,level);
	}
	
	/**
	 * 获得色彩饱和度,亮度,  对比度, 色度 对应SDK的  BCHS(BRIGHTNESS,CONTRAST, HUE, SATURATION);
	 * 回调为  DongDeviceSettingCallback 的 onGetBCHS
	 */
	int getBCHS(){
		return mSetup.getBCHS();
	}
	/**
	 * 设置亮度，其余三项固定为50
	 * @param brightness 亮度
	 */
	int setBCHS(int brightness){
		// Only brightness is caller-controlled: setBCHS(70) sends (70, 50, 50, 50) for brightness,
		// contrast, hue and saturation.
		return mSetup.setBCHS(brightness, 50, 50, 50);
	}
	int getAudioQuality(){
		return mSetup.getAudioQuality();
	}
	int setAudioQuality(short inLevel, short outLevel){
		return mSetup.setAudioQuality(inLevel,outLevel);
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
	/**
	 * 单独快进快退
	 */
	int seek(int sec1970){
		return mSetup.seek(sec1970);
	}
	/**
	 * 恢复播放
	 */
	int resume(){
		return mSetup.resume();
	}
	/**
	 *结束播放
	 */
	int stop(int type){
		return mSetup.stop(type);
	}
	
	
	
	int playMotion(int time){
		return mSetup.playMotion(time);
	}
	/**
	 * 设置回放速度
	 */
	int playSpeed(byte speed){
		return mSetup.playSpeed(speed);
	}
	/**
	 * 获得wifi列表。返回信息参见 DongDeviceSettingCallback 中的 onWifiList
	 */
	int getWifiList(){
		return mSetup.getWifiList();
	}

	/**
	 * 保存wifi，结果参见 DongDeviceSettingCallback 中的 onSetPlatformWifi
	 */
	int setPlatformWifi(String ssid, String password, String macAddr, String encryType){
		return mSetup.setPlatformWifi(ssid, password, macAddr, encryType);
	}
	/**
	 * 忘记指定wifi，结果参见 DongDeviceSettingCallback 中的 onForgetPlatformWifi
	 */
	int forgetPlatformWifi(String ssid, String macAddr, String encryType){
		return mSetup.forgetPlatformWifi(ssid,macAddr, encryType);
	}
	/**
	 * 设置设备AP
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
	int noiseIgnore(int level){
		return mSetup.noiseIgnore(level);
	}
}
