/*
 * Describes one detection window inside InfoDeviceVAD.info: start and stop time strings, db, mode,
 * duration and an enable flag. All are public fields set by the constructor, and toString quotes
 * the two strings for logs.
 */
package com.melsatra.jnisdk;

public class InfoVAD {

    public String startTime; //开始时间
    public String stopTime; //结束时间
    public int db;
    public int mode;
    public int duration;
    public boolean enable;

    public InfoVAD(String startTime, String stopTime, int db, int mode, int duration, boolean enable) {
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.db = db;
        this.mode = mode;
        this.duration = duration;
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "InfoVAD{" +
                "startTime='" + startTime + '\'' +
                ", stopTime='" + stopTime + '\'' +
                ", db=" + db +
                ", mode=" + mode +
                ", duration=" + duration +
                ", enable=" + enable +
                '}';
    }
}
