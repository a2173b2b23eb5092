/*
 * Shows a short Toast with the application context, from either a string resource id or plain
 * text.
 */
package com.dd121.parking.utils;

import android.widget.Toast;

import com.dd121.parking.MyApplication;

public class ToastUtil {
    public static void showShort(int resId) {
        Toast.makeText(MyApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
