/*
 * Checks the device list screen in four cases. An empty account's list fills after a pull-down,
 * and is later served from the local copy with no network. Logging out clears the stored user and
 * the server token. Leaving the list sends a shutdown report, and an ended device-server session
 * brings up the forced-logout dialog. Each test signs in a fresh mobile number, sets server state,
 * then drives the screen with taps, dialog buttons and, for the pull-down, raw touch events
 * through pullDown.
 */
package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.weigets.DialogForceLogout;
import com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;
import com.evlatia.stubserver.DeviceRoutes;
import com.evlatia.stubserver.State;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class DeviceListTest extends DeviceFlowBase {

    @Test
    public void listShowsTheAccountsDevicesRefreshesAndFallsBackToTheCacheOffline() throws Exception {
        DeviceListActivity list = listOf("13800040001").get();
        // A new account has no devices, so the empty box shows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.box_empty).getVisibility());

        // the account gets a device (as a binding elsewhere leaves it); a pull down on the empty list reloads it
        State.Device d = stand(() -> DeviceRoutes.join(server.state(), account("13800040001"), "wifi-13800040001"));
        SmartRefreshLayout refresh = list.findViewById(R.id.smartRefreshLayout);
        // The refresh is started by a drag gesture rather than by calling the layout, so the
        // layout's own touch handling is exercised.
        pullDown(list, refresh);
        View row = row(list, 0);
        assertEquals(d.name, text(row, R.id.tv_name));
        assertEquals("在线", text(row, R.id.tv_state));
        assertEquals(View.GONE, list.findViewById(R.id.box_empty).getVisibility());
        assertTrue(!refresh.isRefreshing());

        // offline: the list opened again shows what the last load stored
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // A fresh list instance, so the device name can only come from the stored copy, not from
        // the first screen's adapter.
        DeviceListActivity offline = open(DeviceListActivity.class, new Intent());
        assertTrue(toastSays("您的网络不可用！"));
        assertEquals(d.name, text(row(offline, 0), R.id.tv_name));
    }

    /** A finger pulling down across half the view, through the screen's window. */
    private static void pullDown(Activity a, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Worked example: a view at window y 100 and 600 tall is pressed at y 110 and dragged to y
        // 410, along its horizontal centre.
        float x = at[0] + v.getWidth() / 2f, from = at[1] + 10, to = from + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up are sent 50 ms apart through the activity, so they reach the layout by
        // way of the window, as a finger's events would.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        DeviceListActivity list = listOf("13800040002").get();
        tap(list.findViewById(R.id.btn_logout));
        tapInDialog(R.id.btn_confirm);
        Intent next = nextActivity(list, 5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen clears the task, so back does not return to the list.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // No stored user is left in the local database.
        assertNull(AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().unique());
        assertNull("token still valid on the server", stand(() -> account("13800040002").token));
    }

    @Test
    public void leavingTheListSendsTheShutdownReport() throws Exception {
        ActivityController<DeviceListActivity> c = listOf("13800040003");
        // Back only asks for confirmation; the confirm button is what finishes the screen.
        c.get().onBackPressed();
        tapInDialog(R.id.btn_confirm);
        assertTrue(c.get().isFinishing());
        // Finishing alone does not move the controller through the rest of the lifecycle, so
        // pause, stop and destroy are driven by hand, and the report may come from any of them.
        c.pause().stop().destroy();
        String userid = stand(() -> account("13800040003").userid);
        // The report arrives asynchronously; the server's behavior log is scanned for a shutdown
        // entry whose data carries this account's userid.
        assertTrue("no shutdown report", waitUntil(() -> stand(() -> {
            for (JsonObject b : server.state().behaviors) {
                if (b.get("type").getAsString().equals("shutdown")
                        && b.getAsJsonObject("data").get("userid").getAsString().equals(userid)) return true;
            }
            return false;
        }), 5000));
    }

    @Test
    public void aSessionEndedOnTheDeviceServerAsksToLogInAgain() throws Exception {
        Intent next = signedIn("13800040004");
        // the SDK session is no longer valid (e.g. logged in on another phone): result -102
        stand(() -> account("13800040004").thirdToken = "ended");
        DeviceListActivity list = open(DeviceListActivity.class, next);
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogForceLogout, 5000));
        tapInDialog(R.id.btn_confirm);
        // The login screen must follow within 2 s of confirming.
        Intent login = nextActivity(list, 2000);
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
