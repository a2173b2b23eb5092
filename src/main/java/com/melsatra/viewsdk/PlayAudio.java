/*
 * Plays remote audio. Encoded frames arrive through updateAudio into a bounded static queue, and a
 * background thread decodes each one by the current mAudioType and writes 320 bytes of 8 kHz mono
 * PCM to an AudioTrack. The class also drives the microphone through the shared AudioRecorder, and
 * the track joins that recorder's session when echo cancellation is enabled. The expected order is
 * construct, openPhoneSound, startRun, then repeated updateAudio calls; stopRun ends the thread
 * and releases the recorder, track and codecs. Decoding and the close paths share the object's
 * lock.
 */
package com.melsatra.viewsdk;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.app.WebRtcApm_App;
import com.pelnerio.lib.AudioCodec;
import com.codec.g711.CodecG711;
import com.codec.g711.acodec.G711UCodec;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.InfoMediaData;
import com.melsatra.util.LogUtils;

import java.util.concurrent.ArrayBlockingQueue;

public class PlayAudio {

	private AudioCodec mAudioCodec;
	private CodecG711 mCodecG711;
	private G711UCodec mCodecG711U;
	private AudioRecorder mAudioRecorder;
	private AudioTrack mAudioTrack;
	private byte[] mAudioData;
	public static ArrayBlockingQueue<byte[]> mAudioBuffer;
	private int mBufferQueueSize;
	private boolean isRunning;
	private int mPlayAudioGain = 1;
	private DealWithAudio mDWA;

	/**
	 * Set from the most recently queued frame, so that type decides how every frame still in the
	 * queue is decoded.
	 */
	private int mAudioType;
	private int mPlayAudioLength;




