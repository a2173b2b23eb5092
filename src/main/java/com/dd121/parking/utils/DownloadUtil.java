/*
 * Checks the server's minimum version, offers an update and downloads and installs the APK.
 * checkUpdate parses the version JSON and calls showUpdateDialog when the server version is
 * higher; confirming calls downloadApk, which shows a loading dialog, runs download on a new
 * thread, then posts back through mHandler to dismiss it and either open the installer or show a
 * failure toast.
 */
package com.dd121.parking.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.tu.loadingdialog.LoadingDailog;
import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.widget.UsualDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本检查与安装包下载
 */
public class DownloadUtil {

    private static final String TAG = "DownloadUtil";
    /**
     * getUriForFile needs a FileProvider registered under exactly this authority.
     */
    private static final String AUTHORITY = "com.dd121.parking.fileProvider";

    private final Activity mActivity;
    /**
     * Bound to the main looper so the post-download UI work runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LoadingDailog mLoading;
    private UsualDialog mUpdateDialog;

    public DownloadUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * 在子线程下载 url 到 dir/fileName，完成后打开安装页面
     */
    public void downloadApk(final String url, final String dir, final String fileName) {
        // Kept in a field so the posted callback can dismiss it.
        mLoading = DialogUtil.getLoadingDialog(mActivity, mActivity.getString(R.string.downloading));
        mLoading.show();
        // Network I/O runs off the main thread.
        new Thread(() -> {
            final File file = download(url, dir, fileName);
            mHandler.post(() -> {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
                if (file != null) {
                    installApk(file);
                } else {
                    ToastUtil.showShort(R.string.download_fail);
                }
            });
        }).start();
    }

    private File download(String url, String dir, String fileName) {
        // checkDirPath creates the directory when missing; FileOutputStream overwrites an existing
        // file with the same name.
        File file = new File(FileUtil.checkDirPath(dir), fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect and 30 s per read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // Any status other than 200, including redirects, returns null and leads to the
            // failure toast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.i(TAG, "download()->responseCode:" + connection.getResponseCode());
                return null;
            }
            // try-with-resources closes both streams before the file length is logged.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            Log.i(TAG, "download()->file:" + file.getAbsolutePath() + ",length:" + file.length());
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // A partial file is deleted on I/O error so it cannot be handed to the installer.
            file.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7.0, file URIs cannot be passed to other apps, so a content URI with
        // temporary read permission is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    /**
     * 服务器最低版本高于当前版本时提示下载更新，否则提示已是最新版本
     */
    public void checkUpdate() {
        CloudAlarmAPI.getMinVersion(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseStr = new String(responseBody);
                Log.i(TAG, "checkUpdate()->onSuccess:" + responseStr);
                // A literal "NULL" body ends the check with no toast.
                if (responseStr.equals("NULL")) {
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(responseStr);
                int rstCode = jsonObject.getIntValue("rstCode");
                // On success, a higher server version shows the dialog and an equal or lower one
                // shows the latest-version toast; EMPTY_DATA also shows that toast, and other
                // codes show nothing.
                if (rstCode == ResultCode.REQUEST_SUCCESS) {
                    Entity.VersionBean version = JSON.parseObject(jsonObject.getString("version"), Entity.VersionBean.class);
                    String verName = AppInfoUtil.getVerName(MyApplication.getContext());
                    // Server "2.10.0" against installed "2.9.1" compares positive and offers the
                    // update.
                    if (AppInfoUtil.compareVersion(version.getAndroidVersion(), verName) > 0) {
                        showUpdateDialog();
                    } else {
                        ToastUtil.showShort(R.string.latest_version);
                    }
                } else if (rstCode == ResultCode.EMPTY_DATA) {
                    ToastUtil.showShort(R.string.latest_version);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Every HTTP failure is reported as an unavailable network.
                ToastUtil.showShort(R.string.unavailable_network);
            }
        });
    }

    private void showUpdateDialog() {
        // Stored in a field so both button lambdas can dismiss it.
        mUpdateDialog = UsualDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.check_update))
                .setMessage(mActivity.getString(R.string.new_version_tip))
                .setOnConfirmClickListener(mActivity.getString(R.string.update_download), v -> {
                    mUpdateDialog.dismiss();
                    // AppConfig.mIsFormal selects between the two configured download URLs.
                    String downloadUrl = AppConfig.mIsFormal ? AppConfig.APK_FORMAL_URL : AppConfig.APK_TEST_URL;
                    // Saves as parking.apk in a CloudAlarm folder under the app's save root.
                    downloadApk(downloadUrl, MyApplication.mSaveFileRootPath + "/CloudAlarm", "parking.apk");
                }).setOnCancelClickListener(mActivity.getString(R.string.cancel), v -> mUpdateDialog.dismiss())
                .build().shown();
    }
}
