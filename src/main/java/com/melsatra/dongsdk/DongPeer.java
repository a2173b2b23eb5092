/*
 * Wraps a DongPeerBase, built from the account's user object, and hands each stream start, stop or
 * response call and each audio or video frame to it unchanged. Callbacks go to the
 * DongPeerCallback sink given at construction or through setSink. Call destroy when finished.
 */
package com.melsatra.dongsdk;

public class DongPeer {
	DongPeerBase mView;
	DongPeer(DongAccount user,
			DongCallback.DongPeerCallback sink){
		// The account's user object, reached through user.mUser.mIMobUser, and the sink are passed
		// to the base, which does all the work.
		mView = new DongPeerBase(user.mUser.mIMobUser,sink);
	}
	/**
	 * 修改sink接口，此方法可以在上一层改变监听
	 * 使用完成后，通过  destroy 方法取消监听
	 * @param sink 监听， 具体参看DongCallback的DongPeerCallback类
	 */
	public void setSink(DongCallback.DongPeerCallback sink){
		mView.setSink(sink);
	}
	public void destroy() {
		mView.destroy();
	}
	void startPeer(int streamFlag,int isDeviceFlag,int minute,int videoRate,int win, int hor){
		mView.startPeer(streamFlag,isDeviceFlag,minute,videoRate,win, hor);
	}
	void stopPeer(int streamFlag,int isDeviceFlag){
		mView.stopPeer(streamFlag,isDeviceFlag);
	}
	void peerResponse(int streamFlag,int isDeviceFlag,int minute,int videoRate,int win,int hor){
		mView.peerResponse(streamFlag,isDeviceFlag,minute,videoRate,win, hor);
	}
	/**
	 * 发送音频
	 */
	void sendAudioData(byte[] pData, int nLength, int dwTimeStamp,int framtRate) {
		// The buffer, length, timestamp and rate go through unchanged; the caller decides how many
		// bytes of pData count through nLength.
		mView.sendAudioData(pData,nLength,dwTimeStamp,framtRate);
	}
	/**
	 * 发送视频
	 */
	void sendVideoData(byte[] pBuf, int bufSize,
			int nFrameType, int nWidth, int nHeight) {
		mView.sendVideoData(pBuf,bufSize,nFrameType,nWidth,nHeight);
	}
}
