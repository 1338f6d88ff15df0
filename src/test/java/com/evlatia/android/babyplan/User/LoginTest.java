/*
 * Checks login through LoginActivity against accounts held in server state. A good login stores
 * the user with the server's userid and token and sends exactly one startup report. A wrong
 * password shows the server's message and stores nothing, and bad input is refused before any
 * request is sent. The static helpers are public so that other tests can count startup reports,
 * fill in and submit the login form, and tap by view id.
 */
package com.evlatia.android.babyplan.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.evlatia.android.babyplan.AppTest;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.weigets.LoadingView;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;
import com.evlatia.stubserver.State;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void logInStoresTheUserReportsStartupAndOpensTheDeviceList() throws Exception {
        // Taken before signing in so that the stored login time can be bounded on both sides.
        long before = System.currentTimeMillis();
        signedIn("13800000001");
        // greenDAO's unique() gives at most one stored user and throws if there are several.
        UserInfoEntity user = AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().unique();
        assertEquals("13800000001", user.getAccount());
        State.Account account = server.state().accounts.get("13800000001");
        assertEquals(account.userid, user.getUserId());
        assertEquals(account.token, user.getToken());
        // The login time is stored as a string of epoch milliseconds, hence the parse.
        long loginTime = Long.parseLong(user.getLoginTime());
        assertTrue(loginTime >= before && loginTime <= System.currentTimeMillis());
        // The report is sent asynchronously, and exactly one must carry this userid and token.
        assertTrue("no startup report", waitUntil(() -> reports(account.userid, account.token) == 1, 5000));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() throws Exception {
        // The account exists with secret1, so wrong22 reaches the server and is rejected there.
        server.state().newAccount("13800000102", sent("secret1"));
        LoginActivity login = submit("13800000102", "wrong22");
        assertTrue(waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().unique());
        // No next activity may be started within 200 ms.
        assertNull(nextActivity(login, 200));
    }

    @Test
    public void loginChecksPhoneAndPasswordBeforeSending() throws Exception {
        // Each row holds a phone, a password and the expected toast. The third number starts with
        // 12, so it fails the phone format check and not the empty checks.
        String[][] cases = {
                {"", "secret1", "手机号码不能为空"},
                {"13800000103", "", "密码不能为空"},
                {"12800000103", "secret1", "请输入正确手机号码"},
        };
        for (String[] c : cases) {
            LoginActivity login = submit(c[0], c[1]);
            // The toast is read right after the tap, with no wait, because these checks happen
            // before any request.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // the loading view starts right before the request is made
            assertFalse(((LoadingView) login.findViewById(R.id.LoadingView)).getStatus());
        }
        // None of the three cases may leave a stored user.
        assertNull(AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().unique());
    }

    /** The startup reports of this user with this token the server holds. */
    public static int reports(String userid, String token) {
        int n = 0;
        // The loop holds the state object's lock so the behavior list is read at one moment.
        synchronized (server.state()) {
            for (JsonObject b : server.state().behaviors) {
                // Events of any type other than startup are skipped.
                if (!"startup".equals(b.get("type").getAsString())) continue;
                JsonObject data = b.getAsJsonObject("data");
                // Both the userid and the token in the event data must match, so a report made
                // under another token is not counted.
                if (userid.equals(data.get("userid").getAsString()) && token.equals(data.get("token").getAsString())) n++;
            }
        }
        return n;
    }

    /** Types the account and password on a new login screen and taps "login". */
    public static LoginActivity submit(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Goes through tap so that the main looper runs after the click.
        tap(login, R.id.btn_login);
        return login;
    }

    /**
     * Taps a view and runs the main looper: a ButterKnife click shuts all clicks off until a
     * runnable it posts has run, in every later test too.
     */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }
}
