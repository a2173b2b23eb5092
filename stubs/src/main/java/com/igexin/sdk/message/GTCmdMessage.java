// Stand-in for the Getui SDK's com.igexin.sdk.message.GTCmdMessage (not served by any registry):
// the result of a command, told apart by its action.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
