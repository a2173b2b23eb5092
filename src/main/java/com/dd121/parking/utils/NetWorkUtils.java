/*
 * Reports whether an active network is connected, using the application context so callers pass no
 * context.
 */
package com.dd121.parking.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dd121.parking.MyApplication;

/**
 * 网络状态
 */
public class NetWorkUtils {

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as not connected.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, which also returns false.
        return info != null && info.isConnected();
    }
}
