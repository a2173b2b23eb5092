/*
 * Builds request signatures: getSign sorts the parameters by key, joins them as key=value pairs
 * with &, appends the URL and hashes the whole string with getMd5 into lowercase hex.
 */
package com.dd121.parking.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口签名: 参数按名称排序, 以 key=value 用 & 连接, 接上接口地址后取MD5
 */
public class ApiSignUtil {

    public static String getMd5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(text.getBytes("UTF-8"))) {
                // Masking with 0xff turns negative bytes into 0-255, so each byte prints as
                // exactly two hex digits and a 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure yields an empty string instead of an exception.
            return "";
        }
    }

    public static String getSign(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy orders keys by natural String order, so {b=2, a=1} becomes "a=1&b=2"
        // whatever order the caller's map uses.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // The URL follows the last pair with no separator, e.g. "a=1&b=2" with "/x" hashes
        // "a=1&b=2/x".
        return getMd5(sb.append(url).toString());
    }
}
