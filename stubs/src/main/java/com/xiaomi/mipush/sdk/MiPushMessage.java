// Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.MiPushMessage (not served by any
// registry): a pushed message; Serializable, as the app reads it back from an intent extra.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String title;
    private String content;
    private Map<String, String> extra = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "title={" + title + "}, content={" + content + "}, extra={" + extra + "}";
    }
}
