// Stand-in for the CloudAlarm web backend's data and logic (the server behind CloudAlarmAPI's
// `method` calls): users, yards, memberships, devices and records, loaded from /seed.json.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

class CloudAlarmStore {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    JSONObject seed;
    private JSONArray users, parkings, members, devices, lanDevices, calls, unlocks, alarms, notices, repairs,
            pictures, groups, telphones;

    CloudAlarmStore() {
        try (InputStream in = CloudAlarmStore.class.getResourceAsStream("/seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        users = seed.getJSONArray("users");
        parkings = seed.getJSONArray("parkings");
        members = seed.getJSONArray("memberships");
        devices = seed.getJSONArray("devices");
        lanDevices = seed.getJSONArray("lanDevices");
        pictures = seed.getJSONArray("pictures");
        groups = seed.getJSONArray("notifyGroups");
        telphones = seed.getJSONArray("telphones");
        // record times are stored as day offsets from today
        calls = dated("callRecords");
        unlocks = dated("unlocks");
        alarms = dated("alarms");
        notices = dated("notices");
        repairs = dated("repairs");
    }

    private JSONArray dated(String name) {
        JSONArray rows = seed.getJSONArray(name);
        for (Object o : rows) {
            JSONObject r = (JSONObject) o;
            r.put("timestamp", LocalDate.now().plusDays(r.getIntValue("day")) + " " + r.getString("time"));
        }
        return rows;
    }

    synchronized void setDeadline(int deviceId, long epochSeconds) {
        find(devices, "deviceId", deviceId).put("deadline", String.valueOf(epochSeconds));
    }

    synchronized void clearNotices() {
        notices.clear();
    }

    synchronized JSONObject call(Map<String, String> p) {
        switch (p.getOrDefault("method", "")) {
            case "userLanding": return login(p);
            case "editUsers": return editUser(p);
            case "getSecurityParkings": return parkingList(p);
            case "addSecurityUserByApp": return addMember(p);
            case "getSecurityUsers": return memberList(p);
            case "delParkingUser": return delMember(p);
            case "getDevicesByApp": return deviceList(p);
            case "setAttendance": return attendance(p);
            case "getNoticesByApp": return noticeList(p);
            case "onlineRepair": return addRepair(p);
            case "getUserRepairs": return repairList(p);
            case "setCallRecordRemark": return remark(p);
            case "addDeviceByApp": return addDevice(p);
            case "getMinVersion": return minVersion();
            case "getAlarmRecords": return alarmList(p);
            case "getCallRecords": return callList(p);
            case "getPictures": return pictureList(p);
            case "getTelphones": return telList(p);
            case "securityEnableByApp": return enableMember(p);
            case "deleteUserAccount": return deleteAccount(p);
            case "getParkingUrl": return parkingUrl(p);
            case "setParkingUrlByApp": return setParkingUrl(p);
            case "getGroupsByManager": return groupList(p);
            case "getGroupUsersByManager": return groupUsers(p);
            case "setNotifyOrder": return notifyOrder(p);
            case "getCallRecordCount": return code(1000).fluentPut("callCount", inYard(calls, p).size());
            case "getDeviceCallReports": return deviceCallReports(p);
            case "getParkingCallTypeReports": return callTypeReports(p);
            case "getParkingCallStatusReports": return callStatusReports(p);
            case "getParkingDeviceStatus": return deviceStatus(p);
            case "getParkingCallReports": return series(p, calls, "callReports");
            case "getParkingUnlockReports": return series(p, unlocks, "unlockReports");
            default: return code(1005);
        }
    }

    // ---- users and memberships ----

    private JSONObject login(Map<String, String> p) {
        JSONObject u = find(users, "mobile", p.get("phone"));
        if (u == null || !u.getString("password").equalsIgnoreCase(p.getOrDefault("password", ""))) {
            return code(1001);
        }
        JSONObject user = new JSONObject();
        for (String k : new String[]{"id", "name", "mobile", "gender", "idnumber", "account"}) user.put(k, u.get(k));
        JSONObject cfig = new JSONObject().fluentPut("pushSwitch", u.getIntValue("pushSwitch"))
                .fluentPut("roomIndex", u.getIntValue("roomIndex")).fluentPut("adPicIndex", seed.getIntValue("adPicIndex"));
        return code(1000).fluentPut("users", user).fluentPut("cfig", cfig);
    }

    private JSONObject editUser(Map<String, String> p) {
        JSONObject u = find(users, "id", num(p, "userId"));
        JSONObject other = find(users, "mobile", p.get("phone"));
        if (u == null || (other != null && other != u)) return result(false);
        u.put("name", p.get("userName"));
        u.put("mobile", p.get("phone"));
        u.put("gender", p.get("gender"));
        u.put("idnumber", p.get("idnumber"));
        u.put("account", p.get("account"));
        u.put("password", p.get("password"));
        return result(true);
    }

    // ---- the account service the device platform's sign-in shares (stub hooks) ----

    /** Id and password (md5) of the phone's user, {} when there is none. */
    synchronized JSONObject account(String phone) {
        JSONObject u = find(users, "mobile", phone);
        return u == null ? new JSONObject() : new JSONObject().fluentPut("id", u.get("id")).fluentPut("password", u.get("password"));
    }

    /** Sets the phone's password (md5); a phone no user has becomes a new user, in no yard yet. */
    synchronized void setSecret(String phone, String password) {
        JSONObject u = find(users, "mobile", phone);
        if (u == null) {
            u = new JSONObject(true).fluentPut("id", nextId(users, "id")).fluentPut("mobile", phone).fluentPut("name", "")
                    .fluentPut("gender", "1").fluentPut("idnumber", "").fluentPut("account", "").fluentPut("pushSwitch", 0)
                    .fluentPut("roomIndex", 1);
            users.add(u);
        }
        u.put("password", password);
    }

    private JSONObject deleteAccount(Map<String, String> p) {
        JSONObject u = find(users, "id", num(p, "userId"));
        if (u == null || !u.getString("mobile").equals(p.get("mobilePhone"))) return result(false);
        users.remove(u);
        members.removeIf(m -> ((JSONObject) m).getIntValue("userId") == u.getIntValue("id"));
        return result(true);
    }

    private JSONObject attendance(Map<String, String> p) {
        JSONObject u = find(users, "id", num(p, "userId"));
        if (u == null) return result(false);
        u.put("pushSwitch", num(p, "status"));
        return result(true);
    }

    private JSONObject parkingList(Map<String, String> p) {
        JSONArray rows = new JSONArray();
        for (Object o : members) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("userId") != num(p, "userId")) continue;
            rows.add(new JSONObject(true).fluentPut("parkingId", m.get("parkingId"))
                    .fluentPut("parkingName", find(parkings, "parkingId", m.getIntValue("parkingId")).get("parkingName"))
                    .fluentPut("type", m.get("type")).fluentPut("enable", m.get("enable"))
                    .fluentPut("limitStatus", m.get("limitStatus")));
        }
        return list(rows, "parkings");
    }

