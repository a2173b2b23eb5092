// Stand-in (Robolectric shadow) for the natives of com.melsatra.jnisdk.IMobSetup in the device
// SDK's native library: realtime play answers with a video and an audio slice, quality/BCHS/audio
// quality are kept per device and read back in the device's numbering (quality the other way round,
// brightness and volumes one above the value set), the gate command (DOControl) answers onOpenDo.
// Answers on the native thread (see DongHost); unshadowed requests are acknowledged with 0.
package stubs.dong;

import com.melsatra.jnisdk.IMobSetup;
import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoMediaData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(IMobSetup.class)
public class ShadowIMobSetup {
    static final Map<Long, ShadowIMobSetup> SETUPS = new ConcurrentHashMap<>();

    @RealObject
    IMobSetup realObject;
    private ShadowIMobView view;

    @Implementation
    protected long nativeCreateSetup(long hview) {
        view = ShadowIMobView.VIEWS.get(hview);
        long h = DongHost.newHandle();
        SETUPS.put(h, this);
        return h;
    }

    @Implementation
    protected int nativeDestroySetup(long hsetup) {
        SETUPS.remove(hsetup);
        return 0;
    }

    private int deviceId() {
        return view == null ? 0 : view.deviceId;
    }

    @Implementation
    protected int nativeRealtimePlayWithChannelId(long handle, int streamID, int audioID) {
        int dev = deviceId();
        if (dev == 0) return -1;
        DongHost.lastRealtimePlay = new int[]{dev, streamID, audioID};
        IMobView v = view.realObject;
        DongHost.post(() -> {
            long now = System.currentTimeMillis() / 1000;
            byte[] idr = {0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x00};
            v.onVideoData(v, new InfoMediaData(idr, idr.length, 0, 0, now, 0));
            byte[] silence = new byte[160];
            Arrays.fill(silence, (byte) 0xFF); // G.711 u-law zero
            v.onAudioData(v, new InfoMediaData(silence, silence.length, 3, 0, now, 0));
        });
        return 0;
    }

    @Implementation
    protected int nativeGetQuality(long handle, int streamID) {
        int dev = deviceId();
        // The device reports quality numbered the other way round from the set request (0..2).
        DongHost.post(() -> realObject.onGetQuality(realObject, streamID, 2 - DongHost.settings(dev).quality));
        return 0;
    }

    @Implementation
    protected int nativeSetQuality(long handle, int streamID, int quality) {
        DongHost.settings(deviceId()).quality = quality;
        return 0;
    }

    @Implementation
    protected int nativeGetBCHS(long handle) {
        int[] v = DongHost.settings(deviceId()).bchs.clone();
        // The device reports brightness one above the value set (set 4, reported 5).
        DongHost.post(() -> realObject.onGetBCHS(realObject, v[0] + 1, v[1], v[2], v[3]));
        return 0;
    }

    @Implementation
    protected int nativeSetBCHS(long handle, int brightness, int contrast, int hue, int saturation) {
        DongHost.settings(deviceId()).bchs = new int[]{brightness, contrast, hue, saturation};
        return 0;
    }

    @Implementation
    protected int nativeGetAudioQuality(long handle) {
        short[] q = DongHost.settings(deviceId()).audioQuality.clone();
        // The device reports each volume one above the value set, as it does brightness.
        DongHost.post(() -> realObject.onGetAudioQuality(realObject, (short) (q[0] + 1), (short) (q[1] + 1)));
        return 0;
    }

    @Implementation
    protected int nativeSetAudioQuality(long handle, short inputGain, short outputGain) {
        DongHost.settings(deviceId()).audioQuality = new short[]{inputGain, outputGain};
        return 0;
    }

    /** The gate opens (1) or closes (2); 0 in onOpenDo is success. */
    @Implementation
    protected int nativeDOControl(long handle, int ctrlValue) {
        int dev = deviceId();
        if (dev == 0) return -1;
        DongHost.lastDOControl = new int[]{dev, ctrlValue};
        DongHost.post(() -> realObject.onOpenDo(realObject, 0));
        return 0;
    }
}
