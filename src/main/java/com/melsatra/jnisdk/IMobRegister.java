/*
 * Bridges a native registration object for user queries, SMS authentication and secret changes.
 * Requests go down with the handle made in the constructor, and results come back as result codes
 * through the four callbacks. Each callback forwards to the application sink, or returns -1 when
 * the sink is null. The constructor needs no other object, and destroy frees the native object
 * once and leaves 0 behind.
 */
package com.melsatra.jnisdk;

public class IMobRegister implements MobClientSink.IMobRegisterSink {
    private MobClientSink.IMobRegisterSink mNativeSink;
    /**
     * Native registration handle; 0 after destroy, and later requests would pass 0 to native code.
     */
    private long mHandle;

    public IMobRegister(MobClientSink.IMobRegisterSink sink) {
        mNativeSink = sink;
        mHandle = nativeCreateRegister();
    }

    public void setSink(MobClientSink.IMobRegisterSink sink) {
        mNativeSink = sink;
    }

    /**
     * The 0 check plus the reset makes repeated destroy calls skip the native free.
     */
    public void destroy() {
        if(0 != mHandle) {
            nativeDestroyRegister(mHandle);
            mHandle = 0;
        }
    }

    public int queryUser(String userName) {
        return nativeQueryUser(mHandle, userName);
    }

    public int smsAuth(String userName, String authString) {
        return nativeSmsAuth(mHandle, userName, authString);
    }

    public int setSecret(String userName, String oldSecret, String secret) {
        return nativeSetSecret(mHandle, userName, oldSecret, secret);
    }

    /**
     * Passes the result code through unchanged and returns the sink's value, or -1 when no sink is
     * set.
     */
    @Override
    public int onQueryUser(IMobRegister register, int resultCode) {
        if(mNativeSink == null) {
            return -1;
        }

        return mNativeSink.onQueryUser(register, resultCode);
    }

    @Override
    public int onSmsAuth(IMobRegister register, int resultCode) {
        if(mNativeSink == null) {
            return -1;
        }

        return mNativeSink.onSmsAuth(register, resultCode);
    }

    @Override
    public int onSetSecret(IMobRegister register, int resultCode) {
        if(mNativeSink == null) {
            return -1;
        }

        return mNativeSink.onSetSecret(register, resultCode);
    }

    @Override
    public int onRegisterError(IMobRegister register, int resultCode) {
        if(mNativeSink == null) {
            return -1;
        }

        return mNativeSink.onRegisterError(register, resultCode);
    }

    private native long nativeCreateRegister();
    private native int nativeDestroyRegister(long handle);

    private native int nativeQueryUser(long handle, String userName);
    private native int nativeSmsAuth(long handle, String userName, String authString);
    private native int nativeSetSecret(long handle, String userName, String oldSecret, String secret);
}
