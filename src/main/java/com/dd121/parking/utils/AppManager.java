/*
 * Keeps a process-wide static stack of activities that callers add and remove, so other code can
 * reach the most recently added one or finish everything that is not a LoginActivity.
 */
package com.dd121.parking.utils;

import android.app.Activity;

import com.dd121.parking.ui.activity.account.LoginActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppManager {

    /**
     * Static, so every AppManager reference sees the same stack; entries stay until removeActivity
     * or finishNOTLoginActivity takes them out.
     */
    private static Stack<Activity> mActivityStack = new Stack<>();
    private static AppManager mInstance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        // Creates the single instance lazily on first call.
        if (mInstance == null) {
            mInstance = new AppManager();
        }
        return mInstance;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 当前Activity(最后加入的)
     */
    public Activity currentActivity() {
        // Returns null rather than throwing when nothing is registered.
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    /**
     * 关闭除登录页面外的所有Activity
     */
    public void finishNOTLoginActivity() {
        // Loops over a copy because the body removes from the stack; removing while iterating the
        // stack itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (!(activity instanceof LoginActivity)) {
                activity.finish();
                mActivityStack.remove(activity);
            }
        }
    }
}
