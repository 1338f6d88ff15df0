package com.evlatia.android.babyplan.Fairyland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlatia.android.babyplan.Device.DeviceTabBase;
import com.evlatia.android.babyplan.Fairyland.Fragment.FairylandFragment;
import com.evlatia.android.babyplan.Fairyland.View.Activity.PlayActivity;
import com.evlatia.android.babyplan.R;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The content tab as a user reaches it: signed in, a bound device opened from the list, then the
 * footer's btn_fairyland; the categories come from the stand-in.
 */
public abstract class FairylandBase extends DeviceTabBase {
    protected FairylandFragment fairyland;
    protected TabLayout tabs;
    protected ViewPager pager;
    protected String userid;

    protected void openFairyland(String mobile, int tabCount) throws Exception {
        openDevice(mobile);
        userid = stand(() -> server.state().accounts.get(mobile).userid);
        tap(index.findViewById(R.id.btn_fairyland));
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof FairylandFragment) fairyland = (FairylandFragment) f;
        }
        assertTrue(waitUntil(() -> !fairyland.isHidden(), 2000));
        tabs = fairyland.getView().findViewById(R.id.tabLayout);
        pager = fairyland.getView().findViewById(R.id.viewPager);
        assertTrue("no tabs", waitUntil(() -> tabs.getTabCount() == tabCount, 5000));
    }

    protected List<String> tabTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
        }
        return titles;
    }

    /** The album grid of page i. */
    protected RecyclerView page(int i) {
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return f.getView().findViewById(R.id.rv);
    }

    /** Runs the looper with its clock moving (delayed posts fire) until the condition holds. */
    protected static boolean settle(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** Taps row i of a list (scrolled into view first). */
    protected static void tapRow(RecyclerView rv, int i) throws Exception {
        tap(row(rv, i));
    }

    /** Row i of a list, scrolled into view (the next frames lay it out). */
    protected static View row(RecyclerView rv, int i) throws Exception {
        rv.scrollToPosition(i);
        assertTrue("row " + i, settle(() -> rv.findViewHolderForAdapterPosition(i) != null && !rv.isLayoutRequested()));
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens the screen the activity started, keeping its controller (orientation, new intents). */
    protected static ActivityController<PlayActivity> openPlay(android.app.Activity from) throws Exception {
        Intent next = nextActivity(from, 5000);
        assertNotNull(next);
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PlayActivity> c = Robolectric.buildActivity(PlayActivity.class, next).setup();
        waitUntil(() -> true, 0);
        return c;
    }

    /** The data of this user's behaviour reports of a type that the stand-in received, oldest first. */
    protected List<JsonObject> behaviors(String type) throws Exception {
        return stand(() -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject b : server.state().behaviors) {
                JsonObject data = b.getAsJsonObject("data");
                if (type.equals(b.get("type").getAsString()) && userid.equals(data.get("userid").getAsString())) found.add(data);
            }
            return found;
        });
    }
}
