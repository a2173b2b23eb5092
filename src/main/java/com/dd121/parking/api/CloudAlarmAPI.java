/*
 * Builds and sends signed form requests to a single cloud alarm web address for a parking-security
 * app. The requests cover login, user and device management, attendance, notices, repairs, call
 * and alarm records, notification groups and daily report counts. Every public method follows the
 * same steps. It takes the current time in whole seconds and fills the shared apikey, timestamp
 * and method fields through commonParams. It then adds its own fields, computes a sign over the
 * timestamp, the method name and those fields through CloudAlarmUtil, and posts everything with
 * ApiHttpClient. The server operation is chosen by the method field, not by the URL, and replies
 * reach callers only through their AsyncHttpResponseHandler.
 */
package com.dd121.parking.api;

import com.dd121.parking.AppConfig;
import com.dd121.parking.utils.ApiSignUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

/**
 * Keeps no per-request state: apart from mWebUrl, every field is a private static final
 * method-name string, so calls do not depend on each other and need no set-up order.
 */
public class CloudAlarmAPI {

    /**
     * Chosen once, when the class is first initialized: the formal URL when AppConfig.mIsFormal is
     * true, the test URL otherwise. The apikey in commonParams, by contrast, reads mIsFormal again
     * on every call.
     */
    private static String mWebUrl = AppConfig.mIsFormal ? AppConfig.WEB_FORMAL_URL : AppConfig.WEB_TEST_URL;

    // 登录
    private static final String LOGIN_METHOD = "userLanding";
    // 编辑用户信息
    private static final String USER_EDIT_METHOD = "editUsers";
    // 获取用户停车场
    private static final String GET_PARKING_LIST_METHOD = "getSecurityParkings";
    // 添加用户(添加安保人员)
    private static final String ADD_USER_METHOD = "addSecurityUserByApp";
    // 获取用户列表
    private static final String GET_USERS_LIST_METHOD = "getSecurityUsers";
    // 删除用户
    private static final String DEL_USER_METHOD = "delParkingUser";
    // 获取安保人员终端状态信息
    private static final String GET_DEVICES_METHOD = "getDevicesByApp";
    // 上下班考勤
    private static final String SET_ATTENDANCE_METHOD = "setAttendance";
    // 获取停车场公告列表
    private static final String GET_NOTICES_METHOD = "getNoticesByApp";
    // 停车场在线报修
    private static final String ONLINE_REPAIR_METHOD = "onlineRepair";
    // 获取停车场的用户报修记录
    private static final String GET_USER_REPAIR_RECORD_METHOD = "getUserRepairs";
    // 给用户呼叫记录添加备注
    private static final String SET_CALL_RECORD_REMARK_METHOD = "setCallRecordRemark";
    // 添加终端设备信息
    private static final String ADD_DEVICE_METHOD = "addDeviceByApp";
    // 获取客户端版本信息
    private static final String GET_MIN_VERSION_METHOD = "getMinVersion";
    // 获取报警记录
    private static final String GET_ALARM_RECORD_METHOD = "getAlarmRecords";
    // 获取呼叫记录
    private static final String GET_CALL_RECORD_METHOD = "getCallRecords";
    // 获取停车场图片
    private static final String GET_PICTURE_METHOD = "getPictures";
    // 获取停车场电话
    private static final String GET_TEL_PHONE_METHOD = "getTelphones";
    // 设置停车场用户使能app
    private static final String SET_USER_APP_ENABLE_METHOD = "securityEnableByApp";
    // 删除用户账户
    private static final String DELETE_USER_ACCOUNT_METHOD = "deleteUserAccount";
    // 获取停车场URL地址
    private static final String GET_PARKING_URL_METHOD = "getParkingUrl";
    // 设置停车场URL地址
    private static final String SET_PARKING_URL_BY_APP_METHOD = "setParkingUrlByApp";
    // 根据停车场获取通知组以及通知组管理员
    private static final String GET_GROUPS_BY_MANAGER_METHOD = "getGroupsByManager";
    // 根据管理员ID获取通知人员组内人员
    private static final String GET_GROUP_USERS_BY_MANAGER_METHOD = "getGroupUsersByManager";
    // 修改通知组内人员的顺序
    private static final String SET_NOTIFY_ORDER_METHOD = "setNotifyOrder";
    // 主页获取停车场呼叫总次数
    private static final String GET_PARKING_CALL_COUNT_METHOD = "getCallRecordCount";
    // 按天获取门机呼叫次数
    private static final String GET_DEVICE_CALL_COUNT_DAY_METHOD = "getDeviceCallReports";
    // 按天获取停车场呼叫类型
    private static final String GET_PARKING_CALL_TYPE_DAY_METHOD = "getParkingCallTypeReports";
    // 按天获取停车场报警次数
    private static final String GET_PARKING_CALL_STATUS_DAY_METHOD = "getParkingCallStatusReports";
    // 获取停车场门机信息
    private static final String GET_PARKING_DEVICE_STATUS_METHOD = "getParkingDeviceStatus";
    // 按天获取停车场呼叫次数
    private static final String GET_PARKING_CALL_COUNT_DAY_METHOD = "getParkingCallReports";
    // 按天获取停车场开门次数
    private static final String GET_PARKING_UNLOCK_COUNT_DAY_METHOD = "getParkingUnlockReports";