    private JSONObject memberList(Map<String, String> p) {
        JSONArray rows = new JSONArray();
        for (Object o : inYard(members, p)) {
            JSONObject m = (JSONObject) o;
            JSONObject u = find(users, "id", m.getIntValue("userId"));
            rows.add(new JSONObject(true).fluentPut("userId", u.get("id")).fluentPut("userName", u.get("name"))
                    .fluentPut("mobile", u.get("mobile")).fluentPut("enable", m.get("enable")));
        }
        return page(rows, p, "securityUsers");
    }

    private JSONObject addMember(Map<String, String> p) {
        if (!isAdmin(p)) return code(1014);
        JSONObject u = find(users, "mobile", p.get("phone"));
        if (u == null) return code(1025);
        if (membership(u.getIntValue("id"), num(p, "parkingId")) != null) return result(false);
        members.add(new JSONObject(true).fluentPut("userId", u.get("id")).fluentPut("parkingId", num(p, "parkingId"))
                .fluentPut("type", num(p, "type")).fluentPut("enable", 1).fluentPut("limitStatus", 0));
        bumpRoomIndex(u.getIntValue("id"));
        return result(true);
    }

    private JSONObject delMember(Map<String, String> p) {
        if (!isAdmin(p)) return code(1014);
        JSONObject m = membership(num(p, "delUserId"), num(p, "parkingId"));
        if (m == null) return result(false);
        members.remove(m);
        bumpRoomIndex(num(p, "delUserId"));
        return result(true);
    }

