// Stand-in (Robolectric shadow) for the natives of com.melsatra.jnisdk.IMobPeer in the device
// SDK's native library: a handle; peer requests are acknowledged with 0.
package stubs.dong;

import com.melsatra.jnisdk.IMobPeer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IMobPeer.class)
public class ShadowIMobPeer {

    @Implementation
    protected long nativeCreatePeer(long iMobUser) {
        return DongHost.newHandle();
    }
}
