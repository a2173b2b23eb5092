/*
 * Sets up the third-party push SDKs, collects their registration tokens, and routes incoming push
 * payloads to an app-side handler class found by reflection. Tokens come from public static
 * InfoPush fields that receivers such as GTPushIntentService set, with the "dong_push" shared
 * preferences as fallback; getPushInfoList needs init(context) first. pushMessageChange parses a
 * bar-separated payload and drops a repeat of the same device and time within five seconds, using
 * two static fields. It then tries a chain of handler classes and method signatures until one is
 * found.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melsatra.dongsdk.DongMessage;
import com.melsatra.dongsdk.PushMsgBean;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.util.LogUtils;
import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 厂商消息推送管理类
 */

public class DongPushMsgManager {

    //推送服务 1个推 2百度 3华为推送 4小米推送 5极光推送 6魅族推送  21全部
    public static final int PUSH_TYPE_GETUI = 1;
    public static final int PUSH_TYPE_BAIDU = 2;
    public static final int PUSH_TYPE_HW = 3;
    public static final int PUSH_TYPE_XM = 4;
    public static final int PUSH_TYPE_JG = 5;
    public static final int PUSH_TYPE_MZ = 6;
    public static final int PUSH_TYPE_ALL = 21;
    /**
     * Lazily created singleton; getInstance takes the class lock only while it is null and
     * re-checks inside, so two racing threads create one instance.
     */
    private static DongPushMsgManager mInstance;
    /**
     * The key and time of the last delivered message; because the start time is 0, the first
     * message is never filtered.
     */
    private static String mHistoryMessage = "";
    private static long mLastTime = 0;
    /**
     * A non-null field takes priority over the saved preference token in getPushInfoList.
     */
    public static InfoPush mGeTuiInfoPush;
    public static InfoPush mJiGuangInfoPush;
    public static InfoPush mHuaWeiInfoPush;
    public static InfoPush mXiaoMiInfoPush;
    public static InfoPush mBaiDuInfoPush;
    public static InfoPush mOppoInfoPush;
    public static InfoPush mVivoInfoPush;
    public static InfoPush mMeiZuInfoPush;
    /**
     * Set only by init; getPushInfoList throws until it is.
     */
    private Context mContext;

    private DongPushMsgManager() {

    }