	public PlayAudio() {

		mAudioCodec = new AudioCodec();
		mCodecG711 = new CodecG711();
		mCodecG711U = new G711UCodec();
		mAudioData = new byte[320];
		mBufferQueueSize = 20;
		mAudioType = 0;
		mPlayAudioLength = 0;
		// The shared recorder is fetched so the track and echo canceller can use its session id.
		mAudioRecorder = AudioRecorder.getInstance();
		boolean aecEnabled = !DongConfiguration.mStopAcousticEchoCanceler;
		// The track joins the recorder's session whenever aecEnabled is true, even when the device
		// check skips creating DealWithAudio.
		if(aecEnabled && DealWithAudio.isDeviceSupportAEC()){
			mDWA = new DealWithAudio();
			mDWA.initAEC(mAudioRecorder.getSessionID());
			LogUtils.e("PlayAudio.class->construct init AEC");
		}

		//创建AudioTrack对象
		int playMinBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// Error results are only logged; the track is still built with this value.
		if(playMinBufferSize == AudioTrack.ERROR_BAD_VALUE){
			LogUtils.e("PlayAudio.class->construct 无效的音频参数");
		}else if(playMinBufferSize == AudioTrack.ERROR){
			LogUtils.e("PlayAudio.class->construct 不能够查询音频输出的性能");
		}else{
			Log.i("PlayAudio", "AudioTrack的音频缓冲区的最小尺寸(与本机硬件有关)："+playMinBufferSize);
		}
		mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
				playMinBufferSize, 1, aecEnabled ? mAudioRecorder.getSessionID() : 0);
	}
	
	public void setAudioGain(int adjustGain) {
		if(mAudioRecorder != null) {
			mAudioRecorder.setAudioGain(adjustGain);
		}
	}
	
	public void setPlayAudioGain(int playAudioGain) {
		mPlayAudioGain = playAudioGain;
	}
	
	public void openPhoneMic() {
		if(mAudioRecorder != null){
			mAudioRecorder.addCallback();
		}
	}
	
	public void closePhoneMic() {
		if(mAudioRecorder != null){
			mAudioRecorder.deleteCallback();
		}
	}
	
	public void openPhoneSound() {
		try {
			if (mAudioCodec != null) {
				mAudioCodec.open();
			}

			if (mAudioTrack != null) {
				mAudioTrack.play();
			}
		}catch (Exception e){
			e.printStackTrace();
			LogUtils.e("PlayAudio.class->|||||openPhoneSound error!!!!!!!");
		}
	}
	
	/**
	 * Takes the lock used for decoding. The codec is closed before the early returns for an
	 * uninitialized or already stopped track.
	 */
	public synchronized void closePhoneSound() {
		if (mAudioCodec != null) {
			mAudioCodec.close();
		}
		if (mAudioTrack != null) {
			if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
				return;
			}
			if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
				return;
			}
			try {
				mAudioTrack.pause();
				mAudioTrack.flush();
				mAudioTrack.stop();
			}catch (Exception e){
				e.printStackTrace();
				LogUtils.e("PlayAudio.class->|||||closePhoneSound error!!!!!!!");
			}
		}
	}

	public void releaseAudio(){
		if (mAudioTrack != null) {
			if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
				return;
			}
			try {
				if(mAudioTrack != null) {
					mAudioTrack.flush();
					mAudioTrack.release();
					mAudioTrack = null;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public void startRun(){
		isRunning = true;
		// Each call replaces the static queue, dropping whatever the previous one held.
		mAudioBuffer = new ArrayBlockingQueue(mBufferQueueSize);
		new Thread(new PlayAudioRun()).start();
	}
	
	public synchronized void stopRun() {
		// The playback thread sees this after its current pass and then clears and nulls the
		// queue.
		isRunning = false;

		if(mAudioRecorder != null){
			mAudioRecorder.releaseAudioRecord();
			mAudioRecorder = null;
		}
		Log.i("PlayAudio", "mAudioTrack:"+mAudioTrack);
		if (mAudioTrack != null) {
			Log.i("PlayAudio", "mAudioTrack pause");
			mAudioTrack.pause();
			mAudioTrack.flush();
			Log.i("PlayAudio", "mAudioTrack stop");
			mAudioTrack.stop();
			Log.i("PlayAudio", "mAudioTrack release");
			mAudioTrack.release();
			mAudioTrack = null;
		}
		if (mAudioCodec != null) {
			mAudioCodec.close();
			mAudioCodec = null;
		}

		if(mCodecG711 != null) {
			mCodecG711 = null;
		}

		if(mCodecG711U != null) {
			mCodecG711U = null;
		}
	}

	public void releaseTheEchoCancellation() {
	}

	public void updateAudio(InfoMediaData mediaData) {
		if(mAudioBuffer != null) {
			try {
				// When the queue is full, the oldest frame is removed: with 20 queued, one more
				// arrival still leaves 20, and the newest is kept.
				if (mAudioBuffer.size() >= mBufferQueueSize) {
					//填满队列时候移除队列队头
					mAudioBuffer.poll();
				}
				//如果二进制数据不为空，就将其加入到队列中
				if (mediaData.pRawData != null) {
					mAudioBuffer.add(mediaData.pRawData);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		// Updated even when no queue exists, so the type carries over into the next startRun.
		mAudioType = mediaData.nMediaFormat;
	}
	
	private class PlayAudioRun implements Runnable{

		PlayAudioRun(){

		}

        @Override
        public void run() {
			while (isRunning) {
				byte[] encodeData = null;
				// Waits, without sleeping, until two frames are queued, so each poll leaves at
				// least one frame behind as a cushion.
				if(mAudioBuffer == null || mAudioBuffer.size() < 2){
					continue;
				}
				try {
					//从队列头部取出一条数据
					encodeData = mAudioBuffer.poll();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (encodeData != null) {
					//根据类型来选择解码方式
					// Decoded under the lock that stopRun and closePhoneSound take, so no codec is closed
					// or dropped mid-frame.
					synchronized (PlayAudio.this) {
						// Any other type leaves mAudioData and mPlayAudioLength as they were. The
						// previous PCM is then written again, or nothing at all before the first
						// decoded frame.
						switch (mAudioType) {
						case 0:
							if (mAudioCodec != null) {
								mAudioCodec.gsmDecode(encodeData, mAudioData, 1);
								mPlayAudioLength = 320;
							}
							break;
						case 2:
							if(mCodecG711 != null){
								mCodecG711.g711DecodeA(encodeData, encodeData.length, mAudioData);
							}
							mPlayAudioLength = 320;
							break;
						case 3:
							if(mCodecG711U != null){
								// toPCM and case 4 replace mAudioData with another array, so later
								// GSM or A-law frames decode into that array.
								mAudioData = mCodecG711U.toPCM(encodeData);
							}
							mPlayAudioLength = 320;
							break;
						case 4:
							mAudioData = encodeData;
							mPlayAudioLength = 320;
							break;
						}
					}
					try {
						if (mAudioTrack == null || mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
							Log.i("PlayAudio", "mAudioTrack is play error");
							continue;
						}
						try {
							if (WebRtcApm_App.mWebRtc != null) {
								Log.i("PlayAudio", "play audio in webRtc");
								// The frame goes to processFarStream before it is played, then the
								// rendered tick is updated and the loop pauses 10 ms.
								WebRtcApm_App.mWebRtc.processFarStream(mAudioData, 0);
								mAudioTrack.write(mAudioData, 0, mPlayAudioLength);

								WebRtcApm_App.mWebRtc.updateRenderedTick();
								Thread.sleep(10);
							} else {
								mAudioTrack.write(mAudioData, 0, mPlayAudioLength);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			// Until the next startRun, updateAudio drops frames because the queue is null.
			if(mAudioBuffer != null){
				mAudioBuffer.clear();
				mAudioBuffer = null;
			}
        }
		
	}
}
