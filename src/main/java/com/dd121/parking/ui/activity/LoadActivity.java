/*
 * Splash screen that decides where the app goes at start-up. It first forwards any device push
 * carried in the launch intent, then asks the server for the minimum supported version. An
 * outdated build gets a blocking update dialog. Otherwise, after a one-second delay, a random
 * cached advert image is shown with a three-second skip countdown, or the flow continues at once
 * if no image is cached. showActivity then sends the user to the login screen when offline or not
 * logged in, or logs in again with the saved credentials and opens the main screen. A successful
 * login also refreshes the cached advert images when the server's advert index differs from the
 * stored one.
 */
package com.dd121.parking.ui.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.ui.widget.UsualDialog;
import com.dd121.parking.utils.AppInfoUtil;
import com.dd121.parking.utils.DownloadUtil;
import com.dd121.parking.utils.FileUtil;
import com.dd121.parking.utils.NetWorkUtils;
import com.dd121.parking.utils.SPUtils;
import com.dd121.parking.utils.ToastUtil;
import com.dd121.parking.utils.photo.ImageLoader;
import com.melsatra.dongsdk.DongSDKProxy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvirex.DongPushMsgManager;
import com.xiaomi.mipush.sdk.MiPushMessage;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LoadActivity extends BaseActivity {

    private static String TAG = LoadActivity.class.getSimpleName();

    /**
     * Set when the user taps an advert that has a click URL. onResume then continues start-up once
     * the user returns from the web page, because the countdown was cancelled by the tap.
     */
    private boolean mIsClick = false;
    /**
     * Click URL saved for the advert image being shown. It is empty when no URL was stored under
     * that file's key, and the web page is opened with whatever value this holds.
     */
    private String mAdvClickUrl = "";

    @BindView(R.id.btn_jump_tip)
    Button mBtnJumpTip;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.rl_logo)
    RelativeLayout mRlLogo;

    /**
     * Countdown created only when an advert is displayed and null otherwise, which is why every
     * cancel checks for null first.
     */
    private TimeCount mTime;
    /**
     * Kept as fields so the dialog buttons' lambdas can still reach the downloader and the dialog
     * after showUpdateVersionDialog returns.
     */
    DownloadUtil mDownload;
    UsualDialog mUpdateDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_load;
    }

    @Override
    public void initView() {
        Log.i(TAG, "initView()");
    }

    /**
     * Push details may arrive in two ways: as plain string extras, or as a serialized push message
     * under key_message. Each source is forwarded only when all three values are non-empty. The
     * version check is started last, and the rest of start-up runs from its callbacks.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            String deviceId = bundle.getString("deviceId");
            String pushTime = bundle.getString("pushTime");
            String pushState = bundle.getString("pushState");
            Log.e(TAG, "initData()->push deviceId:" + deviceId + ",pushTime:" + pushTime + ",pushState:" + pushState);
            if (!(TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(pushTime) || TextUtils.isEmpty(pushState))) {
                //有设备推送 通知其他地方
                DongPushMsgManager.pushMessageChange(deviceId, pushTime, pushState);
            }
        }

        // Any non-null message is read through its extra map, using the same three keys as the
        // bundle path.
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("key_message");
        if (null != message) {
            Map<String, String> extra = message.getExtra();
            String deviceId = extra.get("deviceId");
            String pushTime = extra.get("pushTime");
            String pushState = extra.get("pushState");
            Log.e(TAG, "initData()->XM deviceId:" + deviceId + ",pushTime:" + pushTime + ",pushState:" + pushState);
            if (!(TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(pushTime) || TextUtils.isEmpty(pushState))) {
                //有设备推送 通知其他地方
                DongPushMsgManager.pushMessageChange(deviceId, pushTime, pushState);
            }
        }
        getMinVersion();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This is only true after an advert click, so the resume that follows creation does not
        // start routing before the version check finishes.
        if (mIsClick) {
            showActivity();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so onFinish cannot call showActivity after the activity is
        // destroyed.
        if (null != mTime) mTime.cancel();
    }

    /**
     * Every outcome except an outdated version ends in selectLauncherActivity: a literal NULL
     * body, a non-success rstCode and a network failure all let start-up continue.
     */
    private void getMinVersion() {
        CloudAlarmAPI.getMinVersion(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseStr = new String(responseBody);
                Log.i(TAG, "getMinVersion()->onSuccess:" + responseStr);
                if(responseStr.equals("NULL")){
                    selectLauncherActivity();
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(new String(responseBody));
                int rstCode = jsonObject.getIntValue("rstCode");
                if (rstCode == ResultCode.REQUEST_SUCCESS) {
                    String versionStr = jsonObject.getString("version");
                    Entity.VersionBean version = JSON.parseObject(versionStr, Entity.VersionBean.class);
                    String verName = AppInfoUtil.getVerName(MyApplication.getContext());
                    // compareVersion is positive when the server minimum is newer than the
                    // installed version name. For example, a minimum of 2.1 against an installed
                    // 2.0 shows the dialog, and start-up stops there.
                    if (AppInfoUtil.compareVersion(version.getAndroidVersion(), verName) > 0) {
                        showUpdateVersionDialog();
                    } else {
                        selectLauncherActivity();
                    }
                } else { selectLauncherActivity(); }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                selectLauncherActivity();
            }
        });
    }

    /**
     * The dialog offers only download or exit. Neither button leads on to the launcher path, so an
     * outdated build cannot get past this screen.
     */
    private void showUpdateVersionDialog() {
        mDownload = new DownloadUtil(this);
        mUpdateDialog = UsualDialog.Builder(this).setTitle(getString(R.string.check_update))
                .setMessage(getString(R.string.not_support_version))
                .setOnConfirmClickListener(getString(R.string.update_download), v -> {
                    // The AppConfig flag picks one of two APK addresses. The file is saved as
                    // parking.apk in the CloudAlarm folder under the app's storage root.
                    String downloadUrl = AppConfig.mIsFormal ?
                            AppConfig.APK_FORMAL_URL :
                            AppConfig.APK_TEST_URL;
                     mDownload.downloadApk(downloadUrl,
                            MyApplication.mSaveFileRootPath + "/CloudAlarm","parking.apk");
                }).setOnCancelClickListener(getString(R.string.exit), v -> {
                    // Dismisses the dialog, then ends the whole process rather than just finishing
                    // this activity.
                    if (null != mUpdateDialog) mUpdateDialog.dismiss(); System.exit(0);
                }).build().shown();
    }

    /**
     * Logs in with the stored credentials. On success it saves them again, sets IS_LOGIN, puts the
     * user and config into AppConfig and opens the main screen. Any other result, or a network
     * failure, opens the login screen instead. Every branch finishes this activity.
     */
    private void login(final String userName, final String password) {
        CloudAlarmAPI.login(userName, password, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i(TAG, "login()->onSuccess:" + new String(responseBody));
                JSONObject jsonObject = JSONObject.parseObject(new String(responseBody));
                // A body that parses to null yields code 0 instead of throwing on the field
                // lookup.
                int rstCode = null == jsonObject ? 0 : jsonObject.getIntValue("rstCode");
                if (rstCode == ResultCode.REQUEST_SUCCESS) {
                    String userStr = jsonObject.getString("users");
                    String cfgStr = jsonObject.getString("cfig");
                    Entity.UserBean user = JSON.parseObject(userStr, Entity.UserBean.class);
                    Entity.CfgBean cfg = JSON.parseObject(cfgStr, Entity.CfgBean.class);

                    // The stored index defaults to 0. When it differs from the server's
                    // adPicIndex, the local advert images are fetched again in the background; for
                    // example, stored 2 against server 3 starts a download, while equal values
                    // keep the cached files.
                    int adPicIndex = (int) SPUtils.getParam("AD_PIC_INDEX", 0);
                    Log.i(TAG, "advPicIndex:" + adPicIndex + ",cfgAdPicIndex:" + cfg.getAdPicIndex());
                    if(adPicIndex != cfg.getAdPicIndex()){
                        getAdvPictures();
                    }

                    //初始化一个登录帐号信息的提供者
                    DongSDKProxy.initDongAccount(MyApplication.mDongAccountProxy);
                    // Runs after initDongAccount, so the SDK login already has its account
                    // provider.
                    DongSDKProxy.login(userName, password);
                    SPUtils.setParam("USERNAME", userName);
                    SPUtils.setParam("PASSWORD", password);
                    SPUtils.setParam("IS_LOGIN", true);

                    // The shared config must be set before the main screen opens; saveBitmap and
                    // the EMPTY_DATA branch of getAdvPictures also read AppConfig.mCfg.
                    AppConfig.mUser = user;
                    AppConfig.mCfg = cfg;
                    UIHelper.showMainActivity();
                    finish();
                } else if (rstCode == ResultCode.ACCOUNT_OR_PASSWORD_ERROR) {
                    ToastUtil.showShort(R.string.error_username_or_password);
                    UIHelper.showLoginActivity();
                    finish();
                } else {
                    UIHelper.showLoginActivity();
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.showShort(R.string.unavailable_network);
                UIHelper.showLoginActivity();
                finish();
            }
        });
    }


    /**
     * Times the advert display: each tick rewrites the skip button's text, and the end continues
     * start-up through showActivity.
     */
    private class TimeCount extends CountDownTimer {
        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            showActivity();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds, so 2400 ms left reads 2S, followed by the skip
            // label on a new line.
            String strDate = String.format("%s",
                    millisUntilFinished / 1000 + "S") + "\n" + getString(R.string.skip);
            mBtnJumpTip.setText(strDate);
        }
    }

    /**
     * 显示主页面
     */
    private void showActivity() {
        // Reads the saved login state. Without a network connection it goes to the login screen
        // even for a user who is logged in.
        String userName = String.valueOf(SPUtils.getParam("USERNAME", ""));
        String password = String.valueOf(SPUtils.getParam("PASSWORD", ""));
        boolean isLogin = (boolean) SPUtils.getParam("IS_LOGIN", false);

        if (!NetWorkUtils.isNetworkConnected()) {
            ToastUtil.showShort(R.string.unavailable_network);
            UIHelper.showLoginActivity();
            finish();
        } else {
            // For a saved login, push and the notification channel are set up before the login
            // call. The login itself runs only when both saved credentials are non-empty.
            if (isLogin) {
                DongPushMsgManager.initPush();
                createNotificationChannel();
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                    login(userName, password);
                }
            } else {
                UIHelper.showLoginActivity();
                finish();
            }
        }
    }


    /**
     * Registers the high-importance call_channel. Notification channels exist only from Android O
     * on, so earlier versions skip creating it.
     */
    private void createNotificationChannel() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("call_channel",
                    getString(R.string.call_channel), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Skipping cancels the countdown first so that onFinish cannot run showActivity a second time.
     */
    @OnClick(R.id.btn_jump_tip)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_jump_tip:
                if (null != mTime) mTime.cancel();
                showActivity();
                break;
        }
    }

    /**
     * Waits one second, then shows a random cached advert with a countdown of 3000 ms in 1000 ms
     * ticks. When the advert folder has no files, it goes straight to showActivity.
     */
    private void selectLauncherActivity() {
        new Handler().postDelayed(() -> {
            String filePath = MyApplication.mSaveFileRootPath + AppConfig.ADV_IMAGE_PATH;
            Log.i(TAG, "filePath:" + filePath);
            List<String> imageNameList = FileUtil.getAllFilesName(filePath);
            Log.i(TAG, "imageNameList:" + imageNameList.size());
            if (imageNameList.size() != 0) {
                mRlLogo.setVisibility(View.GONE);
                mBtnJumpTip.setVisibility(View.VISIBLE);

                Random random = new Random();
                int index = random.nextInt(imageNameList.size());
                // The regex drops the last extension, so a file named 3-StartAD-2.jpg gives the
                // key 3-StartAD-2, the same key that getAdvPictures used to store that image's
                // click URL.
                String key = imageNameList.get(index).replaceAll("\\.[^.]*$", "");
                mAdvClickUrl = (String) SPUtils.getParam(key, "");

                Log.i(TAG, "mAdvClickUrl:" + mAdvClickUrl);
                String localImagePath = filePath + "/" + imageNameList.get(index);
                Log.i(TAG, "localImagePath:" + localImagePath);
                ImageLoader.loadAll(localImagePath, mIvPicture);

                mTime = new TimeCount(3000, 1000);
                mTime.start();
            } else {
                showActivity();
            }

            // A tap needs a network connection. When a click URL exists, the countdown is
            // cancelled and mIsClick is set, so onResume continues start-up after the web page
            // closes.
            mIvPicture.setOnClickListener(v -> {
                if (!NetWorkUtils.isNetworkConnected()) {
                    ToastUtil.showShort(R.string.unavailable_network);
                    return;
                }
                if (!TextUtils.isEmpty(mAdvClickUrl)) {
                    mIsClick = true;
                    if (null != mTime) {
                        mTime.cancel();
                    }
                }
                UIHelper.showWebViewActivity(0, mAdvClickUrl);
            });

        }, 1000);
    }

    /**
     * Refreshes the cached adverts for category 3. On success the folder is emptied, and each
     * picture is downloaded as bytes and written by saveBitmap, with its click URL saved under its
     * name. EMPTY_DATA clears the folder and records the new index. A NULL body or a failure
     * leaves the cache unchanged.
     */
    private void getAdvPictures(){
        CloudAlarmAPI.getPicture(String.valueOf(3), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String responseStr = new String(responseBody);
                Log.i(TAG, "getPicture()->onSuccess:" + responseStr);
                if(responseStr.equals("NULL")){
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(new String(responseBody));
                int rstCode = jsonObject.getIntValue("rstCode");
                if (rstCode == ResultCode.REQUEST_SUCCESS) {
                    String picturesStr = jsonObject.getString("pictures");
                    int picCount = jsonObject.getIntValue("picCount");
                    List<Entity.PictureBean> pictureBeanList = JSONObject.parseArray(picturesStr, Entity.PictureBean.class);

                    // Old files are deleted before the downloads begin, so the folder may be empty
                    // or partly filled until they finish.
                    File path = new File(MyApplication.mSaveFileRootPath+ AppConfig.ADV_IMAGE_PATH);
                    FileUtil.deleteAllFile(path);

                    for (Entity.PictureBean pictureBean : pictureBeanList) {
                        Log.i(TAG, "getPicture()->pictureBean:" + pictureBean.toString());
                        // The file name, the SP key and the URL all share the prefix 3-StartAD-
                        // plus the index. The format is appended only to the file name and URL,
                        // which is why selectLauncherActivity strips the extension to find the
                        // key. The timestamp query makes each URL unique, so Glide does not reuse
                        // a cached copy.
                        String picUrl = ((AppConfig.mIsFormal) ? AppConfig.QINIU_FORMAL_URL:AppConfig.QINIU_TEST_URL) +
                                "3-StartAD-" + pictureBean.getIndex() + pictureBean.getFormat() + "?v="+System.currentTimeMillis();
                        Log.i(TAG, "picUrl:" +picUrl);
                        String picName = "3-StartAD-" + pictureBean.getIndex() + pictureBean.getFormat();
                        SPUtils.setParam("3-StartAD-"+pictureBean.getIndex(),pictureBean.getOnClickURL());

                        Log.i(TAG, "picUrl:" +picUrl);
                        // Glide loads the image as a bitmap and hands it back as a byte array in
                        // onResourceReady. The application context ties the load to the app rather
                        // than to this activity.
                        Glide.with(getApplicationContext())
                                .load(picUrl)
                                .asBitmap()
                                .toBytes()
                                .into(new SimpleTarget<byte[]>() {
                                    @Override
                                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                                        try {
                                            saveBitmap(picName,resource);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                } else if (rstCode == ResultCode.EMPTY_DATA) {
                    File path = new File(MyApplication.mSaveFileRootPath + AppConfig.ADV_IMAGE_PATH);
                    FileUtil.deleteAllFile(path);
                    // Records the server index so the next login does not fetch again while there
                    // are no adverts.
                    SPUtils.setParam("AD_PIC_INDEX", AppConfig.mCfg.getAdPicIndex());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }


    /**
     * Writes one downloaded image into the advert folder, creating the folder if needed. After
     * each successful write it stores the current config index as AD_PIC_INDEX, so the index is
     * recorded as soon as any single image is saved.
     */
    private void saveBitmap(String fileName, byte[] resource) {
        String filePath = MyApplication.mSaveFileRootPath + AppConfig.ADV_IMAGE_PATH;
        Log.i(TAG, "filePath:" + filePath);
        File destDir = new File(filePath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(filePath + "/" + fileName));
            fos.write(resource);
            Log.i(TAG, "saveBitmap adPicIndex:" + AppConfig.mCfg.getAdPicIndex());
            //保存跟新图片Index到SP中
            SPUtils.setParam("AD_PIC_INDEX", AppConfig.mCfg.getAdPicIndex());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears every notification this app has posted.
     */
    private void cancelAllNotify() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancelAll();
    }


}