    public static DongPushMsgManager getInstance() {
        if (mInstance == null) {
            synchronized (DongPushMsgManager.class) {
                if (mInstance == null) {
                    mInstance = new DongPushMsgManager();

                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * 初始化个推
     */
    public void initializeGTPush(Context context) {
        // Both services are registered against the application context rather than the caller's
        // context.
        PushManager.getInstance().initialize(context.getApplicationContext(), GTPushService.class);
        //如果需要自定义接收数据，可以调用下面接口
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GTPushIntentService.class);
        LogUtils.i("DongPushMsgManager.clazz--->>>initializeGTPush!!!");
    }

    public void initializeOPPOPush() {

    }

    public void initializeVIVOPush() {

    }

    public void initializeJGPush(Context context) {
        JPushInterface.init(context);
    }

    /**
     * 初始化小米推送
     *
     * @param context
     * @param xiaoMiAppId
     * @param xiaoMiAppKey
     */
    public void initializeXMPush(Context context, String xiaoMiAppId, String xiaoMiAppKey) {
        // Registers with the given app id and key; the resulting id is not stored here.
        MiPushClient.registerPush(context, xiaoMiAppId, xiaoMiAppKey);
    }

    /**
     * Builds one InfoPush per provider that has a token, in a fixed order, each with its own fixed
     * type code and 0 in the language field. Example: mGeTuiInfoPush null and saved getui_cid
     * "abc" gives one entry holding "abc"; with all sources empty the list is empty.
     */
    public List<InfoPush> getPushInfoList() {

        if (mContext == null) {
            throw new RuntimeException("DongPushMsgManager.clazz--->>>please invoke init!!!");
        }
        List<InfoPush> infoPushList = new ArrayList<InfoPush>();
        SharedPreferences spf = mContext.getSharedPreferences("dong_push", Context.MODE_PRIVATE);

        String getuiCid = spf.getString("getui_cid", "");
        if (mGeTuiInfoPush != null || !TextUtils.isEmpty(getuiCid)) {

            infoPushList.add(new InfoPush(0, 4, 0, mGeTuiInfoPush != null ? mGeTuiInfoPush.token : getuiCid));
        }

        String jgRegid = spf.getString("jiguang_regid", "");
        if (mJiGuangInfoPush != null || !TextUtils.isEmpty(jgRegid)) {

            infoPushList.add(new InfoPush(0, 7, 0, mJiGuangInfoPush != null ? mJiGuangInfoPush.token : jgRegid));
        }

        String hwToken = spf.getString("huawei_token", "");
        if (mHuaWeiInfoPush != null || !TextUtils.isEmpty(hwToken)) {

            infoPushList.add(new InfoPush(0, 9, 0, mHuaWeiInfoPush != null ? mHuaWeiInfoPush.token : hwToken));
        }
        String xmToken = spf.getString("xiaomi_regid", "");
        if (mXiaoMiInfoPush != null || !TextUtils.isEmpty(xmToken)) {

            infoPushList.add(new InfoPush(0, 8, 0, mXiaoMiInfoPush != null ? mXiaoMiInfoPush.token : xmToken));
        }

        return infoPushList;
    }

    /**
     * 推送通知消息
     *
     * @param context
     * @param title   标题
     * @param content 内容
     */
    public static void pushNotifyMessage(Context context, String title, String content) {
        try {
            // Looks up a static processPushMsg(Context, String, String); a missing class or
            // method, or a throwing call, is printed and the notification is dropped.
            Class clazz = Class.forName("com.melvirex.message.ProcessPushMsgProxy");
            Method method = clazz.getMethod("processPushMsg", Context.class, String.class, String.class);

            method.invoke(null, context, title, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 透传推送消息
     *
     * @param context
     * @param messageToClient
     */
    public static void pushMessageChange(Context context, String messageToClient) {
        if (TextUtils.isEmpty(messageToClient)) {
            LogUtils.i("DongPushMsgManager.clazz--->>>pushMessageChange message is null!!!");
            return;
        }
        LogUtils.i("DongPushMsgManager.clazz--->>>pushMessageChange message:" + messageToClient);
        // The regex "[|]" matches a literal bar. Example: "Door open|1|SN01" gives message "Door
        // open", state 1 and serial "SN01". Fewer than three fields, or a non-numeric state,
        // throws and lands in the generic catch below.
        String[] arr = messageToClient.split("[|]");
        try {
            String message = arr[0];
            int pushState = Integer.parseInt(arr[1]);
            String deviceSerialNO = arr[2];

            String pushTime = "";
            String[] msgTime = messageToClient.split("[<]");
            // The time is read only when the message field is longer than 3 characters and has
            // three '<'. It is the text after the third '<' up to the next '>'. Example:
            // "a<b<c<12:30>x" gives "12:30".
            if (arr[0].length() > 3 && msgTime.length > 3) {
                msgTime = msgTime[3].split("[>]");
                if (msgTime.length > 0) {
                    pushTime = msgTime[0];
                }
            }
            // With no time the key is just the serial, e.g. "SN01", so any two messages from one
            // device within five seconds collapse into one.
            String newMsg = deviceSerialNO + pushTime;
            boolean isEquals = mHistoryMessage.equals(newMsg);
            boolean isWithinTimeLimit = Math.abs(mLastTime - System.currentTimeMillis()) < 5000;//两种条件同时满足，过滤推送信息

            LogUtils.i("DongPushMsgManager.clazz--->>>pushMessageChange newMsg:" + newMsg + ",mHistoryMessage:" + mHistoryMessage +
                    ",timeLimit:" + isWithinTimeLimit + ",msgEquals:" + isEquals);
            if (isEquals && isWithinTimeLimit) {
                return;
            }
            // History is updated before the handler lookup, so a repeat within the window is
            // dropped even if this delivery fails.
            mHistoryMessage = newMsg;
            mLastTime = System.currentTimeMillis();

            Class clazz = Class.forName("com.melvirex.message.ProcessPushMsgProxy");
            PushMsgBean bean = new PushMsgBean();
            bean.setDeviceId(deviceSerialNO);
            bean.setMessage(message);
            bean.setPushState(pushState);
            bean.setPushTime(pushTime);
            try {
                // The preferred handler takes the parsed bean; a missing method or a throwing call
                // is only logged and does not fall back.
                Method method = clazz.getMethod("processPushMsg", Context.class, PushMsgBean.class);
                method.invoke(null, context, bean);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i("DongPushMsgManager.clazz--->>>11111processPushMsgProxy e:" + e.toString());
            }
            return;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtils.i("DongPushMsgManager.clazz--->>>22222ClassNotFoundException e:" + e.toString());

            //透传兼容
            try {
                Class clazz = Class.forName("com.melvirex.message.PushMessageCallBack");
                try {
                    Method method = clazz.getMethod("pushMessageReceiver", Context.class, DongMessage.class);
                    method.invoke(null, context, new DongMessage(arr[2], arr[0], Integer.parseInt(arr[1])));
                } catch (Exception methodE) {
                    methodE.printStackTrace();
                    LogUtils.i("DongPushMsgManager.clazz--->>>33333ClassNotFoundException methodE:" + methodE);
                }

            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
                LogUtils.i("DongPushMsgManager.clazz--->>>44444ClassNotFoundException e1:" + e1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("DongPushMsgManager.clazz--->>>55555ClassNotFoundException e:" + e);

            try {
                Class clazz = Class.forName("com.melvirex.message.ProcessPushMsgProxy");
                try {
                    // If ProcessPushMsgProxy exists but lacks this String overload, the error is
                    // logged and PushMessageCallBack is not tried.
                    Method method = clazz.getMethod("processPushMsg", Context.class, String.class);

                    method.invoke(null, context, messageToClient);

                } catch (Exception methodE) {
                    methodE.printStackTrace();
                    LogUtils.i("DongPushMsgManager.clazz--->>>66666ClassNotFoundException methodE:" + methodE);
                }

            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
                LogUtils.i("DongPushMsgManager.clazz--->>>7777ClassNotFoundException e1:" + e1);
                try {
                    Class clazz = Class.forName("com.melvirex.message.PushMessageCallBack");
                    try {
                        Method method = clazz.getMethod("pushMessageReceiver", Context.class, String.class);
                        method.invoke(null, context, messageToClient);
                    } catch (Exception methodE) {
                        methodE.printStackTrace();
                        LogUtils.i("DongPushMsgManager.clazz--->>>88888ClassNotFoundException methodE:" + methodE);
                    }

                } catch (ClassNotFoundException e2) {
                    e2.printStackTrace();
                    LogUtils.i("DongPushMsgManager.clazz--->>>99999ClassNotFoundException pushMsgCallbackE:" + e2);
                }
            }
        }
    }
}
