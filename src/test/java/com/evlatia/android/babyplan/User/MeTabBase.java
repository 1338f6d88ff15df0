package com.evlatia.android.babyplan.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlatia.android.babyplan.AppTest;
import com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity;
import com.evlatia.android.babyplan.Index.View.Activity.IndexActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Fragment.UserFragment;
import com.evlatia.stubserver.DeviceRoutes;
import com.evlatia.stubserver.State;

import org.robolectric.Shadows;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * The me tab as a user reaches it: signed in through the login screen (account nickname 宝爸), the
 * stand-in holds a device of the account with a baby (put into its state, as a finished binding and
 * baby add leave it), the device list shows it, a tap opens IndexActivity, the footer's btn_me shows
 * the tab.
 */
public abstract class MeTabBase extends AppTest {
    protected State.Device device;
    protected IndexActivity index;
    protected UserFragment me;

    /** The me tab of a new account's device; setup changes the stand-in's state before the list loads. */
    protected UserFragment meTab(String mobile, Consumer<State.Device> setup) throws Exception {
        State st = server.state();
        synchronized (st) {
            st.newAccount(mobile, sent("secret1")).nickname = "宝爸";
        }
        Intent next = logIn(mobile, "secret1");
        synchronized (st) {
            device = DeviceRoutes.join(st, st.accounts.get(mobile), "wifi-" + mobile);
            baby(device, "豆豆", "boy", "2015-06-01", "活泼/爱唱歌");
            setup.accept(device);
        }
        DeviceListActivity list = open(DeviceListActivity.class, next);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertTrue("device list empty", waitUntil(() -> rv.getChildCount() == 1, 5000));
        tap(rv.getChildAt(0));
        next = nextActivity(list, 5000);
        assertNotNull("device did not open", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        index = open(IndexActivity.class, next);
        tap(index.findViewById(R.id.btn_me));
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) me = (UserFragment) f;
        }
        assertTrue("me tab hidden", me.isVisible());
        return me;
    }

    /** A baby of the device (SDK) and the app's record of it (user_baby), as BabyAddActivity leaves them. */
    protected static State.Baby baby(State.Device d, String nickname, String sex, String birthday, String tags) {
        State st = server.state();
        State.Baby b = new State.Baby();
        b.babyId = st.nextSdkId();
        b.nickname = nickname;
        b.sex = sex;
        b.birthday = birthday;
        b.tags = tags;
        d.babies.add(b);
        State.BabyRecord r = new State.BabyRecord();
        r.babyid = String.valueOf(b.babyId);
        r.serialno = d.mcid;
        r.nickname = nickname;
        r.birthday = birthday;
        r.label = tags.replace("/", ",");
        r.sex = "boy".equals(sex) ? "1" : "2";
        st.babyRecords.put(r.babyid, r);
        return b;
    }

    /** Another registered account made a member of the device (SDK family and the app's bind record). */
    protected static State.Account member(State.Device d, String mobile) {
        State st = server.state();
        State.Account a = st.newAccount(mobile, sent("secret1"));
        d.users.add(a.thirdUserid);
        bindRecord(d).userids.add(a.userid);
        return a;
    }

    protected static State.BindRecord bindRecord(State.Device d) {
        State st = server.state();
        State.BindRecord r = st.bindRecords.get(d.mcid);
        if (r == null) {
            r = new State.BindRecord();
            r.serialno = d.mcid;
            for (String third : d.users) r.userids.add(st.byThirdUserid(third).userid);
            st.bindRecords.put(d.mcid, r);
        }
        return r;
    }

    /** Taps the view of the me tab and opens the screen of the given class that it starts. */
    protected <T extends Activity> T fromMe(int id, Class<T> cls) throws Exception {
        tap(me.getView().findViewById(id));
        return next(index, cls);
    }

    /** The list R.id.rv of the view, laid out, once it holds n rows. */
    protected static RecyclerView rows(View root, int id, int n) throws Exception {
        RecyclerView rv = root.findViewById(id);
        assertTrue("not " + n + " rows", waitUntil(() -> rv.getAdapter().getItemCount() == n, 5000));
        return laidOut(rv);
    }

    /** The list after a layout pass (rows bound to the adapter's data). */
    protected static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    protected static View row(View root, int position, int n) throws Exception {
        return rows(root, R.id.rv, n).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static boolean standUntil(Callable<Boolean> cond) throws Exception {
        return waitUntil(() -> stand(cond), 5000);
    }
}
