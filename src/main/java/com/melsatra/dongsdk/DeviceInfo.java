package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDevice;

/**
 * App-side copy of a native InfoDevice. msg is '|'-separated; field 1 is the call status
 * (8 call, 11 answered elsewhere, 12 rejected).
 */
public class DeviceInfo {
    public int dwDeviceID;
    public String deviceName;
    public String deviceSerialNO;
    public int alarmTye;
    public String msg;

    /**
     * Copies every field from info, and alarmType lands in alarmTye. A null info throws
     * NullPointerException.
     */
    public DeviceInfo(InfoDevice info) {
        dwDeviceID = info.dwDeviceID;
        deviceName = info.deviceName;
        deviceSerialNO = info.deviceSerialNO;
        alarmTye = info.alarmType;
        msg = info.msg;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "dwDeviceID=" + dwDeviceID +
                ", deviceName='" + deviceName + '\'' +
                ", deviceSerialNO='" + deviceSerialNO + '\'' +
                ", alarmTye=" + alarmTye +
                ", msg='" + msg + '\'' +
                '}';
    }
}
