/*
 * Package-private front for DongRegisterBase that passes each call through unchanged, except
 * setSecret, which builds the login name.
 */
package com.melsatra.dongsdk;

class DongRegister {
    private DongRegisterBase mRegister;

    DongRegister(DongCallback.DongRegisterCallback registerCallback) {
        mRegister = new DongRegisterBase(registerCallback);
    }

    public void setSink(DongCallback.DongRegisterCallback registerCallback) {
        mRegister.setSink(registerCallback);
    }

    public void destroy() {
        mRegister.destroy();
    }

    int queryUser(String user) {
        return mRegister.queryUser(user);
    }

    int smsAuth(String user, String pswdTag) {
        return mRegister.smsAuth(user, pswdTag);
    }

    int setSecret(String pswdTag, String user) {
        // The login name is "dd" followed by user, so user "abc" gives "ddabc", and the arguments
        // are reordered to loginName, pswdTag, user.
        return mRegister.setSecret("dd" + user, pswdTag, user);
    }

}
