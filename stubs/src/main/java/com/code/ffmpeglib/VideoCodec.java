// Stand-in for the vendor's com.code.ffmpeglib.VideoCodec (an FFmpeg-based H.264 decoder in a
// native library), which no registry serves. Plain: each decoded access unit yields one frame of
// a fixed size (RGB_565, mid grey) through the callback; nothing is drawn to the Surface.
package com.code.ffmpeglib;

import android.view.Surface;

import java.util.Arrays;

public class VideoCodec {

    public interface VideoCodecCallback {
        void onRGBColors(byte[] rgb565, int width, int height);

        void onRGBColorsH264(int[] argb8888, int width, int height);
    }

    static final int WIDTH = 352;
    static final int HEIGHT = 288;

    private VideoCodecCallback mCallback;
    private boolean mReleased;

    public VideoCodec(Surface surface) {
    }

    public void setCallback(VideoCodecCallback callback) {
        mCallback = callback;
    }

    public void decodeStream(byte[] data, int length) {
        if (mReleased || mCallback == null || data == null || length <= 0) {
            return;
        }
        byte[] rgb565 = new byte[WIDTH * HEIGHT * 2];
        // 0x8410 is mid grey in RGB_565 (little-endian bytes)
        for (int i = 0; i < rgb565.length; i += 2) {
            rgb565[i] = 0x10;
            rgb565[i + 1] = (byte) 0x84;
        }
        mCallback.onRGBColors(rgb565, WIDTH, HEIGHT);
        int[] argb = new int[WIDTH * HEIGHT];
        Arrays.fill(argb, 0xFF808080);
        mCallback.onRGBColorsH264(argb, WIDTH, HEIGHT);
    }

    public void release() {
        mReleased = true;
        mCallback = null;
    }
}
