/*
 * Decodes queued video stream slices on a worker thread and can draw decoded frames onto a
 * SurfaceHolder. Producers call updateImageVideo, which appends slices to mInfoMediaDataList under
 * mLock and signals mCondition. run, started by startRun, waits on that condition, takes the head
 * slice and passes it to VideoCodec.decodeStream outside the lock. The codec reports RGB frames
 * through onRGBColors, which stores the bytes and size under the object monitor that getPicture
 * also takes. stopRun clears isRunning and signals, so the worker leaves its wait and releases the
 * codec.
 */
package com.melsatra.viewsdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import com.code.ffmpeglib.VideoCodec;
import com.melsatra.jnisdk.InfoMediaData;
import com.melsatra.util.LogUtils;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PlayVideo implements SurfaceHolder.Callback, Runnable, VideoCodec.VideoCodecCallback {

    private SurfaceHolder mHolder;
    private boolean mShowVideoParams;
    private Canvas mCanvas;
    private Matrix mMatrix;
    private int mBMWidth, mBMHeight;
    private int mSVWidth, mSVHeight;
    private Paint mPaint;
    private int mTextSize;
    private String mName;
    private String mTime;
    private boolean isRunning;
    private byte[] mRGBColors;
    VideoCodec mVideoCodec;

    public LinkedList<InfoMediaData> mInfoMediaDataList = new LinkedList<>();
    /**
     * Once a slice is dropped, this stays false until the next slice with nSubSeq 0, so the
     * remaining slices of that frame are dropped as well.
     */
    private boolean mIsAdd = true;
    private Lock mLock;
    private Condition mCondition;
    private int[] mOldColors;
    private boolean isSurfaceViewCanWork;

    public PlayVideo(SurfaceHolder holder, boolean showVideoParams) {
        mHolder = holder;
        mShowVideoParams = showVideoParams;
        mHolder.addCallback(this);
        mMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(0.5f, 1, 1, Color.BLACK);
        mLock = new ReentrantLock();
        mCondition = mLock.newCondition();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.d("PlayVideo", "surfaceCreated");
        // isSurfaceViewCanWork为true时，表示surfaceView可以操作
        isSurfaceViewCanWork = true;
        // mOldColors is only ever set to null in this class, so this redraw happens only if another
        // path fills it.
        if (mOldColors != null)
            drawImage();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        isSurfaceViewCanWork = true;
        LogUtils.d("PlayVideo", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceViewCanWork = false;
        mHolder.removeCallback(this);
        LogUtils.d("PlayVideo", "surfaceDestroyed");
    }

    private void drawImage() {
        mCanvas = mHolder.lockCanvas();
        if (mCanvas != null) {
            try {
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mCanvas.save();
                // CENTER keeps the aspect ratio: a 640x360 frame on a 1080x1920 surface scales by
                // 1.6875 to 1080x607.5 and is centred vertically.
                mMatrix.setRectToRect(new RectF(0, 0, mBMWidth, mBMHeight), new RectF(0, 0, mSVWidth, mSVHeight), Matrix.ScaleToFit.CENTER);
                mCanvas.setMatrix(mMatrix);
                ByteBuffer buffer = ByteBuffer.wrap(mRGBColors);
                // RGB_565 uses 2 bytes per pixel, so mRGBColors needs at least width*height*2
                // bytes. A shorter or null buffer throws and is caught below, leaving only the
                // cleared canvas to post.
                Bitmap bmp = Bitmap.createBitmap(mBMWidth, mBMHeight, Bitmap.Config.RGB_565);
                bmp.copyPixelsFromBuffer(buffer);
                mCanvas.drawBitmap(bmp, 0, 0, null);
                mCanvas.restore();

                if (mShowVideoParams) {
                    // 0.0222... is 1/45: a 1920x1080 landscape surface gives round(42.67) = 43,
                    // and a 1080x1920 portrait one gives round(43.2) = 43.
                    mTextSize = mSVWidth > mSVHeight ? (int) Math.round(mSVWidth * 0.022222222222222223) : (int) Math.round(mSVWidth * 0.04);
                    mPaint.setTextSize(mTextSize);
                    mPaint.setTextAlign(Paint.Align.LEFT);
                    mCanvas.drawText(mTime, mSVWidth * 0.05F, mSVHeight * 0.1F, mPaint);

                    mPaint.setTextAlign(Paint.Align.RIGHT);
                    mCanvas.drawText(mName, mSVWidth * 0.9F, mSVHeight * 0.9F, mPaint);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Posting in finally returns the locked canvas even when drawing failed.
                    mHolder.unlockCanvasAndPost(mCanvas);    //将画布显示内容更新到SurfaceView上面
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * SimpleDateFormat is not thread-safe, so each calling thread gets its own instance.
     */
    private static final ThreadLocal<SimpleDateFormat> mDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
    };

    /**
     * 将一片码流数据放入解码队列，并记录设备时间、名称和SurfaceView尺寸
     */
    public void updateImageVideo(InfoMediaData infoMediaData, String cameraName, int svWidth, int svHeight) {
        mLock.lock();
        //大于0说明是同一帧数据不同片数据
        if (infoMediaData.nSubSeq == 0) {
            mIsAdd = true;
        }
        try {
            // Accepts a slice while 24 or fewer are queued, so the queue can reach 25. With 25
            // queued, a new frame's first slice sets mIsAdd to true and is then dropped, which
            // turns mIsAdd false again for that frame's later slices.
            if (mInfoMediaDataList.size() <= 24 && mIsAdd && isRunning) {
                mInfoMediaDataList.add(infoMediaData);
            } else {
                mIsAdd = false;
            }
            mTime = "";
            if (infoMediaData.tDeviceTime != 0) {
                mDateFormat.get().setTimeZone(TimeZone.getTimeZone("UTC"));
                // The device time is in seconds; the long literal keeps the multiplication to
                // milliseconds in long arithmetic, so 1 becomes 1970-01-01 00:00:01.
                mTime = mDateFormat.get().format(new Date(infoMediaData.tDeviceTime * 1000L));  // 0时区的时间
            }

            mName = cameraName;
            mSVWidth = svWidth;
            mSVHeight = svHeight;
            mCondition.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    public int getAVIWidth() {
        return mBMWidth;
    }

    public int getAVIHeight() {
        return mBMHeight;
    }

    /**
     * Returns each frame at most once: mRGBColors is cleared after the copy, so a second call
     * returns null until onRGBColors delivers another frame. It also returns null before run has
     * created the codec.
     */
    public synchronized Bitmap getPicture() {
        Bitmap bmp = null;
        if (mVideoCodec != null && mRGBColors != null) {
            ByteBuffer buffer = ByteBuffer.wrap(mRGBColors);
            bmp = Bitmap.createBitmap(mBMWidth, mBMHeight, Bitmap.Config.RGB_565);
            bmp.copyPixelsFromBuffer(buffer);
        }
        mRGBColors = null;
        LogUtils.i("PlayVideo", "PlayVideo.class--->>>getPicture bitmap:" + bmp);
        return bmp;
    }

    public void startRun() {
        isRunning = true;
        // Each call starts a new worker thread.
        new Thread(this).start();
    }

    public void stopRun() {
        isRunning = false;
        mOldColors = null;
        // Signalling under the lock wakes a worker blocked in await; the worker then sees
        // isRunning false, leaves both loops and releases the codec.
        mLock.lock();
        try {
            mCondition.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void run() {
        // The codec is created on the worker thread, so mVideoCodec stays null until this runs.
        mVideoCodec = new VideoCodec(mHolder.getSurface());
        mVideoCodec.setCallback(this);
        InfoMediaData infoMediaData;
        while (isRunning) {
            mLock.lock();

            infoMediaData = null;

            try {
                while (mInfoMediaDataList.isEmpty() && isRunning) {
                    mCondition.await();
                }

                // Rechecked after waking, because stopRun signals while the queue may be empty.
                if (!mInfoMediaDataList.isEmpty() && isRunning) {
                    infoMediaData = mInfoMediaDataList.get(0);
                    mInfoMediaDataList.remove(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mLock.unlock();
            }

            // Decoding happens after unlocking, so producers can keep queueing during a slow
            // decode.
            if (infoMediaData != null)
                mVideoCodec.decodeStream(infoMediaData.pRawData, infoMediaData.nRawLen);
        }
        mVideoCodec.release();
    }

    @Override
    public synchronized void onRGBColors(byte[] colors, int width, int height) {
        // Called from the codec on the decode thread; getPicture takes the same lock, so it sees
        // a frame with its own size.
        mRGBColors = colors;
        mBMWidth = width;
        mBMHeight = height;

        LogUtils.i("PlayVideo", "PlayVideo.class--->>>onRGBColors mBMWidth:" + mBMWidth + ",mBMHeight:" + mBMHeight);
    }

    @Override
    public void onRGBColorsH264(int[] argb8888, int width, int height) {

    }
}
