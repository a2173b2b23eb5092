/*
 * Shows live video from a parking device and up to three linked cameras, runs an incoming ring or
 * an active talk session, and queues further calls that arrive in the meantime. initData registers
 * the account callback and calls playDevice. playDevice splits mDeviceID into mDeviceIdList (main
 * device first), sizes the surfaces and registers the device callbacks; once microphone permission
 * is settled, initDevice starts the SDK streams. Gate, quality and volume actions go through
 * DongSDKProxy, whose setting callbacks cache replies that the settings panel reads later.
 * Rejecting, ending or losing the current call goes through stop and processRejectDevice, which
 * plays the first waiting call or finishes. Two timers bound the screen: one finishes it after
 * about sixty seconds paused, the other ends an active session after 600 ticks.
 */
package com.dd121.parking.ui.activity.device;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity.CallNotifyBean;
import com.dd121.parking.api.Entity.DeviceBean;
import com.dd121.parking.ui.activity.device.adapter.CallWaitAdapter;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.AppInfoUtil;
import com.dd121.parking.utils.DataCheckUtil;
import com.dd121.parking.utils.MPermissionUtils;
import com.dd121.parking.utils.ProcessDataUtil;
import com.dd121.parking.utils.StatusBarCompatUtils;
import com.dd121.parking.utils.TimeUtil;
import com.dd121.parking.utils.ToastUtil;
import com.dd121.parking.utils.WidgetUtil;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.jnisdk.InfoUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoActivity extends BaseActivity {
    private static String TAG = "VideoActivity";
    @BindView(R.id.sfv_video)
    SurfaceView mSfVideo;
    @BindView(R.id.iv_default)
    ImageView mIvDefault;
    @BindView(R.id.ll_call_wait)
    LinearLayout mLlCallWait;
    @BindView(R.id.iv_list_show_change)
    ImageView mIvListShowChange;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R.id.ll_video)
    LinearLayout mLlVideo;
    @BindView(R.id.sfv_video_a)
    SurfaceView mSfVideoA;
    @BindView(R.id.sfv_video_b)
    SurfaceView mSfVideoB;
    @BindView(R.id.sfv_video_c)
    SurfaceView mSfVideoC;
    @BindView(R.id.tv_reject)
    TextView mTvReject;
    @BindView(R.id.iv_screen_change)
    ImageView mIvScreenChange;
    @BindView(R.id.tv_spk)
    TextView mTvSpk;
    @BindView(R.id.tv_device_name_h)
    TextView mTvDevNameH;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.tv_device_name_v)
    TextView mTvDevNameV;
    @BindView(R.id.ll_link_video)
    LinearLayout mLlLinkVideo;
    @BindView(R.id.ll_operation)
    LinearLayout mLlOperation;
    @BindView(R.id.tv_open)
    TextView mTvOpen;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.lv_call_wait)
    ListView mLvCallWait;
    @BindView(R.id.rl_call_wait_dev_tip)
    RelativeLayout mRlCallWaitDevTip;
    @BindView(R.id.tv_call_dev_name)
    TextView mTvCallDevName;
    @BindView(R.id.tv_call_dev_count)
    TextView mTvCallDevCount;
    /**
     * Raw device id from the intent or from getNextPlayDeviceList. It is either a single number or
     * several ids joined with '-', with the main device first; parseDeviceIdAndActive splits it
     * into mDeviceIdList.
     */
    private String mDeviceID;
    /**
     * False means an incoming ring: initData starts the ring tone and the answer button shows.
     * True skips the ring and starts the watch timer; for type 0 devices it also opens the speaker
     * and phone sound at once.
     */
    private boolean mIsActive;
    /**
     * Current orientation. Every layout method branches on it, and initUI and
     * onConfigurationChanged refresh it.
     */
    private boolean mIsPor = true;
    /**
     * Records whether the last gate command was open or close, because onOpenDoor only reports a
     * result code.
     */
    private boolean mIsOpenGate = false;
    /**
     * One zoom flag shared by the three linked surfaces. Each tap flips it, and
     * onConfigurationChanged clears it.
     */
    private boolean mIsScale = false;
    /**
     * Recreated on every onPause, and cancelled in onResume and onDestroy.
     */
    private Timer mBackgroundTimer;
    private SoundPool mSoundPool;
    /**
     * mStreamId comes from play once loading completes and is what stopMusic stops; mVoiceId is
     * the loaded sample.
     */
    private int mStreamId;
    private int mVoiceId;
    private AudioManager mAudioManager;
    /**
     * Last quality code reported by onGetQuality; the settings panel highlights the button whose
     * index matches it.
     */
    private int mVideoQuality;
    private PopupWindow mPopupWindow;
    private SeekBar mLightSeekBar;
    private SeekBar mSpkVolumeSeekBar;
    private SeekBar mMicVolumeSeekBar;
    /**
     * Cached SDK record of the main device, set by processMainDevice. Answer, talk and reboot read
     * it, so they need it non-null.
     */
    private DeviceInfo mAlarmDevice;
    /**
     * Device ids of the current session: the main device at index 0, linked cameras after it.
     * initUI rebuilds it on every playDevice.
     */
    List<Integer> mDeviceIdList = new ArrayList<>();
    /**
     * Size of mDeviceIdList, captured in playDevice. It chooses the surface visibility and sizes.
     */
    private int mVideoDeviceCount = 0;
    /**
     * Type of the main device, looked up in AppConfig.mAllDeviceList. Type 0 enables the gate and
     * settings buttons and the type-0 playback branch.
     */
    private int mDeviceType;
    /**
     * Created only for active sessions; onDestroy and the task itself cancel it.
     */
    private Timer mVideoTimer;
    CallWaitAdapter mAdapter;
    /**
     * Confirmation dialog built once in initAlertDialog and reused by the wait list's answer
     * button.
     */
    AlertDialog mAlertDialog;
    /**
     * mLight, mMicVolume and mSpkVolume cache the device's brightness and audio levels from the
     * setting callbacks. A value of 0 means no reply yet and leaves the matching slider untouched.
     */
    private int mLight;
    private short mMicVolume;
    private short mSpkVolume;
    /**
     * Exists only when system auto-rotate was on at initView; otherwise it stays null.
     */
    private OrientationEventListenerImpl mOrientationListener;

    /**
     * Each run increments pauseCount and sleeps a second, so the 60th run comes after at least
     * sixty seconds in the background. That run cancels the timer and finishes the activity on the
     * UI thread, unless onResume has cancelled the timer first.
     */
    private class MyBackgroundTimerTask extends TimerTask {
        int pauseCount = 0;

        @Override
        public void run() {
            try {
                pauseCount++;
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "pauseCount:" + pauseCount);
            if (pauseCount == 60) {
                mBackgroundTimer.cancel();
                runOnUiThread(() -> VideoActivity.this.finish());
            }
        }
    }

    /**
     * Counts runs the same way as the background task. Run 600 (at least ten minutes) shows a
     * toast, and one second later, if the session is still active, stops the streams and moves to
     * the next waiting call or finishes. Only the exact value 600 triggers, so any runs before the
     * cancel do nothing more.
     */
    private class MyVideoTimerTask extends TimerTask {
        int watchTime = 0;

        @Override
        public void run() {
            try {
                watchTime++;
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "watchTime:" + watchTime);
            if (watchTime == 600) {
                runOnUiThread(() -> {
                    ToastUtil.showShort("设备观看时间结束");
                    // The Handler is created inside runOnUiThread, so the delayed action also runs
                    // on the main thread.
                    new Handler().postDelayed(() -> {
                        // Rechecked after the delay because getNextPlayDeviceList sets mIsActive
                        // to false when the session has switched to a waiting call.
                        if (mIsActive) {
                            // 停止视频拨号
                            stop();
                            processRejectDevice();
                            mVideoTimer.cancel();
                        }
                    }, 1000);
                });

            }
        }
    }

    @Override
    public void initView() {
        // Both extras drive the whole session: the id decides which devices play, the flag decides
        // ring versus immediate talk.
        mDeviceID = getIntent().getStringExtra("deviceId");
        mIsActive = getIntent().getBooleanExtra("isActive", false);
        Log.i(TAG, "initView()->deviceId:" + mDeviceID + ",isActive:" + mIsActive);
        StatusBarCompatUtils.setStatusBarVisible(this, false);
        // The four window flags are distinct bits, so adding them gives the same mask as OR-ing
        // them. Together they wake the screen, keep it on and show the activity over the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD +
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED +
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON +
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        if (mIsActive) {
            // 设备视频超过时间，自动关闭
            mVideoTimer = new Timer();
            // Fixed-delay schedule starting now with a one-second period; each run also sleeps a
            // second itself.
            mVideoTimer.schedule(new MyVideoTimerTask(), new Date(), 1000);
        }
        // 获取音频设备服务
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        /*  判断手机是否已经开启竖屏锁定功能
            开启竖屏锁定功能后，Settings.System.ACCELEROMETER_ROTATION 返回值为 0
         */
        try {
            int isAutoChange = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            Log.i(TAG, "initView()->isAutoChange:" + isAutoChange);
            // The sensor listener is only enabled when system auto-rotate is on (value 1).
            // Otherwise, or when the setting is missing, orientation changes only through the
            // screen button and the back key. onDestroy disables it.
            if (isAutoChange == 1) {
                mOrientationListener = new OrientationEventListenerImpl(this);
                mOrientationListener.enable();
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Raises the title and operation bars above their sibling surfaces so they draw over the
        // video and stay tappable.
        mRlTitle.bringToFront();
        mLlOperation.bringToFront();
    }

    @Override
    public void initData() {
        //窗口在前台的变量值true
        AppConfig.mIsMonitoring = true;
        // Only a ringing (inactive) session gets the ring tone and vibration; answerClick or
        // stopMusic ends them.
        if (!mIsActive) {
            playMusic();
        }
        initAlertDialog();
        mAdapter = new CallWaitAdapter(this);
        // 给列表的按钮添加点击事件
        mAdapter.setOnInnerItemOnClickListener(v -> {
            Integer position = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.iv_wait_answer:
                    getNextPlayDeviceList(mAdapter.getData().get(position).getDeviceId());
                    mAlertDialog.show();
                    break;
                case R.id.iv_wait_reject:
                    updateWaitList(mAdapter.getData().get(position).getDeviceId());
                    showWaitList();
                    break;
            }
        });
        mLvCallWait.setAdapter(mAdapter);
        // Registered once here and removed in onDestroy, so new calls keep arriving while devices
        // are switched.
        DongSDKProxy.registerAccountCallback(mDongAccountCallBackImpl);
        playDevice();
    }

    /**
     * Starts or restarts a session for mDeviceID. It is used for the first device and again for
     * each waiting call picked later.
     */
    private void playDevice() {
        // initUI rebuilds mDeviceIdList from mDeviceID, so it must run before the count below is
        // taken. mVideoDeviceCount counts the main device plus its linked cameras.
        initUI();
        mVideoDeviceCount = mDeviceIdList.size();
        Log.i(TAG, "playDevice()->mVideoDeviceCount:" + mVideoDeviceCount);
        showSurfaceView();
        // Registered on every session because stop unregisters both callbacks.
        DongSDKProxy.registerDongDeviceCallback(mDeviceCallBackImpl);
        DongSDKProxy.registerDongDeviceSettingCallback(mDeviceSettingImpl);
        // 解决android 6.0及以上对讲功能权限问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断是否已经授予录音权限,没有授予，进行申请
            if (MyApplication.getContext()
                    .checkSelfPermission(Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Without the microphone permission the user must choose: cancel closes the
                // screen, while grant goes through MPermissionUtils, whose granted callback runs
                // initDevice. Nothing streams until then.
                new AlertDialog.Builder(this)
                        .setTitle("权限申请")
                        .setMessage("对讲功能需要【麦克风】权限")
                        .setNegativeButton("取消", (dialog, which) -> finish())
                        .setPositiveButton("授权", (dialog, which) -> requestPermission())
                        .show();
            } else {
                initDevice();
            }
        } else {
            // Below Android 6 the request goes straight to MPermissionUtils; initDevice runs only
            // from its granted callback.
            requestPermission();
        }
    }

    /**
     * A denial shows the tips dialog and leaves initDevice unrun, so no stream starts for this
     * session.
     */
    private void requestPermission() {
        MPermissionUtils.requestPermissionsResult(this, 100,
                new String[]{Manifest.permission.RECORD_AUDIO},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        initDevice();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(VideoActivity.this, 2);
                    }
                });
    }

    private void initUI() {
        // 判断屏幕是横向还是竖向
        mDeviceIdList.clear();
        mIsPor = this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        Log.i(TAG, "initUI()->mIsPor:" + mIsPor);
        // 从界面参数中获取设备群组
        parseDeviceIdAndActive();
        Log.i(TAG, "initUI()->mDeviceIdList:" + mDeviceIdList.toString());
        // Searches the cached device list for the main id. If nothing matches, mDeviceType keeps
        // its previous value, which is 0 on first use.
        for (DeviceBean item : AppConfig.mAllDeviceList) {
            if (item.getDeviceId() == mDeviceIdList.get(0)) {
                mDeviceType = item.getDeviceType();
                break;
            }
        }
        Log.i(TAG, "initUI()->mDeviceType:" + mDeviceType);
        // 单个设备时按设备类型显示操作按钮
        if (mDeviceIdList.size() == 1) {
            mIvSetting.setVisibility(mDeviceType == 0 ? View.VISIBLE : View.GONE);
            mTvOpen.setVisibility(mDeviceType == 0 ? View.VISIBLE : View.GONE);
            mTvClose.setVisibility(mDeviceType == 0 ? View.VISIBLE : View.GONE);
            if (mDeviceType != 0) {
                mTvSpk.setVisibility(View.GONE);
                mTvAnswer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 从主界面参数中获取设备ID和是否播放（拨号）
     */
    private void parseDeviceIdAndActive() {
        // Answer shows for a ring; talk shows for an active session.
        mTvAnswer.setVisibility(mIsActive ? View.GONE : View.VISIBLE);
        mTvSpk.setVisibility(mIsActive ? View.VISIBLE : View.GONE);
        // 设备是分组的设备，拆分后存入列表,主设备为第一个
        if (mDeviceID.contains("-")) {
            // Example: "101-102-103" becomes [101, 102, 103]. Integer.parseInt throws
            // NumberFormatException for any part that is not a number, including the empty part
            // that "101--102" splits into.
            String[] split = mDeviceID.split("-");
            for (String id : split) {
                mDeviceIdList.add(Integer.parseInt(id));
            }
            // 分组设备显示开关按钮
            mTvOpen.setVisibility(View.VISIBLE);
            mTvClose.setVisibility(View.VISIBLE);
            mTvAnswer.setVisibility(mIsActive ? View.GONE : View.VISIBLE);
            mTvSpk.setVisibility(mIsActive ? View.VISIBLE : View.GONE);
        } else {
            // A plain id such as "101" gives a one-element list.
            mDeviceIdList.add(Integer.valueOf(mDeviceID));
        }
    }

    /**
     * Visibility follows mVideoDeviceCount. 1 shows only the main surface, 2 adds surface A, 3
     * adds A and B, and 4 or more shows all three linked surfaces. 0 shows the placeholder image
     * in place of the main surface.
     */
    private void showSurfaceView() {
        // 按视频设备数量显示主视频和关联视频
        Log.i(TAG, "showSurfaceView()->mVideoDeviceCount:" + mVideoDeviceCount);
        // Portrait stacks the main video above a horizontal row of linked videos; landscape puts
        // them side by side, with the linked videos in a column.
        mLlVideo.setOrientation(mIsPor ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        mLlLinkVideo.setOrientation(mIsPor ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        mIvDefault.setVisibility(mVideoDeviceCount == 0 ? View.VISIBLE : View.GONE);
        mSfVideo.setVisibility(mVideoDeviceCount == 0 ? View.GONE : View.VISIBLE);
        switch (mVideoDeviceCount) {
            case 0:
            case 1:
                mLlLinkVideo.setVisibility(View.GONE);
                break;
            case 2:
                mLlLinkVideo.setVisibility(View.VISIBLE);
                mSfVideoA.setVisibility(View.VISIBLE);
                mSfVideoB.setVisibility(View.GONE);
                mSfVideoC.setVisibility(View.GONE);
                break;
            case 3:
                mLlLinkVideo.setVisibility(View.VISIBLE);
                mSfVideoA.setVisibility(View.VISIBLE);
                mSfVideoB.setVisibility(View.VISIBLE);
                mSfVideoC.setVisibility(View.GONE);
                break;
            default:
                mLlLinkVideo.setVisibility(View.VISIBLE);
                mSfVideoA.setVisibility(View.VISIBLE);
                mSfVideoB.setVisibility(View.VISIBLE);
                mSfVideoC.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The surfaces are sized before the SDK receives them. Linked cameras map to A, B and C in
     * list order, and ids past index 3 are ignored. The main device starts last, so mAlarmDevice
     * is only current for the title after processMainDevice.
     */
    private void initDevice() {
        // 初始化设备UI部件
        setMainVideoLayout();
        setLinkVideoLayout();
        // 开始拨号流程
        int linkDeviceCount = mDeviceIdList.size() - 1;
        Log.i(TAG, "initDevice()->linkDeviceCount:" + linkDeviceCount);
        switch (linkDeviceCount) {
            case 0:
                break;
            case 1:
                // 关联摄像头1个
                processLinkDevice(mDeviceIdList.get(1), mSfVideoA);
                break;
            case 2:
                // 关联摄像头2个
                processLinkDevice(mDeviceIdList.get(1), mSfVideoA);
                processLinkDevice(mDeviceIdList.get(2), mSfVideoB);
                break;
            default:
                // 关联摄像头3个
                processLinkDevice(mDeviceIdList.get(1), mSfVideoA);
                processLinkDevice(mDeviceIdList.get(2), mSfVideoB);
                processLinkDevice(mDeviceIdList.get(3), mSfVideoC);
                break;
        }
        processMainDevice();
        if (mAlarmDevice != null) {
            // 修改标题
            mTvDevNameH.setText(mAlarmDevice.deviceName);
            mTvDevNameV.setText(mAlarmDevice.deviceName);
        }
    }

    /**
     * Looks the main id up in the SDK's cached devices. When none is found it shows a toast and
     * continues through processRejectDevice, which plays the next waiting call or finishes.
     */
    private void processMainDevice() {
        // 解析当前的主设备，从缓存设备中找当前设备
        mAlarmDevice = ProcessDataUtil.getPlayDevice(mDeviceIdList.get(0));
        if (mAlarmDevice != null) {
            // The main surface passes true here; linked cameras pass false in processLinkDevice.
            DongSDKProxy.createDongDeviceAndSetting(mAlarmDevice, mSfVideo, true);
            // Non-type-0 devices and ringing type-0 devices request channel 2. An active type-0
            // session requests channel 3 and turns on the speaker and phone sound straight away. A
            // ringing call only gets its audio path in answerClick.
            if (mDeviceType != 0) {
                // 开始请求播放主设备视频
                DongSDKProxy.requestRealtimePlayWithChannelId(mAlarmDevice.dwDeviceID,
                        2, 0);
            } else {
                if (mIsActive) {
                    DongSDKProxy.requestRealtimePlayWithChannelId(mAlarmDevice.dwDeviceID,
                            3, 0);
                    // 打开扬声器和手机声音
                    openSpeaker();
                    DongSDKProxy.requestOpenPhoneSound(mAlarmDevice.dwDeviceID);
                } else {
                    DongSDKProxy.requestRealtimePlayWithChannelId(mAlarmDevice.dwDeviceID,
                            2, 0);
                }
            }
        } else {
            ToastUtil.showShort(R.string.no_play_device);
            processRejectDevice();
        }
    }

    /**
     * Sizes the main surface. Portrait always uses full width with a 4:3 height: a width of 1080
     * gives 1080x810. In landscape the size depends on the device count, and a count of 0 leaves
     * the current size unchanged.
     */
    private void setMainVideoLayout() {
        int screenWidth = (int) AppInfoUtil.getScreenWidth();
        int screenHeight = (int) AppInfoUtil.getScreenHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSfVideo.getLayoutParams();
        if (mIsPor) {
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth * 3 / 4;
        } else {
            switch (mVideoDeviceCount) {
                case 0:
                    break;
                case 1:
                    // One device fills the screen height at 4:3: a height of 1080 gives a width of
                    // 1440.
                    layoutParams.height = screenHeight;
                    layoutParams.width = layoutParams.height * 4 / 3;
                    break;
                case 2:
                    // 主视频宽度为屏幕宽度一半
                    layoutParams.height = screenHeight;
                    layoutParams.width = screenWidth / 2;
                    break;
                case 3:
                    // 主视频宽度约为屏幕宽度2/3
                    layoutParams.height = screenWidth / 3 * 3 / 4 * 2;
                    layoutParams.width = layoutParams.height * 4 / 3;
                    break;
                default:
                    // With four or more devices, a width of 2340 gives 2340/4=585, then 1755, 438,
                    // 1314 high, so the width is 1752.
                    layoutParams.height = screenWidth / 4 * 3 / 4 * 3;
                    layoutParams.width = layoutParams.height * 4 / 3;
                    break;
            }
        }
        mSfVideo.setLayoutParams(layoutParams);
    }

    /**
     * A linked id missing from the SDK cache is skipped silently; its surface stays visible but
     * receives no stream.
     */
    private void processLinkDevice(int deviceId, SurfaceView sfVideo) {
        // 从缓存设备中找当前设备
        DeviceInfo playDevice = ProcessDataUtil.getPlayDevice(deviceId);
        if (playDevice != null) {
            DongSDKProxy.createDongDeviceAndSetting(playDevice, sfVideo, false);
            DongSDKProxy.requestRealtimePlayWithChannelId(playDevice.dwDeviceID,
                    2, 0);
        }
    }

    /**
     * 设置关联设备视频的布局大小
     */
    private void setLinkVideoLayout() {
        // Does nothing for fewer than two devices. Each linked surface gets an equal slice of the
        // screen width and a 4:3 height. Portrait splits the width among the linked cameras,
        // landscape among all devices. Example: portrait, three devices, width 1080 gives A and B
        // 540x405.
        int screenWidth = (int) AppInfoUtil.getScreenWidth();
        LinearLayout.LayoutParams layoutParamsA = (LinearLayout.LayoutParams) mSfVideoA.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsB = (LinearLayout.LayoutParams) mSfVideoB.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsC = (LinearLayout.LayoutParams) mSfVideoC.getLayoutParams();
        Log.i(TAG, "setLinkVideoLayout()->mVideoDeviceCount:" + mVideoDeviceCount);
        if (mVideoDeviceCount >= 2) {
            switch (mVideoDeviceCount) {
                case 2:
                    if (mIsPor)
                        layoutParamsA.width = screenWidth;
                    else
                        layoutParamsA.width = screenWidth / 2;
                    break;
                case 3:
                    if (mIsPor)
                        layoutParamsA.width = layoutParamsB.width = screenWidth / 2;
                    else
                        layoutParamsA.width = layoutParamsB.width = screenWidth / 3;
                    break;
                default:
                    if (mIsPor)
                        layoutParamsA.width = layoutParamsB.width = layoutParamsC.width = screenWidth / 3;
                    else
                        layoutParamsA.width = layoutParamsB.width = layoutParamsC.width = screenWidth / 4;
                    break;
            }
            layoutParamsA.height = layoutParamsA.width * 3 / 4;
            layoutParamsB.height = layoutParamsB.width * 3 / 4;
            // Surface C's height is recomputed from whatever width it holds, even while hidden.
            layoutParamsC.height = layoutParamsC.width * 3 / 4;
            mSfVideoA.setLayoutParams(layoutParamsA);
            mSfVideoB.setLayoutParams(layoutParamsB);
            mSfVideoC.setLayoutParams(layoutParamsC);
        }
    }

    /**
     * Zooming hides the main surface and the other two linked surfaces. The tapped surface then
     * gets the full width with a 4:3 height in portrait, or the full height with a 4:3 width in
     * landscape, where the operation bar is also hidden. Restoring rebuilds visibility and sizes
     * through the normal layout methods.
     */
    private void setSurfaceViewScale(SurfaceView surfaceView, boolean isScale) {
        int screenWidth = (int) AppInfoUtil.getScreenWidth();
        int screenHeight = (int) AppInfoUtil.getScreenHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
        if (isScale) {
            mSfVideo.setVisibility(View.GONE);
            if (surfaceView == mSfVideoA) {
                mSfVideoB.setVisibility(View.GONE);
                mSfVideoC.setVisibility(View.GONE);
            } else if (surfaceView == mSfVideoB) {
                mSfVideoA.setVisibility(View.GONE);
                mSfVideoC.setVisibility(View.GONE);
            } else if (surfaceView == mSfVideoC) {
                mSfVideoA.setVisibility(View.GONE);
                mSfVideoB.setVisibility(View.GONE);
            }
            if (mIsPor) {
                layoutParams.width = screenWidth;
                layoutParams.height = layoutParams.width * 3 / 4;
            } else {
                layoutParams.height = screenHeight;
                layoutParams.width = layoutParams.height * 4 / 3;
                mLlOperation.setVisibility(View.GONE);
            }
        } else {
            showSurfaceView();
            setMainVideoLayout();
            setLinkVideoLayout();
        }
        // layoutParams is the view's own params object. On restore it already carries the size
        // setLinkVideoLayout just wrote, so applying it again keeps that size.
        surfaceView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        Log.i("GTVideo", "onResume()");
        super.onResume();
        if (mBackgroundTimer != null)
            mBackgroundTimer.cancel();
    }

    @Override
    protected void onPause() {
        Log.i("GTVideo", "onPause()->count:" + MyApplication.mActivityCount);
        super.onPause();
        stopMusic();
        if (mBackgroundTimer != null)
            mBackgroundTimer.cancel();
        mBackgroundTimer = new Timer();
        mBackgroundTimer.schedule(new MyBackgroundTimerTask(), new Date(), 1000);
    }

    @Override
    protected void onDestroy() {
        Log.i("GTVideo", "onDestroy()");
        super.onDestroy();
        DongSDKProxy.unRegisterAccountCallback(mDongAccountCallBackImpl);
        sendBroadcast(new Intent("ACTION_REGISTER_DONG_ACCOUNT"));
        /* 停止视频拨号 */
        stop();
        if (mBackgroundTimer != null)
            mBackgroundTimer.cancel();
        if (mVideoTimer != null)
            mVideoTimer.cancel();
        if (mOrientationListener != null)
            mOrientationListener.disable();
        //将变量设为false，表示窗口不在前台
        AppConfig.mIsMonitoring = false;
    }

    @OnClick({R.id.tv_answer, R.id.iv_video_back, R.id.tv_reject, R.id.iv_screen_change,
            R.id.iv_setting, R.id.tv_open, R.id.tv_close, R.id.sfv_video_a, R.id.tv_spk,
            R.id.sfv_video_b, R.id.sfv_video_c, R.id.sfv_video, R.id.rl_call_wait_dev_tip})
    public void OnClick(View v) {
        boolean isVisible = mLlOperation.getVisibility() == View.VISIBLE;
        switch (v.getId()) {
            // Answering needs the microphone, so answerClick runs only once MPermissionUtils
            // reports the permission as granted.
            case R.id.tv_answer:
                MPermissionUtils.requestPermissionsResult(VideoActivity.this, 100,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                answerClick();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(VideoActivity.this, 2);
                            }
                        });
                break;
            // In landscape, back returns to portrait instead of leaving; the screen-change button
            // is hidden there.
            case R.id.iv_video_back:
                if (mIsPor)
                    finish();
                else
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.tv_reject:
                rejectClick();
                break;
            case R.id.iv_screen_change:
                this.setRequestedOrientation(mIsPor ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            // The talk icon switches to its checked state only after the permission is granted,
            // together with speak.
            case R.id.tv_spk:
                MPermissionUtils.requestPermissionsResult(VideoActivity.this, 100,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                WidgetUtil.setTextViewDrawable(mTvSpk, 1, R.mipmap.icon_device_spk_check);
                                speak();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(VideoActivity.this, 2);
                            }
                        });
                break;
            // In landscape the panel covers half the screen, so the title and operation bars are
            // hidden; the popup's dismiss listener shows them again.
            case R.id.iv_setting:
                showDeviceSettingsPop(v);
                if (!mIsPor) {
                    mRlTitle.setVisibility(View.GONE);
                    mLlOperation.setVisibility(View.GONE);
                }
                break;
            // Debounced to one command per second. Example: a send at t=5000 ms drops a tap at
            // 5600 and accepts one at 6100. The timestamp only moves after a command is sent, so
            // taps refused for lack of permission do not start the window.
            case R.id.tv_open:
                if (System.currentTimeMillis() - mOpenLastTime < 1000) {
                    return;
                }
                //是否具有开闸权限
                if (AppConfig.mParking.getLimitStatus() == 1) {
                    // Set before the request so onOpenDoor can choose between the open and close
                    // messages.
                    mIsOpenGate = true;
                    DongSDKProxy.requestDOControl(mDeviceIdList.get(0), 1);
                } else {
                    ToastUtil.showShort(R.string.no_open_gate_permission);
                    return;
                }
                mOpenLastTime = System.currentTimeMillis();
                break;
            case R.id.tv_close:
                if (System.currentTimeMillis() - mCloseLastTime < 1000) {
                    return;
                }
                if (AppConfig.mParking.getLimitStatus() == 1) {
                    mIsOpenGate = false;
                    DongSDKProxy.requestDOControl(mDeviceIdList.get(0), 2);
                } else {
                    ToastUtil.showShort(R.string.no_close_gate_permission);
                    return;
                }
                mCloseLastTime = System.currentTimeMillis();
                break;
            // In portrait this toggles the operation bar only with exactly two devices; in
            // landscape it toggles both the title and operation bars.
            case R.id.sfv_video:
                if (mIsPor) {
                    if (mVideoDeviceCount == 2)
                        mLlOperation.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                } else {
                    mLlOperation.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                    mRlTitle.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                }
                break;
            // With three or more devices a tap zooms or restores this surface. With two, surface A
            // toggles the operation bar instead; B and C only show with three or more devices, so
            // they have no such fallback.
            case R.id.sfv_video_a:
                if (mVideoDeviceCount > 2) {
                    setSurfaceViewScale(mSfVideoA, !mIsScale);
                    mIsScale = !mIsScale;
                } else
                    mLlOperation.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                break;
            case R.id.sfv_video_b:
                if (mVideoDeviceCount > 2) {
                    setSurfaceViewScale(mSfVideoB, !mIsScale);
                    mIsScale = !mIsScale;
                }
                break;
            case R.id.sfv_video_c:
                if (mVideoDeviceCount > 2) {
                    setSurfaceViewScale(mSfVideoC, !mIsScale);
                    mIsScale = !mIsScale;
                }
                break;
            // The header expands or collapses the list and flips its arrow. showWaitList then
            // rewrites the header text, which depends on whether the list is now visible.
            case R.id.rl_call_wait_dev_tip:
                if (mLvCallWait.getVisibility() == View.VISIBLE) {
                    mIvListShowChange.setImageResource(R.mipmap.icon_arrow_down_black);
                    mLvCallWait.setVisibility(View.GONE);
                } else {
                    mIvListShowChange.setImageResource(R.mipmap.icon_arrow_up_black);
                    mLvCallWait.setVisibility(View.VISIBLE);
                }
                showWaitList();
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissionUtils receives the result first so its listener can run initDevice,
        // answerClick or speak.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mIsPor = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        mIsScale = false;
        Log.i(TAG, "onConfigurationChanged()->mIsPor:" + mIsPor);
        if (mIsPor) {
            mTvDevNameH.setVisibility(View.GONE);
            mTvDevNameV.setVisibility(View.VISIBLE);
            mIvScreenChange.setVisibility(View.VISIBLE);
        } else {
            mTvDevNameH.setVisibility(View.VISIBLE);
            mTvDevNameV.setVisibility(View.GONE);
            mIvScreenChange.setVisibility(View.GONE);
        }
        mRlTitle.setVisibility(View.VISIBLE);
        mLlOperation.setVisibility(View.VISIBLE);
        setMainVideoLayout();
        setLinkVideoLayout();
        showSurfaceView();
    }

    /**
     * The positive button switches the session to the call that getNextPlayDeviceList has just
     * written into mDeviceID; cancel keeps the current call.
     */
    private void initAlertDialog() {
        mAlertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(R.string.process_next_alarm_content)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // stop must come first because it still reads the old mDeviceIdList to stop
                    // those streams; playDevice then rebuilds the list. The waiting entry is
                    // removed by the id of whatever mAlarmDevice processMainDevice last stored.
                    stop();
                    // 播放选中的待接听设备
                    playDevice();
                    // 更新待接听设备数据与UI
                    updateWaitList(mAlarmDevice.dwDeviceID);
                    showWaitList();
                })
                .create();
    }

    /**
     * 查找下一个播放项
     */
    private void getNextPlayDeviceList(int deviceId) {
        // Rewrites mDeviceID for the given device and marks the session inactive, so the next
        // playDevice treats it as a ring with an answer button. If the id is not in the cached
        // list, mDeviceID and mIsActive stay unchanged.
        if (AppConfig.mAllDeviceList.size() > 0) {
            for (DeviceBean deviceBean : AppConfig.mAllDeviceList) {
                if (deviceBean.getDeviceId() == deviceId) {
                    // Only linked devices that are online join the group string. Main 101 with
                    // online links 102 and 103 gives "101-102-103"; with none online it is "101".
                    List<DeviceBean> linkGroupDeviceList = ProcessDataUtil.getLinkGroupDeviceList(deviceBean.getPrivilegeId(), AppConfig.mAllDeviceList);
                    if (linkGroupDeviceList.size() > 0) {
                        List<String> resultList = new ArrayList<>();
                        for (DeviceBean linkDeviceBean : linkGroupDeviceList) {
                            if (linkDeviceBean.getOnline() != 0) {
                                resultList.add(String.valueOf(linkDeviceBean.getDeviceId()));
                            }
                        }
                        mDeviceID = resultList.isEmpty() ? String.valueOf(deviceBean.getDeviceId())
                                : deviceBean.getDeviceId() + "-" + DataCheckUtil.listToString(resultList, "-");
                    } else {
                        mDeviceID = String.valueOf(deviceBean.getDeviceId());
                    }
                    Log.i(TAG, "getNextPlayDeviceList()->mDeviceID:" + mDeviceID);
                    mIsActive = false;
                }
            }
        }
    }

    /**
     * 设备控制面板
     */
    private void showDeviceSettingsPop(View view) {
        // Each opening inflates a new panel and PopupWindow. Portrait anchors a full-width sheet
        // at the bottom; landscape uses a half-width, full-height panel at the end edge.
        View contentView = LayoutInflater.from(this).inflate(R.layout.device_setting_pop, null);
        initDeviceSetting(contentView);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (!mIsPor) {
            width = (int) (AppInfoUtil.getScreenWidth() / 2f);
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mPopupWindow = new PopupWindow(contentView, width, height);
        mPopupWindow.setAnimationStyle(R.style.anim);
        mPopupWindow.setFocusable(true);
        // Focusable, with outside touches enabled, so a tap outside closes the panel; the empty
        // BitmapDrawable gives the window a background.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(() -> {
            if (!mIsPor) {
                mRlTitle.setVisibility(View.VISIBLE);
                mLlOperation.setVisibility(View.VISIBLE);
            }
        });
        mPopupWindow.showAtLocation(view, mIsPor ? Gravity.BOTTOM : Gravity.END, 0, 0);
    }

    /**
     * Confirming closes the panel, sends a system command to the main device, then ends the
     * session like a reject, moving to the next waiting call or finishing. The message reads
     * mAlarmDevice's name, so it must be set.
     */
    private void showIsReboot() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(String.format(getString(R.string.reboot_device_content), mAlarmDevice.deviceName))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    mPopupWindow.dismiss();
                    DongSDKProxy.requestSystemCommand(mDeviceIdList.get(0), (short) 2, 0);
                    rejectClick();
                })
                .create().show();
    }

    /**
     * Styles the panel for the current orientation, fills the sliders from cached values and wires
     * the controls. The quality buttons and sliders close the panel after sending.
     */
    private void initDeviceSetting(View contentView) {
        LinearLayout llSettingPop = contentView.findViewById(R.id.ll_setting_pop);
        TextView tvVideoQuality = contentView.findViewById(R.id.tv_video_quality);
        TextView tvMicVolumeTip = contentView.findViewById(R.id.tv_mic_volume_tip);
        TextView tvSpkVolumeTip = contentView.findViewById(R.id.tv_spk_volume_tip);
        TextView tvFluencyDefinition = contentView.findViewById(R.id.tv_fluency_definition);
        TextView tvStandardDefinition = contentView.findViewById(R.id.tv_standard_definition);
        TextView tvHighDefinition = contentView.findViewById(R.id.tv_high_definition);
        TextView tvLight = contentView.findViewById(R.id.tv_light);//亮度
        TextView tvSpkVolume = contentView.findViewById(R.id.tv_spk_volume);//音量
        TextView tvMicVolume = contentView.findViewById(R.id.tv_mic_volume);
        mLightSeekBar = contentView.findViewById(R.id.sb_light);
        mSpkVolumeSeekBar = contentView.findViewById(R.id.sb_spk_volume);
        mMicVolumeSeekBar = contentView.findViewById(R.id.sb_mic_volume);
        TextView tvDeviceReboot = contentView.findViewById(R.id.tv_reboot);
        View v1 = contentView.findViewById(R.id.v_1);
        View v2 = contentView.findViewById(R.id.v_2);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);

        // Portrait uses a light sheet with dark text; landscape uses a translucent panel with
        // white text. In both, the quality button whose index equals mVideoQuality gets the
        // highlighted style.
        if (mIsPor) {
            llSettingPop.setBackgroundResource(R.drawable.rounded_10_top_rectangle_no_border);
            tvCancel.setVisibility(View.VISIBLE);
            v1.setBackgroundResource(R.color.line_color);
            v2.setBackgroundResource(R.color.line_color);
            WidgetUtil.setTextViewDrawable(tvVideoQuality, 0, R.mipmap.icon_device_hd);
            WidgetUtil.setTextViewDrawable(tvMicVolumeTip, 0, R.mipmap.icon_device_mic_volume);
            WidgetUtil.setTextViewDrawable(tvSpkVolumeTip, 0, R.mipmap.icon_device_play_volume);
            tvVideoQuality.setTextColor(getResources().getColor(R.color.black_a));
            tvMicVolumeTip.setTextColor(getResources().getColor(R.color.black_a));
            tvSpkVolumeTip.setTextColor(getResources().getColor(R.color.black_a));
            tvMicVolume.setTextColor(getResources().getColor(R.color.gray_b));
            tvSpkVolume.setTextColor(getResources().getColor(R.color.gray_b));
            WidgetUtil.setTextViewBgAndColor(tvDeviceReboot, R.color.white, R.color.blue_b);
            WidgetUtil.setTextViewBgAndColor(tvFluencyDefinition, mVideoQuality == 0 ? R.drawable.rounded_10_left_rectangle_blue :
                    R.drawable.rounded_10_left_bg_transparent, mVideoQuality == 0 ? R.color.white : R.color.black_c);
            WidgetUtil.setTextViewBgAndColor(tvStandardDefinition, mVideoQuality == 1 ? R.drawable.rectangle_bg_blue :
                    R.drawable.rectangle_bg_transparent, mVideoQuality == 1 ? R.color.white : R.color.black_c);
            WidgetUtil.setTextViewBgAndColor(tvHighDefinition, mVideoQuality == 2 ? R.drawable.rounded_10_right_rectangle_blue :
                    R.drawable.rounded_10_right_bg_transparent, mVideoQuality == 2 ? R.color.white : R.color.black_c);
        } else {
            llSettingPop.setBackgroundResource(R.color.transparent_80);
            tvCancel.setVisibility(View.GONE);
            v1.setBackgroundResource(R.color.transparent_100);
            v2.setBackgroundResource(R.color.transparent_100);
            WidgetUtil.setTextViewDrawable(tvVideoQuality, 0, R.mipmap.icon_device_hd_lan);
            WidgetUtil.setTextViewDrawable(tvMicVolumeTip, 0, R.mipmap.icon_device_mic_volume_lan);
            WidgetUtil.setTextViewDrawable(tvSpkVolumeTip, 0, R.mipmap.icon_device_play_volume_lan);
            tvVideoQuality.setTextColor(getResources().getColor(R.color.white));
            tvMicVolumeTip.setTextColor(getResources().getColor(R.color.white));
            tvSpkVolumeTip.setTextColor(getResources().getColor(R.color.white));
            tvMicVolume.setTextColor(getResources().getColor(R.color.white));
            tvSpkVolume.setTextColor(getResources().getColor(R.color.white));
            WidgetUtil.setTextViewBgAndColor(tvDeviceReboot, R.drawable.rounded_10_rectangle_bg_white_white_border, R.color.white);
            WidgetUtil.setTextViewBgAndColor(tvFluencyDefinition, mVideoQuality == 0 ? R.drawable.rounded_10_left_rectangle_no_border :
                    R.drawable.rounded_10_left_bg_transparent, mVideoQuality == 0 ? R.color.blue_b : R.color.white);
            WidgetUtil.setTextViewBgAndColor(tvStandardDefinition, mVideoQuality == 1 ? R.drawable.rectangle_bg_white :
                    R.drawable.rectangle_bg_transparent, mVideoQuality == 1 ? R.color.blue_b : R.color.white);
            WidgetUtil.setTextViewBgAndColor(tvHighDefinition, mVideoQuality == 2 ? R.drawable.rounded_10_right_bg_white :
                    R.drawable.rounded_10_right_bg_transparent, mVideoQuality == 2 ? R.color.blue_b : R.color.white);
        }
        // These requests only refresh the caches for later. The sliders below show what mLight and
        // the volumes hold right now, filled by earlier callbacks such as those onAuthenticate
        // triggers. A cached value of 5 gives progress 4 and the label "5".
        DongSDKProxy.requestGetBCHS(mDeviceIdList.get(0));
        if (mLight != 0) {
            mLightSeekBar.setProgress(mLight - 1);
            tvLight.setText(String.format("%d", mLight));
        }
        DongSDKProxy.requestGetAudioQuality(mDeviceIdList.get(0));
        if (mSpkVolume != 0) {
            mSpkVolumeSeekBar.setProgress(mSpkVolume - 1);
            tvSpkVolume.setText(String.format("%d", mSpkVolume));
        }
        if (mMicVolume != 0) {
            mMicVolumeSeekBar.setProgress(mMicVolume - 1);
            tvMicVolume.setText(String.format("%d", mMicVolume));
        }
        tvDeviceReboot.setOnClickListener(v -> showIsReboot());
        tvCancel.setOnClickListener(v -> mPopupWindow.dismiss());

        // Each quality button sends its own code only when its index differs from mVideoQuality,
        // then reads the quality back so onGetQuality updates the cache.
        tvFluencyDefinition.setOnClickListener(v -> {
            if (mVideoQuality != 0) {
                DongSDKProxy.requestSetQuality(mDeviceIdList.get(0), 2);
                DongSDKProxy.requestGetQuality(mDeviceIdList.get(0));
            }
            mPopupWindow.dismiss();
        });
        tvStandardDefinition.setOnClickListener(v -> {
            if (mVideoQuality != 1) {
                DongSDKProxy.requestSetQuality(mDeviceIdList.get(0), 1);
                DongSDKProxy.requestGetQuality(mDeviceIdList.get(0));
            }
            mPopupWindow.dismiss();
        });
        tvHighDefinition.setOnClickListener(v -> {
            if (mVideoQuality != 2) {
                DongSDKProxy.requestSetQuality(mDeviceIdList.get(0), 0);
                DongSDKProxy.requestGetQuality(mDeviceIdList.get(0));
            }
            mPopupWindow.dismiss();
        });

        // Brightness is sent only when the drag ends, using the raw progress, and then read back
        // into the cache.
        mLightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DongSDKProxy.requestSetBCHS(mDeviceIdList.get(0), mLightSeekBar.getProgress());
                DongSDKProxy.requestGetBCHS(mDeviceIdList.get(0));
                mPopupWindow.dismiss();
            }
        });
        // Both audio sliders send the mic and speaker values together, because a single request
        // sets both.
        mSpkVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i(TAG, "mSpkVolumeSeekBar->onStopTrackingTouch->mSpkVolume:"
                        + mSpkVolumeSeekBar.getProgress() + ",mMicVolume:" + mMicVolumeSeekBar.getProgress());
                DongSDKProxy.requestSetAudioQuality(mDeviceIdList.get(0), (short) mMicVolumeSeekBar.getProgress(), (short) mSpkVolumeSeekBar.getProgress());
                DongSDKProxy.requestGetAudioQuality(mDeviceIdList.get(0));
                mPopupWindow.dismiss();
            }
        });
        mMicVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i(TAG, "mMicVolumeSeekBar->onStopTrackingTouch->mSpkVolume:"
                        + mSpkVolumeSeekBar.getProgress() + ",mMicVolume:" + mMicVolumeSeekBar.getProgress());
                DongSDKProxy.requestSetAudioQuality(mDeviceIdList.get(0), (short) mMicVolumeSeekBar.getProgress(), (short) mSpkVolumeSeekBar.getProgress());
                DongSDKProxy.requestGetAudioQuality(mDeviceIdList.get(0));
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 接听
     */
    private void answerClick() {
        // Turns a ringing call into a talk session; mAlarmDevice must already be set by
        // processMainDevice.
        mTvAnswer.setVisibility(View.GONE);
        // 停止响铃
        stopMusic();
        speak();
        //打开手机声音
        DongSDKProxy.requestOpenPhoneSound(mAlarmDevice.dwDeviceID);
    }

    /**
     * 拒绝接听
     */
    private void rejectClick() {
        // 关闭手机扬声器
        closeSpeaker();
        // 停止响铃
        stopMusic();
        //停止播放
        stop();
        // 处理拒绝后的下一个设备播放流程
        processRejectDevice();
    }

    /**
     * Used by answerClick and by the talk button. Every request goes to mAlarmDevice, which must
     * be set.
     */
    private void speak() {
        //打开手机扬声器
        openSpeaker();
        // 上报通话状态，对讲模式
        DongSDKProxy.requestReportNotifyStatus(mAlarmDevice.dwDeviceID, (short) 100, 1);
        // 请求对讲模式的实时流
        DongSDKProxy.requestRealtimePlayWithChannelId(mAlarmDevice.dwDeviceID,
                5, 0);
        //向设备请求对讲
        DongSDKProxy.requestOpenPhoneMic(mAlarmDevice.dwDeviceID);
    }

    /**
     * The snapshot is requested first, while the main stream still runs. The device and setting
     * callbacks are then unregistered (playDevice registers them again), and every device in
     * mDeviceIdList is stopped, main device first.
     */
    private void stop() {
        // 抓拍一张图片
        DongSDKProxy.requestTakeOnePicture(mDeviceIdList.get(0), AppConfig.CACHE_IMAGE_PATH, mAlarmDevice);
        //向设备上报通话状态，停止对讲
        DongSDKProxy.requestReportNotifyStatus(mDeviceIdList.get(0), (short) 100, 2);
        DongSDKProxy.unRegisterDongDeviceCallback(mDeviceCallBackImpl);
        DongSDKProxy.unRegisterDongDeviceSettingCallback(mDeviceSettingImpl);
        //关闭麦克风
        DongSDKProxy.requestClosePhoneMic(mDeviceIdList.get(0));
        //关闭手机音频流
        DongSDKProxy.requestClosePhoneSound(mDeviceIdList.get(0));
        DongSDKProxy.requestStopDeice(mDeviceIdList.get(0));
        if (mDeviceIdList.size() > 0) {
            // Index 0 was stopped above, so the loop starts at 1 for the linked cameras.
            for (int i = 1; i < mDeviceIdList.size(); i++) {
                DongSDKProxy.requestStopDeice(mDeviceIdList.get(i));
            }
        }

        // Only the audio mode is reset here; the speaker flag and call volume are changed by
        // openSpeaker and closeSpeaker.
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
    }
    /**
     * Voice-call volume saved by openSpeaker and restored by closeSpeaker. It stays 0 until
     * openSpeaker runs while the speaker is off, and closeSpeaker then sets the call volume to 0.
     */
    int currVolume = 0;
    /**
     * Routes audio to the loudspeaker and raises the voice-call stream to its maximum.
     */
    private void openSpeaker() {
        if (mAudioManager != null) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            // Saved so closeSpeaker can restore it, only while the speaker is still off, so calling
            // this twice before closeSpeaker keeps the original volume.
            if (!mAudioManager.isSpeakerphoneOn())
                currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);//调大前获取原来的音量，为关闭扬声器用
            mAudioManager.setSpeakerphoneOn(true);
            mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        }
    }

    /**
     * Switches to communication mode, turns the speaker off and restores the volume saved by
     * openSpeaker.
     */
    private void closeSpeaker() {
        if (mAudioManager != null) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
        }
    }

    /**
     * Starts the looping ring tone and vibration for a call waiting to be answered.
     */
    private void playMusic() {
        // A ring still playing for an earlier call is stopped and released first.
        stopMusic();
        //建立SoundPool对象，1个并发，音频流STREAM_MUSIC，品质0
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        //通过load方法加载指定音频文件并返回所载入音频的ID
        mVoiceId = mSoundPool.load(this, R.raw.doorbell1, 1);
        //加载完成后循环播放
        mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            // stopMusic may release the pool before loading finishes, and the null check keeps a
            // released pool from playing. A loop value of -1 repeats the tone until stopMusic
            // stops the stream.
            if (mSoundPool != null) {
                mStreamId = mSoundPool.play(mVoiceId, 1, 1, 0, -1, 1);
            }
        });
        // 开始震动
        startVibrator();
    }

    /**
     * 停止播放音频并释放资源
     */
    private void stopMusic() {
        // 暂停音频播放
        if (mSoundPool != null) {
            // Can run any number of times: after the first call the pool is null and only the
            // vibrator is cancelled.
            mSoundPool.stop(mStreamId);
            mSoundPool.release();
            mSoundPool = null;
        }
        stopVibrator();
    }

    private void startVibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Waits 500 ms and vibrates for 1000 ms; repeat index 0 loops the pattern until
        // stopVibrator cancels it.
        long[] pattern = {500, 1000};
        if (vibrator != null) {
            vibrator.vibrate(pattern, 0);
        }
    }

    /**
     * 停止震动
     */
    private void stopVibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Any change to the queue silences the ring. The loop keeps the last entry whose id matches,
     * and only that one entry is removed from mCallList.
     */
    private void updateWaitList(int deviceId) {
        stopMusic();
        CallNotifyBean callNotifyBean = new CallNotifyBean();
        for (CallNotifyBean item : mCallList) {
            if (item.getDeviceId() == deviceId) {
                Log.i(TAG, "updateWaitList()->callNotifyBean:" + item.toString());
                callNotifyBean = item;
            }
        }
        mCallList.remove(callNotifyBean);
    }

    /**
     * Hides the panel when nothing waits. One waiting call shows the list directly without a
     * header. Two or more show a header: with the list expanded it is a fixed label; collapsed, it
     * joins the names with "、" and shows the count, for example "A、B" with 2.
     */
    private void showWaitList() {
        // 显示/隐藏待呼叫列表和修改对讲设备数量提示及待呼叫设备列表更新
        int deviceWaitSize = mCallList.size();
        Log.i(TAG, "showWaitList()->wait device size:" + deviceWaitSize);
        mAdapter.setData(mCallList);
        if (deviceWaitSize > 0) {
            mLlCallWait.setVisibility(View.VISIBLE);
            if (deviceWaitSize >= 2) {
                mRlCallWaitDevTip.setVisibility(View.VISIBLE);
                if (mLvCallWait.getVisibility() == View.VISIBLE) {
                    mTvCallDevName.setText(R.string.call_wait_list);
                    mTvCallDevCount.setVisibility(View.GONE);
                } else {
                    List<String> nameList = new ArrayList<>();
                    for (CallNotifyBean item : mCallList) {
                        nameList.add(item.getDevName());
                    }
                    mTvCallDevName.setText(DataCheckUtil.listToString(nameList, "、"));
                    mTvCallDevCount.setVisibility(View.VISIBLE);
                    mTvCallDevCount.setText(String.format("%s" + getString(R.string.dev_count) +
                            getString(R.string.call_device_tip), deviceWaitSize));
                }
            } else {
                mRlCallWaitDevTip.setVisibility(View.GONE);
                mLvCallWait.setVisibility(View.VISIBLE);
            }
        } else {
            mLlCallWait.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the first waiting call in adapter order, plays it, then removes that same entry from
     * the queue. The adapter's data is what showWaitList set from mCallList.
     */
    private void processRejectDevice() {
        Log.i(TAG, "processRejectDevice()->mCallWait:" + mAdapter.getCount());
        // 有待接听设备则播放下一个，否则关闭界面
        if (mAdapter.getData().size() > 0) {
            getNextPlayDeviceList(mAdapter.getData().get(0).getDeviceId());
            playDevice();
            // 更新待接听设备数据与UI
            updateWaitList(mAdapter.getData().get(0).getDeviceId());
            showWaitList();
        } else {
            finish();
        }
    }

    /**
     * Waiting calls in arrival order. processOnlineCall adds to it, updateWaitList removes from
     * it, and showWaitList pushes it into the adapter.
     */
    List<CallNotifyBean> mCallList = new ArrayList<>();
    /**
     * Times of the last sent open and close commands, used by the one-second debounce in OnClick.
     */
    private Long mOpenLastTime = 0L, mCloseLastTime = 0L;
    /**
     * Kept as fields so that register and unregister receive the same instances.
     */
    private DongAccountCallBackImpl mDongAccountCallBackImpl = new DongAccountCallBackImpl();
    private DongDeviceCallBackImpl mDeviceCallBackImpl = new DongDeviceCallBackImpl();
    private DongDeviceSettingImpl mDeviceSettingImpl = new DongDeviceSettingImpl();

    /**
     * Only onCall acts; the other account events return 0 and do nothing.
     */
    private class DongAccountCallBackImpl extends AbstractDongCallbackProxy.DongAccountCallbackImp {
        @Override
        public int onCall(ArrayList<DeviceInfo> callDevices) {
            // With the push switch at 0, incoming call reports are dropped entirely.
            if (AppConfig.mCfg.getPushSwitch() != 0)
                // 解析设备回调后，添加显示到视频对讲列表
                processOnlineCall(callDevices);
            return 0;
        }

        @Override
        public int onAuthenticate(InfoUser infoUser) {
            return 0;
        }

        @Override
        public int onUserError(int error) {
            return 0;
        }
    }

    /**
     * True when the call comes from the device now playing as main, or is already queued in the
     * adapter; this keeps duplicate entries out of the queue.
     */
    private boolean isDeviceCallExist(CallNotifyBean item) {
        boolean callExist = mDeviceIdList.get(0) == item.getDeviceId();
        for (CallNotifyBean listItem : mAdapter.getData()) {
            if (listItem.getDeviceId() == item.getDeviceId()) {
                // 响铃列表存在此设备
                callExist = true;
                break;
            }
        }
        return callExist;
    }

    /**
     * Queues a call only if its device is in the cached list and its deadline is later than the
     * platform date, both compared as long numbers. An equal value is rejected, and a non-numeric
     * value throws NumberFormatException. No ring starts while openSpeaker's loudspeaker is on.
     */
    private void isDeviceDeadline(CallNotifyBean item) {
        for (DeviceBean deviceItem : AppConfig.mAllDeviceList) {
            if (deviceItem.getDeviceId() == item.getDeviceId()) {
                if (Long.parseLong(deviceItem.getDeadline()) > Long.parseLong(TimeUtil.date2TimeStamp(AppConfig.mPltDate, "yyyy-MM-dd"))) {
                    // 设备不是当前播放设备且不在待接听列表中
                    if (!isDeviceCallExist(item)) {
                        mCallList.add(item);
                        // 扬声器未打开时播放响铃
                        if (!mAudioManager.isSpeakerphoneOn()) {
                            Log.i(TAG, "isDeviceDeadline()->playMusic");
                            playMusic();
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses each reported device from its message and handles it by status. Status 8 queues the
     * call if the SDK cache knows the device and the deadline allows it. Statuses 11 and 12 end
     * the current session when they concern the main device, then drop the device from the queue;
     * any other status only refreshes the list.
     */
    private void processOnlineCall(ArrayList<DeviceInfo> callDevices) {
        for (DeviceInfo devInfo : callDevices) {
            Log.i(TAG, "onCall()->type:" + devInfo.alarmTye + ",msg:" + devInfo.msg);
            CallNotifyBean callNotifyBean = ProcessDataUtil.getCallNotifyFromMsg(devInfo.msg);
            callNotifyBean.setDeviceId(devInfo.dwDeviceID);
            callNotifyBean.setDevName(devInfo.deviceName);
            switch (callNotifyBean.getStatus()) {
                case 8:
                    for (DeviceInfo deviceInfo : DongSDKProxy.requestGetDeviceListFromCache()) {
                        if (deviceInfo.dwDeviceID == callNotifyBean.getDeviceId()) {
                            Log.i(TAG, "onCall()->deviceId:" + deviceInfo.dwDeviceID);
                            // 校验设备是否在权限期内，且不在会话设备列表，则添加到会话设备列表中
                            isDeviceDeadline(callNotifyBean);
                        }
                    }
                    break;
                case 11:
                    if (callNotifyBean.getDeviceId() == mDeviceIdList.get(0)) {
                        ToastUtil.showShort(R.string.answer_by_other);
                        // 停止对讲流程
                        rejectClick();
                    }
                    updateWaitList(callNotifyBean.getDeviceId());
                    break;
                case 12:
                    if (callNotifyBean.getDeviceId() == mDeviceIdList.get(0)) {
                        ToastUtil.showShort(R.string.reject_by_device);
                        // 停止对讲流程
                        rejectClick();
                    }
                    updateWaitList(callNotifyBean.getDeviceId());
                    break;
            }
            // The list is refreshed and raised after every reported device, whatever its status.
            showWaitList();
            Log.i(TAG, "mAdapter.getCount():" + mAdapter.getCount());
            mLlCallWait.bringToFront();
        }
    }

    private class DongDeviceCallBackImpl extends AbstractDongCallbackProxy.DongDeviceCallbackImp {
        @Override
        public int onConnect(int nType) {
            Log.i(TAG, "onConnect->nType:" + nType);
            return 0;
        }

        /**
         * After authentication the main device's audio levels, brightness and quality are
         * requested, so the settings panel has cached values to show.
         */
        @Override
        public int onAuthenticate(int nType) {
            Log.i(TAG, "onAuthenticate->nType:" + nType);
            // 在接收到验证完成回调中调用
            DongSDKProxy.requestGetAudioQuality(mDeviceIdList.get(0));
            DongSDKProxy.requestGetBCHS(mDeviceIdList.get(0));
            DongSDKProxy.requestGetQuality(mDeviceIdList.get(0));
            return 0;
        }

        @Override
        public int onVideoSuccess() {
            return 0;
        }

        @Override
        public int onViewError(int error) {
            return 0;
        }

        /**
         * Reasons 1 to 4 show their message and end the session through rejectClick; reason 5 only
         * shows a prompt; any other reason is ignored.
         */
        @Override
        public int onPlayError(int nReason, String errorMsg) {
            Log.i(TAG, "onPlayError->nReason" + nReason);
            switch (nReason) {
                case 1:
                    ToastUtil.showShort(R.string.no_device_permission);
                    rejectClick();
                    break;
                case 2:
                    ToastUtil.showShort(R.string.reject_by_device);
                    rejectClick();
                    break;
                case 3:
                    ToastUtil.showShort(R.string.device_is_playing);
                    rejectClick();
                    break;
                case 4:
                    ToastUtil.showShort(R.string.device_is_speaking);
                    rejectClick();
                    break;
                case 5:
                    ToastUtil.showShort(R.string.please_speak);
                    break;
            }
            return 0;
        }

        @Override
        public int onTrafficStatistics(float upload, float download) {
            return 0;
        }
    }

    private class DongDeviceSettingImpl extends AbstractDongCallbackProxy.DongDeviceSettingCallbackImp {
        @Override
        public int onOpenDoor(int result) {
            Log.i(TAG, "onOpenDoor()->result:" + result);
            // A result of 0 counts as success; mIsOpenGate chooses between the open and close
            // messages.
            if (result == 0) {
                if (mIsOpenGate) {
                    ToastUtil.showShort(R.string.open_gate_success);
                } else {
                    ToastUtil.showShort(R.string.close_gate_success);
                }
            } else {
                if (mIsOpenGate) {
                    ToastUtil.showShort(R.string.open_gate_fail);
                } else {
                    ToastUtil.showShort(R.string.close_gate_fail);
                }
            }
            return 0;
        }

        @Override
        public int onGetAudioQuality(short mic, short spk) {
            // These getters only update caches. Nothing on screen changes until the settings panel
            // is opened again.
            mSpkVolume = spk;
            mMicVolume = mic;
            return 0;
        }

        @Override
        public int onGetBCHS(int bchs) {
            mLight = bchs;
            return 0;
        }

        @Override
        public int onGetQuality(int type) {
            mVideoQuality = type;
            return 0;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    /**
     * 根据设备方向切换屏幕方向
     */
    class OrientationEventListenerImpl extends OrientationEventListener {

        OrientationEventListenerImpl(Context context) {
            super(context);
        }

        /**
         * The ranges share their boundary values, and every match calls setRequestedOrientation,
         * so the last matching check wins. 45 and 135 end as reverse landscape, 225 and 315 as
         * landscape. -1, which the listener reports when the device lies flat, matches nothing and
         * keeps the current orientation.
         */
        @Override
        public void onOrientationChanged(int rotation) {
            //rotation范围[0,359]
            Log.i(TAG, "onOrientationChanged()->rotation:" + rotation);
            if (rotation >= 0 && rotation <= 45 || rotation >= 315) {
                //竖屏
                VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (rotation >= 135 && rotation <= 225) {
                //反向竖屏
                VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
            if (rotation >= 225 && rotation <= 315) {
                //横屏
                VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            if (rotation >= 45 && rotation <= 135) {
                //反向横屏
                VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
    }
}
