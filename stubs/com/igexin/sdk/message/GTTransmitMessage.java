/* Stand-in for the GeTui push SDK (not served by any registry): a pass-through message as the
 * push intent service receives it; the payload is the bytes the sender pushed.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
