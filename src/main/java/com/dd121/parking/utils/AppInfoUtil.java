package com.dd121.parking.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.dd121.parking.MyApplication;

/**
 * 应用与屏幕信息
 */
public class AppInfoUtil {

    /**
     * 版本名称(versionName)，取不到时为""
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 按数字逐段比较版本号("2.10.0" 高于 "2.9.1")，v1 较高时返回正数，相同返回0
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\."), b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt("0" + a[i].replaceAll("\\D", "")) : 0;
            int y = i < b.length ? Integer.parseInt("0" + b[i].replaceAll("\\D", "")) : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return MyApplication.getContext().getResources().getDisplayMetrics();
    }

    public static float getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }
}
