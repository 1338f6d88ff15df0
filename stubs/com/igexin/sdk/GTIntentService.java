/* Stand-in for the GeTui push SDK (not served by any registry): the base of the app's push intent
 * service. Each start intent carries one event (EXTRA_EVENT) and its value; the matching callback runs
 * on the service's worker thread. PushManager sends the client id, the pid and the online state when
 * the app registers its intent service; a pushed message arrives as EVENT_MESSAGE with the payload
 * bytes in EXTRA_PAYLOAD (PushManager polls them from the stand-in push server and starts this
 * service with such an intent).
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public static final String EXTRA_EVENT = "gt_event";
    public static final String EXTRA_PAYLOAD = "gt_payload";
    public static final String EXTRA_CLIENT_ID = "gt_client_id";
    public static final String EXTRA_PID = "gt_pid";
    public static final String EXTRA_ONLINE = "gt_online";

    public static final int EVENT_PID = 1;
    public static final int EVENT_CLIENT_ID = 2;
    public static final int EVENT_ONLINE = 3;
    public static final int EVENT_MESSAGE = 4;

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_EVENT, 0)) {
            case EVENT_PID:
                onReceiveServicePid(this, intent.getIntExtra(EXTRA_PID, 0));
                break;
            case EVENT_CLIENT_ID:
                onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
                break;
            case EVENT_ONLINE:
                onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_ONLINE, false));
                break;
            case EVENT_MESSAGE:
                byte[] payload = intent.getByteArrayExtra(EXTRA_PAYLOAD);
                onReceiveMessageData(this, new GTTransmitMessage(payload == null ? new byte[0] : payload));
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
