package com.melsatra.jnisdk;

/**
 * One push registration handed to native login/setPushInfo. pushOS: 4 Getui, 7 JPush, 8 Xiaomi,
 * 9 Huawei, 14 vivo, 15 OPPO.
 */
public class InfoPush {
    /**
     * PushInfo always passes 0 here.
     */
    public int dwUserID;
    public int pushOS;
    /**
     * 0 means Chinese and 1 means any other language, as PushInfo.getLanguageType returns.
     */
    public int language;
    public String token;

    public InfoPush(int dwUserID, int pushOS, int language, String token) {
        this.dwUserID = dwUserID;
        this.pushOS = pushOS;
        this.language = language;
        this.token = token;
    }

    @Override
    public String toString() {
        return "InfoPush{" +
                "dwUserID=" + dwUserID +
                ", pushOS=" + pushOS +
                ", language=" + language +
                ", token='" + token + '\'' +
                '}';
    }
}
