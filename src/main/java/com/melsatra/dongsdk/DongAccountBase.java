/*
 * Connects an IMobUser account object to an app-level DongAccountCallback. Request methods hand
 * their arguments to mIMobUser and return its result code. Events come back through the
 * IMobUserSink overrides, which pack each one into a Message and post it to a main-looper Handler;
 * the handler converts the payload and calls the matching callback method. The callback, the alarm
 * lists and the cache lists are all static, so every instance shares one callback and one set of
 * lists, and constructing an instance or calling setSink replaces the callback for all of them.
 * The cache getters clear and refill these shared lists and return them.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.jnisdk.IMobListCache;
import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.InfoClient;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoDeviceStatus;
import com.melsatra.jnisdk.InfoDeviceVAD;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoGroup;
import com.melsatra.jnisdk.InfoGroupEx;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.MobClientSink;
import com.melsatra.util.LogUtils;

import java.util.ArrayList;

class DongAccountBase implements MobClientSink.IMobUserSink {
    /**
     * Message codes. Each code joins one sink override to one handler case, so the values must
     * stay distinct, and any new event needs both a code here and a case below.
     */
    private final static int CONNECT_WHAT = 0;
    private final static int AUTHENTICATE_WHAT = 1;
    private final static int NEW_LIST_INFO_WHAT = 2;
    private final static int ALARM_WHAT = 3;
    private final static int STOP_ALARM_WHAT = 4;
    private final static int ADD_DEVICE_WHAT = 5;
    private final static int DEL_DEVICE_WHAT = 6;
    private final static int SET_DEVICE_NAME_WHAT = 7;
    private final static int GET_DEVICE_USER_INFO_WHAT = 8;
    private final static int ADD_DEVICE_USER_WHAT = 9;
    private final static int ADD_DEVICE_USER2_WHAT = 10;
    private final static int LOGIN_OTHER_PLACE_WHAT = 11;
    private final static int SDK_TUNNEL_WHAT = 12;
    private final static int GET_DOWNLOAD_URLS_WHAT = 13;
    private final static int USER_ERROR_WHAT = 14;
    private final static int TUNNEL_UNLOCK_WHAT = 15;
    private final static int INDOOR_BINDER_DEVICE_WHAT = 16;
    private final static int DEVICE_STATU_WHAT = 17;
    private final static int ALARM_DEVICE_STATUS_WHAT = 18;
    private final static int ALC_CONFIG_TUNNEL_WHAT = 19;
    private final static int CLIENT_LIST_WHAT = 20;
    private final static int GET_VAD_INFO_WHAT = 21;
    private final static int SET_VAD_INFO_WHAT = 22;
    private final static int IGNORE_NOISE_WHAT = 23;

    /**
     * The single callback for all instances. The constructor and setSink set it and destroy nulls
     * it. The sink overrides check it before posting, and the handler checks it again before
     * delivery.
     */
    private static DongCallback.DongAccountCallback mSink;
    /**
     * Rebuilt in the handler for each alarm and stop-alarm event. The same list object is passed
     * to the callback every time, so a callback that keeps the reference will see it replaced by
     * the next event.
     */
    private static ArrayList<DeviceInfo> mAlarmDeviceList = new ArrayList<>();
    private static ArrayList<DeviceInfo> mStopAlarmDeviceList = new ArrayList<>();
    /**
     * Hold the results of the cache getters. Each getter clears its list and refills it, so a list
     * returned earlier changes under the caller on the next call.
     */
    private static ArrayList<DeviceInfo> mCacheDeviceList = new ArrayList<>();
    private static ArrayList<InfoGroup> mCacheInfoGroup = new ArrayList<>();
    private static ArrayList<InfoGroupEx> mCacheInfoGroupEx = new ArrayList<>();
    private static ArrayList<InfoClient> mCacheInfoClient = new ArrayList<>();

    /**
     * Bound to the main looper, so every callback method runs on the main thread whichever thread
     * posted the message.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            // Checked again at delivery because destroy may have cleared the callback after the
            // message was posted; such pending events are dropped silently.
            if (mSink == null) {
                return;
            }

            switch (msg.what) {
                case CONNECT_WHAT:
                    mSink.onConnect();
                    break;
                case AUTHENTICATE_WHAT:
                    InfoUser userInfo = (InfoUser) msg.obj;
                    mSink.onAuthenticate(userInfo);
                    break;
                case NEW_LIST_INFO_WHAT:
                    mSink.onNewListInfo();
                    break;
                case ALARM_WHAT:
                    // The cast holds because onAlarm puts its ArrayList of InfoDevice into obj.
                    // The same holds for every cast in this switch and its matching sink override.
                    ArrayList<InfoDevice> alarmList = (ArrayList<InfoDevice>) msg.obj;
                    // Clears the shared list before refilling it, so the callback sees only this
                    // event's devices, each wrapped in a new DeviceInfo.
                    mAlarmDeviceList.clear();
                    for (InfoDevice info : alarmList) {
                        DeviceInfo deviceInfo = new DeviceInfo(info);
                        mAlarmDeviceList.add(deviceInfo);
                    }
                    LogUtils.e("DongAccountBase.clazz--->>>ALARM_WHAT onCall!!!");
                    mSink.onCall(mAlarmDeviceList);
                    break;
                case STOP_ALARM_WHAT:
                    // Mirrors ALARM_WHAT, but fills the separate stop list so that an alarm list
                    // already handed out is not cleared by a stop event.
                    ArrayList<InfoDevice> stopAlarmList = (ArrayList<InfoDevice>) msg.obj;
                    mStopAlarmDeviceList.clear();
                    for (InfoDevice info : stopAlarmList) {
                        DeviceInfo stopDeviceInfo = new DeviceInfo(info);
                        mStopAlarmDeviceList.add(stopDeviceInfo);
                    }
                    mSink.OnStopAlarm(mStopAlarmDeviceList);
                    break;
                case ADD_DEVICE_WHAT:
                    // onAddDevice packs the device id into arg1 and the category string into obj.
                    int did = msg.arg1;
                    String category = (String) msg.obj;
                    mSink.onAddDevice(did, category);
                    break;
                case DEL_DEVICE_WHAT:
                    mSink.onDelDevice(msg.arg1);
                    break;
                case SET_DEVICE_NAME_WHAT:
                    mSink.onSetDeviceName(msg.arg1);
                    break;
                case GET_DEVICE_USER_INFO_WHAT:
                    ArrayList<InfoUser> infoUsers = (ArrayList<InfoUser>) msg.obj;
                    mSink.onGetDeviceUserInfo(infoUsers);
                    break;
                case ADD_DEVICE_USER_WHAT:
                    int userDeviceId = msg.arg1;
                    int addResult = msg.arg2;
                    mSink.onAddDeviceUser(userDeviceId, addResult);
                    break;
                case ADD_DEVICE_USER2_WHAT:
                    mSink.onAddDeviceUser2(msg.arg1);
                    break;
                case LOGIN_OTHER_PLACE_WHAT:
                    String clientId = (String) msg.obj;
                    mSink.onLoginOtherPlace(clientId);
                    break;
                case SDK_TUNNEL_WHAT:
                    int dataSize = msg.arg1;
                    // arg1 carries the result value from onSdkTunnel, which reaches the callback
                    // here as dataSize.
                    byte[] data = (byte[]) msg.obj;

                    mSink.onSdkTunnel(dataSize, data);
                    break;
                case GET_DOWNLOAD_URLS_WHAT:
                    int count = msg.arg1;
                    ArrayList<InfoDownloadUrl> infos = (ArrayList<InfoDownloadUrl>) msg.obj;
                    mSink.onGetDownloadUrls(count, infos);
                    break;
                case USER_ERROR_WHAT:
                    int error = msg.arg1;
                    mSink.onUserError(error);
                    break;
                case TUNNEL_UNLOCK_WHAT:
                    mSink.onTunnelUnlock(msg.arg1);
                    break;
                case INDOOR_BINDER_DEVICE_WHAT:
                    mSink.onIndoorBindDevice(msg.arg1);
                    break;
                case DEVICE_STATU_WHAT:
                    ArrayList<InfoDeviceStatus> infoDeviceStatus = (ArrayList<InfoDeviceStatus>) msg.obj;
                    mSink.onDeviceStatusList(infoDeviceStatus);
                    break;
                case ALARM_DEVICE_STATUS_WHAT:
                    // The id travels in obj as a boxed Long because the arg fields are 32-bit
                    // ints. The cast unboxes it, and the status sits in arg2 while arg1 is unused.
                    long deviceId = (long) msg.obj;
                    int status = msg.arg2;
                    mSink.onAlarmDevStatus(deviceId, status);
                    break;
                case ALC_CONFIG_TUNNEL_WHAT:
                    int length = msg.arg1;
                    byte[] bytes = (byte[]) msg.obj;
                    mSink.onAlcConfigTunnel(length, bytes);
                    break;
                case CLIENT_LIST_WHAT:
                    ArrayList<InfoClient> infoClients = (ArrayList<InfoClient>) msg.obj;
                    mSink.onClientList(infoClients);
                    break;

                case GET_VAD_INFO_WHAT:
                    // ret was narrowed from long to int in onGetDeviceVADInfo before it was stored
                    // here.
                    int ret = msg.arg1;
                    InfoDeviceVAD infoDevVadInfo = (InfoDeviceVAD) msg.obj;
                    mSink.onGetDevVadInfo(ret, infoDevVadInfo);
                    break;

                case SET_VAD_INFO_WHAT:
                    mSink.onSetDevVadInfo(msg.arg1);
                    break;

                case IGNORE_NOISE_WHAT:
                    mSink.onIgnoreNoise(msg.arg1);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Created in the constructor with this object registered as its sink, so its events arrive in
     * the overrides below.
     */
    IMobUser mIMobUser;

    /**
     * Sets the shared callback before creating IMobUser, then registers this object as the
     * receiver of its events.
     */
    DongAccountBase(DongCallback.DongAccountCallback sink) {
        mSink = sink;
        LogUtils.i("DongAccountBase.class->DongAccountCallBack.class->mSink:" + mSink);
        mIMobUser = new IMobUser(this);
    }

    /**
     * Replaces the callback for every instance and registers this object with IMobUser again as
     * the event receiver.
     */
    void setSink(DongCallback.DongAccountCallback sink) {
        mSink = sink;
        mIMobUser.setSink(this);
    }

    /**
     * Nulls the callback first, so later sink calls return -1 and messages already queued are
     * dropped by the handler, then destroys the IMobUser.
     */
    public void destroy() {
        mSink = null;
        mIMobUser.destroy();
    }

    /**
     * Returns 0 whatever the IMobUser call does. Its outcome reaches the app only through events.
     */
    int getDeviceListFromPlatform() {
        mIMobUser.getDeviceListFromPlatform();
        return 0;
    }

    /**
     * Returns the shared static list, which is cleared and refilled on every call, so an earlier
     * result changes under the caller. Arguments (LIST_TYPE_ALL, 0, false) are passed to the cache as they
     * stand.
     */
    ArrayList<DeviceInfo> getDeviceListFromCache() {
        mCacheDeviceList.clear();
        IMobListCache listCache = getListCache();
        ArrayList<InfoDevice> devices = listCache.getDeviceListFromCache(IMobListCache.LIST_TYPE_ALL, 0, false);
        for (InfoDevice info : devices) {
            // Each cached InfoDevice is wrapped in a new DeviceInfo, so the returned list holds
            // fresh wrappers rather than the cache's own objects.
            DeviceInfo deviceInfo = new DeviceInfo(info);
            mCacheDeviceList.add(deviceInfo);
        }
        return mCacheDeviceList;
    }

    /**
     * 查询所属分组列表
     */
    ArrayList<InfoGroup> getInfoGroupFromCache() {
        mCacheInfoGroup.clear();
        IMobListCache listCache = getListCache();
        ArrayList<InfoGroup> infoGroups = listCache.getGroupListFromCache(IMobListCache.LIST_TYPE_ALL, 0, false);
        for (InfoGroup info : infoGroups) {
            mCacheInfoGroup.add(info);
        }
        return mCacheInfoGroup;
    }

    /**
     * Passes the filter arguments to the cache unchanged and copies the resulting references into
     * the shared group list. That list is shared with the no-argument overload, so a call to
     * either one overwrites the other's result.
     */
    ArrayList<InfoGroup> getInfoGroupFromCache(int listType, int parentId, boolean includeSubChild) {
        mCacheInfoGroup.clear();
        IMobListCache listCache = getListCache();
        ArrayList<InfoGroup> infoGroups = listCache.getGroupListFromCache(listType, parentId, includeSubChild);
        for (InfoGroup info : infoGroups) {
            mCacheInfoGroup.add(info);
        }
        return mCacheInfoGroup;
    }

    /**
     * 查询所属分组列表
     */
    ArrayList<InfoGroupEx> getInfoGroupExFromCache(int listType, int parentId, boolean ignoreNoOnlineDevice) {
        mCacheInfoGroupEx.clear();
        IMobListCache listCache = getListCache();
        ArrayList<InfoGroupEx> infoGroups = listCache.getGroupListExFromCache(listType, parentId, ignoreNoOnlineDevice);
        for (InfoGroupEx info : infoGroups) {
            mCacheInfoGroupEx.add(info);
        }
        return mCacheInfoGroupEx;
    }

    /**
     * Fills the shared client list from the cache for the given list type, clearing it first.
     */
    ArrayList<InfoClient> getInfoClientFromCache(int listType) {
        mCacheInfoClient.clear();
        IMobListCache listCache = getListCache();
        ArrayList<InfoClient> infoClients = listCache.getClientListFromCache(listType);
        for (InfoClient info : infoClients) {
            mCacheInfoClient.add(info);
        }
        return mCacheInfoClient;
    }

    /**
     * Fetches the cache from mIMobUser on every call instead of storing it, so each getter reads
     * whatever cache IMobUser holds at that moment.
     */
    private IMobListCache getListCache() {
        return mIMobUser.getListCache();
    }

    /**
     * Wraps pushToken in a PushInfo with 0 as its first argument and passes only the resulting
     * mInfoPush to IMobUser. The return value is IMobUser's own code.
     */
    public int login(String account, int type, String password, String serverKey,
                     int expire, String pushToken) {
        return mIMobUser.login(account, type, password, serverKey, expire,
                new PushInfo(0, pushToken).mInfoPush);
    }

    public int directLogin(String directServer, int port) {
        return mIMobUser.directLogin(directServer, port);
    }

    /**
     * The request methods from here on hand their arguments to mIMobUser unchanged and return its
     * code. Their results arrive later through the matching sink overrides.
     */
    int sdkTunnel(int dataSize, byte[] data) {
        return mIMobUser.sdkTunnel(dataSize, data);
    }

    int getDownloadUrls(int did) {
        return mIMobUser.getDownloadUrls(did);
    }

    int getDownloadUrlsWithParams(int did, int type, int count) {
        return mIMobUser.getDownloadUrlsWithParams(did, type, count);
    }

    int setPushInfo(int did, InfoPush info) {
        return mIMobUser.setPushInfo(did, info);
    }

    int addDevice(String category, String name, String pwd) {
        return mIMobUser.addDevice(category, name, pwd);
    }

    int setDeviceName(int did, String category) {
        return mIMobUser.setDeviceName(did, category);
    }

    int getDeviceUserInfo(int did) {
        return mIMobUser.getDeviceUserInfo(did);
    }

    int addDeviceUser(String uid, int did) {
        return mIMobUser.addDeviceUser(uid, did);
    }

    int addDeviceUser2(String account, int type, String name) {
        return mIMobUser.addDeviceUser2(account, type, name);
    }

    int delDevice(int did, int isClear) {
        return mIMobUser.delDevice(did, isClear);
    }

    int lanExploreLogin(int did, String account, String pwd) {
        return mIMobUser.lanExploreLogin(did, account, pwd);
    }

    int lanExploreLogin(int did, String lanpwd, String IP, String gateway, int mask) {
        return mIMobUser.lanExploreLogin(did, lanpwd, IP, gateway, mask);
    }

    int lanExploreStart() {
        return mIMobUser.lanExploreStart();
    }

    int lanExploreStop() {
        return mIMobUser.lanExploreStop();
    }

    int lanExploreFlush() {
        return mIMobUser.lanExploreFlush();
    }

    int indoorBindDevice(int did, String pwd) {
        return mIMobUser.indoorBindDevice(did, pwd);
    }

    int notifyAlarmDevStatus(int tid, int statu) {
        return mIMobUser.notifyAlarmDevStatus(tid, statu);
    }

    /**
     * Passes a fixed 0 as the first argument ahead of the caller's values. The reply comes back
     * through onAlcConfigTunnel.
     */
    int alcConfigTunnel(String type, int flags, byte[] data) {
        return mIMobUser.alcConfigTunnel(0, type, flags, data);
    }

    /**
     * Builds the push info the same way as login, with 0 and the token, and adds the direct server
     * and expiry arguments.
     */
    int loginEx(String account, int type, String password, String directServer,
                String serverKey, int expiresecond, String pushToken) {
        return mIMobUser.loginEx(account, type, password, directServer, serverKey,
                expiresecond, new PushInfo(0, pushToken).mInfoPush);
    }

    int getDevVadInfo(int did) {
        return mIMobUser.getDevVadInfo(did);
    }

    int setDevVadInfo(int did, InfoDeviceVAD vadInfo) {
        return mIMobUser.setDevVadInfo(did, vadInfo);
    }

    int noiseIgnore(int did, int ignoreTime) {
        return mIMobUser.noiseIgnore(did, ignoreTime);
    }

    /**
     * Every override returns -1 without posting when no callback is set, and 0 otherwise.
     * Message.obtain takes a message from Android's pool instead of allocating a new one.
     */
    @Override
    public int onConnect(IMobUser irecv) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, CONNECT_WHAT);
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onAuthenticate(IMobUser irecv, InfoUser info) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, AUTHENTICATE_WHAT);
        msg.obj = info;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * The device list is posted by reference, not copied; its conversion to DeviceInfo happens
     * later on the main thread in the handler.
     */
    @Override
    public int onAlarm(IMobUser irecv, ArrayList<InfoDevice> lstOnline) {
        LogUtils.i("DongAccountBase.clazz--->>>onAlarm mSink:" + mSink);
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, ALARM_WHAT);
        msg.obj = lstOnline;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onStopAlarm(IMobUser irecv, ArrayList<InfoDevice> lstReadDevice) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, STOP_ALARM_WHAT);
        msg.obj = lstReadDevice;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Posts nothing; the list passed in is discarded. The device list is read through
     * getDeviceListFromCache instead.
     */
    @Override
    public int onDeviceList(IMobUser irecv, ArrayList<InfoDevice> lstDevice) {
        if (mSink == null) {
            return -1;
        }
        return 0;
    }

    /**
     * Like onDeviceList, the group list here is dropped and the callback is not told of it.
     */
    @Override
    public int onGroupList(IMobUser irecv, ArrayList<InfoGroup> lstGroup) {
        if (mSink == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public int onGroupListEx(IMobUser irecv, ArrayList<InfoGroupEx> lstGroup) {
        if (mSink == null) {
            return -1;
        }
        return 0;
    }

    /**
     * Carries no payload; the callback is only told that new list data exists.
     */
    @Override
    public int onNewListInfo(IMobUser irecv) {
        LogUtils.i("DongAccountBase.class->onNewListInfo mSink：" + mSink);
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, NEW_LIST_INFO_WHAT);
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Posts the status list by reference, and the handler passes it to the callback unchanged.
     */
    @Override
    public int onDeviceStatusList(IMobUser irecv, ArrayList<InfoDeviceStatus> infoDevice) {
        LogUtils.i("DongAccountBase.clazz--->>>onDeviceStatusList mSink：" + mSink);
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, DEVICE_STATU_WHAT);
        msg.obj = infoDevice;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onAddDevice(IMobUser irecv, int did, String category) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, ADD_DEVICE_WHAT);
        msg.arg1 = did;
        msg.obj = category;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onDelDevice(IMobUser irecv, int did) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, DEL_DEVICE_WHAT);
        msg.arg1 = did;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onSetDeviceName(IMobUser irecv, int did) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, SET_DEVICE_NAME_WHAT);
        msg.arg1 = did;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onGetDeviceUserInfo(IMobUser irecv, ArrayList<InfoUser> listuser) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, GET_DEVICE_USER_INFO_WHAT);
        msg.obj = listuser;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onAddDeviceUser(IMobUser irecv, int did, int result) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, ADD_DEVICE_USER_WHAT);
        msg.arg1 = did;
        msg.arg2 = result;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onAddDeviceUser2(IMobUser irecv, int type) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, ADD_DEVICE_USER2_WHAT);
        msg.arg1 = type;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Only the string goes into obj and reaches the callback as the client id; the int id is not
     * forwarded.
     */
    @Override
    public int onLoginOtherPlace(IMobUser irecv, int id, String string) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, LOGIN_OTHER_PLACE_WHAT);
        msg.obj = string;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onSdkTunnel(IMobUser irecv, int result, byte[] data) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, SDK_TUNNEL_WHAT);
        msg.arg1 = result;
        msg.obj = data;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Returns 0 without posting, so the callback hears nothing when the push info is set.
     */
    @Override
    public int onSetPushInfo(IMobUser irecv) {
        if (mSink == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public int onGetDownloadUrls(IMobUser irecv, int nTotal, ArrayList<InfoDownloadUrl> listUrl) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, GET_DOWNLOAD_URLS_WHAT);
        msg.arg1 = nTotal;
        msg.obj = listUrl;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onUserError(IMobUser irecv, int error) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, USER_ERROR_WHAT);
        msg.arg1 = error;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onTunnelUnlock(IMobUser iMobUser, int result) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, TUNNEL_UNLOCK_WHAT);
        msg.arg1 = result;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onIndoorBindDevice(IMobUser irecv, int result) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, INDOOR_BINDER_DEVICE_WHAT);
        msg.arg1 = result;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * The long device id goes into obj because an int arg field could not hold it; for example, an
     * id of 5000000000 would not fit into arg1.
     */
    @Override
    public int onAlarmDealing(IMobUser iMobUser, long deviceId, int status) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, ALARM_DEVICE_STATUS_WHAT);
        msg.arg2 = status;
        msg.obj = deviceId;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * handle and itoken are dropped; only the size and the byte array reach the callback.
     */
    @Override
    public int onAlcConfigTunnel(IMobUser imobuser, long handle, String itoken, int datasize, byte[] data) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, ALC_CONFIG_TUNNEL_WHAT);
        msg.arg1 = datasize;
        msg.obj = data;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onClientList(IMobUser imobuser, ArrayList<InfoClient> lstClient) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, CLIENT_LIST_WHAT);
        msg.obj = lstClient;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * The (int) cast keeps only the low 32 bits of ret; for example, ret 4294967297 (2^32 + 1)
     * arrives at the callback as 1.
     */
    @Override
    public int onSetDeviceVADInfo(IMobUser imobuser, long ret) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, SET_VAD_INFO_WHAT);
        msg.arg1 = (int) ret;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Narrows ret in the same way as onSetDeviceVADInfo and passes the VAD info object along in
     * obj.
     */
    @Override
    public int onGetDeviceVADInfo(IMobUser imobuser, long ret, InfoDeviceVAD info) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, GET_VAD_INFO_WHAT);
        msg.arg1 = (int) ret;
        msg.obj = info;
        mHandler.sendMessage(msg);
        return 0;
    }

    /**
     * The same long-to-int narrowing applies before the result reaches onIgnoreNoise.
     */
    @Override
    public int onNoiseIgnore(IMobUser iMobUser, long ret) {
        if (mSink == null) {
            return -1;
        }
        Message msg = Message.obtain(mHandler, IGNORE_NOISE_WHAT);
        msg.arg1 = (int) ret;
        mHandler.sendMessage(msg);
        return 0;
    }
}