    private JSONObject enableMember(Map<String, String> p) {
        if (!isAdmin(p)) return code(1014);
        JSONObject m = membership(num(p, "enUserId"), num(p, "parkingId"));
        if (m == null) return result(false);
        m.put("enable", num(p, "enable"));
        bumpRoomIndex(num(p, "enUserId"));
        return result(true);
    }

    private boolean isAdmin(Map<String, String> p) {
        JSONObject m = membership(num(p, "userId"), num(p, "parkingId"));
        return m != null && m.getIntValue("type") == 1;
    }

    private JSONObject membership(int userId, int parkingId) {
        for (Object o : members) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("userId") == userId && m.getIntValue("parkingId") == parkingId) return m;
        }
        return null;
    }

    private void bumpRoomIndex(int userId) {
        JSONObject u = find(users, "id", userId);
        if (u != null) u.put("roomIndex", u.getIntValue("roomIndex") + 1);
    }

    // ---- devices ----

    private JSONObject deviceList(Map<String, String> p) {
        int parkingId = num(p, "parkingId");
        JSONArray rows = new JSONArray();
        for (Object o : devices) {
            JSONObject d = (JSONObject) o;
            int yard = d.getIntValue("parkingId");
            if ((parkingId == 0 || parkingId == yard) && membership(num(p, "userId"), yard) != null) rows.add(d);
        }
        rows.sort(Comparator.comparingInt(o -> ((JSONObject) o).getIntValue("deviceId")));
        return list(rows, "devices").fluentPut("date", LocalDate.now().toString());
    }

    private JSONObject addDevice(Map<String, String> p) {
        int parkingId = num(p, "parkingId");
        if (membership(num(p, "userId"), parkingId) == null) return code(1014);
        String sn = p.getOrDefault("deviceSn", "");
        if (find(devices, "deviceSn", sn) != null) return code(1021);
        // the device SDK knows a LAN device's id; any other SN gets the next free id
        JSONObject lan = find(lanDevices, "deviceSn", sn);
        int id = lan != null ? lan.getIntValue("deviceId") : nextId(devices, "deviceId");
        int privilegeId = nextId(devices, "privilegeId");
        devices.add(new JSONObject(true).fluentPut("deviceId", id).fluentPut("deviceSn", sn)
                .fluentPut("deviceName", p.get("deviceName")).fluentPut("deviceType", 0).fluentPut("online", 1)
                .fluentPut("deadline", "1600000000").fluentPut("version", "")
                .fluentPut("privilegeId", privilegeId).fluentPut("privilegeName", p.get("deviceName"))
                .fluentPut("privilegeType", 2).fluentPut("parkingId", parkingId).fluentPut("userId", num(p, "userId")));
        return result(true).fluentPut("deviceId", id);
    }

    // ---- records ----

    private JSONObject callList(Map<String, String> p) {
        JSONArray rows = new JSONArray();
        for (Object o : newest(inYard(calls, p))) {
            JSONObject c = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            for (String k : new String[]{"callId", "deviceId", "deviceName", "imgUrl", "type", "status", "userid",
                    "userName", "mobilePhone", "remark", "timestamp"}) row.put(k, c.get(k));
            rows.add(row);
        }
        return page(rows, p, "callRecords");
    }

    private JSONObject remark(Map<String, String> p) {
        JSONObject c = find(calls, "callId", num(p, "callId"));
        JSONObject u = find(users, "id", num(p, "userId"));
        if (c == null || u == null) return result(false);
        c.put("remark", p.get("remark"));
        c.put("status", 1);
        c.put("userid", u.get("id"));
        c.put("userName", u.get("name"));
        c.put("mobilePhone", u.get("mobile"));
        return result(true);
    }

    private JSONObject alarmList(Map<String, String> p) {
        JSONArray rows = new JSONArray();
        for (Object o : newest(inYard(alarms, p))) {
            JSONObject a = (JSONObject) o;
            JSONObject d = find(devices, "deviceId", a.getIntValue("deviceId"));
            rows.add(new JSONObject(true).fluentPut("devicename", d == null ? "" : d.get("deviceName"))
                    .fluentPut("devicesn", d == null ? "" : d.get("deviceSn"))
                    .fluentPut("time", a.get("timestamp")).fluentPut("subType", a.get("subType")));
        }
        return page(rows, p, "alarmRecords");
    }

    private JSONObject noticeList(Map<String, String> p) {
        int ntType = num(p, "ntType");
        JSONArray rows = new JSONArray();
        for (Object o : newest(notices)) {
            JSONObject n = (JSONObject) o;
            if (n.getIntValue("ntType") != ntType || (ntType != 0 && n.getIntValue("parkingId") != num(p, "parkingId"))) {
                continue;
            }
            rows.add(new JSONObject(true).fluentPut("title", n.get("title")).fluentPut("notice", n.get("notice"))
                    .fluentPut("timestamp", n.get("timestamp")).fluentPut("imgUrl", n.get("imgUrl")));
        }
        return page(rows, p, "notices");
    }

    private JSONObject addRepair(Map<String, String> p) {
        int type = num(p, "type");
        if (find(users, "id", num(p, "userId")) == null || find(parkings, "parkingId", num(p, "parkingId")) == null
                || type < 1 || type > 4) {
            return result(false);
        }
        // photos are uploaded to Qiniu as 4-<userId>-<timeStamp>-<n>.jpg, n = 1..imgCount
        StringBuilder img = new StringBuilder();
        for (int i = 1; i <= Math.min(num(p, "imgCount"), 3); i++) {
            if (img.length() > 0) img.append(';');
            img.append(AppConfig.mIsFormal ? AppConfig.QINIU_FORMAL_URL : AppConfig.QINIU_TEST_URL)
                    .append("4-").append(num(p, "userId")).append('-').append(p.get("timeStamp")).append('-').append(i).append(".jpg");
        }
        repairs.add(new JSONObject(true).fluentPut("id", nextId(repairs, "id")).fluentPut("userId", num(p, "userId"))
                .fluentPut("parkingId", num(p, "parkingId")).fluentPut("type", type).fluentPut("content", p.get("content"))
                .fluentPut("imgUrl", img.toString()).fluentPut("repairStatus", 0).fluentPut("timeStamp", p.get("timeStamp"))
                .fluentPut("timestamp", LocalDateTime.now().format(TIME)));
        return result(true);
    }

    private JSONObject repairList(Map<String, String> p) {
        JSONArray rows = new JSONArray();
        for (Object o : newest(inYard(repairs, p))) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("userId") != num(p, "userId")) continue;
            rows.add(new JSONObject(true).fluentPut("type", r.get("type")).fluentPut("content", r.get("content"))
                    .fluentPut("timestamp", r.get("timestamp")).fluentPut("repairStatus", r.get("repairStatus"))
                    .fluentPut("imgUrl", r.get("imgUrl")));
        }
        return page(rows, p, "repairRecords");
    }

    // ---- yard settings, pictures, groups, app ----

    private JSONObject minVersion() {
        String v = seed.getString("minAndroidVersion");
        return v == null ? code(1015) : code(1000).fluentPut("version", new JSONObject().fluentPut("androidVersion", v));
    }

    private JSONObject pictureList(Map<String, String> p) {
        JSONArray rows = new JSONArray();
        for (Object o : pictures) {
            JSONObject pic = (JSONObject) o;
            if (pic.getIntValue("type") == num(p, "type")) rows.add(pic);
        }
        return list(rows, "pictures").fluentPut("picCount", rows.size());
    }

    private JSONObject telList(Map<String, String> p) {
        return page(inYard(telphones, p), p, "telphones");
    }

    private JSONObject parkingUrl(Map<String, String> p) {
        JSONObject yard = find(parkings, "parkingId", num(p, "parkingId"));
        return yard == null ? code(1015) : code(1000).fluentPut("url", yard.getString("url"));
    }

    private JSONObject setParkingUrl(Map<String, String> p) {
        if (!isAdmin(p)) return code(1014);
        find(parkings, "parkingId", num(p, "parkingId")).put("url", p.get("url"));
        return result(true);
    }

    private JSONObject groupList(Map<String, String> p) {
        JSONArray rows = new JSONArray();
        for (Object o : inYard(groups, p)) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue("managerId") == num(p, "userId")) {
                rows.add(new JSONObject(true).fluentPut("id", g.get("id")).fluentPut("name", g.get("name")));
            }
        }
        return list(rows, "groups");
    }

    private JSONObject groupUsers(Map<String, String> p) {
        JSONObject g = find(groups, "id", num(p, "groupId"));
        if (g == null || g.getIntValue("managerId") != num(p, "userId")) return code(1014);
        JSONArray rows = new JSONArray();
        for (Object id : g.getJSONArray("members")) {
            JSONObject u = find(users, "id", (Integer) id);
            if (u != null) {
                rows.add(new JSONObject(true).fluentPut("userId", u.get("id")).fluentPut("userName", u.get("name"))
                        .fluentPut("mobile", u.get("mobile")));
            }
        }
        return list(rows, "groupUsers");
    }

    // phoneUsers: the members' phones in the new order, joined by ","
    private JSONObject notifyOrder(Map<String, String> p) {
        JSONObject g = find(groups, "id", num(p, "groupId"));
        if (g == null || g.getIntValue("managerId") != num(p, "userId")) return code(1014);
        JSONArray order = new JSONArray();
        for (String phone : p.getOrDefault("phoneUsers", "").split(",")) {
            JSONObject u = find(users, "mobile", phone.trim());
            if (u == null || !g.getJSONArray("members").contains(u.getIntValue("id"))) return result(false);
            order.add(u.getIntValue("id"));
        }
        if (order.size() != g.getJSONArray("members").size()) return result(false);
        g.put("members", order);
        return result(true);
    }

    // ---- reports, counted over the last `day` days (today included) ----

    private JSONArray inWindow(JSONArray rows, Map<String, String> p) {
        String from = LocalDate.now().minusDays(Math.max(num(p, "day"), 1) - 1) + " 00:00:00";
        JSONArray out = new JSONArray();
        for (Object o : inYard(rows, p)) {
            if (((JSONObject) o).getString("timestamp").compareTo(from) >= 0) out.add(o);
        }
        return out;
    }

    private JSONObject deviceCallReports(Map<String, String> p) {
        JSONArray window = inWindow(calls, p);
        JSONArray rows = new JSONArray();
        for (Object o : inYard(devices, p)) {
            JSONObject d = (JSONObject) o;
            int n = 0;
            for (Object c : window) n += ((JSONObject) c).getIntValue("deviceId") == d.getIntValue("deviceId") ? 1 : 0;
            rows.add(new JSONObject(true).fluentPut("deviceId", d.getIntValue("deviceId"))
                    .fluentPut("deviceName", d.get("deviceName")).fluentPut("callCount", n));
        }
        return list(rows, "callReports");
    }

    private JSONObject callTypeReports(Map<String, String> p) {
        int auto = 0, manual = 0;
        for (Object o : inWindow(calls, p)) {
            if (((JSONObject) o).getIntValue("type") == 1) auto++; else manual++;
        }
        return code(1000).fluentPut("callReports", new JSONObject(true).fluentPut("autoCall", auto).fluentPut("manualCall", manual));
    }

    private JSONObject callStatusReports(Map<String, String> p) {
        int done = 0, open = 0;
        for (Object o : inWindow(calls, p)) {
            if (((JSONObject) o).getIntValue("status") == 1) done++; else open++;
        }
        return code(1000).fluentPut("callReports", new JSONObject(true).fluentPut("processed", done).fluentPut("unprocessed", open));
    }

    private JSONObject deviceStatus(Map<String, String> p) {
        int on = 0, off = 0;
        for (Object o : inYard(devices, p)) {
            if (((JSONObject) o).getIntValue("online") == 1) on++; else off++;
        }
        return code(1000).fluentPut("devices", new JSONObject(true).fluentPut("onlineCount", on).fluentPut("offlineCount", off));
    }

    // day 1: one point per hour of today ("HH"); else one point per day ("MM-dd"), oldest first
    private JSONObject series(Map<String, String> p, JSONArray rows, String key) {
        int day = Math.max(num(p, "day"), 1);
        Map<String, Integer> points = new LinkedHashMap<>();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < (day == 1 ? 24 : day); i++) {
            points.put(day == 1 ? String.format("%02d", i) : today.minusDays(day - 1 - i).toString().substring(5), 0);
        }
        for (Object o : inWindow(rows, p)) {
            String ts = ((JSONObject) o).getString("timestamp");
            points.merge(day == 1 ? ts.substring(11, 13) : ts.substring(5, 10), 1, Integer::sum);
        }
        JSONObject report = new JSONObject(true);
        report.putAll(points);
        return code(1000).fluentPut(key, report);
    }

    // ---- helpers ----

    private JSONArray inYard(JSONArray rows, Map<String, String> p) {
        JSONArray out = new JSONArray();
        for (Object o : rows) {
            if (((JSONObject) o).getIntValue("parkingId") == num(p, "parkingId")) out.add(o);
        }
        return out;
    }

    private static JSONArray newest(JSONArray rows) {
        JSONArray out = new JSONArray(new ArrayList<>(rows));
        out.sort(Comparator.comparing(o -> ((JSONObject) o).getString("timestamp"), Comparator.reverseOrder()));
        return out;
    }

    private static JSONObject find(JSONArray rows, String key, Object value) {
        for (Object o : rows) {
            JSONObject r = (JSONObject) o;
            if (value != null && value.toString().equals(r.getString(key))) return r;
        }
        return null;
    }

    private static int nextId(JSONArray rows, String key) {
        int id = 1;
        for (Object o : rows) id = Math.max(id, ((JSONObject) o).getIntValue(key) + 1);
        return id;
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static JSONObject page(JSONArray rows, Map<String, String> p, String key) {
        int offset = Math.max(num(p, "offset"), 0);
        int size = num(p, "size") > 0 ? num(p, "size") : 15;
        return list(new JSONArray(rows.subList(Math.min(offset, rows.size()), Math.min(offset + size, rows.size()))), key);
    }

    private static JSONObject list(JSONArray rows, String key) {
        return rows.isEmpty() ? code(1015) : code(1000).fluentPut(key, rows);
    }

    static JSONObject code(int rstCode) {
        return new JSONObject(true).fluentPut("rstCode", rstCode);
    }

    private static JSONObject result(boolean ok) {
        return code(1000).fluentPut("result", ok);
    }
}
