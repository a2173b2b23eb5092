// Stand-in for the OPPO/Heytap push SDK's com.heytap.msp.push.mode.DataMessage (not served by any
// registry): a pass-through message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
