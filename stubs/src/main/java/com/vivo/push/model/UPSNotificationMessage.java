// Stand-in for the vivo push SDK's com.vivo.push.model.UPSNotificationMessage (not served by any
// registry): a notification; Serializable so the push host can hand it over in an intent.
package com.vivo.push.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage implements Serializable {
    private String content;
    private String skipContent;
    private Map<String, String> params = new HashMap<>();

    public String getContent() {
        return content;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
