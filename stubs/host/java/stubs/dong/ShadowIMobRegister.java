// Stand-in (Robolectric shadow) for the natives of com.melsatra.jnisdk.IMobRegister in the device
// SDK's native library, a sign-in service over the account service it shares with the backend
// (CloudAlarmServer.account): query user (1 if a user has the phone), SMS auth (sent: 0), set secret
// (0; a new phone becomes a user, and the new password logs in to both). Answers on the native thread.
package stubs.dong;

import com.melsatra.jnisdk.IMobRegister;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import stubs.backend.CloudAlarmServer;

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
        DongHost.post(() -> realObject.onQueryUser(realObject, CloudAlarmServer.account(userName).isEmpty() ? 0 : 1));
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
        DongHost.post(() -> {
            CloudAlarmServer.setSecret(secret, DongHost.md5(oldSecret));
            realObject.onSetSecret(realObject, 0);
        });
        return 0;
    }
}
