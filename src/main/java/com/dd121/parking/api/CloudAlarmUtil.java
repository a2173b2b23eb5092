/*
 * Builds request signatures for the parking web API. Each package-private static method fills a
 * new HashMap with the shared apikey, timestamp and method entries from commonMaps, then adds its
 * own request fields under fixed key names. It returns what ApiSignUtil.getSign computes from the
 * base URL and that map. The only shared state is the base URL, chosen once when the class loads,
 * so the methods can be called in any order. Map keys are case-sensitive, so names such as
 * timestamp and timeStamp stay separate entries.
 */
package com.dd121.parking.api;

import com.dd121.parking.AppConfig;
import com.dd121.parking.utils.ApiSignUtil;

import java.util.HashMap;
import java.util.Map;

public class CloudAlarmUtil {

    /**
     * Set once when the class is initialized, from AppConfig.mIsFormal. A later change to that
     * flag does not move the URL, whereas commonMaps reads the flag again for the API key on every
     * call.
     */
    private static String mWebUrl = AppConfig.mIsFormal ? AppConfig.WEB_FORMAL_URL : AppConfig.WEB_TEST_URL;

    /**
     * Writes the three entries every signature carries. Callers run it before adding their own
     * keys, so a caller key with the same name would replace one of these; none of the methods
     * below uses these exact names.
     */
    private static void commonMaps(Map<String, String> map, String method, String timeStamp) {
        map.put("apikey", AppConfig.mIsFormal ? AppConfig.WEB_FORMAL_API_KEY : AppConfig.WEB_TEST_API_KEY);
        map.put("timestamp", timeStamp);
        map.put("method", method);
    }

