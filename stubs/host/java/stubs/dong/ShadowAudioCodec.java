// Stand-in (Robolectric shadow) for libCodec's GSM audio codec (com.pelnerio.lib.AudioCodec's
// natives), which is not rebuilt. Plain: a handle; encoding gives silent 33-byte GSM frames and
// decoding gives 320 bytes of PCM silence per frame.
package stubs.dong;

import com.pelnerio.lib.AudioCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

@Implements(AudioCodec.class)
public class ShadowAudioCodec {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int nativeCreateGsm() {
        return (int) DongHost.newHandle();
    }

    @Implementation
    protected void nativeGsmEncode(int handle, byte[] pcm, byte[] gsm, int frames) {
        // The pcm argument is ignored and every frame comes out as zero bytes, whereas a real GSM
        // encoder codes the samples it is given.
        Arrays.fill(gsm, 0, Math.min(gsm.length, frames * 33), (byte) 0);
    }

    @Implementation
    protected void nativeGsmDecode(int handle, byte[] gsm, byte[] pcm, int frames) {
        Arrays.fill(pcm, 0, Math.min(pcm.length, frames * 320), (byte) 0);
    }
}
