/*
 * Converts dates between yyyyMMdd text, Unix seconds held as strings, and formatted text, and maps
 * Calendar weekday constants to two-digit codes. The formatters use the device's default time
 * zone, so the same seconds value can print differently on devices set to different zones.
 */
package com.dd121.parking.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * 将yyyyMMdd格式的日期转换为指定格式
     */
    public static String format(String pattern, String time) {
        // If the input does not parse as yyyyMMdd, the result is an empty string.
        String result = "";
        String inputPattern = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(inputPattern);
        try {
            Date date = sdf.parse(time);
            SimpleDateFormat sdft = new SimpleDateFormat(pattern);
            result = sdft.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /* 时间戳转换成字符窜 */
    public static String timeStamp2Date(String timestampString, String formats) {
        String pattern = formats;
        // A null or empty format falls back to "yyyy-MM-dd HH:mm:ss".
        if (TextUtils.isEmpty(formats)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        // The input is in seconds and is scaled to milliseconds, e.g. "5" becomes 5000. A
        // non-numeric string throws NumberFormatException, which is not caught.
        Long timestamp = Long.parseLong(timestampString) * 1000;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new java.util.Date(timestamp));
    }

    /* 日期转换成时间戳 */
    public static String date2TimeStamp(String date, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // getTime is in milliseconds; dividing by 1000 truncates to whole seconds. Any
            // failure, including a null date or a bad pattern, returns "".
            return String.valueOf(sdf.parse(date).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String timeStampToDate(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        // parseInt rejects values above Integer.MAX_VALUE. The 1000L makes the product a long, so
        // 2000000000 seconds becomes 2000000000000 ms without int overflow.
        int seconds = Integer.parseInt(timeStamp);
        return sdf.format(new Date(seconds * 1000L));
    }

    public static String getDayOfWeek(int week) {
        String day = "";
        // Calendar.SUNDAY through SATURDAY map to "00" through "06". Any other value, such as 0 or
        // 8, returns an empty string.
        switch (week) {
            case Calendar.SUNDAY:
                day = "00";
                break;
            case Calendar.MONDAY:
                day = "01";
                break;
            case Calendar.TUESDAY:
                day = "02";
                break;
            case Calendar.WEDNESDAY:
                day = "03";
                break;
            case Calendar.THURSDAY:
                day = "04";
                break;
            case Calendar.FRIDAY:
                day = "05";
                break;
            case Calendar.SATURDAY:
                day = "06";
                break;
        }
        return day;
    }
}