    /**
     * Signs phone and password on top of the common entries; the password goes into the map
     * exactly as passed.
     */
    static String getLoginSign(String timeStamp, String method, String phone, String password) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("phone", phone);
        maps.put("password", password);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Adds seven profile fields besides the common three. Each argument is stored as given, empty
     * strings included, so every field is part of the signed set.
     */
    static String getEditUserSign(String timeStamp, String method, String userId, String userName, String phone, String gender, String idnumber, String account, String password) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        maps.put("userName", userName);
        maps.put("phone", phone);
        maps.put("gender", gender);
        maps.put("idnumber", idnumber);
        maps.put("account", account);
        maps.put("password", password);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Only userId is added, so the result depends on the user, the timestamp and the method name
     * alone.
     */
    static String getParkingListSign(String timeStamp, String method, String userId) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Adds userId, parkingId, phone and type; none of these collides with the keys set by
     * commonMaps.
     */
    static String getAddUserSign(String timeStamp, String method, String userId, String parkingId, String phone, String type) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        maps.put("parkingId", parkingId);
        maps.put("phone", phone);
        maps.put("type", type);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Paging request: offset and size arrive as strings, so a caller turns numbers such as 0 and
     * 20 into "0" and "20" before signing.
     */
    static String getUserListSign(String timeStamp, String method, String parkingId, String offset, String size) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("parkingId", parkingId);
        maps.put("offset", offset);
        maps.put("size", size);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Signs both the acting userId and delUserId, together with parkingId.
     */
    static String getDelUserSign(String timeStamp, String method, String userId, String delUserId, String parkingId) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        maps.put("delUserId", delUserId);
        maps.put("parkingId", parkingId);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Same key set as getGroupsByManagerSign; only the method argument separates their signatures
     * for equal inputs.
     */
    static String getDeviceListSign(String timeStamp, String method, String userId, String parkingId) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        maps.put("parkingId", parkingId);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Signs the userId and status pair on top of the common entries.
     */
    static String getSetAttendanceSign(String timeStamp, String method, String userId, String status) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        maps.put("status", status);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Uses the same paging pair as the list methods, plus parkingId and ntType.
     */
    static String getBulletSign(String timeStamp, String method, String parkingId, String ntType, String offset, String size) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("parkingId", parkingId);
        maps.put("ntType", ntType);
        maps.put("offset", offset);
        maps.put("size", size);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Receives two time values: timeStamp feeds the common "timestamp" key, and timestamp is
     * stored under "timeStamp". Because HashMap keys are case-sensitive, both appear in the signed
     * map and may hold different values.
     */
    static String getOnlineRepairSign(String timeStamp, String method, String userId, String parkingId, String type, String content, String imgCount, String timestamp) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        maps.put("parkingId", parkingId);
        maps.put("type", type);
        maps.put("content", content);
        maps.put("imgCount", imgCount);
        maps.put("timeStamp", timestamp);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Same keys as getBulletSign except that userId takes the place of ntType.
     */
    static String getUserRepairRecordSign(String timeStamp, String method, String userId, String parkingId, String offset, String size) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        maps.put("parkingId", parkingId);
        maps.put("offset", offset);
        maps.put("size", size);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * As in getOnlineRepairSign, the extra timestamp argument goes under "timeStamp", separate
     * from the common "timestamp" entry.
     */
    static String getSetCallRecordRemarkSign(String timeStamp, String method, String userId, String callId, String timestamp, String remark) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        maps.put("callId", callId);
        maps.put("timeStamp", timestamp);
        maps.put("remark", remark);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }


    /**
     * Adds deviceSn and deviceName to the user and parking ids.
     */
    static String getAddDeviceSign(String timeStamp, String method, String userId, String parkingId, String deviceSn, String deviceName) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        maps.put("parkingId", parkingId);
        maps.put("deviceSn", deviceSn);
        maps.put("deviceName", deviceName);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Signs the common three entries only; commonMaps accepts any Map, so the HashMap type here
     * changes nothing.
     */
    static String getMinVersionSign(String timeStamp, String method) {
        HashMap<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * The count variants sign parkingId alone, while the matching list variants also add offset
     * and size.
     */
    static String getAlarmRecordCountSign(String timeStamp, String method, String parkingId) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("parkingId", parkingId);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Shares its key set with getUserListSign, getRepairRecordSign, getCallRecordSign and
     * getTelPhoneSign; for the same inputs, only the method argument tells these signatures apart.
     */
    static String getAlarmRecordSign(String timeStamp, String method, String parkingId, String offset, String size) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("parkingId", parkingId);
        maps.put("offset", offset);
        maps.put("size", size);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    static String getRepairRecordSign(String timeStamp, String method, String parkingId, String offset, String size) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("parkingId", parkingId);
        maps.put("offset", offset);
        maps.put("size", size);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    static String getRepairRecordCountSign(String timeStamp, String method, String parkingId) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("parkingId", parkingId);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    static String getCallRecordSign(String timeStamp, String method, String parkingId, String offset, String size) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("parkingId", parkingId);
        maps.put("offset", offset);
        maps.put("size", size);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    static String getCallRecordCountSign(String timeStamp, String method, String parkingId) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("parkingId", parkingId);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Adds only type to the common entries.
     */
    static String getPictureSign(String timeStamp, String method, String type) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("type", type);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    static String getTelPhoneSign(String timeStamp, String method, String parkingId, String offset, String size) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("parkingId", parkingId);
        maps.put("offset", offset);
        maps.put("size", size);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Signs userId and enUserId as two separate keys, together with enable and parkingId.
     */
    static String getUserAppEnableSign(String timeStamp, String method, String parkingId, String userId, String enUserId, String enable) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("parkingId", parkingId);
        maps.put("userId", userId);
        maps.put("enUserId", enUserId);
        maps.put("enable", enable);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * The phone number goes under mobilePhone here, not the phone key used by the login and user
     * methods.
     */
    static String getDelUserAccountSign(String timeStamp, String method, String userId, String mobilePhone) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        maps.put("mobilePhone", mobilePhone);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * The url value is signed exactly as passed, with no encoding step in this method.
     */
    static String getSetParkingUrlByAppSign(String timeStamp, String method, String userId, String parkingId, String url) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        maps.put("parkingId", parkingId);
        maps.put("url", url);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    static String getGroupsByManagerSign(String timeStamp, String method, String userId, String parkingId) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        maps.put("parkingId", parkingId);
        return ApiSignUtil.getSign(mWebUrl, maps);

    }

    /**
     * groupId takes the place of parkingId used by getGroupsByManagerSign.
     */
    static String getGroupUsersByManagerSign(String timeStamp, String method, String userId, String groupId) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        maps.put("groupId", groupId);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * phoneUsers is signed as one string, whatever list it carries.
     */
    static String setNotifyOrderSign(String timeStamp, String method, String userId, String groupId, String phoneUsers) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("userId", userId);
        maps.put("groupId", groupId);
        maps.put("phoneUsers", phoneUsers);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Same key set as the count methods; only the method argument differs.
     */
    static String getParkingSign(String timeStamp, String method, String parkingId) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("parkingId", parkingId);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }

    /**
     * Adds day to parkingId.
     */
    static String getParkingDaySign(String timeStamp, String method, String parkingId, String day) {
        Map<String, String> maps = new HashMap<>();
        commonMaps(maps, method, timeStamp);
        maps.put("parkingId", parkingId);
        maps.put("day", day);
        return ApiSignUtil.getSign(mWebUrl, maps);
    }
}
