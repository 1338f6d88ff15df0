/* Stand-in for the GeTui push SDK (not served by any registry): the manager the app's push service
 * (Common/Utils/GeTuiPushService) hands its lifecycle to. It holds no connection (PushManager polls
 * the stand-in push server); like a push host it asks the system to restart the service if it is killed
 * (START_STICKY) and offers no binding.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GTServiceManager {

    private static final GTServiceManager INSTANCE = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Service service) {
    }

    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
