/*
 * Decodes an H.264 byte stream with a platform MediaCodec and renders each decoded frame onto a
 * surface. The constructor creates the decoder and setSurfaceView configures and starts it.
 * decodeStream only does useful work after that; before it, queueing throws and the frame is
 * dropped. Each decodeStream call submits one input frame and renders at most one output frame,
 * without waiting on either side. stopCodec releases and nulls the decoder, after which
 * decodeStream returns at once.
 */
package com.melsatra.viewsdk;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.SurfaceHolder;

import com.melsatra.util.LogUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaCodecUtil {
    private MediaCodec mCodec;
    private MediaCodec.BufferInfo mBufferInfo;
    private MediaFormat mMediaFormat;
    private  int mVideoWidth;
    private  int mVideoHeight;



    private String TAG = "MediaCodecUtil";
    public MediaCodecUtil(){
        try {
            // If creation fails mCodec stays null, and setSurfaceView and decodeStream then do
            // nothing.
            mCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        }catch (IOException e){
            e.printStackTrace();
        }
        // 640x480 is only the size given at configure time; the real size comes from the output
        // format change.
        mMediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 480);
        mBufferInfo = new MediaCodec.BufferInfo();
    }
    /**
     * Must be called once, before the first decodeStream; the decoder renders to this holder's
     * surface.
     */
    public void setSurfaceView(SurfaceHolder holder){
        if(mCodec != null){
            mCodec.configure(mMediaFormat, holder.getSurface(), null, 0);
            mCodec.start();
        }
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void decodeStream(byte[] stream, int length){
        try {
            if(mCodec == null){
                return ;
            }
            // A timeout of 0 returns a negative index at once when every input buffer is busy, and
            // the frame is then skipped.
            int inIndex = mCodec.dequeueInputBuffer(0);
            if(inIndex >= 0){
                ByteBuffer bb = mCodec.getInputBuffer(inIndex);

                if(bb != null){
                    bb.clear();
                    // A frame larger than the buffer (a big key frame) is dropped: the buffer goes
                    // back to the codec empty.
                    if(stream.length > bb.remaining()){
                        length = 0;
                    }else {
                        bb.put(stream);
                    }
                }
                // length must not exceed stream.length; the whole array is copied in, but only
                // length bytes are submitted.
                mCodec.queueInputBuffer(inIndex, 0, length, System.nanoTime(), 0);
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
            return;
        }

        try {
            // Only one output buffer is taken per call, so decoded frames drain at the rate frames
            // are fed in.
            int outIndex = mCodec.dequeueOutputBuffer(mBufferInfo, 0);
            if (outIndex >= 0) {
                boolean doRender = true;
                mCodec.releaseOutputBuffer(outIndex, doRender);
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat outputFormat = mCodec.getOutputFormat();
                mVideoWidth = outputFormat.getInteger(MediaFormat.KEY_WIDTH);
                mVideoHeight = outputFormat.getInteger(MediaFormat.KEY_HEIGHT);
                LogUtils.e(TAG, "videoWidth:" + mVideoWidth + ",videoHeight:" + mVideoHeight);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void stopCodec(){
        try {
            if(mCodec != null){
                mCodec.stop();
                Log.i(TAG, "stop codec");
                mCodec.release();
                Log.i(TAG, "release codec");
                mCodec = null;
            }
        }catch (Exception e){
            e.printStackTrace();
            // mCodec is nulled even when stop or release throws, so later calls return early
            // rather than reach the failed decoder.
            mCodec = null;
        }
    }
}
