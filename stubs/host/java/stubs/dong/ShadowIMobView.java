// Stand-in (Robolectric shadow) for the natives of com.melsatra.jnisdk.IMobView in the device
// SDK's native library: viewing a seed device connects and authenticates (an unknown or offline
// device gives onViewError); sent audio is taken. Answers on the native thread (see DongHost).
package stubs.dong;

import com.alibaba.fastjson.JSONObject;
import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoDevConnectSucc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(IMobView.class)
public class ShadowIMobView {
    /** view handle -> the view and the device it shows (0 until viewCamera). */
    static final Map<Long, ShadowIMobView> VIEWS = new ConcurrentHashMap<>();

    @RealObject
    IMobView realObject;
    volatile int deviceId;

    @Implementation
    protected long nativeCreateView(long handle) {
        long h = DongHost.newHandle();
        VIEWS.put(h, this);
        return h;
    }

    @Implementation
    protected int nativeDestroyView(long handle) {
        VIEWS.remove(handle);
        return 0;
    }

    /** The app passes the device id as the channel. */
    @Implementation
    protected int nativeViewCamera(long handle, int nChannelID, int nStreamType) {
        JSONObject d = DongHost.device(nChannelID);
        boolean reachable = d != null && !Integer.valueOf(0).equals(d.getInteger("online"));
        deviceId = reachable ? nChannelID : 0;
        DongHost.post(() -> {
            if (!reachable) {
                realObject.onViewError(realObject, 1);
                return;
            }
            realObject.onConnect(realObject, 0, new InfoDevConnectSucc());
            realObject.onAuthenticate(realObject, 0);
        });
        return 0;
    }

    @Implementation
    protected int nativeViewCamera2(long handle, int nChannelID, String user, int nStreamType) {
        return nativeViewCamera(handle, nChannelID, nStreamType);
    }

    @Implementation
    protected int nativeSendAudioData(long handle, byte[] szBuffer, int nLen) {
        return deviceId == 0 ? -1 : 0;
    }

    @Implementation
    protected int nativeSendAudioData(long handle, byte[] szBuffer, int nLen, int type) {
        return deviceId == 0 ? -1 : 0;
    }
}
