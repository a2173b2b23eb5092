/*
 * Sets up process-wide state when the app starts and holds the Dong SDK account callback, which
 * lives longer than any single screen. onCreate picks a storage root and builds the SDK's working
 * directories from it before it initialises the SDK. It then listens for a private broadcast that
 * re-registers the account callback, and it keeps a count of started activities. DongAccountProxy
 * is given to the SDK at login. It stores the authenticated user, forwards device call messages to
 * the push manager, and on a login from another place returns to the login screen and closes the
 * other activities.
 */
package com.dd121.parking;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.utils.AppManager;
import com.dd121.parking.utils.FileUtil;
import com.dd121.parking.utils.SoundUtil;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDK;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.jnisdk.InfoUser;
import com.melvirex.DongPushMsgManager;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends Application {

    private static final String TAG = "MyApplication";
    /**
     * VideoActivity 退出时发送此广播，重新注册应用的帐号回调
     */
    public static final String ACTION_REGISTER_DONG_ACCOUNT = "ACTION_REGISTER_DONG_ACCOUNT";

    private static Context mContext;
    private static SoundUtil mSoundUtil;
    /**
     * 文件保存根目录(结尾没有"/")
     */
    public static String mSaveFileRootPath;
    /**
     * 前台Activity个数
     */
    public static int mActivityCount = 0;
    /**
     * 应用的帐号回调，登录时交给 DongSDKProxy.initDongAccount
     */
    public static DongAccountProxy mDongAccountProxy = new DongAccountProxy();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // getExternalFilesDir returns null when shared storage is unavailable, so the app-internal
        // files directory is used instead and mSaveFileRootPath never ends up null.
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        mSaveFileRootPath = root.getAbsolutePath();
        // Must run after mSaveFileRootPath is set, because every directory it creates is built
        // from that root.
        initDongConfiguration();
        DongSDK.initDongSDK(this);

        IntentFilter filter = new IntentFilter(ACTION_REGISTER_DONG_ACCOUNT);
        // From Android 13 onward registerReceiver accepts an export flag; RECEIVER_NOT_EXPORTED
        // keeps other apps from delivering ACTION_REGISTER_DONG_ACCOUNT, and older versions use
        // the overload without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mRegisterAccountReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mRegisterAccountReceiver, filter);
        }
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Created on first call and the same instance is returned on every later call.
     */
    public static SoundUtil getSoundUtil() {
        if (mSoundUtil == null) {
            mSoundUtil = new SoundUtil();
        }
        return mSoundUtil;
    }

    /**
     * SDK使用的本地目录
     */
    private void initDongConfiguration() {
        // mSaveFileRootPath has no trailing slash, so each subdirectory is added with both a
        // leading and a trailing "/", for example root "/data/files" gives "/data/files/Cache/".
        DongConfiguration.CAP_PIC_PATH = FileUtil.checkDirPath(mSaveFileRootPath + "/Cache/");
        DongConfiguration.SAVE_AUDIO_PATH = FileUtil.checkDirPath(mSaveFileRootPath + "/Audio/");
        DongConfiguration.SAP_XML_PATH = FileUtil.checkDirPath(mSaveFileRootPath + "/Sap/");
        DongConfiguration.WEB_RTC_PATH = FileUtil.checkDirPath(mSaveFileRootPath + "/WebRtc/");
        // 设备截图与列表显示的截图为同一目录
        AppConfig.CACHE_IMAGE_PATH = DongConfiguration.CAP_PIC_PATH;
    }

    private final BroadcastReceiver mRegisterAccountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()->" + intent.getAction());
            // Only the action is logged; the intent carries nothing else that is used, and the
            // same static proxy instance is registered each time.
            DongSDKProxy.registerAccountCallback(mDongAccountProxy);
        }
    };

    private final ActivityLifecycleCallbacks mLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Incremented on start and decremented on stop, so the count is the number of this
            // app's activities that are started but not yet stopped; 0 means none is in that
            // state.
            mActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mActivityCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * 帐号回调：登录成功保存用户信息，设备呼叫交给推送消息处理，异地登录回到登录页面
     */
    public static class DongAccountProxy extends AbstractDongCallbackProxy.DongAccountCallbackImp {

        @Override
        public int onAuthenticate(InfoUser user) {
            Log.i(TAG, "onAuthenticate()->" + user);
            // The user object is stored for SDK-wide use before the push info list is sent, so it
            // is in place whenever push setup runs.
            DongConfiguration.mUserInfo = user;
            DongSDKProxy.requestSetPushInfo(1, DongPushMsgManager.getPushInfoList());
            return 0;
        }

        @Override
        public int onUserError(int error) {
            Log.i(TAG, "onUserError()->" + error);
            return 0;
        }

        @Override
        public int onCall(ArrayList<DeviceInfo> deviceList) {
            // msg: <设备名><内容><时间>|状态|设备ID; calls reach only staff on duty (push switch nonzero)
            if (AppConfig.mCfg.getPushSwitch() == 0) return 0;
            // Each device's msg string is handed to the push manager in list order; an empty list
            // forwards nothing.
            for (DeviceInfo deviceInfo : deviceList) {
                Log.i(TAG, "onCall()->" + deviceInfo);
                DongPushMsgManager.pushMessageChangeOnline(deviceInfo.msg);
            }
            return 0;
        }

        @Override
        public int onLoginOtherPlace(String time) {
            Log.i(TAG, "onLoginOtherPlace()->" + time);
            // The login screen is opened first and finishNOTLoginActivity then closes the rest,
            // leaving the login screen open; LoginActivity shows a dialog when it receives a
            // non-empty "time" extra.
            UIHelper.showLoginActivity(time);
            AppManager.getAppManager().finishNOTLoginActivity();
            return 0;
        }
    }
}
