/*
 * Carries an account's numeric user id and user name as public mutable fields, with a toString
 * that prints both.
 */
package com.melsatra.jnisdk;

/**
 * The authenticated account as delivered by onAuthenticate and onGetDeviceUserInfo.
 */
public class InfoUser {
    public int dwUserID;
    public String userName;

    public InfoUser(int dwUserID, String userName) {
        this.dwUserID = dwUserID;
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "InfoUser{" +
                "dwUserID=" + dwUserID +
                ", userName='" + userName + '\'' +
                '}';
    }
}
