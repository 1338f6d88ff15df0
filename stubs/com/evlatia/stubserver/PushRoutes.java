// Stand-in server (not the real one, which can't be had here): part of the one program in this folder that
// stands in for the app's own API and the device SDK's server, state in memory. See StubServer.
package com.evlatia.stubserver;

import com.evlatia.stubserver.State.Device;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The push service's side (the GeTui stand-in, com.igexin.sdk.PushManager, polls it): a queue of
 * payloads per push client id. The other route files queue a push for a device's family at the
 * moment something happens ({@link #toFamily}); each member whose app registered a client id
 * (user/pushtoken) gets it. {@code GET /push/<clientid>} hands over and empties that client's queue,
 * one payload (JSON) per line.
 * <p>
 * Payload as the app's push service parses it (PushBean): {id, mt, mcid, data, aps:{content-available,
 * alert}}; mt {@link #VOICE} the device sent a message, {@link #CUSTOM} a custom command changed the
 * device (data.content = the command JSON text, e.g. {"lock":1}), {@link #FAMILY} the family changed.
 */
public class PushRoutes {

    static final int VOICE = 6000;
    static final int CUSTOM = 6001;
    static final int FAMILY = 82;

    static void register(StubServer s) {
        s.raw("/push/", ex -> {
            String clientId = ex.getRequestURI().getPath().substring("/push/".length());
            StringBuilder out = new StringBuilder();
            synchronized (s.state()) {
                List<String> queue = s.state().pushQueues.remove(clientId);
                if (queue != null) for (String p : queue) out.append(p).append('\n');
            }
            try {
                StubServer.send(ex, 200, "text/plain; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the poller went away
            }
            ex.close();
        });
    }

    /** Queues push mt about device d for every member with a client id; content (may be null) goes in data.content. */
    public static void toFamily(State state, Device d, int mt, String content, String alert) {
        Map<String, Object> aps = new LinkedHashMap<>();
        aps.put("content-available", 0);
        aps.put("alert", alert);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", state.nextSdkId());
        p.put("mt", mt);
        p.put("mcid", d.mcid);
        if (content != null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("content", content);
            p.put("data", data);
        }
        p.put("aps", aps);
        String payload = StubServer.GSON.toJson(p);
        for (String user : d.users) {
            String clientId = state.pushTokens.get(user);
            if (clientId != null) state.pushQueues.computeIfAbsent(clientId, k -> new ArrayList<>()).add(payload);
        }
    }
}
