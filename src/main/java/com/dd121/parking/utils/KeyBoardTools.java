/*
 * Simulates one key press on the activity AppManager last registered, dispatching down and then up
 * on the main thread.
 */
package com.dd121.parking.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

/**
 * 模拟按键
 */
public class KeyBoardTools {

    /**
     * 向当前页面发送一次按键(按下与抬起)，如 KEYCODE_BACK
     */
    public static void actionKey(final int keyCode) {
        // Posting lets any thread call this; the activity is looked up when the post runs, not at
        // call time.
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = AppManager.getAppManager().currentActivity();
            // Nothing happens when no activity is registered.
            if (activity != null) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            }
        });
    }
}
