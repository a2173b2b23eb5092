// Stand-in (Robolectric shadow) for libwebrtc_apm (com.app.WebRtcApm_App's natives), the audio
// echo-processing engine, which is not rebuilt. Plain: creation succeeds, audio passes through
// unchanged, module config and delay offset are read back.
package stubs.dong;

import com.app.WebRtcApm_App;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WebRtcApm_App.class)
public class ShadowWebRtcApm_App {
    private int moduleConfig;
    private int delayOffset;

    /**
     * Robolectric runs this empty body instead of the class's own static initializer.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected boolean nativeCreateApm() {
        return true;
    }

    @Implementation
    protected void nativeSetModuleConfig(int config) {
        moduleConfig = config;
    }

    @Implementation
    protected int nativeGetModuleConfig() {
        return moduleConfig;
    }

    @Implementation
    protected int nativeSetStreamDelayOffset(int offsetMs) {
        delayOffset = offsetMs;
        return 0;
    }

    @Implementation
    protected int nativeGetStreamDelayOffset() {
        return delayOffset;
    }
}
