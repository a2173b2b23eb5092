/*
 * Captures 8 kHz mono 16-bit microphone audio and hands it out in 320-byte frames through the
 * static mReadAudio queue. One shared recorder is built lazily by getInstance, and its constructor
 * prefers the voice-communication source, falling back to the default one. addCallback starts a
 * background thread that reads frames and queues copies of them. deleteCallback stops that thread,
 * releases the platform recorder and clears the singleton, so the next getInstance builds a fresh
 * recorder. The session id is read once so that playback code can attach to the same audio
 * session.
 */
package com.melsatra.viewsdk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.pelnerio.lib.AudioCodec;
import com.codec.g711.acodec.G711UCodec;
import com.melsatra.util.LogUtils;

import java.io.FileOutputStream;
import java.util.concurrent.ArrayBlockingQueue;

public class AudioRecorder {

    private int  mAudioGain = 1;

    /**
     * Each 320-byte buffer holds 160 samples of 2 bytes each, which at 8000 Hz is 20 ms of audio.
     */
    public AudioRecorder() {
        mAudioData = new byte[AUDIO_DATA_SIZE];
        mTmpData = new byte[AUDIO_DATA_SIZE];
        mCacheData = new byte[640];
        mCacheData1 = new byte[640];

        localRecord = true;
        int minBufferSize = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,minBufferSize);

        LogUtils.i( "AudioRecorder.class->VOICE_COMMUNICATION state:"+mAudioRecord.getState());
        // The fallback recorder's state is not checked here; startRecord refuses to start if it is
        // still uninitialized.
        if(mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.release();
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 8000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
        }

        // PlayAudio passes this id to its echo canceller and its AudioTrack, so it must be read
        // after the final recorder is chosen.
        mSessionID = mAudioRecord.getAudioSessionId();
        LogUtils.e( "AudioRecorder.class--->>>construct AudioRecord getMinBufferSize:"
                +minBufferSize+",mAudioRecord.getState():"+mAudioRecord.getState()+",sessionId:"+mSessionID);

    }

    void setAudioGain(int adjustGain) {
        mAudioGain = adjustGain;
    }

    public int getSessionID() {
        return mSessionID;
    }

    /**
     * Returns the shared recorder, creating it under the class lock when absent. stopRecord and
     * releaseAudioRecord set mInstance back to null, so a later call constructs a new recorder
     * with a new session id.
     */
    public static AudioRecorder getInstance() {
        LogUtils.i("AudioRecorder.clazz--->>>getInstance:"+mInstance);
        if(mInstance == null) {
            synchronized (AudioRecorder.class) {
                if(mInstance == null) {
                    mInstance = new AudioRecorder();
                }
            }
        }
        return mInstance;
    }

    public void addCallback() {
        startRecord();
    }


    public void deleteCallback() {
        stopRecord();
    }

    /**
     * Releases only an initialized recorder, but always drops the singleton reference.
     */
    public void releaseAudioRecord() {
        if(mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.release();
        }
        mInstance = null;
    }
    private void startRecord() {
        // A second start while recording is ignored, as is a start on a recorder the platform
        // failed to initialize.
        if(isRecording || mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            LogUtils.e("AudioRecorder.clazz--->>>startRecord AudioRecord.STATE_INITIALIZED we can not startRecording!!!!!!!!!!!");
        } else {
            Log.i("GTAudioRecorder","sessionId:"+mAudioRecord.getAudioSessionId()+"  startRecord()");
            // The flag and the queue are set before the thread starts, so its loop runs and has
            // somewhere to put frames.
            isRecording = true;
            mAudioCodec = new AudioCodec();
            mAudioCodec.open();
            mCodecG711U = new G711UCodec();

            // A capacity of 20 frames is 400 ms of audio at 20 ms per frame; the fair flag serves
            // blocked threads in arrival order.
            mReadAudio = new ArrayBlockingQueue(20, true);

            mAudioRecord.startRecording();
            new Thread(new RecordRunnable()).start();
        }
    }

    private void stopRecord() {
        // Clearing isRecording first makes the read loop exit after its current pass. The recorder
        // is then released and nulled, and mInstance is cleared so getInstance supplies a new
        // recorder for the next session.
        if(isRecording && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            isRecording = false;
            Log.i("GTAudioRecorder","sessionId:"+mAudioRecord.getAudioSessionId()+"  stopRecord()");
            if(mAudioCodec != null) {
                mAudioCodec.close();
                mAudioCodec = null;
            }

            if(mCodecG711U != null) {
                mCodecG711U = null;
            }

            if(mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mInstance = null;
                mAudioRecord = null;
            }

            if (mReadAudio != null) {
                mReadAudio.clear();
                mReadAudio = null;
            }

            mAudioData = null;

        }
    }

    private class RecordRunnable implements Runnable {

        RecordRunnable(){

        }

        @Override
        public void run() {
            int readLen;

            while (isRecording) {
                mLastTime = System.currentTimeMillis();
                // stopRecord may release and clear the fields meanwhile: the loop keeps its own
                // references, and a read from a released recorder returns an error.
                AudioRecord audioRecord = mAudioRecord;
                byte[] audioData = mAudioData;
                if(audioRecord != null && audioData != null) {
                    // read blocks until 320 bytes are captured, which paces the loop at about one
                    // frame per 20 ms.
                    readLen = audioRecord.read(audioData, 0, AUDIO_DATA_SIZE);
                    try {
                            ArrayBlockingQueue<byte[]> readAudio = mReadAudio;
                            if(readAudio != null && readLen > 0) {
                                Log.i("WebRtcRun", "near audio add");
                                // Each entry is a copy, as the next read overwrites the buffer;
                                // put blocks when 20 entries are waiting.
                                readAudio.put(audioData.clone());
                            }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Log.i("AudioSave","mCacheIndex:"+mCacheIndex+",size:"+readLen);

                }

                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                long currentTime = System.currentTimeMillis();
                long timeSpacing = currentTime - mLastTime;
            }
        }
    }

    public static AudioCodec mAudioCodec;

    private volatile boolean isRecording;
    private AudioRecord mAudioRecord;
    private byte[] mAudioData;
    private byte[] mTmpData;
    private byte[] mCacheData,mCacheData1;
    public static G711UCodec mCodecG711U;
    private int mSessionID;
    private FileOutputStream mAudioFos;
    boolean localRecord;
    int mCacheIndex;
    long mLastTime;
    private static AudioRecorder mInstance;
    /**
     * Consumers take frames from here; it is null before the first start and after each stop.
     */
    public static ArrayBlockingQueue<byte[]> mReadAudio;
    private static int AUDIO_DATA_SIZE = 320;
    /**
     * G.711 stores one byte per 16-bit sample, so a 320-byte PCM frame encodes to 160 bytes.
     */
    private static int G711_ENCODE_DATA_SIZE = 160;
}
