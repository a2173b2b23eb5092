package com.melsatra.jnisdk;

/**
 * One device as the native side reports it (lists, alarms/calls); DeviceInfo copies it.
 * msg is '|'-separated, field 1 being the call status.
 */
public class InfoDevice {
    public int dwDeviceID;
    public String deviceName;
    public String deviceSerialNO;
    /**
     * DeviceInfo copies this value into its alarmTye field.
     */
    public int alarmType;
    public String msg;

    /**
     * Values are stored as passed from the native side, and none is checked or parsed here.
     */
    public InfoDevice(int dwDeviceID, String deviceName, String deviceSerialNO, int alarmType, String msg) {
        this.dwDeviceID = dwDeviceID;
        this.deviceName = deviceName;
        this.deviceSerialNO = deviceSerialNO;
        this.alarmType = alarmType;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "InfoDevice{" +
                "dwDeviceID=" + dwDeviceID +
                ", deviceName='" + deviceName + '\'' +
                ", deviceSerialNO='" + deviceSerialNO + '\'' +
                ", alarmType=" + alarmType +
                ", msg='" + msg + '\'' +
                '}';
    }
}
