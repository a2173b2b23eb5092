/*
 * Builds two dialogs without showing them: a loading dialog the user cannot dismiss, and an alert
 * with only a title and an OK button.
 */
package com.dd121.parking.utils;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.android.tu.loadingdialog.LoadingDailog;
import com.dd121.parking.R;

/**
 * 常用对话框
 */
public class DialogUtil {

    /**
     * 加载中对话框(不可取消)
     */
    public static LoadingDailog getLoadingDialog(Context context, String message) {
        return new LoadingDailog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    /**
     * 只有标题与确定按钮的提示框
     */
    public static AlertDialog getAlertDialog(Activity activity, String title) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
