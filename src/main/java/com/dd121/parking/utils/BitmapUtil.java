/*
 * Bitmap helpers: rescale to an exact size, clip to rounded corners on a transparent canvas, and
 * decode a file at a power-of-two sample size so large images load below full resolution.
 */
package com.dd121.parking.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;

/**
 * 图片处理
 */
public class BitmapUtil {

    /**
     * 缩放到指定宽高
     */
    public static Bitmap zoom(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // X and y factors are independent, so aspect ratio is not kept: 200x100 to 100x100 scales
        // by 0.5 and 1.0; the final true enables filtering.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 圆角图片
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle is drawn first as an opaque mask on the transparent ARGB_8888
        // output.
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the mask is opaque, which cuts off the corners; it
        // only works after the mask is drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 按所需宽高采样读取本地图片，文件不存在或不能解码时为null
     */
    public static Bitmap decodeSampledBitmapFromSD(String path, int reqWidth, int reqHeight) {
        if (!new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            int halfWidth = options.outWidth / 2;
            int halfHeight = options.outHeight / 2;
            // Doubles while half the image still covers the request: 4000x3000 for 1000x750 halves
            // to 2000x1500, goes 1 to 2 to 4, stops at 4 since 500 < 1000, and decodes to
            // 1000x750.
            while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        // The second pass decodes pixels and yields null if the file cannot be decoded.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
