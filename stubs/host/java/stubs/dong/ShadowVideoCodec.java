// Stand-in (Robolectric shadow) for libCodec's H.264 decoder (com.pelnerio.lib.VideoCodec's
// natives), which is not rebuilt. Plain: a handle; each decoded slice calls onBmpColors back with
// a mid-grey 352x288 frame.
package stubs.dong;

import com.pelnerio.lib.VideoCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Arrays;

@Implements(VideoCodec.class)
public class ShadowVideoCodec {
    @RealObject
    private VideoCodec realObject;

    /**
     * Robolectric runs this empty body instead of the class's own static initializer.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int nativeCodecOpen() {
        return (int) DongHost.newHandle();
    }

    @Implementation
    protected void nativeDecode(int handle, byte[] data, int length, int flip) {
        int[] argb = new int[352 * 288];
        Arrays.fill(argb, 0xFF808080);
        realObject.onBmpColors(argb, 352, 288);
    }
}
