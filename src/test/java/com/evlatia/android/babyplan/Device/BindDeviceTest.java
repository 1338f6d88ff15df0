/*
 * Drives the binding flow from the device list through type choice, two instruction screens, the
 * Wi-Fi form and the sound-wave screen. The app is checked against stub server state: the wave
 * file it plays, the bind info it polls, the binding it records and the list it returns to. Other
 * tests cover reconfiguring a bound device's network, the 2.5-second poll interval, a device owned
 * by another account, and Wi-Fi names left empty. Sign-in and screen walking come from
 * DeviceFlowBase, and the step-three player is reached by reflection on its private field.
 */
package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlatia.android.babyplan.Common.GreenDao.DeviceEntityDao;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Device.View.Activity.BindDeviceClassifyActivity;
import com.evlatia.android.babyplan.Device.View.Activity.BindDeviceStepOneActivity;
import com.evlatia.android.babyplan.Device.View.Activity.BindDeviceStepThreeActivity;
import com.evlatia.android.babyplan.Device.View.Activity.BindDeviceStepTwoActivity;
import com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.stubserver.DeviceRoutes;
import com.evlatia.stubserver.State;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

public class BindDeviceTest extends DeviceFlowBase {

    /**
     * Registered before each test so any data source the app sets later has media info; the lambda
     * ignores which source it is given.
     */
    @Before
    public void playableWaves() {
        // Robolectric's player plays any source for 3 s
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void addADeviceBySoundWave() throws Exception {
        DeviceListActivity list = listOf("13800041001").get();
        BindDeviceClassifyActivity classify = tapTo(list, R.id.btn_add, BindDeviceClassifyActivity.class);
        // At least two device types are listed; the one at position 1 is tapped and must hand step
        // one typeid 2.
        assertTrue(rows(classify, 2).getAdapter().getItemCount() >= 2);
        assertEquals("早教机器人", text(row(classify, 1), R.id.tv_name));
        BindDeviceStepOneActivity one = tapTo(classify, row(classify, 1), BindDeviceStepOneActivity.class);
        String typeid = one.getIntent().getStringExtra("typeid");
        assertEquals("2", typeid);
        BindDeviceStepThreeActivity three = submitWifi(toWifi(one), "Home-41001", "pw41001");

        // the sound wave is the stand-in's audio file, and "send" plays it
        TextView send = waveReady(three);
        // Reflection gives the shadow of the very player the screen uses, so its data source and
        // state can be inspected.
        ShadowMediaPlayer player = Shadows.shadowOf(player(three));
        // Finds which of the server's wave files the player was given; fails if none matches.
        String url = waveUrl(player.getDataSource());
        // Reads the first 12 bytes straight from the server: bytes 0-3 must be RIFF and 8-11 WAVE,
        // while bytes 4-7 hold the chunk size and are not checked. A single read is expected to
        // return all 12.
        try (InputStream in = new URL(url).openStream()) {
            byte[] head = new byte[12];
            assertEquals(12, in.read(head));
            assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
            assertEquals("WAVE", new String(head, 8, 4, "US-ASCII"));
        }
        tap(send);
        // The shadow player reports STARTED only once the app has prepared and started it after
        // the tap.
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // The wave was already sent above, so only the polling half of sendAndConnect is run.
        connect(three);
        assertEquals(View.VISIBLE, three.findViewById(R.id.box_success).getVisibility());
        // the app records the binding: POST user_device {serialno: the joined device, device_type, title}
        String mcid = stand(() -> server.state().networks.get("Home-41001"));
        String userid = stand(() -> account("13800041001").userid);
        // The binding record is written asynchronously, so this waits both for the record and for
        // this account's userid in it.
        assertTrue(waitUntil(() -> stand(() -> server.state().bindRecords.containsKey(mcid)
                && server.state().bindRecords.get(mcid).userids.contains(userid)), 5000));
        assertEquals(typeid, stand(() -> server.state().bindRecords.get(mcid).deviceType));

        DeviceListActivity back = tapTo(three, R.id.btn_complete, DeviceListActivity.class);
        // The list is started with the clear-task flag, dropping the bind screens beneath it.
        assertTrue((back.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(1, rows(back, 1).getAdapter().getItemCount());
        assertEquals("小萌", text(row(back, 0), R.id.tv_name));
        // listed with the type it was bound with
        assertEquals("2", AppGlobal.daoSession.getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.Mcid.eq(mcid)).unique().getDevice_type());
    }

    @Test
    public void reconfigureTheNetworkOfADeviceFromItsRow() throws Exception {
        DeviceListActivity list = listOfDevice("13800041002", "Home-41002");
        // the device, off its old network, has its pairing key held: it listens for the sound wave
        String mcid = stand(() -> server.state().networks.get("Home-41002"));
        stand(() -> server.state().devices.get(mcid).online = false);
        // A 200 from /pair/mcid confirms the key is held before the flow starts.
        assertEquals(200, ((HttpURLConnection) new URL(server.url() + "/pair/" + mcid).openConnection()).getResponseCode());
        // The row's own configure button, not a tap on the row, opens step one in config mode.
        BindDeviceStepOneActivity one = tapTo(list, row(list, 0).findViewById(R.id.btn_config_network), BindDeviceStepOneActivity.class);
        assertEquals("config", one.getIntent().getStringExtra("type"));
        assertEquals("配置网络", ((TextView) one.findViewById(R.id.tv_title)).getText().toString());
        BindDeviceStepTwoActivity two = toWifi(one);
        assertEquals("配置网络", ((TextView) two.findViewById(R.id.tv_title)).getText().toString());
        // A new SSID and password; after connecting, the same mcid must be registered under
        // Office-41002.
        BindDeviceStepThreeActivity three = submitWifi(two, "Office-41002", "new-pw");
        assertEquals("配置网络", ((TextView) three.findViewById(R.id.tv_title)).getText().toString());
        sendAndConnect(three);
        assertEquals(View.VISIBLE, three.findViewById(R.id.box_success).getVisibility());
        DeviceListActivity back = tapTo(three, R.id.btn_complete, DeviceListActivity.class);
        // the same device, online on the new network
        assertEquals(1, rows(back, 1).getAdapter().getItemCount());
        // The state text must be the online one, which needs the device back online after the
        // wave.
        assertEquals("在线", text(row(back, 0), R.id.tv_state));
        assertEquals(mcid, stand(() -> server.state().networks.get("Office-41002")));
        assertEquals("Office-41002", stand(() -> server.state().devices.get(mcid).ssid));
    }

    @Test
    public void bindInfoIsPolledEveryTwoAndAHalfSecondsUntilTheDeviceJoined() throws Exception {
        BindDeviceStepThreeActivity three = stepThree("13800041003", "Home-41003");
        // Sends the wave and taps next directly, without connect(), so the test alone decides when
        // the looper clock moves.
        tap(waveReady(three));
        tap(three.findViewById(R.id.btn_next));
        // Server bindings are keyed by the account's thirdUserid, and their poll count is read
        // below.
        String uid = account("13800041003").thirdUserid;
        // first poll: the device is still joining ({}), the screen keeps connecting
        assertTrue(waitUntil(() -> stand(() -> server.state().bindings.get(uid).polls) == 1, 5000));
        // A condition that never holds makes this a plain 500 ms pause for the first poll's reply
        // to reach the screen.
        waitUntil(() -> false, 500);   // its answer arrives
        assertEquals(View.VISIBLE, three.findViewById(R.id.box_connect).getVisibility());
        assertEquals(View.GONE, three.findViewById(R.id.box_success).getVisibility());
        // 2.5 s later the next poll finds the device joined
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(waitUntil(() -> three.findViewById(R.id.box_success).getVisibility() == View.VISIBLE, 5000));
        // A count of two shows that the 2.5 s idle triggered just one further poll.
        assertEquals(2, (int) stand(() -> server.state().bindings.get(uid).polls));
    }

    @Test
    public void aDeviceBoundToAnotherAccountAsksItsManagerToInvite() throws Exception {
        // Another account, with its own code, joins the device on Home-41004 first, so the account
        // below finds it already owned.
        stand(() -> {
            State.Account owner = server.state().newAccount("13800041099", sent("secret1"));
            return DeviceRoutes.join(server.state(), owner, "Home-41004");
        });
        BindDeviceStepThreeActivity three = stepThree("13800041004", "Home-41004");
        sendAndConnect(three);
        // The toast names the owner's mobile number as the one to ask for an invite.
        assertTrue(toastSays("该设备已被绑定，为保证宝宝使用安全，请联系用户13800041099邀请您加入家庭组。"));
        assertEquals(View.VISIBLE, three.findViewById(R.id.box_replay).getVisibility());
        assertEquals(View.GONE, three.findViewById(R.id.box_success).getVisibility());
        // Nothing was bound: the device's users still lack this account's thirdUserid.
        assertTrue(stand(() -> !server.state().devices.get(server.state().networks.get("Home-41004")).users.contains(account("13800041004").thirdUserid)));
    }

    @Test
    public void anEmptyWifiNameIsRefused() throws Exception {
        // Only signs in; step two is then opened straight away with typeid 1 rather than through
        // the earlier screens.
        listOf("13800041005");
        BindDeviceStepTwoActivity two = open(BindDeviceStepTwoActivity.class, new Intent().putExtra("typeid", "1"));
        ((EditText) two.findViewById(R.id.et_name)).setText("");
        tap(two.findViewById(R.id.btn_submit));
        assertTrue(toastSays("账号不能为空"));
        // No screen is started within 300 ms of the refused submit.
        assertNull(nextActivity(two, 300));
    }

    @Test
    public void offWifiTheNameIsLeftForTheUserToGive() throws Exception {
        listOf("13800041006");
        BindDeviceStepTwoActivity two = open(BindDeviceStepTwoActivity.class, new Intent().putExtra("typeid", "1"));
        EditText name = two.findViewById(R.id.et_name);
        // With no Wi-Fi connection, the name field is left empty under this hint, so the submit
        // below meets the same empty-name check.
        assertEquals("当前未连接WIFI", String.valueOf(name.getHint()));
        ((EditText) two.findViewById(R.id.et_password)).setText("pw");
        tap(two.findViewById(R.id.btn_submit));
        assertTrue(toastSays("账号不能为空"));
        assertNull(nextActivity(two, 300));
    }

    /** A signed-in account whose device (on network ssid) the list shows. */
    private static DeviceListActivity listOfDevice(String mobile, String ssid) throws Exception {
        // The device joins before the list opens, so the list's first load already includes it.
        Intent next = signedIn(mobile);
        stand(() -> DeviceRoutes.join(server.state(), account(mobile), ssid));
        return open(DeviceListActivity.class, next);
    }

    /** Signed in, the list seen, step three opened for ssid as the Wi-Fi screen opens it. */
    private static BindDeviceStepThreeActivity stepThree(String mobile, String ssid) throws Exception {
        // The returned controller is dropped; the call is used here only for the sign-in and the
        // loaded list it leaves behind.
        listOf(mobile);
        return open(BindDeviceStepThreeActivity.class, new Intent().putExtra("ssid", ssid).putExtra("pwd", "pw").putExtra("typeid", "1"));
    }

    /**
     * Reads the private mMediaPlayer field of step three by reflection, so renaming that field
     * breaks this helper and every test using it.
     */
    private static MediaPlayer player(BindDeviceStepThreeActivity three) throws Exception {
        Field f = BindDeviceStepThreeActivity.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(three);
    }

    /** The URL of the stand-in's wave file the player was given. */
    private static String waveUrl(DataSource source) throws Exception {
        // Rebuilds each wave- file's URL and compares it as a DataSource with the one the player
        // got; if none matches, the lookup fails with an AssertionError rather than returning
        // null.
        return stand(() -> {
            for (String name : server.state().files.keySet()) {
                String url = server.url() + "/files/" + name;
                if (name.startsWith("wave-") && DataSource.toDataSource(url).equals(source)) return url;
            }
            throw new AssertionError("the player was not given a wave file of the stand-in");
        });
    }
}
