/*
 * Goes through registration and password reset, starting from LoginActivity and using the SMS code
 * the server records for each phone. The helper from opens the login screen, taps a button and
 * opens the screen that button leads to. smsCode asks for a code and reads it back from the
 * server's state, and fill types the phone, password and code. The register test then checks both
 * the server's account and the local user row. The validation test runs six bad inputs on both
 * screens and checks that nothing was sent, and the reset test shows the new password works and
 * the old one fails.
 */
package com.evlatia.android.babyplan.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evlatia.android.babyplan.AppTest;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.weigets.LoadingView;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.View.Activity.ForgetPasswordActivity;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;
import com.evlatia.android.babyplan.User.View.Activity.RegisterActivity;
import com.evlatia.stubserver.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register and forgot password, from the login screen, with the SMS code the stand-in keeps. */
public class AccountTest extends AppTest {

    @Test
    public void registerWithTheSmsCodeMakesTheAccountAndOpensTheDeviceList() throws Exception {
        // The register screen is reached through the login screen's btn_resister button.
        RegisterActivity register = from(R.id.btn_resister, RegisterActivity.class);
        // The code is read from the server rather than typed by hand, so it matches the one that
        // was issued.
        String code = smsCode(register, "13800000201");
        fill(register, "13800000201", "secret1", code);
        LoginTest.tap(register, R.id.btn_submit);
        // Waits up to five seconds for the next started activity; null means registering did not
        // go through.
        Intent next = nextActivity(register, 5000);
        assertNotNull("register did not go on", next);
        assertEquals("com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity", next.getComponent().getClassName());
        State.Account account = server.state().accounts.get("13800000201");
        // The account's password must equal sent applied to what was typed, not the raw text.
        assertEquals(sent("secret1"), account.password);
        // unique() expects at most one user row; greenDAO throws if the query finds more than one.
        UserInfoEntity user = AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().unique();
        assertEquals("13800000201", user.getAccount());
        assertEquals(account.userid, user.getUserId());
        assertEquals(account.token, user.getToken());
    }

    @Test
    public void registerChecksItsFieldsAsForgetPasswordDoesAndSendsNothing() throws Exception {
        // Each row holds a phone, a password, a code and the expected toast: a 10-digit phone, a
        // phone starting with 12, a 4-character password, a 5-digit code, a code with a letter,
        // and a password made only of letters.
        String[][] cases = {
                {"1380000020", "secret1", "123456", "请输入11位手机号码"},
                {"12800000202", "secret1", "123456", "手机号码不符"},
                {"13800000202", "sec1", "123456", "密码必须六位以上"},
                {"13800000202", "secret1", "12345", "验证码必须六位以上"},
                {"13800000202", "secret1", "12345a", "验证码必须是数字"},
                {"13800000202", "secrets", "123456", "密码必须是数字和字母的组合"},
        };
        // Both screens share the same field checks, so the same rows run on each of them.
        for (Class<? extends Activity> screen : new Class[]{RegisterActivity.class, ForgetPasswordActivity.class}) {
            for (String[] c : cases) {
                // A fresh screen is opened for every case, so no text typed for an earlier case
                // carries over.
                Activity activity = open(screen, null);
                fill(activity, c[0], c[1], c[2]);
                LoginTest.tap(activity, R.id.btn_submit);
                assertEquals(screen.getSimpleName(), c[3], ShadowToast.getTextOfLatestToast());
                // The loading view staying off shows that no request was started.
                assertFalse(((LoadingView) activity.findViewById(R.id.LoadingView)).getStatus());
            }
            Activity activity = open(screen, null);
            // Asking for a code with an empty phone field is refused with a toast, and again no
            // request starts.
            LoginTest.tap(activity, R.id.btn_get_verify_code);
            assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
            assertFalse(((LoadingView) activity.findViewById(R.id.LoadingView)).getStatus());
        }
        // None of the rejected cases created an account for this number.
        assertNull(server.state().accounts.get("13800000202"));
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsInAndTheOldOneNoLonger() throws Exception {
        // Seeds the account with the stored form of secret1 before the reset.
        server.state().newAccount("13800000301", sent("secret1"));
        ForgetPasswordActivity forget = from(R.id.btn_forget_password, ForgetPasswordActivity.class);
        String code = smsCode(forget, "13800000301");
        fill(forget, "13800000301", "newpass2", code);
        LoginTest.tap(forget, R.id.btn_submit);
        // The success toast must appear, and then the reset screen finishes.
        assertTrue(waitUntil(() -> "更改密码成功，重新登录！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(forget.isFinishing());

        assertEquals("com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity",
                logIn("13800000301", "newpass2").getComponent().getClassName());
        // The old password is now rejected with a wrong-password toast.
        LoginTest.submit("13800000301", "secret1");
        assertTrue(waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Opens the login screen, taps the given button and opens the screen it starts. */
    private static <T extends Activity> T from(int button, Class<T> screen) throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        LoginTest.tap(login, button);
        // If no screen starts within two seconds, next is null and the next line throws.
        Intent next = nextActivity(login, 2000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The new screen is opened with the same intent that login started, so it receives any
        // extras login put in it.
        return open(screen, next);
    }

    /** Asks for a code for the phone on the screen and returns the code the stand-in sent. */
    private static String smsCode(Activity activity, String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        LoginTest.tap(activity, R.id.btn_get_verify_code);
        // The SMS-sent toast must appear within five seconds before the code is read.
        assertTrue(waitUntil(() -> "短信已经下发".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Locks the shared state object while reading the code map, the same lock release uses
        // when it writes.
        synchronized (server.state()) {
            return server.state().smsCodes.get(phone);
        }
    }

    /**
     * Only types into the three fields; submitting is left to the caller.
     */
    private static void fill(Activity activity, String phone, String password, String code) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(code);
    }
}
