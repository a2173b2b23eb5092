/*
 * Funnels device-call push messages from several push channels into one path.
 * processPushMsg(Context, PushMsgBean) drops states 11 and 12, repeats and messages over an hour
 * old, then records the device id and push time in AppConfig. When a user is logged in, it hands
 * off to processCallDevice, which checks the device's deadline and parking permission.
 * processCallDevice then polls until the SDK's cached device list catches up, and
 * processDeviceLink opens the video screen. State is shared through static AppConfig fields and
 * the static mPushMsgList, and the Handler code needs a calling thread with a Looper.
 */
package com.melvirex.message;

import android.content.Context;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.utils.AppManager;
import com.dd121.parking.utils.DataCheckUtil;
import com.dd121.parking.utils.ProcessDataUtil;
import com.dd121.parking.utils.SPUtils;
import com.dd121.parking.utils.TimeUtil;
import com.dd121.parking.utils.ToastUtil;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.dongsdk.PushMsgBean;
import com.melsatra.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>兼容多推送 , 将各推送厂商的消息统一交由此方法处理</p>
 */
public class ProcessPushMsgProxy {
	private static String TAG = "ProcessPushMsgProxy";

	/**
	 * Every message that passes the state filter is added here and never removed, so a repeat,
	 * judged by PushMsgBean equality, is ignored for the life of the process.
	 */
	private static ArrayList<PushMsgBean> mPushMsgList = new ArrayList<PushMsgBean>();

	/**
	 * 推动消息处理
	 * @param context
	 * @param msg
	 */
	public static void processPushMsg(Context context, String msg) {
		// This overload only logs the raw string; nothing is parsed or dispatched.
		LogUtils.i("ProcessPushMsgProxy.class->message define msg:" + msg);
	}

	public static void processPushMsg(Context context, String title, String msg) {

	}

	/**
	 * 推动消息处理
	 *
	 * @param context
	 * @param pushMsg
	 */
	public static void processPushMsg(Context context, PushMsgBean pushMsg) {
		String deviceID = pushMsg.getDeviceId();
		String pushTime = pushMsg.getPushTime();
		LogUtils.i(TAG, "PushMsgBean:" + pushMsg);

		String timestampStr = TimeUtil.date2TimeStamp(pushTime, "yyyy-MM-dd HH:mm:ss");
		int pushState = pushMsg.getPushState();
		// These states return before the duplicate list is touched, so they are never recorded.
		if (pushState == 11 || pushState == 12) {
			return;
		}


		// De-duplication runs before the age check, so a stale message is still recorded and a
		// later copy of it is dropped too.
		if (mPushMsgList.contains(pushMsg)) {
			return;
		} else {
			mPushMsgList.add(pushMsg);
		}

		Log.i(TAG, "System:" + System.currentTimeMillis() / 1000 + ",current:" + timestampStr);
		// The timestamp string is read as epoch seconds: a push stamped 3601 s ago gives 3601 >
		// 3600 and is dropped, while one exactly an hour old passes; a non-numeric timestamp makes
		// parseLong throw.
		long delSecond = (System.currentTimeMillis() / 1000) - Long.parseLong(timestampStr);
		Log.i(TAG, "delSecond " + delSecond);
		if (delSecond > 60 * 60) {
			return;
			
		}

		// Stored before the login check, so the last call is remembered even when no user is
		// logged in; a non-numeric device id throws here.
		AppConfig.mDeviceId = Integer.parseInt(deviceID);
		AppConfig.mPushTime = pushTime;

		if (DongConfiguration.mUserInfo == null) {
			return;
		}

		LogUtils.i(TAG, "is login will to VideoPlay deviceID:" + deviceID);
		processCallDevice(Integer.parseInt(deviceID), pushTime);

	}

