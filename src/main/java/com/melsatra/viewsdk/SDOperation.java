/*
 * Builds paths for recordings and writes bitmaps as snapshots. Every path goes through dir, which
 * creates a missing folder and yields null when the path is null or cannot be made. save then
 * compresses the bitmap at quality 100, as JPEG for a .jpg name and PNG otherwise, and returns its
 * absolute path.
 */
package com.melsatra.viewsdk;

import android.graphics.Bitmap;

import com.melsatra.configuration.DongConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Local storage of snapshots and recordings under the DongConfiguration paths. A null result means
 * the path or picture is missing.
 */
public class SDOperation {

    /**
     * 录像文件路径：SAVE_AUDIO_PATH/设备名_时间
     */
    public static String recordAccess(String deviceName) throws IOException {
        File dir = dir(DongConfiguration.SAVE_AUDIO_PATH);
        if (dir == null) {
            return null;
        }
        // Only a path is built here and nothing is written. The name has no extension: "Gate"
        // becomes "Gate_" followed by the current milliseconds.
        return new File(dir, deviceName + "_" + System.currentTimeMillis()).getAbsolutePath();
    }

    /**
     * 保存截图为 savePath/序列号_时间.png
     */
    public static String captureAccess(String savePath, String serial, Bitmap bitmap) throws IOException {
        return save(savePath, serial + "_" + System.currentTimeMillis() + ".png", bitmap);
    }

    public static String captureAccess(String serial, Bitmap bitmap) throws IOException {
        return captureAccess(DongConfiguration.CAP_PIC_PATH, serial, bitmap);
    }

    /**
     * 每台设备只保留一张截图：CAP_PIC_PATH/序列号.jpg（设备列表按此名读取）
     */
    public static String captureOnePicture(String serial, Bitmap bitmap) throws IOException {
        // The fixed name means each new snapshot overwrites that serial's previous one.
        return save(DongConfiguration.CAP_PIC_PATH, serial + ".jpg", bitmap);
    }

    private static String save(String path, String name, Bitmap bitmap) throws IOException {
        File dir = dir(path);
        if (dir == null || bitmap == null) {
            return null;
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static File dir(String path) {
        if (path == null) {
            return null;
        }
        File dir = new File(path);
        // mkdirs runs only when the path is not already a directory; if a regular file sits there,
        // mkdirs fails and the result is null.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
}
