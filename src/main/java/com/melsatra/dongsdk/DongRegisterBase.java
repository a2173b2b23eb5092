/*
 * Relays registration results from an IMobRegister to an app-supplied DongRegisterCallback on the
 * main thread. Each sink method checks that a callback is set, then copies its single int into
 * arg1 of a Message tagged with a per-event code. It posts that Message to a static main-looper
 * Handler, which checks the callback again and calls the matching method. The callback field is
 * static, so all instances share it and the last constructor or setSink call wins. Query, SMS-auth
 * and secret requests go straight to IMobRegister and return its int unchanged.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.jnisdk.IMobRegister;
import com.melsatra.jnisdk.MobClientSink;

class DongRegisterBase implements MobClientSink.IMobRegisterSink {

    private static final int QUERY_USER_WHAT = 0;
    private static final int SMS_AUTH_WHAT = 1;
    private static final int SET_SECRET_WHAT = 2;
    private static final int REGISTER_ERROR_WHAT = 3;
    private IMobRegister mRegister;
    /**
     * Read at dispatch time: a destroy before a queued message runs drops that message, and a
     * setSink in between redirects it to the new callback.
     */
    private static DongCallback.DongRegisterCallback mSink;

    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if (mSink == null) {
                return;
            }
            // There is no default branch, so an unknown code passes through the switch without any
            // callback.
            switch (msg.what) {
                case QUERY_USER_WHAT: {
                    int result = msg.arg1;
                    mSink.onQueryUser(result);
                    break;
                }
                case SMS_AUTH_WHAT: {
                    int result = msg.arg1;
                    mSink.onSmsAuth(result);
                    break;
                }
                case SET_SECRET_WHAT: {
                    int result = msg.arg1;
                    mSink.onSetSecret(result);
                    break;
                }
                case REGISTER_ERROR_WHAT: {
                    int result = msg.arg1;
                    mSink.onRegisterError(result);
                    break;
                }
            }
        }
    };

    DongRegisterBase(DongCallback.DongRegisterCallback iRegisterSink) {
        mSink = iRegisterSink;
        mRegister = new IMobRegister(this);
    }

    void setSink(DongCallback.DongRegisterCallback iRegisterSink) {
        mSink = iRegisterSink;
        mRegister.setSink(this);
    }

    /**
     * Clears the shared sink first, so later sink calls return -1 and messages already queued are
     * discarded; then it destroys the IMobRegister.
     */
    public void destroy() {
        mSink = null;
        mRegister.destroy();
    }

    int queryUser(String user) {

        return mRegister.queryUser(user);
    }

    int smsAuth(String user, String pswdTag) {

        return mRegister.smsAuth(user, pswdTag);
    }

    int setSecret(String loginName, String pswdTag, String user) {

        return mRegister.setSecret(loginName, pswdTag, user);
    }


    /**
     * Returns -1 without queuing if no callback is set, else 0 after posting; a result of 5 is
     * delivered as onQueryUser(5) on the main thread.
     */
    @Override
    public int onQueryUser(IMobRegister IMobRegister, int result) {
        if (mSink == null) {
            return -1;
        }
        Message message = Message.obtain(mHandler, QUERY_USER_WHAT);
        message.arg1 = result;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onSmsAuth(IMobRegister IMobRegister, int result) {
        if (mSink == null) {
            return -1;
        }
        Message message = Message.obtain(mHandler, SMS_AUTH_WHAT);
        message.arg1 = result;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onSetSecret(IMobRegister IMobRegister, int result) {
        if (mSink == null) {
            return -1;
        }
        Message message = Message.obtain(mHandler, SET_SECRET_WHAT);
        message.arg1 = result;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onRegisterError(IMobRegister IMobRegister, int code) {
        if (mSink == null) {
            return -1;
        }
        Message message = Message.obtain(mHandler, REGISTER_ERROR_WHAT);
        message.arg1 = code;
        mHandler.sendMessage(message);
        return 0;
    }
}
