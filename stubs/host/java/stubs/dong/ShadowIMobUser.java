// Stand-in (Robolectric shadow) for the natives of com.melsatra.jnisdk.IMobUser in the device
// SDK's native library: login against the account service (the backend's users), device list,
// push tokens per user, LAN scan. Answers through the IMobUser sink on the native thread
// (see DongHost). Unshadowed natives answer 0.
package stubs.dong;

import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.InfoUser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(IMobUser.class)
public class ShadowIMobUser {
    @RealObject
    private IMobUser realObject;

    @Implementation
    protected long nativeCreateUser() {
        long h = DongHost.newHandle();
        DongHost.USERS.put(h, new DongHost.User(realObject));
        return h;
    }

    @Implementation
    protected int nativeDestroyUser(long handle) {
        DongHost.USERS.remove(handle);
        return 0;
    }

    /** The list cache lives on the user: its handle is the user's. */
    @Implementation
    protected long nativeGetListCache(long handle) {
        return handle;
    }

    @Implementation
    protected int nativeGetList(long handle) {
        DongHost.User u = DongHost.USERS.get(handle);
        if (u == null) return -1;
        DongHost.post(() -> u.mobUser.onDeviceList(u.mobUser, DongHost.deviceList(u)));
        return 0;
    }

    /** szKey is the phone and szPlatform the password, as DongAccountBase passes them. */
    @Implementation
    protected int nativeLogin(long handle, String szUser, int nUserType, String szKey, String szPlatform,
                              int nPlatformPort, int dwUserID, int nPushOSType, int nLanguageID, String szToken) {
        DongHost.User u = DongHost.USERS.get(handle);
        if (u == null) return -1;
        DongHost.post(() -> {
            u.mobUser.onConnect(u.mobUser);
            int id = DongHost.authenticate(szKey, szPlatform);
            if (id == 0) {
                u.mobUser.onUserError(u.mobUser, 1);
                return;
            }
            u.userId = id;
            u.mobUser.onAuthenticate(u.mobUser, new InfoUser(id, szKey));
            u.mobUser.onNewListInfo(u.mobUser);
        });
        return 0;
    }

    @Implementation
    protected int nativeSetPushInfo(long handle, int nType, int dwUserID, int nPushOSType, int nLanguageID, String szToken) {
        DongHost.User u = DongHost.USERS.get(handle);
        if (u == null) return -1;
        DongHost.post(() -> {
            Map<Integer, String> push = DongHost.PUSH.computeIfAbsent(u.userId, k -> new ConcurrentHashMap<>());
            if (nType == 0) push.remove(nPushOSType); else push.put(nPushOSType, szToken);
            u.mobUser.onSetPushInfo(u.mobUser);
        });
        return 0;
    }

    @Implementation
    protected int nativeLanExploreStart(long handle) {
        DongHost.User u = DongHost.USERS.get(handle);
        if (u == null) return -1;
        DongHost.post(() -> {
            u.lanScanned = true;
            u.mobUser.onNewListInfo(u.mobUser);
        });
        return 0;
    }

    @Implementation
    protected int nativeLanExploreFlush(long handle) {
        return nativeLanExploreStart(handle);
    }
}
