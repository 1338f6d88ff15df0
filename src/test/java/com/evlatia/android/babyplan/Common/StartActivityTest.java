/*
 * Robolectric tests for where the start screen sends the user. With no stored login it counts down
 * and opens the login screen. With a stored login it goes to the device list, and it refreshes the
 * tokens once the login is 119 minutes old or more. It falls back to the login screen when that
 * refresh is refused or fails on the server. Each routing test signs in, backdates the stored
 * login time in the greenDAO table, starts the screen and reads the intent it launches. Two more
 * tests check that catalogue and device-SDK requests answer through their callback listener
 * instead of throwing.
 */
package com.evlatia.android.babyplan.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evlatia.android.babyplan.AppTest;
import com.evlatia.android.babyplan.Common.Biz.AnimationBizImpl;
import com.evlatia.android.babyplan.Common.Biz.AudioBizImpl;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.MyApplication;
import com.evlatia.android.babyplan.Common.View.StartActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.LoginTest;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;
import com.evlatia.stubserver.State;
import com.evlatia.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StartActivityTest extends AppTest {

    /**
     * Compared with the launched intent's component class name, so the device list activity is
     * named as a string and its class is not referenced.
     */
    private static final String DEVICE_LIST = "com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity";
    /**
     * One minute in milliseconds, the unit of System.currentTimeMillis, used to age stored logins;
     * for example 118 * MINUTE is 7,080,000 ms.
     */
    private static final long MINUTE = 60 * 1000;

    @Test
    public void nobodyLoggedInCountsDownThenOpensLogin() throws Exception {
        // The rest of the test assumes Robolectric created the app's own application class rather
        // than a plain Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Only create() runs at first, so the label's starting value of 2 is read before the later
        // lifecycle steps.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).create();
        StartActivity activity = controller.get();
        TextView num = activity.findViewById(R.id.tv_num);
        assertEquals("2", num.getText().toString());
        controller.start().resume().visible();

        // the countdown runs on a java.util.Timer in real time and posts to the main looper
        long end = System.currentTimeMillis() + 1800;
        // Polls for at most 1.8 s, idling the main looper on each pass so posted label updates are
        // applied, and stops as soon as the label reads 1.
        while (System.currentTimeMillis() < end && !"1".equals(num.getText().toString())) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("1", num.getText().toString());

        // Waits up to 4 s for the next started activity; the start screen must also be finishing
        // itself.
        Intent next = nextActivity(activity, 4000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recentLoginGoesStraightToTheDeviceListAndReportsStartup() throws Exception {
        // 118 minutes is just under the refresh age, so the stored token must come through the
        // start unchanged.
        UserInfoEntity user = storedUser("13800000401", 118 * MINUTE);
        String userid = user.getUserId(), token = user.getToken();
        assertEquals(DEVICE_LIST, start().getComponent().getClassName());
        assertEquals(token, stored().getToken());   // no refresh within 119 minutes
        // one report from the login, one from this start
        assertTrue(waitUntil(() -> LoginTest.reports(userid, token) == 2, 5000));
    }

    @Test
    public void loginOlderThan119MinutesRefreshesTheTokenAndGoesOn() throws Exception {
        // Exactly 119 minutes old, the youngest age these tests show being refreshed; the stored
        // tokens must then equal what the server's account state holds.
        String oldToken = storedUser("13800000402", 119 * MINUTE).getToken();
        long before = System.currentTimeMillis();
        assertEquals(DEVICE_LIST, start().getComponent().getClassName());
        // Read after start() has returned, so the account already carries the tokens the refresh
        // issued.
        State.Account account = server.state().accounts.get("13800000402");
        UserInfoEntity now = stored();
        assertNotEquals(oldToken, now.getToken());
        assertEquals(account.token, now.getToken());
        assertEquals(account.refreshToken, now.getRefreshToken());
        // The refresh also rewrites the login time to the present, which restarts the login's age.
        assertTrue(Long.parseLong(now.getLoginTime()) >= before);
        // Reports are looked up by user id and token, so the login's own report under the old
        // token is not counted, leaving one.
        assertTrue(waitUntil(() -> LoginTest.reports(account.userid, account.token) == 1, 5000));
    }

    @Test
    public void refusedRefreshShowsTheServersMessageAndOpensLogin() throws Exception {
        storedUser("13800000403", 120 * MINUTE);
        // a login on another phone gives the account new tokens: the stored refresh token is refused
        synchronized (server.state()) {
            server.state().issueTokens(server.state().accounts.get("13800000403"));
        }
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
        // The toast carries the server's refusal message, and it is shown along with the switch to
        // the login screen.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshThatFailsOnTheServerOpensLogin() throws Exception {
        storedUser("13800000404", 120 * MINUTE);
        // The normal refresh handler is read from the server's private route map so it can be put
        // back afterwards.
        Map<String, StubServer.Handler> routes = ReflectionHelpers.getField(server, "apiRoutes");
        StubServer.Handler refresh = routes.get("GET user_refresh");
        server.api("GET", "user_refresh", r -> {
            throw new IllegalStateException("server fault");   // answered with HTTP 500
        });
        // The original route is restored in finally, so later requests to this server get the
        // normal handler even when the assertion fails.
        try {
            assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
        } finally {
            server.api("GET", "user_refresh", refresh);
        }
    }

    /** Logs in through the login screen, then makes the stored login the given time old. */
    private static UserInfoEntity storedUser(String mobile, long age) throws Exception {
        // Signs in for real so the server holds the account and its tokens, then backdates only
        // the login time and writes it back; the returned entity carries the backdated time.
        signedIn(mobile);
        UserInfoEntity user = stored();
        // For example, an age of 120 * MINUTE stores a time 7,200,000 ms before now, written as a
        // decimal string.
        user.setLoginTime(String.valueOf(System.currentTimeMillis() - age));
        AppGlobal.daoSession.getUserInfoEntityDao().update(user);
        return user;
    }

    private static UserInfoEntity stored() {
        UserInfoEntityDao dao = AppGlobal.daoSession.getUserInfoEntityDao();
        // detachAll empties greenDAO's identity scope, so the query reads the row from the
        // database rather than handing back a cached entity; unique() returns null when no user is
        // stored.
        dao.detachAll();
        return dao.queryBuilder().unique();
    }

    /** Starts the app and returns the screen it goes on to after the countdown. */
    private static Intent start() throws Exception {
        StartActivity activity = open(StartActivity.class, null);
        // 8 s leaves room for the countdown plus a token refresh round trip.
        Intent next = nextActivity(activity, 8000);
        assertNotNull("the start screen did not go on", next);
        return next;
    }

    /** The start presenter's catalogue requests answer their listener (the stand-in has no such lists: a failure). */
    @Test
    public void audioAndAnimationRequestsAnswerTheirListener() throws Exception {
        // Each of the five requests adds one entry whether it succeeds or fails, so five entries
        // means every listener was answered.
        List<Object> answers = new ArrayList<>();
        AudioBizImpl audio = new AudioBizImpl();
        audio.getAudioTag(into(answers));
        audio.getAudioCount("1", "0", "", into(answers));
        audio.getAudioList("1", "0", "", "1", "20", into(answers));
        audio.getAudioInfo("7", into(answers));
        new AnimationBizImpl().getAnimationTag(into(answers));
        // The list's text is the failure message, showing what did come back when fewer than five
        // arrive.
        assertTrue(answers.toString(), waitUntil(() -> answers.size() == 5, 5000));
    }

    /** Before the device list has set up the device SDK (MinonixUtil.init) its requests fail through the listener. */
    @Test
    public void sdkRequestsBeforeInitFailInsteadOfCrashing() throws Exception {
        MinonixUtil util = MinonixUtil.getInstance();
        // Nulling these three manager fields puts the singleton back in its state before init;
        // their values are saved first.
        String[] managers = {"mAccountManager", "mDeviceManager", "mResourceManager"};
        Object[] kept = new Object[managers.length];
        for (int i = 0; i < managers.length; i++) {
            kept[i] = ReflectionHelpers.getField(util, managers[i]);
            ReflectionHelpers.setField(util, managers[i], null);
        }
        try {
            List<Object> answers = new ArrayList<>();
            util.changeManager("1", into(answers));
            util.getDeviceBindInfo(into(answers));
            util.getCategoryList(3, into(answers));
            // Each request must reach onFailed with the same message rather than throwing on a
            // null manager.
            assertEquals(Arrays.asList("数据错误！", "数据错误！", "数据错误！"), answers);
        } finally {
            // Restored in finally so later tests get the working managers back on this shared
            // singleton.
            for (int i = 0; i < managers.length; i++) ReflectionHelpers.setField(util, managers[i], kept[i]);
        }
    }

    /** A listener that adds what it is given, data or failure, to the list. */
    private static OnCallBackListener into(List<Object> answers) {
        return new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                answers.add(data);
            }

            @Override
            public void onFailed(Object failed) {
                answers.add(failed);
            }

            @Override
            public void onBeOffline() {
                // Going offline is recorded as the string "offline", so it can be told apart from
                // data in the list.
                answers.add("offline");
            }
        };
    }
}
