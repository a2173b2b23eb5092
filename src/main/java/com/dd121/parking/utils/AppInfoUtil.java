/*
 * Reads the installed version name, compares dotted version strings part by part as numbers, and
 * reads screen size from the application context's display metrics.
 */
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
            // On lookup failure the empty result still works with compareVersion, where "" splits
            // into one part that counts as 0.
            return "";
        }
    }

    /**
     * 按数字逐段比较版本号("2.10.0" 高于 "2.9.1")，v1 较高时返回正数，相同返回0
     */
    public static int compareVersion(String v1, String v2) {
        // The dot is escaped because split takes a regular expression.
        String[] parts1 = v1.split("\\."), parts2 = v2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // Non-digits are stripped and "0" is prefixed, so "1beta" counts as 1 and an empty or
            // all-letter part as 0; a part missing from the shorter string also counts as 0, so
            // "1.0" equals "1".
            int n1 = i < parts1.length ? Integer.parseInt("0" + parts1[i].replaceAll("\\D", "")) : 0;
            int n2 = i < parts2.length ? Integer.parseInt("0" + parts2[i].replaceAll("\\D", "")) : 0;
            // The first differing part decides: "2.10.0" against "2.9.1" compares 10 with 9 and
            // returns a positive value.
            if (n1 != n2) return Integer.compare(n1, n2);
        }
        return 0;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return MyApplication.getContext().getResources().getDisplayMetrics();
    }

    public static float getScreenWidth() {
        // The integer pixel count is widened to float.
        return getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }
}
