/*
 * Handles back presses for one activity: a press shows a toast and records the time, and a second
 * press within 2000 ms finishes the activity.
 */
package com.dd121.parking.utils;

import android.app.Activity;
import android.view.KeyEvent;

import com.dd121.parking.R;

/**
 * 连续两次按返回键退出程序
 */
public class DoubleClickExitHelper {

    private static final long EXIT_INTERVAL = 2000;

    private final Activity mActivity;
    /**
     * Starts at zero so the first press lands on the toast branch.
     */
    private long mLastBackTime = 0;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 2秒内第二次按返回键时关闭页面，第一次只提示
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - mLastBackTime < EXIT_INTERVAL) {
            mActivity.finish();
        } else {
            // The time is updated only on the toast branch, so the window is measured from the
            // press that showed the toast.
            mLastBackTime = now;
            ToastUtil.showShort(R.string.press_again_exit);
        }
        // Back presses are always consumed; other keys return false so the caller handles them.
        return true;
    }
}
