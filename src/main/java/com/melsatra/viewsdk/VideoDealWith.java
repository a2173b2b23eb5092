/*
 * Decodes a stream of video frames on a worker thread and paints each decoded bitmap onto a
 * SurfaceHolder, optionally with a timestamp and name drawn on top. updateImageVideo queues frames
 * under mLock and signals the worker. run takes frames off the queue and hands them to
 * VideoCodec.decode, whose onBmpColors callback stores the pixels and draws them. startRun must be
 * called first, since frames are only queued while isRunning is set. stopRun clears the queue and
 * wakes the worker so its loop can end.
 */
package com.melsatra.viewsdk;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import com.melsatra.jnisdk.InfoMediaData;
import com.melsatra.util.LogUtils;
import com.pelnerio.lib.VideoCodec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoDealWith implements SurfaceHolder.Callback, Runnable, VideoCodec.VideoCodecCallback {
    public LinkedList<InfoMediaData> mInfoMediaDataList = new LinkedList<InfoMediaData>();
    private Lock mLock;
    private Condition mCondition;
    private boolean isRunning;
    /**
     * Cleared when a frame is refused, and set again only by a frame whose nSubSeq is 0.
     */
    private boolean mIsAdd = true;//是否允许添加数据，当接收到第一个I祯后，恢复添加数据
    private VideoCodec mVideoCodec = new VideoCodec();
    private boolean isSurfaceViewCanWork;
    /**
     * Last decoded frame as int pixels with row stride mBMWidth; null before the first decode and
     * after stopRun.
     */
    private int[] mBmpColors;
    private int mBMWidth, mBMHeight;
    private SurfaceHolder mHolder;
    private Canvas mCanvas;
    /**
     * Taken from updateImageVideo arguments, not from surfaceChanged.
     */
    private int mSVWidth, mSVHeight;
    private Matrix mMatrix;
    private Paint mPaint;
    private boolean mShowVideoParams;
    private String mTime, mName;
    private int mTextSize;

    public VideoDealWith(SurfaceHolder surfaceHolder, boolean showVideoParams) {
        this.mHolder = surfaceHolder;
        mShowVideoParams = showVideoParams;
        this.mHolder.addCallback(this);
        mMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(0.5f, 1, 1, Color.BLACK);
        mLock = new ReentrantLock();
        mCondition = mLock.newCondition();
        LogUtils.d("ImageSurfaceView", "VideoDealWith mHolder:" + this.mHolder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.d("ImageSurfaceView", "surfaceCreated");
        isSurfaceViewCanWork = true;

        if (null != mBmpColors) {
            drawImage();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        isSurfaceViewCanWork = true;
        LogUtils.d("ImageSurfaceView", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceViewCanWork = false;
        mHolder.removeCallback(this);
        LogUtils.d("ImageSurfaceView", "surfaceDestroyed");
    }

    private void drawImage() {
        LogUtils.d("ImageSurfaceView", "drawImage isSurfaceViewCanWork:" + isSurfaceViewCanWork);
        mCanvas = mHolder.lockCanvas();
        LogUtils.d("ImageSurfaceView", "drawImage mCanvas:" + mCanvas);
        if (null != mCanvas) {
            try {
                LogUtils.i("ImageSurfaceView", "VideoDealWith.clazz--->>>drawImage begin");
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mCanvas.save();
                // Scales the frame to fit the surface, keeping its aspect ratio and centering it:
                // 640x480 on 1920x1080 scales by min(3, 2.25) = 2.25 to 1440x1080, offset 240
                // horizontally.
                mMatrix.setRectToRect(new RectF(0, 0, mBMWidth, mBMHeight),
                        new RectF(0, 0, mSVWidth, mSVHeight),
                        Matrix.ScaleToFit.CENTER);
                mCanvas.setMatrix(mMatrix);
                mCanvas.drawBitmap(mBmpColors, 0, mBMWidth, 0, 0, mBMWidth, mBMHeight, false, null);
                // Restored before the overlay so the text uses surface coordinates, unscaled by
                // the matrix.
                mCanvas.restore();
                if (mShowVideoParams) {
                    // Landscape uses 1/45 of the width (1920 gives 43), portrait 4% of the width
                    // (1080 gives 43).
                    if (mSVWidth > mSVHeight) {
                        mTextSize = (int) Math.round(mSVWidth * 0.022222222222222222222222222222222);
                    } else {
                        mTextSize = (int) Math.round(mSVWidth * 0.04);
                    }
                    mPaint.setTextSize(mTextSize);
                    mPaint.setTextAlign(Paint.Align.LEFT);
                    // Time sits near the top left; the name is right-aligned to end at 90% of the
                    // width, near the bottom.
                    mCanvas.drawText(mTime, mSVWidth * 0.05f, mSVHeight * 0.1f, mPaint);
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                    mCanvas.drawText(mName, mSVWidth * 0.9f, mSVHeight * 0.9f, mPaint);
                }
                LogUtils.i("ImageSurfaceView", "VideoDealWith.clazz--->>> drawImage end");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("ImageSurfaceView", "VideoDealWith.clazz--->>>exception drawImage:" + e);
            } finally {
                try {
                    // In finally so the canvas is posted and unlocked even when drawing throws.
                    mHolder.unlockCanvasAndPost(mCanvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * SimpleDateFormat is not thread-safe, so each calling thread gets its own instance.
     */
    private final static ThreadLocal<SimpleDateFormat> mDateFormat = new ThreadLocal<SimpleDateFormat>() {

        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
    };

    public void updateImageVideo(InfoMediaData infoMediaData, String name, int width, int height) {
        mLock.lock();
        if (infoMediaData.nSubSeq == 0) {
            mIsAdd = true;
        }
        try {
            // Allows at most 25 queued frames; once full, or while not running, this frame and
            // later ones are dropped until a frame with nSubSeq 0 arrives.
            if (mInfoMediaDataList.size() <= 24 && mIsAdd && isRunning) {
                mInfoMediaDataList.add(infoMediaData);
            } else {
                mIsAdd = false;
            }
            String time;
            // tDeviceTime is in seconds and is formatted as UTC, so 60 gives 1970-01-01 00:01:00;
            // 0 leaves the overlay time empty.
            if (infoMediaData.tDeviceTime != 0) {
                mDateFormat.get().setTimeZone(TimeZone.getTimeZone("UTC"));
                time = mDateFormat.get().format(new Date(infoMediaData.tDeviceTime * 1000L));
            } else {
                time = "";
            }
            mTime = time;
            mName = name;
            mSVWidth = width;
            mSVHeight = height;
            // Signals even when the frame was dropped; the waiting worker rechecks the queue
            // anyway.
            mCondition.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void run() {
        while (isRunning) {
            mLock.lock();
            InfoMediaData infoMediaData = null;
            try {
                // Waiting in a loop handles spurious wakeups; the loop ends when stopRun clears
                // isRunning and signals.
                while (mInfoMediaDataList.isEmpty() && isRunning) {
                    mCondition.await();
                }
                if (!mInfoMediaDataList.isEmpty() && isRunning) {
                    infoMediaData = mInfoMediaDataList.get(0);
                    mInfoMediaDataList.remove(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mLock.unlock();
            }
            // Decoding runs after the lock is released, so producers are not blocked while a frame
            // decodes.
            if (infoMediaData != null && isRunning) {
                mVideoCodec.decode(infoMediaData.pRawData, infoMediaData.nRawLen, infoMediaData.nFlipType);
            }
        }
    }

    public int getAVIWidth() {
        return mBMWidth;
    }

    public int getAVIHeight() {
        return mBMHeight;
    }

    public int[] getPicture() {
        return mBmpColors;
    }

    public void startRun() {
        isRunning = true;
        mVideoCodec.open(this);
        new Thread(this).start();
    }

    public void stopRun() {
        isRunning = false;
        // Clearing the queue and signalling under the lock wakes a waiting worker, which then sees
        // isRunning false and exits.
        mVideoCodec.close();
        mBmpColors = null;
        mLock.lock();
        try {
            mInfoMediaDataList.clear();
            mCondition.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void onBmpColors(int[] bmpColors, int bmpWidth, int bmpHeight) {
        // Frames that finish decoding after stopRun are ignored, so mBmpColors stays null.
        if (!isRunning) return;
        mBmpColors = bmpColors;
        mBMWidth = bmpWidth;
        mBMHeight = bmpHeight;
        drawImage();
        LogUtils.d("ImageSurfaceView", "onBmpColors--->>>>mSVWidth:" + mSVWidth + ",mSVHeight:" + mSVHeight + ",mBMWidth:" + mBMWidth + ",mBMHeight:" + mBMHeight);
    }
}
