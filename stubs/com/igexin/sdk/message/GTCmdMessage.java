/* Stand-in for the GeTui push SDK (not served by any registry): the receipt of a push command, the
 * type the push intent service's onReceiveCommandResult takes (the stand-in sends no commands).
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
