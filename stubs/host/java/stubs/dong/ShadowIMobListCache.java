// Stand-in (Robolectric shadow) for the natives of com.melsatra.jnisdk.IMobListCache in the
// device SDK's native library: the cached device list is the seed's (see DongHost); no groups or
// clients.
package stubs.dong;

import com.melsatra.jnisdk.IMobListCache;
import com.melsatra.jnisdk.InfoClient;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoGroup;
import com.melsatra.jnisdk.InfoGroupEx;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

@Implements(IMobListCache.class)
public class ShadowIMobListCache {

    @Implementation
    protected ArrayList<InfoDevice> nativeGetDeviceList(long handle, int listType, int groupID, boolean includeSubChild) {
        return DongHost.deviceList(DongHost.USERS.get(handle));
    }

    @Implementation
    protected ArrayList<InfoGroup> nativeGetGroupList(long handle, int listType, int parentID, boolean includeSubChild) {
        return new ArrayList<>();
    }

    @Implementation
    protected ArrayList<InfoGroupEx> nativeGetGroupListEx(long handle, int listType, int parentID, boolean ignoreNoOnlineDevice) {
        return new ArrayList<>();
    }

    @Implementation
    protected ArrayList<InfoClient> nativeGetClientList(long handle, int listType) {
        return new ArrayList<>();
    }
}
