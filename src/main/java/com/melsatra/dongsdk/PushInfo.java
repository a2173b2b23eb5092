package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoPush;

import java.util.Locale;

/**
 * Wraps the push registration sent with a login; the language always comes from the device
 * locale.
 */
public class PushInfo {
    public InfoPush mInfoPush;

    public PushInfo(int pushOS, String token) {
        // dwUserID always starts at 0. The language is taken from the locale once, at
        // construction.
        mInfoPush = new InfoPush(0, pushOS, getLanguageType(), token);
    }

    /**
     * 推送语言：0 中文，1 其它（英文）
     */
    public static int getLanguageType() {
        // Only the language code is compared, so zh-CN and zh-TW both give 0.
        return "zh".equals(Locale.getDefault().getLanguage()) ? 0 : 1;
    }
}
