/*
 * Holds one push message from a device: its serial, the message text and a push state.
 */
package com.melsatra.dongsdk;

/**
 * 设备推送消息(透传兼容时交给 PushMessageCallBack)
 */
public class DongMessage {

    public String serial;
    public String message;
    public int pushState;

    public DongMessage(String serial, String message, int pushState) {
        this.serial = serial;
        this.message = message;
        this.pushState = pushState;
    }
}
