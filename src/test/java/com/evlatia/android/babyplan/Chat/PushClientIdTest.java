package com.evlatia.android.babyplan.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evlatia.android.babyplan.Common.Utils.GeTuiPushIntentService;
import com.igexin.sdk.GTIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 5: opening a device's IndexActivity registers the push client id with the stand-in server. */
public class PushClientIdTest extends ChatBase {

    @Test
    public void theClientIdThePushServiceHandsIsRegisteredForTheUser() throws Exception {
        openDevice("13900090051");
        String clientId = null;
        // Each call takes the next started service off the queue, so the loop ends once all of
        // them are consumed; intents for other services are skipped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (!i.getComponent().getClassName().equals(GeTuiPushIntentService.class.getName())) continue;
            if (i.getIntExtra(GTIntentService.EXTRA_EVENT, 0) == GTIntentService.EVENT_CLIENT_ID) clientId = i.getStringExtra(GTIntentService.EXTRA_CLIENT_ID);
            // Every intent for the push service is handled, not only the client-id one, in the
            // order it was started.
            Robolectric.buildIntentService(GeTuiPushIntentService.class, i).create().handleIntent();
        }
        assertNotNull("no client id handed", clientId);
        String third = server.state().accounts.get("13900090051").thirdUserid;
        // The token is polled because the test can only pass once the entry appears.
        assertTrue(waitUntil(() -> stand(() -> server.state().pushTokens.get(third)) != null, 5000));
        assertEquals(clientId, stand(() -> server.state().pushTokens.get(third)));
    }
}
