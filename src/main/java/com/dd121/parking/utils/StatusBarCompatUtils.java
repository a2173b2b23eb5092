/*
 * Shows or hides an activity's status bar by clearing or setting the full-screen flag on that
 * activity's window only.
 */
package com.dd121.parking.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 状态栏显示与隐藏
 */
public class StatusBarCompatUtils {

    public static void setStatusBarVisible(Activity activity, boolean visible) {
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
