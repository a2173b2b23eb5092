// Stand-in (Robolectric shadow) for the native half of com.melsatra.jnisdk.LibUIInterface in the
// device SDK's native library: on init it calls the Java side back, as the library does.
package stubs.dong;

import com.melsatra.jnisdk.LibUIInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(LibUIInterface.class)
public class ShadowLibUIInterface {
    @RealObject
    private LibUIInterface realObject;

    @Implementation
    protected void nativeInitUIInterface() {
        realObject.javaUIInterfaceInit();
    }
}
