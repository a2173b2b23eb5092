/*
 * Thin static wrappers over android.util.Log at debug, info and error levels. The one-argument
 * forms log under the fixed tag "DongSDK", the two-argument forms under the caller's tag.
 */
package com.melsatra.util;

import android.util.Log;

/**
 * Logging for the device SDK; the one-argument forms use the SDK's tag.
 */
public class LogUtils {
    private static final String TAG = "DongSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
