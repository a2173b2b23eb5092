/*
 * Input validators for mobile numbers, emoji, Chinese and special characters and 18-digit ID
 * numbers, plus a list joiner; each check returns false for null or empty input.
 */
package com.dd121.parking.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 输入数据校验
 */
public class DataCheckUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    /**
     * Covers ASCII punctuation, full-width Chinese punctuation and whitespace; the hyphen is last
     * in the class so it is taken literally.
     */
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"\\s-]");
    /**
     * Weights for the first 17 ID digits; ID_CHECK maps the weighted sum modulo 11 to the expected
     * last character.
     */
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 是否为手机号(11位，1开头，第二位3-9)
     */
    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }

    /**
     * 是否含有表情符号
     */
    public static boolean containsEmoji(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Steps by code point so a surrogate pair is checked as one character.
        for (int i = 0; i < str.length(); ) {
            int codePoint = str.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        // Every code point above 0xFFFF counts, not only emoji, plus BMP symbol blocks, variation
        // selectors, the zero-width joiner and the combining keycap mark.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }

    /**
     * 是否含有中文
     */
    public static boolean isContainChinese(String str) {
        return !TextUtils.isEmpty(str) && CHINESE.matcher(str).find();
    }

    /**
     * 是否含有特殊字符
     */
    public static boolean isContainSpecial(String str) {
        return !TextUtils.isEmpty(str) && SPECIAL.matcher(str).find();
    }

    /**
     * 18位身份证号校验(出生日期与校验位)
     */
    public static boolean CheckIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || !idCard.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        // Indices 10-13 hold birth month and day; only the ranges 1-12 and 1-31 are checked, not
        // per-month lengths.
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the first 17 digits; a sum of 189 gives 189 % 11 = 2, so the last
            // character must be X.
            sum += (idCard.charAt(i) - '0') * ID_WEIGHT[i];
        }
        // Upper-casing lets a lowercase x match.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK[sum % 11];
    }

    /**
     * 用分隔符连接列表，如 [15,18] 与 "-" 得 "15-18"
     */
    public static String listToString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        // An empty list gives "".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
