package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlatia.android.babyplan.AppTest;
import com.evlatia.android.babyplan.Device.Fragment.MyDeviceFragment;
import com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity;
import com.evlatia.android.babyplan.Index.View.Activity.IndexActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.stubserver.DeviceRoutes;
import com.evlatia.stubserver.State;

import org.junit.After;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Opens a device's tabs as a user does: signed in, the stand-in holds a device of the account
 * with one baby and the app server's bind record (given through its state, as a finished binding
 * leaves them), the device list shows it, a tap on its row opens IndexActivity.
 */
public abstract class DeviceTabBase extends AppTest {
    protected State.Device device;
    protected DeviceListActivity list;
    protected IndexActivity index;
    protected MyDeviceFragment tab;

    /** Takes the tab's window away, so that no layout callback of its views runs into the next test. */
    @After
    public void closeIndex() {
        if (index != null && index.getWindow().getDecorView().isAttachedToWindow()) {
            index.getWindowManager().removeViewImmediate(index.getWindow().getDecorView());
        }
    }

    protected IndexActivity openDevice(String mobile) throws Exception {
        return openDevice(mobile, d -> { });
    }

    /** As above; setup changes the stand-in's device before the list loads. */
    protected IndexActivity openDevice(String mobile, Consumer<State.Device> setup) throws Exception {
        Intent next = signedIn(mobile);
        State st = server.state();
        synchronized (st) {
            device = DeviceRoutes.join(st, st.accounts.get(mobile), "wifi-" + mobile);
            State.Baby baby = new State.Baby();
            baby.babyId = st.nextSdkId();
            baby.nickname = "豆豆";
            baby.sex = "boy";
            baby.birthday = "2015-06-01";
            device.babies.add(baby);
            State.BindRecord bound = new State.BindRecord();
            bound.serialno = device.mcid;
            bound.title = device.name;
            bound.deviceType = device.deviceType;
            bound.userids.add(st.accounts.get(mobile).userid);
            st.bindRecords.put(device.mcid, bound);
            setup.accept(device);
        }
        list = open(DeviceListActivity.class, next);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertTrue("device list empty", waitUntil(() -> rv.getChildCount() == 1, 5000));
        tap(rv.getChildAt(0));
        next = nextActivity(list, 5000);
        assertNotNull("device did not open", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        index = open(IndexActivity.class, next);
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDeviceFragment) tab = (MyDeviceFragment) f;
        }
        return index;
    }

    /** A view of the device tab. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) tab.getView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Lets the tab's 2-second poll (and other delayed steps) run, the looper clock moving on, until the condition holds. */
    protected static boolean afterPoll(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 3; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            if (waitUntil(condition, 3000)) return true;
        }
        return false;
    }

    /** Changes the stand-in's device as the device itself would. */
    protected void onDevice(Runnable change) {
        synchronized (server.state()) {
            change.run();
        }
    }
}
