/*
 * Static helpers for this app's device and record data: they look up a device in the SDK's cached
 * device list, filter device lists, and translate numeric codes to and from localized display
 * strings. They also parse a call notification message into a bean. Every string lookup reads
 * resources through MyApplication.getContext(), so the application context must be set up before
 * any of these helpers is called.
 */
package com.dd121.parking.utils;

import android.content.Context;
import android.util.Log;

import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;

import java.util.ArrayList;
import java.util.List;

public class ProcessDataUtil {
    private static String TAG = ProcessDataUtil.class.getSimpleName();

    /**
     * 根据设备逻辑id获取设备信息
     */
    public static DeviceInfo getPlayDevice(int deviceId) {
        // The loop never breaks, so if several cached devices share the id the last match is
        // returned; null means no device in the cache has that id.
        DeviceInfo result = null;
        for (DeviceInfo device : DongSDKProxy.requestGetDeviceListFromCache()) {
            if (deviceId == device.dwDeviceID) {
                result = device;
            }
        }
        return result;
    }

    /**
     * 获取在线设备列表
     */
    public static List<Entity.DeviceBean> getOnlineDeviceList(List<Entity.DeviceBean> deviceList) {
        List<Entity.DeviceBean> result = new ArrayList<>();
        for (Entity.DeviceBean device : deviceList) {
            // Any nonzero online value counts as online; only exactly 0 is dropped.
            if (device.getOnline() != 0) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * 获取指定权限id下类型为1的设备列表
     */
    public static List<Entity.DeviceBean> getLinkGroupDeviceList(int privilegeId, List<Entity.DeviceBean> deviceList) {
        List<Entity.DeviceBean> result = new ArrayList<>();
        for (Entity.DeviceBean device : deviceList) {
            // Both checks must pass: a device of type 1 under a different privilege id is skipped,
            // as is any other type under the same id.
            if (device.getPrivilegeId() == privilegeId && device.getDeviceType() == 1) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * 获取用户类型
     */
    public static String getUserType(int type) {
        String result;
        Context context = MyApplication.getContext();
        // The unknown text is set first so that any type other than 1, 2 or 3 (including 0 or
        // negatives) falls through to it.
        result = context.getString(R.string.unknown);
        switch (type) {
            case 1:
                result = context.getString(R.string.administrator);
                break;
            case 2:
                result = context.getString(R.string.staff_member);
                break;
            case 3:
                result = context.getString(R.string.other_member);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 获取故障类型代码
     */
    public static String getRepairIntType(String typeStr) {
        Context context = MyApplication.getContext();
        // Any string that is not exactly one of the three localized malfunction texts maps to "4",
        // the reverse of getRepairStringType's default. A null typeStr throws
        // NullPointerException. Matching uses the current locale's texts, so text saved under
        // another language maps to "4".
        String result = "4";
        if (typeStr.equals(context.getString(R.string.malfunction_type_one))) {
            result = "1";
        } else if (typeStr.equals(context.getString(R.string.malfunction_type_two))) {
            result = "2";
        } else if (typeStr.equals(context.getString(R.string.malfunction_type_three))) {
            result = "3";
        }
        return result;
    }

    /**
     * 获取故障类型的字符串
     */
    public static String getRepairStringType(int type) {
        String result;
        Context context = MyApplication.getContext();
        // Codes 1 to 3 pick their own text; 4 and every other value get the fourth malfunction
        // text.
        result = context.getString(R.string.malfunction_type_four);
        switch (type) {
            case 1:
                result = context.getString(R.string.malfunction_type_one);
                break;
            case 2:
                result = context.getString(R.string.malfunction_type_two);
                break;
            case 3:
                result = context.getString(R.string.malfunction_type_three);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 获取呼叫记录方式
     */
    public static String getCallRecordType(int typeCode) {
        Context context = MyApplication.getContext();
        // Unlike the other lookups, an unknown code gives an empty string, not a fallback text.
        String result = "";
        switch (typeCode) {
            case 1:
                result = context.getString(R.string.call_type_method_one);
                break;
            case 2:
                result = context.getString(R.string.call_type_method_two);
                break;
            case 3:
                result = context.getString(R.string.call_type_method_three);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 从Msg中解析呼叫通知信息
     */
    public static Entity.CallNotifyBean getCallNotifyFromMsg(String msg) {
        // "[|]" is a regex character class, so it splits on a literal pipe. The second field must
        // be an int: a message with no pipe throws ArrayIndexOutOfBoundsException and a
        // non-numeric field throws NumberFormatException.
        int pushState = Integer.parseInt(msg.split("[|]")[1]);
        String time = "";
        // The time is the text after the third '<' up to the next '>'. For "p|2|<a><b><t>" the
        // split gives "p|2|", "a>", "b>", "t>", so the time is "t". With fewer than three '<' it
        // stays empty.
        String[] timeArray = msg.split("[<]");
        if (timeArray.length > 3) {
            String[] timeArrays = timeArray[3].split("[>]");
            if (timeArrays.length > 0) {
                time = timeArrays[0];
            }
        }
        Log.i(TAG, "getCallNotifyFromMsg()->msg:" + msg + ",pushState:" + pushState + ",pushTime:" + time);
        Entity.CallNotifyBean data = new Entity.CallNotifyBean();
        data.setCallTime(time);
        data.setStatus(pushState);
        return data;
    }
}
