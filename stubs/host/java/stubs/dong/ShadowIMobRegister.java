// Stand-in (Robolectric shadow) for the natives of com.melsatra.jnisdk.IMobRegister in the device
// SDK's native library, a sign-in service: query user (1 if the phone is a seed user), SMS auth
// (sent: 0), set secret (0; the new password then logs in). Answers on the native thread.
package stubs.dong;

import com.melsatra.jnisdk.IMobRegister;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(IMobRegister.class)
public class ShadowIMobRegister {
    @RealObject
    private IMobRegister realObject;

    @Implementation
    protected long nativeCreateRegister() {
        return DongHost.newHandle();
    }

    @Implementation
    protected int nativeDestroyRegister(long handle) {
        return 0;
    }

    @Implementation
    protected int nativeQueryUser(long handle, String userName) {
        int exists = DongHost.seedUser(userName) != null ? 1 : 0;
        DongHost.post(() -> realObject.onQueryUser(realObject, exists));
        return 0;
    }

    @Implementation
    protected int nativeSmsAuth(long handle, String userName, String authString) {
        DongHost.post(() -> realObject.onSmsAuth(realObject, 0));
        return 0;
    }

    /** DongRegister passes ("dd"+phone, new password, phone). */
    @Implementation
    protected int nativeSetSecret(long handle, String userName, String oldSecret, String secret) {
        DongHost.SECRETS.put(secret, DongHost.md5(oldSecret));
        DongHost.post(() -> realObject.onSetSecret(realObject, 0));
        return 0;
    }
}
