// Stand-in for the device (P2P video intercom) platform behind the native client library
// (libMobClientSDK: users, device lists, views, setup, register/sign-in). Plain state over the
// shared seed file (/seed.json: memberships, devices, lanDevices), the same devices as the backend
// stand-in; accounts are the backend's users (one account service, CloudAlarmServer.account).
// Callbacks run on one "native" thread, as the real library calls in from its own thread. The
// Shadow* classes in this package hand the jnisdk natives to it.
package stubs.dong;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.InfoDevice;

import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import stubs.backend.CloudAlarmServer;

public final class DongHost {
    private DongHost() {
    }

    /** One native user object: who logged in on it and whether it scanned the LAN. */
    static final class User {
        final IMobUser mobUser;
        int userId;
        boolean lanScanned;

        User(IMobUser mobUser) {
            this.mobUser = mobUser;
        }
    }

    /** Settings a device holds, as they were set; read back in the device's numbering (ShadowIMobSetup). */
    static final class Settings {
        int quality = 2;
        int[] bchs = {49, 50, 50, 50};
        short[] audioQuality = {4, 4};
    }

    private static final AtomicLong HANDLES = new AtomicLong(1);
    private static final ExecutorService NATIVE = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "MobClientSDK-native");
        t.setDaemon(true);
        return t;
    });

    static final Map<Long, User> USERS = new ConcurrentHashMap<>();
    static final Map<Integer, Settings> SETTINGS = new ConcurrentHashMap<>();
    /** Push tokens the platform was given, by user id, then channel (pushOS); type 0 (push off) drops one. */
    public static final Map<Integer, Map<Integer, String>> PUSH = new ConcurrentHashMap<>();
    static volatile boolean sInitialized;

    /** What the devices saw last: {deviceId, streamID, audioID} / {deviceId, value}. */
    public static volatile int[] lastRealtimePlay;
    public static volatile int[] lastDOControl;

    private static JSONObject sSeed;

    static long newHandle() {
        return HANDLES.getAndIncrement();
    }

    static void post(Runnable r) {
        NATIVE.execute(() -> {
            try {
                r.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    /** Test hook: forgets device settings and push tokens that were set, as a fresh platform. */
    public static void reset() {
        flush();
        SETTINGS.clear();
        PUSH.clear();
    }

    /** Waits until the native thread has run everything posted so far. */
    public static void flush() {
        try {
            NATIVE.submit(() -> { }).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized JSONObject seed() {
        if (sSeed == null) {
            try (InputStream in = DongHost.class.getResourceAsStream("/seed.json")) {
                sSeed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("seed.json", e);
            }
        }
        return sSeed;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** User id when phone and password (plain; the account service holds md5) match, else 0. */
    static int authenticate(String mobile, String password) {
        if (mobile == null || password == null) return 0;
        JSONObject u = CloudAlarmServer.account(mobile);
        return md5(password).equalsIgnoreCase(u.getString("password")) ? u.getIntValue("id") : 0;
    }

    static JSONObject device(int deviceId) {
        for (String list : new String[]{"devices", "lanDevices"}) {
            for (Object o : seed().getJSONArray(list)) {
                JSONObject d = (JSONObject) o;
                if (d.getIntValue("deviceId") == deviceId) return d;
            }
        }
        return null;
    }

    static JSONObject deviceBySn(String sn) {
        for (String list : new String[]{"devices", "lanDevices"}) {
            for (Object o : seed().getJSONArray(list)) {
                JSONObject d = (JSONObject) o;
                if (d.getString("deviceSn").equalsIgnoreCase(sn)) return d;
            }
        }
        return null;
    }

    /** The devices in the yards the user belongs to, plus the LAN devices if it scanned. */
    static ArrayList<InfoDevice> deviceList(User user) {
        ArrayList<InfoDevice> list = new ArrayList<>();
        if (user == null) return list;
        if (user.userId != 0) {
            Set<Integer> parkings = new HashSet<>();
            for (Object o : seed().getJSONArray("memberships")) {
                JSONObject m = (JSONObject) o;
                if (m.getIntValue("userId") == user.userId) parkings.add(m.getIntValue("parkingId"));
            }
            for (Object o : seed().getJSONArray("devices")) {
                JSONObject d = (JSONObject) o;
                if (parkings.contains(d.getIntValue("parkingId"))) list.add(info(d, 0, null));
            }
        }
        if (user.lanScanned) {
            JSONArray lan = seed().getJSONArray("lanDevices");
            for (Object o : lan) list.add(info((JSONObject) o, 0, null));
        }
        return list;
    }

    static InfoDevice info(JSONObject d, int alarmType, String msg) {
        return new InfoDevice(d.getIntValue("deviceId"), d.getString("deviceName"), d.getString("deviceSn"), alarmType, msg);
    }

    static Settings settings(int deviceId) {
        return SETTINGS.computeIfAbsent(deviceId, k -> new Settings());
    }

    /**
     * A device calls (status 8), or its call was answered elsewhere (11) / ended by the device
     * (12): every logged-in user that holds the device gets onAlarm, on the native thread. The
     * message reads "&lt;name&gt;&lt;呼叫&gt;&lt;yyyy-MM-dd HH:mm:ss&gt;|status|deviceId".
     */
    public static void raiseCall(int deviceId, int status) {
        JSONObject d = device(deviceId);
        if (d == null) throw new IllegalArgumentException("no device " + deviceId);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String msg = "<" + d.getString("deviceName") + "><呼叫><" + time + ">|" + status + "|" + deviceId;
        post(() -> {
            for (User u : new ArrayList<>(USERS.values())) {
                if (u.userId == 0) continue;
                for (InfoDevice held : deviceList(u)) {
                    if (held.dwDeviceID == deviceId) {
                        ArrayList<InfoDevice> call = new ArrayList<>();
                        call.add(info(d, status, msg));
                        u.mobUser.onAlarm(u.mobUser, call);
                        break;
                    }
                }
            }
        });
    }

    static List<String> noErrors() {
        return new ArrayList<>();
    }
}
