/*
 * Turns each connectivity broadcast into an EventNetState on the default EventBus. The state is
 * worked out from the network active at that moment, not from the intent's extras.
 */
package com.evlatia.android.babyplan.Common.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evlatia.android.babyplan.Common.EventBus.EventNetState;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化广播：收到后按当前网络发送 EventNetState
 */
public class NetStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        EventNetState.State state;
        // A network that exists but is not connected, such as one still connecting, also counts as
        // DISCONNECT.
        if (info == null || !info.isConnected()) {
            state = EventNetState.State.DISCONNECT;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            state = EventNetState.State.WIFI;
        } else {
            state = EventNetState.State.MOBILE;
        }
        EventBus.getDefault().post(new EventNetState(state));
    }
}
