/*
 * Mutable bean for one device push message. Device id, push time and state have getters and
 * setters, while the message text has only a setter and appears only in toString. Equality and
 * hash code use id, time and state, so two messages that differ only in text count as the same.
 */
package com.melsatra.dongsdk;

import java.util.Objects;

/**
 * One push message about a device. Equal when device, time and state match, so the same message
 * arriving through several push channels is handled once.
 */
public class PushMsgBean {
    private String deviceId;
    private String pushTime;
    private int pushState;
    private String message;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public int getPushState() {
        return pushState;
    }

    public void setPushState(int pushState) {
        this.pushState = pushState;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PushMsgBean)) return false;
        PushMsgBean that = (PushMsgBean) o;
        // Objects.equals treats two null ids or two null times as equal, so beans that set only
        // the same state compare equal.
        return pushState == that.pushState && Objects.equals(deviceId, that.deviceId)
                && Objects.equals(pushTime, that.pushTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, pushTime, pushState);
    }

    @Override
    public String toString() {
        return "PushMsgBean{" +
                "deviceId='" + deviceId + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", pushState=" + pushState +
                ", message='" + message + '\'' +
                '}';
    }
}
