/* Stand-in for the GeTui push SDK (not served by any registry): the receipt of a push command
 * (action code), delivered to the push intent service.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
