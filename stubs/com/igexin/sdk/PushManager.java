/* Stand-in for the GeTui push SDK (not served by any registry). initialize starts the app's push
 * service; registerPushIntentService tells the app's intent service what a connected SDK would:
 * its process id, its client id (a random id made once per install and kept in the app's
 * SharedPreferences) and that it is online. Then it keeps polling the stand-in push server
 * (GET <babyplan.server>/push/<clientid>, one payload per answer line) on a background thread and
 * hands each payload to the registered intent service as a pass-through message.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private static final long POLL_MS = 1000;

    /** What the poller delivers to: the latest registration. */
    private volatile Context mContext;
    private volatile Class<? extends GTIntentService> mServiceClass;
    private volatile String mClientId;
    private Thread mPoller;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        SharedPreferences sp = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String clientId = sp.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("client_id", clientId).apply();
        }
        context.startService(new Intent(context, serviceClass)
                .putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_PID)
                .putExtra(GTIntentService.EXTRA_PID, Process.myPid()));
        context.startService(new Intent(context, serviceClass)
                .putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        context.startService(new Intent(context, serviceClass)
                .putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_ONLINE)
                .putExtra(GTIntentService.EXTRA_ONLINE, true));
        mContext = context;
        mServiceClass = serviceClass;
        mClientId = clientId;
        synchronized (this) {
            if (mPoller == null) {
                mPoller = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        poll();
                    }
                }, "getui-standin");
                mPoller.setDaemon(true);
                mPoller.start();
            }
        }
    }

    private void poll() {
        while (true) {
            try {
                Thread.sleep(POLL_MS);
                final Context context = mContext;
                final Class<? extends GTIntentService> serviceClass = mServiceClass;
                URL url = new URL(System.getProperty("babyplan.server", "http://127.0.0.1:8080") + "/push/" + mClientId);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
                try {
                    for (String line; (line = in.readLine()) != null; ) {
                        if (line.isEmpty()) continue;
                        final byte[] payload = line.getBytes(StandardCharsets.UTF_8);
                        // delivered like the SDK's own messages: a start of the app's intent service
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                context.startService(new Intent(context, serviceClass)
                                        .putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_MESSAGE)
                                        .putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
                            }
                        });
                    }
                } finally {
                    in.close();
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                // push server not reachable: try again on the next round
            }
        }
    }
}