	/**
	 * Scans AppConfig.mAllDeviceList for entries with this id; every return inside the loop ends
	 * the whole method, so a failed deadline or permission check also skips any later matching
	 * entry.
	 */
	public static void processCallDevice(int deviceID, String pushTime) {
		Log.i(TAG, "processCallDevice()->mAllDeviceList:" + AppConfig.mAllDeviceList.size());
		if (AppConfig.mAllDeviceList.size() > 0) {
			for (final Entity.DeviceBean devBean : AppConfig.mAllDeviceList) {
				if (devBean.getDeviceId() == deviceID) {
					Long deviceDeadline = Long.parseLong(devBean.getDeadline());
					// The deadline is compared with AppConfig.mPltDate at day precision; a lower
					// deadline silently ignores the call.
					Long ptTime = Long.parseLong(TimeUtil.date2TimeStamp(AppConfig.mPltDate, "yyyy-MM-dd"));
					Log.i(TAG, "processCallDevice()->deviceTime:" + deviceDeadline + ",ptTime:" + ptTime);
                    if (deviceDeadline < ptTime) {
                        return;
                    }

					// Permissions are read as JSON from preferences keyed by the current user's
					// id; an empty value skips the check, and a parking with no matching entry is
					// allowed.
					String parkingList = (String) SPUtils.getParam("PARKING_LIST", String.valueOf(AppConfig.mUser.getId()), "");
					if (!TextUtils.isEmpty(parkingList)) {
						/**
						 * <p>若当前车场无权限 , 不打开直播</p>
						 */
						List<Entity.ParkingBean> userParkingList = JSON.parseArray(parkingList, Entity.ParkingBean.class);

						for (Entity.ParkingBean parkingBean : userParkingList) {
							if (parkingBean.getParkingId() == devBean.getParkingId()) {
								if (parkingBean.getEnable() != 1) {
									ToastUtil.showShort(R.string.no_watch_permission);
									return;
								}
							}
						}
					}

					/**
					 * <p>SDK有时还未返回设备 , 所以延迟调用 , 直到SDK返回设备</p>
					 */
					final Handler handler = new Handler();
					// The first run is immediate; while the SDK cache holds fewer devices than the
					// app list it reposts every 2 s, e.g. 5 app devices and 3 cached means another
					// try, 5 or more means proceed. Once AppConfig.mIsSdkGetDevice is true it
					// proceeds without waiting.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							int allDeviceSize = AppConfig.mAllDeviceList.size();
							int sdkDeviceSize = DongSDKProxy.requestGetDeviceListFromCache().size();
							Log.i(TAG, "processCallDevice()->allDevice.size:" + allDeviceSize + ",sdkDevice.size:" + sdkDeviceSize);
							if (sdkDeviceSize >= allDeviceSize) {
								AppConfig.mIsSdkGetDevice = true;
							}

							if (AppConfig.mIsSdkGetDevice) {
								handler.removeCallbacks(this);
								processDeviceLink(devBean, pushTime);
							} else {
								handler.postDelayed(this, 2 * 1000);
							}
						}
					}, 0);
				}
			}
		}
	}


    /**
     * <p>1、车场设备属于单设备，跳转到视频播放显示框；
     * <p>2、车场设备属于多设备，遍历缓存列表设备在线，则进行多设备显示
     */
    public static void processDeviceLink(Entity.DeviceBean callDev, String pushTime) {
        // Linked devices come from the calling device's privilege id; a device counts as online
        // when getOnline() is non-zero.
        List<Entity.DeviceBean> groupDevList = ProcessDataUtil.getLinkGroupDeviceList(callDev.getPrivilegeId(), AppConfig.mAllDeviceList);
        String linkDevice = "";
        if (groupDevList.size() > 0) {
            List<String> onlineDevices = new ArrayList<>();
            for (Entity.DeviceBean bean : groupDevList) {
                if (bean.getOnline() != 0) {
                    onlineDevices.add(String.valueOf(bean.getDeviceId()));
                }
            }
            // Ids are joined with "-", calling device first, e.g. 5 with online 7 and 9 gives
            // "5-7-9"; with none online it is "5".
            linkDevice = onlineDevices.isEmpty() ? String.valueOf(callDev.getDeviceId())
                    : callDev.getDeviceId() + "-" + DataCheckUtil.listToString(onlineDevices, "-");
        } else {
            linkDevice = String.valueOf(callDev.getDeviceId());
        }

        UIHelper.showVideoActivity(linkDevice, false);
    }


    /**
     * Rings and asks on the current activity; Reject only closes the dialog, Process opens the
     * video for deviceID, and every way of closing stops the ringing through the dismiss listener.
     */
    private static void showDialog(final Entity.DeviceBean devBean, String pushTime, final String deviceID) {
        MyApplication.getSoundUtil().playMusic();
        final AlertDialog dialog = new AlertDialog.Builder(AppManager.getAppManager().currentActivity())
                .setTitle(R.string.call_message)
                .setCancelable(false)
                .setMessage(String.format(MyApplication.getContext().getString(R.string.call_tip), devBean.getDeviceName(), pushTime))
                .setNegativeButton(R.string.reject, (dialogInterface, i) -> {
                })
                .setPositiveButton(R.string.process, (dialogInterface, i) -> {
                    UIHelper.showVideoActivity(deviceID, false);
                }).create();

        dialog.setOnDismissListener(dialogInterface -> MyApplication.getSoundUtil().stopMusic());
        dialog.show();
        /**
         * <p>超过30s自动消失</p>
         */
        final Handler handler = new Handler();
        // Auto-closes after 30000 ms; the isShowing check leaves an already answered dialog alone.
        handler.postDelayed(() -> {
            LogUtils.i("ProcessPushMsgProxy.class->dialog dismiss");
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, 30000);
    }
}
