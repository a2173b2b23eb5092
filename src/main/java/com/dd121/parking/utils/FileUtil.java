/*
 * File system helpers: list file names in a directory, empty a directory recursively, create a
 * directory on demand, and resolve a file or content Uri to a local path.
 */
package com.dd121.parking.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作
 */
public class FileUtil {

    /**
     * 目录下所有文件的文件名，目录不存在时为空列表
     */
    public static List<String> getAllFilesName(String dirPath) {
        List<String> names = new ArrayList<>();
        // listFiles gives null when the path is not a readable directory, which leaves the list
        // empty; subdirectories are skipped.
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    /**
     * 删除目录下的所有文件(保留目录本身)
     */
    public static void deleteAllFile(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recursing first empties the subdirectory so the following delete can remove it,
                // since File.delete fails on a non-empty directory.
                deleteAllFile(file);
            }
            file.delete();
        }
    }

    /**
     * 目录不存在时创建，返回原路径
     */
    public static String checkDirPath(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The mkdirs result is ignored; the path is returned either way.
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * Uri 对应的本地文件路径，取不到时为null
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Reads the DATA column; no row, a missing column or any other scheme leaves path
            // null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return path;
    }
}
