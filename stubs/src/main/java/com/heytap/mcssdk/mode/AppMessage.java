// Stand-in for the OPPO/Heytap old push SDK's com.heytap.mcssdk.mode.AppMessage (not served by any
// registry): a pass-through message.
package com.heytap.mcssdk.mode;

public class AppMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
