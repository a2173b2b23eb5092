package com.melsatra.util;

import android.os.Build;

/**
 * Tells which vendor ROM the phone runs, to pick its push channel.
 */
public class AndtoidRomUtil {

    /** 华为 / 荣耀 EMUI */
    public static boolean isEMUI() {
        // The match ignores case, so "HUAWEI" and "Honor" both count.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** 小米 MIUI */
    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
