/*
 * Requests runtime permissions and routes the outcome to a listener. requestPermissionsResult
 * finds the missing permissions and calls the listener at once if there are none; otherwise it
 * stores the request code and listener in static fields and asks the system. The activity must
 * forward its onRequestPermissionsResult here, which matches the code, clears the listener and
 * reports granted or denied. showTipsDialog offers a way to the app settings after a denial.
 */
package com.dd121.parking.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dd121.parking.ui.activity.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class MPermissionUtils {

    /**
     * -1 until a request is stored; only one pending request is tracked, so a new request replaces
     * the earlier listener.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    /**
     * 申请权限：6.0以下或已全部授予时立即回调 onPermissionGranted，否则等
     * onRequestPermissionsResult 的结果
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        List<String> deniedList = new ArrayList<>();
        // Below API 23 permissions are granted at install, so the list stays empty and the
        // listener fires immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permission);
                }
            }
        }
        if (deniedList.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        mRequestCode = requestCode;
        mOnPermissionListener = listener;
        // Only the missing permissions are requested.
        ActivityCompat.requestPermissions(activity, deniedList.toArray(new String[0]), requestCode);
    }

    /**
     * 由 Activity 的 onRequestPermissionsResult 转交，每次申请只回调一次
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with another request code, or with no pending listener, are ignored.
        if (mOnPermissionListener == null || requestCode != mRequestCode) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        // Cleared before the callback so a repeated result cannot fire it twice, and a request
        // made inside the callback can store a new listener.
        mOnPermissionListener = null;
        // An empty result array, as when the request is cancelled, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * 权限被拒绝后的提示：1 相机与存储，2 麦克风，4 存储，5 通讯录
     */
    public static void showTipsDialog(final Activity activity, int type) {
        String permission;
        // Type 3 and any unlisted value fall to the generic wording.
        switch (type) {
            case 1:
                permission = "【相机】和【存储】";
                break;
            case 2:
                permission = "【麦克风】";
                break;
            case 4:
                permission = "【存储】";
                break;
            case 5:
                permission = "【读取通讯录】";
                break;
            default:
                permission = "相关";
                break;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示信息")
                .setMessage("当前应用缺少" + permission + "权限，该功能暂时无法使用。如需使用，请到设置中授予权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> UIHelper.gotoAppDetailIntent(activity))
                .show();
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
