/*
 * Groups a device's voice activity detection settings: an array of InfoVAD windows plus expiry
 * mode, start and stop dates, and an optional list of invalid dates. IMobUser.setDevVadInfo sends
 * one to native code, and onGetDeviceVADInfo carries one to the sink.
 */
package com.melsatra.jnisdk;

import java.util.Arrays;

public class InfoDeviceVAD {

    public InfoVAD[] info;
    public int expireMode;
    public String startDate;
    public String stopDate;
    public boolean invalidEnable;
    public String[] invalidDate;

    public InfoDeviceVAD(InfoVAD[] info, int expireMode, String startDate, String stopDate, boolean invalidEnable, String[] invalidDate) {
        this.info = info;
        this.expireMode = expireMode;
        this.startDate = startDate;
        this.stopDate = stopDate;
        this.invalidEnable = invalidEnable;
        this.invalidDate = invalidDate;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each InfoVAD through its own toString and writes a null array as
        // "null".
        return "InfoDeviceVAD{" +
                "info=" + Arrays.toString(info) +
                ", expireMode=" + expireMode +
                ", startDate='" + startDate + '\'' +
                ", stopDate='" + stopDate + '\'' +
                ", invalidEnable=" + invalidEnable +
                ", invalidDate=" + Arrays.toString(invalidDate) +
                '}';
    }
}
