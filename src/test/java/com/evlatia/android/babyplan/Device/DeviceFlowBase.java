package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlatia.android.babyplan.AppTest;
import com.evlatia.android.babyplan.Device.View.Activity.BindDeviceStepOneActivity;
import com.evlatia.android.babyplan.Device.View.Activity.BindDeviceStepOne_oneActivity;
import com.evlatia.android.babyplan.Device.View.Activity.BindDeviceStepThreeActivity;
import com.evlatia.android.babyplan.Device.View.Activity.BindDeviceStepTwoActivity;
import com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.stubserver.State;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The device list and the bind flow as a user walks them: signed in through the login screen,
 * screens opened from the intents the app starts, taps on the views they show.
 */
public abstract class DeviceFlowBase extends AppTest {

    /** Signs in a new account and opens the device list the login leads to, once it has loaded. */
    protected static ActivityController<DeviceListActivity> listOf(String mobile) throws Exception {
        ActivityController<DeviceListActivity> c = Robolectric.buildActivity(DeviceListActivity.class, signedIn(mobile)).setup();
        View progress = c.get().findViewById(R.id.progressBar);
        assertTrue("device list did not load", waitUntil(() -> progress.getVisibility() == View.GONE, 5000));
        return c;
    }

    /** The rows the list (R.id.rv) of the screen shows, once it shows at least n. */
    protected static RecyclerView rows(Activity a, int n) throws Exception {
        RecyclerView rv = a.findViewById(R.id.rv);
        assertTrue("fewer than " + n + " rows", waitUntil(() -> rv.getAdapter().getItemCount() >= n, 5000));
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    protected static View row(Activity a, int position) throws Exception {
        return rows(a, position + 1).findViewHolderForAdapterPosition(position).itemView;
    }

    /** From the first instruction screen through the second to the Wi-Fi screen. */
    protected static BindDeviceStepTwoActivity toWifi(BindDeviceStepOneActivity one) throws Exception {
        BindDeviceStepOne_oneActivity oneOne = tapTo(one, R.id.btn_confirm, BindDeviceStepOne_oneActivity.class);
        return tapTo(oneOne, R.id.btn_confirm, BindDeviceStepTwoActivity.class);
    }

    /** Enters the Wi-Fi name and password and submits them: step three, which fetches the sound wave. */
    protected static BindDeviceStepThreeActivity submitWifi(BindDeviceStepTwoActivity two, String ssid, String pwd) throws Exception {
        ((EditText) two.findViewById(R.id.et_name)).setText(ssid);
        ((EditText) two.findViewById(R.id.et_password)).setText(pwd);
        return tapTo(two, R.id.btn_submit, BindDeviceStepThreeActivity.class);
    }

    /** The "send" button of step three, once the sound wave is loaded. */
    protected static TextView waveReady(BindDeviceStepThreeActivity three) throws Exception {
        TextView send = three.findViewById(R.id.btn_confirm);
        assertTrue("sound wave not ready", waitUntil(() -> send.getText().toString().equals("发 送 音 波"), 5000));
        return send;
    }

    /** Plays the sound wave ("send"), then "next": bind info is polled (2.5 s apart) until an answer shows. */
    protected static void sendAndConnect(BindDeviceStepThreeActivity three) throws Exception {
        tap(waveReady(three));
        connect(three);
    }

    protected static void connect(BindDeviceStepThreeActivity three) throws Exception {
        tap(three.findViewById(R.id.btn_next));
        View connect = three.findViewById(R.id.box_connect);
        for (int i = 0; i < 4 && connect.getVisibility() == View.VISIBLE; i++) {
            if (!waitUntil(() -> connect.getVisibility() != View.VISIBLE, 1500)) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            }
        }
    }

    protected static State.Account account(String mobile) {
        return server.state().accounts.get(mobile);
    }
}
