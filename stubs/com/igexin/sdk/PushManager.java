/* Stand-in for the GeTui push SDK (not served by any registry). initialize starts the app's push
 * service; registerPushIntentService tells the app's intent service what a connected SDK would:
 * its process id, its client id (a random id made once per install and kept in the app's
 * SharedPreferences) and that it is online. No push server is contacted.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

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
    }
}
