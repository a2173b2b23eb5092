/*
 * Forwards each device operation to one DongDeviceBase built from the account's native user
 * object, adding no logic of its own beyond call order. Both initDeviceConfig overloads configure
 * the base first and then request the device's camera with camera type 0, so the players exist
 * before frames arrive. Teardown comes in two strengths: stopDevice drops the players and leaves
 * the object reusable, while destroy clears the callback sink and destroys the native view.
 */
package com.melsatra.dongsdk;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.SurfaceView;

/**
 * 
 * @Title: DongDevice.java
 * @ClassName: DongDevice
 * @Description: 设备
 */
public class DongDevice {

	private final String TAG = "DongDevice";

	DongDeviceBase mView;

	/**
	 * acct.mUser must be set, since its native user object is what the view is created from.
	 */
	DongDevice(DongAccount acct, DongCallback.DongDeviceCallback sink) {
		mView = new DongDeviceBase(acct.mUser.mIMobUser, sink);
	}

	/**
	 * The base keeps the sink in a static field, so replacing it here replaces it for every device
	 * object.
	 */
	public void setSink(DongCallback.DongDeviceCallback pCallback) {
		mView.setSink(pCallback);
	}

	/**
	 * 
	 * @Title: destroy
	 * @Description: 销毁manager
	 */
	public void destroy() {
		Log.i(TAG, "destroy mView");
		mView.destroy();
	}

	/**
	 * 
	 * @Title: initDeviceConfig
	 * @Description: 初始化设备配置,本地解码方式
	 * @param: @param surfaceView
	 * @param: @param deviceInfo,该设备的配置信息
	 * @param: @param bLocalDec,是否本地解码
	 */
	void initDeviceConfig(SurfaceView surfaceView, DeviceInfo deviceInfo, boolean bLocalDec) {
		// With a surface, video playback starts at once, and audio playback is created only when
		// bLocalDec is true.
		mView.initDeviceConfig(surfaceView, deviceInfo, bLocalDec);
		mView.viewCamera(deviceInfo.dwDeviceID, 0);
	}

	/**
	 * Without a surface no video player exists, so frames are not drawn, getBitmap returns null
	 * and both video sizes return 0.
	 */
	void initDeviceConfig(DeviceInfo deviceInfo) {
		mView.initDeviceConfig(deviceInfo);
		mView.viewCamera(deviceInfo.dwDeviceID, 0);
	}

	/**
	 * 
	 * @Title: stopDevice
	 * @Description: 暂停设备，设备可以重新使用的
	 */
	void stopDevice() {
		Log.i("PlayAudio", "DongDevice stopDevice");
		mView.stopDevice();
	}

	/**
	 * 
	 * @Title: releaseTheEchoCancellation
	 * @Description: 释放回声消除模块,如果一个设备使用后，需要释放
	 */
	void releaseTheEchoCancellation() {
		mView.releaseTheEchoCancellation();
	}

	/**
	 * 
	 * @Title: getBitmap
	 * @Description: 获取图像
	 * @param: @param flag
	 */
	Bitmap getBitmap(boolean flag) {
		// flag is handed on but the base does not read it.
		return mView.getBitmap(flag);
	}

	/** 开启录屏播放声音 */
	void openRecord() {
		mView.openRecord();
	}

	/** 关闭录屏播放声音 */
	void closeRecord() {
		mView.closeRecord();
	}

	/* 开启手机声音 */
	void openPhoneSound() {
		mView.openPhoneSound();
	}

	/* 关闭手机声音 */
	void closePhoneSound() {
		mView.closePhoneSound();
	}

	/** 释放声音资源 */
	void releaseAudio() {
		mView.releaseAudio();
	};

	/** 录音设置增益 */
	void setAudioGain(int num) {
		mView.setAudioGain(num);
	}

	/** 播放声音设置增益 */
	void setPlayAudioGain(int num) {
		mView.setPlayAudioGain(num);
	}

	void openPhoneMic() {
		mView.openPhoneMic();
	}

	void closePhoneMic() {
		mView.closePhoneMic();
	}

	public void sendAudioData(byte[] audioData, int length) {
		mView.sendAudioData(audioData, length);
	}

	int getVideoWidth() {
		// Returns 0 while no video player exists.
		return mView.getVideoWidth();
	}

	int getVideoHeight() {
		return mView.getVideoHeight();
	}
}
