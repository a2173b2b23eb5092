/*
 * Bridges the native view object and the app: it receives native callbacks for connection,
 * authentication, media, errors and traffic, and forwards the status ones to a DongDeviceCallback
 * through a main-looper Handler, so the app sees them on the UI thread. Incoming video goes to a
 * PlayVideo drawing on the configured SurfaceView, and incoming audio to a PlayAudio, whose frame
 * format is remembered in the static mAudioType. Opening the phone microphone starts a sender
 * thread that takes captured PCM frames from AudioRecorder, passes them to the echo processor,
 * encodes them to match that format or the platform type, and sends them back through the native
 * view at about one frame per 19 ms. The sink, the handler and mAudioType are static, so every
 * instance shares them.
 */
package com.melsatra.dongsdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;

import com.app.WebRtcApm_App;
import com.codec.g711.CodecG711;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoDevConnectSucc;
import com.melsatra.jnisdk.InfoDeviceConnect;
import com.melsatra.jnisdk.InfoMediaData;
import com.melsatra.jnisdk.MobClientSink;
import com.melsatra.util.LogUtils;
import com.melsatra.viewsdk.AudioRecorder;
import com.melsatra.viewsdk.PlayAudio;
import com.melsatra.viewsdk.PlayVideo;
import com.melsatra.viewsdk.SDOperation;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DongDeviceBase implements MobClientSink.IMobViewSink {

	/**
	 * Bundle keys carrying the two traffic figures in TRAFFIC_STATISTICS_WHAT messages.
	 */
	private final static String DOWNLOAD_KEY = "download";
	private final static String UPLOAD_KEY = "upload";

	/**
	 * Message codes for mHandler; each one maps to exactly one DongDeviceCallback method.
	 */
	private final static int CONNECT_WHAT = 0;
	private final static int AUTHENTICATE_WHAT = 1;
	private final static int VIDEO_SUCCESS_WHAT = 2;
	private final static int VIEW_ERROR_WHAT = 3;
	private final static int TRAFFIC_STATISTICS_WHAT = 4;
	private final static int PLAY_ERROR_WHAT = 5;

	private final String TAG = "DongDeviceBase";

	IMobView mIMobView;

	/**
	 * Static, so the latest constructor or setSink call on any instance wins, and destroy on any
	 * instance silences them all.
	 */
	private static DongCallback.DongDeviceCallback mSink;
	private SurfaceView mSurfaceView;
	/**
	 * Reset by initDeviceConfig so that only the first video frame after it posts
	 * VIDEO_SUCCESS_WHAT.
	 */
	private boolean isVideoSuccess;

	private PlayVideo mPlayVideo;
	private PlayAudio mPlayAudio;
	private DeviceInfo mDeviceInfo;
	private int mSpkMusicTime;

	/**
	 * Bound to the main looper, so sink methods run on the UI thread whichever thread posted;
	 * messages still queued when destroy clears mSink are dropped.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			if (mSink == null) {
				return;
			}
			LogUtils.i("DongDeviceBase.class->handleMessage:" + msg.what);
			switch (msg.what) {
			case PLAY_ERROR_WHAT:
				int playErrorCode = msg.arg1;
				String playErrorMsg = (String) msg.obj;
				if (mSink != null) {
					mSink.onPlayError(playErrorCode, playErrorMsg);
				}
				break;
			case TRAFFIC_STATISTICS_WHAT:
				// Both floats travel in a Bundle because a Message has only two int arguments.
				Bundle data = msg.getData();
				float uploadSize = data.getFloat(UPLOAD_KEY);
				float downloadSize = data.getFloat(DOWNLOAD_KEY);
				if (mSink != null) {
					mSink.onTrafficStatistics(uploadSize, downloadSize);
				}
				break;
			case VIEW_ERROR_WHAT:
				int errorCode = msg.arg1;
				if (mSink != null) {
					mSink.onViewError(errorCode);
				}
				break;
			case CONNECT_WHAT:
				int codeConnect = msg.arg1;
				if (mSink != null) {
					mSink.onConnect(codeConnect);
				}
				break;
			case AUTHENTICATE_WHAT:
				int codeAuthent = msg.arg1;
				if (mSink != null) {
					mSink.onAuthenticate(codeAuthent);
				}
				break;
			case VIDEO_SUCCESS_WHAT:
				if (mSink != null) {
					mSink.onVideoSuccess();
				}
				break;
			default:
				break;
			}
		};
	};

	private byte[] mEncodeData;
	/**
	 * Fixed output buffer for GSM encoding; only its first 33 bytes are sent per frame.
	 */
	private byte[] mGsmEncodeData = new byte[160];
	private CodecG711 mCodecG711 = new CodecG711();
	private FileOutputStream mFarAudioFos;
	private FileOutputStream mNearAudioFos;

	private String mFilePath;
	private InputStream mIn;

	/**
	 * Media format of the last received audio frame; the sender thread encodes outgoing audio to
	 * match it.
	 */
	public static int mAudioType;

	DongDeviceBase(IMobUser user, DongCallback.DongDeviceCallback sink) {
		mSink = sink;
		// The native view gets this object as its sink, so native events arrive in the overridden
		// methods below.
		mIMobView = new IMobView(user, this);
	}

	public void setSink(DongCallback.DongDeviceCallback pCallback) {
		Log.i(TAG, "setSink()->mSink:" + pCallback);
		mSink = pCallback;
		// Re-registers this object with the native view; the app's callback lives only in the
		// static field.
		mIMobView.setSink(this);
	}

	public void destroy() {
		Log.i(TAG, "destroy mSink");
		mSink = null;
		// The sink is cleared before the view is destroyed, so callbacks arriving during teardown
		// return -1 and post nothing.
		mIMobView.destroy();
	}

	void initDeviceConfig(SurfaceView surfaceView, DeviceInfo deviceInfo, boolean bLocalDec) {
		isVideoSuccess = false;
		mDeviceInfo = deviceInfo;
		mSurfaceView = surfaceView;
		// The player thread starts immediately; without local decoding no PlayAudio exists, so
		// incoming audio is dropped and the microphone and sound methods do nothing.
		mPlayVideo = new PlayVideo(mSurfaceView.getHolder(), bLocalDec);
		mPlayVideo.startRun();
		if (bLocalDec) {
			mPlayAudio = new PlayAudio();
		}
	}

	void initDeviceConfig(DeviceInfo deviceInfo) {
		isVideoSuccess = false;
		mDeviceInfo = deviceInfo;
	}

	/**
	 * Nulling mPlayAudio also makes any running sender thread leave its loop; onVideoData reads
	 * local copies because these fields can be cleared while a frame is being handled.
	 */
	void stopDevice() {
		if (mPlayVideo != null) {
			mPlayVideo.stopRun();
			mPlayVideo = null;
		}
		
		Log.i("PlayAudio", "DongDeviceBase stopDevice mPlayAudio:" + mPlayAudio);
		if (mPlayAudio != null) {
			mPlayAudio.stopRun();
			mPlayAudio = null;
		}

		if (mSurfaceView != null) {
			mSurfaceView = null;
		}

		if (mDeviceInfo != null) {
			mDeviceInfo = null;
		}

	}

	Bitmap getBitmap(boolean flag) {
		if (mPlayVideo != null) {
			return mPlayVideo.getPicture();
		}
		return null;
	}

	/** 获取视频的宽度 */
	int getVideoWidth() {
		if (mPlayVideo == null) {
			return 0;
		}
		return mPlayVideo.getAVIWidth();
	}

	/** 获取视频的高度 */
	int getVideoHeight() {
		if (mPlayVideo == null) {
			return 0;
		}
		return mPlayVideo.getAVIHeight();
	}

	/** 录屏设置增益 */
	void setAudioGain(int num) {
		if (mPlayAudio != null) {
			mPlayAudio.setAudioGain(num);
		}
	}

	/** 播放声音设置增益 */
	void setPlayAudioGain(int num) {
		if (mPlayAudio != null) {
			mPlayAudio.setPlayAudioGain(num);
		}
	}

	/**
	 * Does nothing when no PlayAudio exists, as after stopDevice or a configuration without local
	 * decoding.
	 */
	void openPhoneMic() {
		if (mPlayAudio != null) {
			mPlayAudio.openPhoneMic();
			// Starts a new sender thread on every call. A thread exits once it is no longer
			// mSendThread (a later open or a close) or mPlayAudio becomes null in stopDevice.
			mSendThread = new Thread(new SendAudioRun());
			mSendThread.start();
		}
	}

	void closePhoneMic() {
		// Clearing mSendThread ends the sender loop at its next check, after at most one frame
		// already in progress.
		mSendThread = null;
		if (mPlayAudio != null) {
			mPlayAudio.closePhoneMic();
		}
	}

	private class SendAudioRun implements Runnable {

		@Override
		public void run() {
			while (mPlayAudio != null && mSendThread == Thread.currentThread()) {
				byte[] outFrame = null;
				mLastTime = System.currentTimeMillis();
				if(AudioRecorder.mReadAudio !=null){
					// mFirstRead starts true and is never reset, so only the first sender thread
					// of this object waits 200 ms before its first take.
					if (mFirstRead) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						mFirstRead = false;
					}
					try {
						Log.i("WebRtcRun", "near far audio take");
						// take blocks until the recorder queues a frame, so capture sets the pace;
						// an exception leaves outFrame null and nothing is sent this round.
						outFrame = AudioRecorder.mReadAudio.take();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (outFrame != null) {
					Log.i("WebRtcRun", "process near far audio");
					// The near-end frame goes to the echo processor before it is encoded.
					if (WebRtcApm_App.mWebRtc != null) {
						WebRtcApm_App.mWebRtc.updateCapturedTick();
						WebRtcApm_App.mWebRtc.processNearStream(outFrame, 0);
					}

					// Platform type 2 encodes u-law whatever format was received.
					if(DongConfiguration.mPltType == 2){
						if(AudioRecorder.mCodecG711U != null){
							mEncodeData = AudioRecorder.mCodecG711U.fromPCM(outFrame);
						}
					}else{
						if (mAudioType == DongConfiguration.CALLBACK_AUDIO_GSM) {
							if(AudioRecorder.mAudioCodec != null){
								// GSM output lands in the fixed mGsmEncodeData buffer, not in
								// mEncodeData.
								AudioRecorder.mAudioCodec.gsmEncode(outFrame, mGsmEncodeData, 1);
							}
						} else if (mAudioType == DongConfiguration.CALLBACK_AUDIO_G711_U) {
							if(AudioRecorder.mCodecG711U != null){
								mEncodeData = AudioRecorder.mCodecG711U.fromPCM(outFrame);
							}
						} else if (mAudioType == DongConfiguration.CALLBACK_AUDIO_G711_A) {
							// A-law yields one byte per 16-bit sample, so a 320-byte PCM frame
							// becomes 160 bytes.
							mEncodeData = new byte[outFrame.length / 2];
							mCodecG711.g711EncodeA(outFrame, outFrame.length, mEncodeData);
						} else if (mAudioType == DongConfiguration.CALLBACK_AUDIO_PCM) {
							// PCM is sent as captured, sharing the same array.
							mEncodeData = outFrame;
						}
					}
				}

				// If mAudioType matches no case, audioType stays 0. It is then sent through the
				// else branch using whatever mEncodeData was last set. Platform type 2 sends u-law.
				int audioType = 0;
				// On the alarm platform type each codec maps to its _S media type; GSM uses one
				// media type for every platform.
				switch (DongConfiguration.mPltType == 2 ? DongConfiguration.CALLBACK_AUDIO_G711_U : mAudioType) {
				case DongConfiguration.CALLBACK_AUDIO_PCM:
					audioType = DongConfiguration.mPltType == DongSDK.CLIENT_SDK_TYPE_ALARM ? DongConfiguration.MEDIA_TYPE_PCM_S : DongConfiguration.MEDIA_TYPE_PCM;
					break;
				case DongConfiguration.CALLBACK_AUDIO_G711_U:
					audioType = DongConfiguration.mPltType == DongSDK.CLIENT_SDK_TYPE_ALARM ? DongConfiguration.MEDIA_TYPE_G711_U_LAW_S : DongConfiguration.MEDIA_TYPE_G711_U_LAW;
					break;
				case DongConfiguration.CALLBACK_AUDIO_G711_A:
					audioType = DongConfiguration.mPltType == DongSDK.CLIENT_SDK_TYPE_ALARM ? DongConfiguration.MEDIA_TYPE_G711_A_LAW_S : DongConfiguration.MEDIA_TYPE_G711_A_LAW;
					break;
				case DongConfiguration.CALLBACK_AUDIO_GSM:
					audioType = DongConfiguration.MEDIA_TYPE_GSM;
					break;
				default:
					break;
				}
				// When mSendAudio is false, frames are still taken from the queue and then
				// discarded.
				if (DongConfiguration.mSendAudio && outFrame != null) {
					if (audioType == DongConfiguration.MEDIA_TYPE_GSM) {
						if (mGsmEncodeData != null) {
							Log.i("SendAudioRun", "mGsmEncodeData.length:" + mGsmEncodeData.length);
							// GSM always sends 33 bytes, the one frame the encoder was asked for.
							mIMobView.sendAudioData(mGsmEncodeData, 1 * 33, audioType);
						}
					} else {
						if (mEncodeData != null) {
							Log.i("SendAudioRun", "mediaType:" + audioType + ",mEncodeData.length:" + mEncodeData.length);
							mIMobView.sendAudioData(mEncodeData, mEncodeData.length, audioType);
						}
					}
				}
				// Each round targets 19 ms; a round over 19 ms sets mIsOver to 2, so sleeping is
				// skipped in that round and the next. Trace: 25 ms sets 2 and decrements to 1
				// without sleeping; a 5 ms round then reaches 0 without sleeping; the following 5
				// ms round sleeps 14 ms.
				long endTime = System.currentTimeMillis();
				long time = endTime - mLastTime;
				if (time > 19) {
					mIsOver = 2;
				} else if (time == 19) {
					mIsOver = 1;
				}
				if (mIsOver == 0) {
					int sleepTime = (int) (19 - time);
					try {
						// With three or more frames waiting and a planned sleep of 15 ms or more,
						// the sleep is halved to catch up; 4 ms of work plans 15 and sleeps 7.
						if (AudioRecorder.mReadAudio != null 
								&& AudioRecorder.mReadAudio.size() >= 3 
								&& sleepTime >= 15) {
							sleepTime /= 2;
						}
						Thread.sleep(sleepTime);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				} else {
					mIsOver--;
				}
			}
			// Frames still queued when the sender stops are discarded, so a later sender starts
			// from fresh audio.
			if(AudioRecorder.mReadAudio != null){
				AudioRecorder.mReadAudio.clear();
			}
		}
	}

	/**
	 * Overrun counter for the sender's pacing, holding 0 to 2.
	 */
	int mIsOver;
	long mCurrentTime;
	long cTime;
	long mLastTime;
	boolean mFirstRead = true;
	/**
	 * volatile so the sender loop sees a new thread or null assigned from another thread.
	 */
	private volatile Thread mSendThread;
	
	void releaseTheEchoCancellation() {
		if (mPlayAudio != null) {
			mPlayAudio.releaseTheEchoCancellation();
		}
	}

	/** 录像功能:开启录屏播放声音 */
	int openRecord() {
		// Needs mDeviceInfo, which is set from initDeviceConfig until stopDevice; returns -1 when
		// recordAccess gives null, and an IOException is logged with 0 returned.
		try {
			if (SDOperation.recordAccess(mDeviceInfo.deviceName) == null) {
				return -1;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	void closeRecord() {
	}

	void openPhoneSound() {
		if (mPlayAudio != null) {
			// The audio playback thread is started before the sound output is opened.
			mPlayAudio.startRun();
			mPlayAudio.openPhoneSound();
		}

	}

	void closePhoneSound() {
		if (mPlayAudio != null) {
			mPlayAudio.closePhoneSound();
		}
	}

	void releaseAudio() {
		if (mPlayAudio != null) {
			mPlayAudio.releaseAudio();
		}
	}

	/** 请求查看设备摄像头 **/
	int viewCamera(int deviceId, int cameraType) {
		// The native view's result is returned unchanged.
		return mIMobView.viewCamera(deviceId, cameraType);
	}

	int viewCamera(int ownerId, String guestId, int cameraType) {
		return mIMobView.viewCamera(ownerId, guestId, cameraType);
	}

	public void sendAudioData(byte[] data, int encodeType) {
		LogUtils.i("DongDeviceBase.class->sendAudioData:" + data.length);
		// The size sent is always the whole array length.
		mIMobView.sendAudioData(data, data.length, encodeType);
	}

	@Override
	public int onConnectInfo(IMobView iMobView, InfoDeviceConnect straight,
			InfoDeviceConnect relay) {
		// Only reports whether a sink is set; connection details are not forwarded.
		if (mSink == null) {
			return -1;
		}
		return 0;
	}

	@Override
	public int onConnect(IMobView iMobView, int nType,
			InfoDevConnectSucc infoDevConnectSucc) {
		// Native callbacks return -1 when no sink is set, and post a message only when one is.
		if (mSink == null) {
			return -1;
		}
		LogUtils.i("DongDeviceBase.clazz->onConnect()->nType:" + nType);
		// Message.obtain reuses pooled messages; nType travels in arg1.
		android.os.Message message = android.os.Message.obtain(mHandler, CONNECT_WHAT);
		message.arg1 = nType;
		mHandler.sendMessage(message);
		return 0;
	}

	@Override
	public int onAuthenticate(IMobView iMobView, int nType) {
		if (mSink == null) {
			return -1;
		}
		LogUtils.i("DongDeviceBase.clazz->onAuthenticate()->nType:" + nType);
		android.os.Message message = android.os.Message.obtain(mHandler, AUTHENTICATE_WHAT);
		message.arg1 = nType;
		mHandler.sendMessage(message);
		return 0;
	}

	@Override
	public int onVideoData(IMobView iMobView, InfoMediaData infoMediaData) {
		if (mSink == null) {
			return -1;
		}
		Log.i("PlayVideo",
				"onVideoData()->mPlayVideo:" + mPlayVideo + ",packetVideoSize:" + infoMediaData.nRawLen);
		// Local copies: stopDevice may clear the fields on the UI thread while a frame arrives.
		PlayVideo playVideo = mPlayVideo;
		DeviceInfo deviceInfo = mDeviceInfo;
		SurfaceView surfaceView = mSurfaceView;
		// Frames are skipped until the surface-based initDeviceConfig has set all three.
		if(playVideo != null && deviceInfo != null && surfaceView != null){
			playVideo.updateImageVideo(infoMediaData, deviceInfo.deviceName, surfaceView.getWidth(), surfaceView.getHeight());
		}
		// Posts a message for the first frame after initDeviceConfig, so onVideoSuccess fires once.
		if (!isVideoSuccess) {
			isVideoSuccess = true;
			android.os.Message message = android.os.Message.obtain(mHandler, VIDEO_SUCCESS_WHAT);
			mHandler.sendMessage(message);
		}
		return 0;
	}

	@Override
	public int onAudioData(IMobView iMobView, InfoMediaData infoMediaData) {
		if (mSink == null) {
			return -1;
		}
		Log.i("PlayAudio",
				"onAudioData()->infoMediaData.nMediaFormat:" + infoMediaData.nMediaFormat +
				",infoMediaData.pRawData.length:" + infoMediaData.pRawData.length);
		
		// The format is recorded only while a PlayAudio exists, so otherwise mAudioType keeps its
		// earlier value.
		if(mPlayAudio != null){
			mPlayAudio.updateAudio(infoMediaData);
			mAudioType = infoMediaData.nMediaFormat;
		}
		
		return 0;
	}

	@Override
	public int onViewError(IMobView iMobView, int nErrorCode) {
		if (mSink == null) {
			return -1;
		}
		android.os.Message message = android.os.Message.obtain(mHandler, VIEW_ERROR_WHAT);
		message.arg1 = nErrorCode;
		mHandler.sendMessage(message);
		return 0;
	}

	@Override
	public int onPlaybackFinished(IMobView iMobView) {
		// Playback completion is not forwarded to the sink.
		return 0;
	}

	@Override
	public int onTrafficStatistics(IMobView iMobView, float nUploadSize, float nDownloadSize) {
		if (mSink == null) {
			return -1;
		}
		android.os.Message message = android.os.Message.obtain(mHandler, TRAFFIC_STATISTICS_WHAT);
		Bundle data = new Bundle();
		data.putFloat(UPLOAD_KEY, nUploadSize);
		data.putFloat(DOWNLOAD_KEY, nDownloadSize);
		message.setData(data);
		mHandler.sendMessage(message);
		return 0;
	}

	@Override
	public int onPlayError(IMobView iMobView, int nErrorCode, String msg) {
		if (mSink == null) {
			return -1;
		}
		android.os.Message message = android.os.Message.obtain(mHandler, PLAY_ERROR_WHAT);
		message.arg1 = nErrorCode;
		message.obj = msg;
		mHandler.sendMessage(message);
		return 0;
	}
}