    // web公用参数
    private static void commonParams(RequestParams params, String method, String timestamp) {
        // Every request passes through here, so each one carries exactly one apikey, one timestamp
        // and one method field; the key follows whatever mIsFormal holds at the moment of the
        // call.
        params.put("apikey", AppConfig.mIsFormal ? AppConfig.WEB_FORMAL_API_KEY : AppConfig.WEB_TEST_API_KEY);
        // The caller must pass the same timestamp string it later hands to the sign function, so
        // the signed value and the sent value are identical text.
        params.put("timestamp", timestamp);
        // All requests post to the same mWebUrl, so this value is what separates one operation
        // from another.
        params.put("method", method);
    }

    /**
     * Sends the phone as given and the MD5 of the password; the plain password is never put into
     * params.
     */
    public static void login(String phone, String password, AsyncHttpResponseHandler handler) {

        // Seconds since the epoch as a decimal string, using integer division by 1000, so 12345678
        // ms becomes "12345" with the fraction dropped. It is computed once and reused for both
        // the field and the sign, so the two cannot fall on different seconds.
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        // A fresh RequestParams for each call, so no field from one request leaks into another.
        RequestParams params = new RequestParams();
        // The method constant given here must be the same one passed to the sign function below;
        // otherwise the sign would be computed for a different method name than the one sent.
        commonParams(params, LOGIN_METHOD, timestamp);
        params.put("phone", phone);
        // md5(password)
        params.put("password", ApiSignUtil.getMd5(password));
        // 签名
        String sign = CloudAlarmUtil.getLoginSign(timestamp, LOGIN_METHOD, phone, ApiSignUtil.getMd5(password));
        // The sign is computed over the hashed password, the same form that is sent, and not over
        // the plain text; getMd5 is called a second time instead of reusing the first result.
        params.put("sign", sign);

        // Nothing is returned; success or failure is delivered only through handler.
        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Sends all seven user fields in one request, with the password hashed before it is both sent
     * and signed.
     */
    public static void editUser(String userId, String userName, String phone, String gender, String idnumber, String account, String password, AsyncHttpResponseHandler handler) {

        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, USER_EDIT_METHOD, timestamp);
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("phone", phone);
        params.put("gender", gender);
        params.put("idnumber", idnumber);
        params.put("account", account);
        // md5(password)
        params.put("password", ApiSignUtil.getMd5(password));
        // 签名
        String sign = CloudAlarmUtil.getEditUserSign(timestamp, USER_EDIT_METHOD, userId, userName, phone, gender, idnumber, account, ApiSignUtil.getMd5(password));
        // The sign takes timestamp and method name first, then userId through account in the order
        // they were put, and the hashed password last.
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Only userId is added to the common fields, so the sign covers just the timestamp, the method
     * name and userId.
     */
    public static void getParkingList(String userId, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_PARKING_LIST_METHOD, timestamp);
        params.put("userId", userId);
        // 签名
        String sign = CloudAlarmUtil.getParkingListSign(timestamp, GET_PARKING_LIST_METHOD, userId);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * userId, parkingId, phone and type are sent exactly as given and signed in that order;
     * nothing is hashed or reformatted here.
     */
    public static void addUser(String userId, String parkingId, String phone, String type, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, ADD_USER_METHOD, timestamp);
        params.put("userId", userId);
        params.put("parkingId", parkingId);
        params.put("phone", phone);
        params.put("type", type);
        // 签名
        String sign = CloudAlarmUtil.getAddUserSign(timestamp, ADD_USER_METHOD, userId, parkingId, phone, type);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Paged read: offset and size pass through unchanged as strings, so the caller picks both the
     * start and the page length. Both also enter the sign, so changing either needs a fresh call.
     */
    public static void getUserList(String parkingId, String offset, String size, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_USERS_LIST_METHOD, timestamp);
        params.put("parkingId", parkingId);
        params.put("offset", offset);
        params.put("size", size);
        // 签名
        String sign = CloudAlarmUtil.getUserListSign(timestamp, GET_USERS_LIST_METHOD, parkingId, offset, size);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Carries two separate ids, userId and delUserId, plus parkingId; all three are signed in the
     * order they are put.
     */
    public static void delUser(String userId, String delUserId, String parkingId, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, DEL_USER_METHOD, timestamp);
        params.put("userId", userId);
        params.put("delUserId", delUserId);
        params.put("parkingId", parkingId);
        // 签名
        String sign = CloudAlarmUtil.getDelUserSign(timestamp, DEL_USER_METHOD, userId, delUserId, parkingId);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Sends userId and parkingId under GET_DEVICES_METHOD; the sign helper receives them in that
     * same order.
     */
    public static void getDeviceList(String userId, String parkingId, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_DEVICES_METHOD, timestamp);
        params.put("userId", userId);
        params.put("parkingId", parkingId);
        // 签名
        String sign = CloudAlarmUtil.getDeviceListSign(timestamp, GET_DEVICES_METHOD, userId, parkingId);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * status is sent as the caller's string with no check or mapping, and it is signed together
     * with userId.
     */
    public static void setAttendance(String userId, String status, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, SET_ATTENDANCE_METHOD, timestamp);
        params.put("userId", userId);
        params.put("status", status);
        // 签名
        String sign = CloudAlarmUtil.getSetAttendanceSign(timestamp, SET_ATTENDANCE_METHOD, userId, status);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Sent under GET_NOTICES_METHOD with ntType plus offset and size for paging; all four fields
     * enter the sign in put order.
     */
    public static void getBullet(String parkingId, String ntType, String offset, String size, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_NOTICES_METHOD, timestamp);
        params.put("parkingId", parkingId);
        params.put("ntType", ntType);
        params.put("offset", offset);
        params.put("size", size);
        // 签名
        String sign = CloudAlarmUtil.getBulletSign(timestamp, GET_NOTICES_METHOD, parkingId, ntType, offset, size);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Two different time values travel in this request. One is the common timestamp, in seconds
     * and set here. The other is timeStamp, supplied by the caller and sent under a key that
     * differs only in letter case.
     */
    public static void onlineRepair(String userId, String parkingId, String type, String content, String imgCount,
                                    String timeStamp, AsyncHttpResponseHandler handler) {
        // This local value feeds only the common timestamp field; it does not replace the caller's
        // timeStamp argument.
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, ONLINE_REPAIR_METHOD, timestamp);
        params.put("userId", userId);
        params.put("parkingId", parkingId);
        params.put("type", type);
        params.put("content", content);
        params.put("imgCount", imgCount);
        // RequestParams keys are case-sensitive, so "timeStamp" does not overwrite the "timestamp"
        // put by commonParams, and both fields are sent.
        params.put("timeStamp", timeStamp);
        // 签名
        String sign = CloudAlarmUtil.getOnlineRepairSign(timestamp, ONLINE_REPAIR_METHOD, userId, parkingId, type, content, imgCount, timeStamp);
        // The sign takes the internal timestamp first and the caller's timeStamp last, after
        // imgCount, matching the order of the puts above.
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Paged repair-record read scoped by both userId and parkingId; offset and size pass through
     * unchanged and are signed.
     */
    public static void getUserRepairRecord(String userId, String parkingId, String offset, String size, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_USER_REPAIR_RECORD_METHOD, timestamp);
        params.put("userId", userId);
        params.put("parkingId", parkingId);
        params.put("offset", offset);
        params.put("size", size);
        // 签名
        String sign = CloudAlarmUtil.getUserRepairRecordSign(timestamp, GET_USER_REPAIR_RECORD_METHOD, userId, parkingId, offset, size);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Like onlineRepair, this sends a caller-supplied timeStamp alongside the common timestamp,
     * and the remark text itself is part of the sign.
     */
    public static void setCallRecordRemark(String userId, String callId, String timeStamp, String remark, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, SET_CALL_RECORD_REMARK_METHOD, timestamp);
        params.put("userId", userId);
        params.put("callId", callId);
        // A separate key from the common "timestamp" because keys are case-sensitive, so both
        // values reach the server.
        params.put("timeStamp", timeStamp);
        params.put("remark", remark);
        // 签名
        String sign = CloudAlarmUtil.getSetCallRecordRemarkSign(timestamp, SET_CALL_RECORD_REMARK_METHOD, userId, callId, timeStamp, remark);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Sends deviceSn and deviceName as given, after userId and parkingId, and signs all four in
     * that order.
     */
    public static void addDevice(String userId, String parkingId, String deviceSn, String deviceName, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, ADD_DEVICE_METHOD, timestamp);
        params.put("userId", userId);
        params.put("parkingId", parkingId);
        params.put("deviceSn", deviceSn);
        params.put("deviceName", deviceName);
        // 签名
        String sign = CloudAlarmUtil.getAddDeviceSign(timestamp, ADD_DEVICE_METHOD, userId, parkingId, deviceSn, deviceName);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * The only request with no fields of its own: the sign covers just the timestamp and the
     * method name.
     */
    public static void getMinVersion(AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_MIN_VERSION_METHOD, timestamp);
        // 签名
        String sign = CloudAlarmUtil.getMinVersionSign(timestamp, GET_MIN_VERSION_METHOD);
        // With no own fields, two such requests made in the same second carry identical fields and
        // sign.
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Paged alarm-record read by parkingId; offset and size are sent and signed as given.
     */
    public static void getAlarmRecord(String parkingId, String offset, String size, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_ALARM_RECORD_METHOD, timestamp);
        params.put("parkingId", parkingId);
        params.put("offset", offset);
        params.put("size", size);
        // 签名
        String sign = CloudAlarmUtil.getAlarmRecordSign(timestamp, GET_ALARM_RECORD_METHOD, parkingId, offset, size);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Same field shape as getAlarmRecord but signed through its own helper, getCallRecordSign,
     * with the call-record method name.
     */
    public static void getCallRecord(String parkingId, String offset, String size, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_CALL_RECORD_METHOD, timestamp);
        params.put("parkingId", parkingId);
        params.put("offset", offset);
        params.put("size", size);
        // 签名
        String sign = CloudAlarmUtil.getCallRecordSign(timestamp, GET_CALL_RECORD_METHOD, parkingId, offset, size);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Only type is sent beyond the common fields, and it is signed together with the timestamp and
     * method name.
     */
    public static void getPicture(String type, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_PICTURE_METHOD, timestamp);
        params.put("type", type);
        // 签名
        String sign = CloudAlarmUtil.getPictureSign(timestamp, GET_PICTURE_METHOD, type);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Paged phone-list read by parkingId with offset and size passed through and signed.
     */
    public static void getTelPhone(String parkingId, String offset, String size, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_TEL_PHONE_METHOD, timestamp);
        params.put("parkingId", parkingId);
        params.put("offset", offset);
        params.put("size", size);
        // 签名
        String sign = CloudAlarmUtil.getTelPhoneSign(timestamp, GET_TEL_PHONE_METHOD, parkingId, offset, size);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Unlike most methods here, the put order starts with parkingId and then userId. The sign call
     * follows the same parkingId-first order, followed by enUserId and enable.
     */
    public static void setUserAppEnable(String parkingId, String userId, String enUserId, String enable, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, SET_USER_APP_ENABLE_METHOD, timestamp);
        params.put("parkingId", parkingId);
        params.put("userId", userId);
        params.put("enUserId", enUserId);
        params.put("enable", enable);
        // 签名
        String sign = CloudAlarmUtil.getUserAppEnableSign(timestamp, SET_USER_APP_ENABLE_METHOD, parkingId, userId, enUserId, enable);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * The phone is sent under the key mobilePhone, not phone as in login and editUser, and it is
     * signed after userId.
     */
    public static void delUserAccount(String userId, String mobilePhone, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, DELETE_USER_ACCOUNT_METHOD, timestamp);
        params.put("userId", userId);
        params.put("mobilePhone", mobilePhone);
        // 签名
        String sign = CloudAlarmUtil.getDelUserAccountSign(timestamp, DELETE_USER_ACCOUNT_METHOD, userId, mobilePhone);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Signed through getParkingSign, which takes the method name as an argument.
     * getParkingCallCount and getParkingDeviceStatus use the same helper, yet each gets a
     * different sign because its method name differs.
     */
    public static void getParkingUrl(String parkingId, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_PARKING_URL_METHOD, timestamp);
        params.put("parkingId", parkingId);
        // 签名
        String sign = CloudAlarmUtil.getParkingSign(timestamp, GET_PARKING_URL_METHOD, parkingId);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * url is sent and signed as the caller gives it; no encoding or check happens here beyond what
     * RequestParams applies when the form is built.
     */
    public static void setParkingUrlByApp(String userId, String parkingId, String url, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, SET_PARKING_URL_BY_APP_METHOD, timestamp);
        params.put("userId", userId);
        params.put("parkingId", parkingId);
        params.put("url", url);
        // 签名
        String sign = CloudAlarmUtil.getSetParkingUrlByAppSign(timestamp, SET_PARKING_URL_BY_APP_METHOD, userId, parkingId, url);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Sends userId and parkingId under GET_GROUPS_BY_MANAGER_METHOD, both entering the sign in
     * that order.
     */
    public static void getGroupsByManager(String userId, String parkingId, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_GROUPS_BY_MANAGER_METHOD, timestamp);
        params.put("userId", userId);
        params.put("parkingId", parkingId);
        // 签名
        String sign = CloudAlarmUtil.getGroupsByManagerSign(timestamp, GET_GROUPS_BY_MANAGER_METHOD, userId, parkingId);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Takes groupId in place of parkingId; the sign covers userId, then groupId.
     */
    public static void getGroupUsersByManager(String userId, String groupId, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_GROUP_USERS_BY_MANAGER_METHOD, timestamp);
        params.put("userId", userId);
        params.put("groupId", groupId);
        // 签名
        String sign = CloudAlarmUtil.getGroupUsersByManagerSign(timestamp, GET_GROUP_USERS_BY_MANAGER_METHOD, userId, groupId);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * The whole new order travels as one phoneUsers string, passed through unchanged; it is signed
     * by setNotifyOrderSign after userId and groupId.
     */
    public static void setNotifyOrder(String userId, String groupId, String phoneUsers, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, SET_NOTIFY_ORDER_METHOD, timestamp);
        params.put("userId", userId);
        params.put("groupId", groupId);
        params.put("phoneUsers", phoneUsers);
        // 签名
        String sign = CloudAlarmUtil.setNotifyOrderSign(timestamp, SET_NOTIFY_ORDER_METHOD, userId, groupId, phoneUsers);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Reuses getParkingSign, so the only thing that sets this sign apart from getParkingUrl's is
     * the method name.
     */
    public static void getParkingCallCount(String parkingId, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_PARKING_CALL_COUNT_METHOD, timestamp);
        params.put("parkingId", parkingId);
        // 签名
        String sign = CloudAlarmUtil.getParkingSign(timestamp, GET_PARKING_CALL_COUNT_METHOD, parkingId);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * First of five day-based report methods. The others are getParkingCallTypeDay,
     * getParkingCallStatusDay, getParkingCallCountDay and getParkingUnlockCountDay. All five send
     * parkingId and day and sign with getParkingDaySign, so they differ only in the method
     * constant.
     */
    public static void getDeviceCallCountDay(String parkingId, String day, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_DEVICE_CALL_COUNT_DAY_METHOD, timestamp);
        params.put("parkingId", parkingId);
        // day is sent as given; no format check or conversion happens here, and the same string
        // enters the sign.
        params.put("day", day);
        // 签名
        String sign = CloudAlarmUtil.getParkingDaySign(timestamp, GET_DEVICE_CALL_COUNT_DAY_METHOD, parkingId, day);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Identical fields to getDeviceCallCountDay; only GET_PARKING_CALL_TYPE_DAY_METHOD tells the
     * server which report to build.
     */
    public static void getParkingCallTypeDay(String parkingId, String day, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_PARKING_CALL_TYPE_DAY_METHOD, timestamp);
        params.put("parkingId", parkingId);
        params.put("day", day);
        // 签名
        String sign = CloudAlarmUtil.getParkingDaySign(timestamp, GET_PARKING_CALL_TYPE_DAY_METHOD, parkingId, day);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Same parkingId and day pair, told apart by GET_PARKING_CALL_STATUS_DAY_METHOD, which is both
     * sent and signed.
     */
    public static void getParkingCallStatusDay(String parkingId, String day, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_PARKING_CALL_STATUS_DAY_METHOD, timestamp);
        params.put("parkingId", parkingId);
        params.put("day", day);
        // 签名
        String sign = CloudAlarmUtil.getParkingDaySign(timestamp, GET_PARKING_CALL_STATUS_DAY_METHOD, parkingId, day);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Only parkingId is sent, and it is signed with the shared getParkingSign helper, like
     * getParkingUrl and getParkingCallCount.
     */
    public static void getParkingDeviceStatus(String parkingId, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_PARKING_DEVICE_STATUS_METHOD, timestamp);
        params.put("parkingId", parkingId);
        // 签名
        String sign = CloudAlarmUtil.getParkingSign(timestamp, GET_PARKING_DEVICE_STATUS_METHOD, parkingId);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Same shape as the other day-based methods; GET_PARKING_CALL_COUNT_DAY_METHOD is distinct
     * from GET_PARKING_CALL_COUNT_METHOD, which takes no day.
     */
    public static void getParkingCallCountDay(String parkingId, String day, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_PARKING_CALL_COUNT_DAY_METHOD, timestamp);
        params.put("parkingId", parkingId);
        params.put("day", day);
        // 签名
        String sign = CloudAlarmUtil.getParkingDaySign(timestamp, GET_PARKING_CALL_COUNT_DAY_METHOD, parkingId, day);
        params.put("sign", sign);

        ApiHttpClient.post(mWebUrl, params, handler);
    }

    /**
     * Last day-based report; it differs from the other four only by
     * GET_PARKING_UNLOCK_COUNT_DAY_METHOD in both the method field and the sign.
     */
    public static void getParkingUnlockCountDay(String parkingId, String day, AsyncHttpResponseHandler handler) {
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

        RequestParams params = new RequestParams();
        commonParams(params, GET_PARKING_UNLOCK_COUNT_DAY_METHOD, timestamp);
        params.put("parkingId", parkingId);
        params.put("day", day);
        // 签名
        String sign = CloudAlarmUtil.getParkingDaySign(timestamp, GET_PARKING_UNLOCK_COUNT_DAY_METHOD, parkingId, day);
        params.put("sign", sign);

        // Like every method here, it posts to mWebUrl and leaves all reply handling to the
        // caller's handler.
        ApiHttpClient.post(mWebUrl, params, handler);
    }

}
