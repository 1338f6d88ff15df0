/*
 * Covers the Me tab's own content and the screens it opens: the profile header, babies and family
 * count, a new head photo, logout, changing the password by SMS code, the about page and update
 * check, the push setting, and the FAQ and protocol pages. Every test but the last starts from
 * meTab with its own phone number. Checks combine text shown in the UI, the account in server
 * state and the locally stored UserInfoEntity, which is read through storedUser.
 */
package com.evlatia.android.babyplan.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.View.Activity.AboutUsActivity;
import com.evlatia.android.babyplan.User.View.Activity.ChangePasswordActivity;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;
import com.evlatia.android.babyplan.User.View.Activity.ProblemActivity;
import com.evlatia.android.babyplan.User.View.Activity.RegisterActivity;
import com.evlatia.android.babyplan.User.View.Activity.SettingActivity;
import com.evlatia.android.babyplan.User.View.Activity.UserProtocolActivity;
import com.evlatia.stubserver.State;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class MeProfileTest extends MeTabBase {

    @Test
    public void profileShowsTheUserBabiesAndFamilyAndTakesANewPhotoFromTheAlbum() throws Exception {
        // One seeded member makes the family count two.
        meTab("13800080001", d -> member(d, "13800080002"));
        View v = me.getView();
        assertEquals("宝爸", text(v, R.id.tv_nickname));
        assertEquals("账号：13800080001", text(v, R.id.tv_account));
        // 豆豆 comes from the meTab setup and is the only baby row.
        assertEquals("豆豆", text(rows(v, R.id.rv_baby, 1).getChildAt(0), R.id.tv_name));
        assertTrue(waitUntil(() -> "2人".equals(text(v, R.id.tv_user_count)), 5000));

        tap(v.findViewById(R.id.img_head));
        tapInDialog(R.id.btn_album);
        // The album choice starts an ACTION_PICK activity for a result from index.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(index).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 40x40 JPEG is written to the cache directory so that the upload gets a decodable
        // file.
        File photo = new File(index.getCacheDir(), "head-80001.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the file's Uri as a successful pick result to index.
        Shadows.shadowOf(index).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // POST user_upload keeps the file, PUT user_chginfo sets it as the account's photo, the stored user gets it
        State.Account a = stand(() -> server.state().accounts.get("13800080001"));
        // The uploaded file's name carries the userid and a number and ends in .jpg.
        assertTrue(standUntil(() -> a.photo.matches("http://.*/files/upload-" + a.userid + "-\\d+\\.jpg")));
        assertTrue(waitUntil(() -> a.photo.equals(storedUser().getPhoto()), 5000));
        ImageView head = v.findViewById(R.id.img_head);
        assertTrue("new photo not shown", waitUntil(() -> showsLoadedPicture(head), 5000));
    }

    @Test
    public void profileShowsAtMostThreeOfTheDevicesBabies() throws Exception {
        meTab("13800080011", d -> {
            // With 豆豆 from the setup there are five babies. Only three rows show, and the third is
            // 果果, the second one seeded, so rows keep setup order and then seeding order.
            for (String name : new String[]{"乐乐", "果果", "朵朵", "多多"}) baby(d, name, "girl", "2016-01-01", "安静");
        });
        RecyclerView rv = rows(me.getView(), R.id.rv_baby, 3);
        assertEquals("豆豆", text(rv.getChildAt(0), R.id.tv_name));
        assertEquals("果果", text(rv.getChildAt(2), R.id.tv_name));
    }

    @Test
    public void logOutAfterConfirmingClearsTheStoredDataAndOpensLogin() throws Exception {
        meTab("13800080021", d -> { });
        tap(me.getView().findViewById(R.id.btn_logout));
        tapInDialog(R.id.btn_confirm);
        Intent next = nextActivity(index, 5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // It must be exactly these two flags, so the login screen replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNull(storedUser());
        // The locally stored babies are cleared as well.
        assertEquals(0, AppGlobal.daoSession.getBabyInfoEntityDao().count());
        // Logout clears the account's token on the server.
        assertNull(stand(() -> server.state().accounts.get("13800080021").token));
    }

    @Test
    public void changePasswordWithTheSmsCodeThenTheNewOneLogsIn() throws Exception {
        meTab("13800080031", d -> { });
        ChangePasswordActivity cp = fromMe(R.id.btn_change_password, ChangePasswordActivity.class);
        ((EditText) cp.findViewById(R.id.et_phone)).setText("13800080031");
        tap(cp.findViewById(R.id.btn_get_verify_code));
        assertTrue(toastSays("短信已经发送"));
        // Reads the code the server recorded for this number.
        String code = stand(() -> server.state().smsCodes.get("13800080031"));
        ((EditText) cp.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) cp.findViewById(R.id.et_password)).setText("newpass1");
        tap(cp.findViewById(R.id.btn_submit));
        Intent next = nextActivity(cp, 5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(storedUser());
        // Passwords are held in the form sent() produces, so the expected value goes through
        // sent() too.
        assertEquals(sent("newpass1"), stand(() -> server.state().accounts.get("13800080031").password));
        // The new password logs in and leads to the device list.
        assertEquals("com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity",
                logIn("13800080031", "newpass1").getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndChecksForAnUpdate() throws Exception {
        meTab("13800080041", d -> { });
        AboutUsActivity about = fromMe(R.id.btn_about, AboutUsActivity.class);
        assertEquals("Release", AppGlobal.currentVersion);
        assertEquals(AppGlobal.currentVersion, ((TextView) about.findViewById(R.id.current_version)).getText().toString());
        assertEquals("V1.2.9.180131", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // The offered version code lives in shared server state, so it is saved and put back in
        // finally.
        int held = stand(() -> server.state().appVersionCode);
        try {
            // the stand-in offers the installed versionCode (29): nothing to update; then 30: the update dialog
            stand(() -> server.state().appVersionCode = 29);
            tap(about.findViewById(R.id.btn_check));
            assertTrue(toastSays("已是最新版本"));
            stand(() -> server.state().appVersionCode = 30);
            tap(about.findViewById(R.id.btn_check));
            // The dialog appears only after the check request returns, hence the wait.
            assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
            assertEquals("新版本升级", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        } finally {
            stand(() -> server.state().appVersionCode = held);
        }
    }

    @Test
    public void settingsKeepThePushSwitchAndShowItOnReopening() throws Exception {
        meTab("13800080051", d -> { });
        SettingActivity setting = fromMe(R.id.btn_setting, SettingActivity.class);
        Switch push = setting.findViewById(R.id.switch_push);
        // Push starts switched on.
        assertTrue(push.isChecked());
        tap(push);
        // Toggling writes straight to the local database, so the first SettingPushEntity now holds
        // false.
        assertFalse(AppGlobal.daoSession.getSettingPushEntityDao().loadAll().get(0).getStatus());
        setting.finish();
        setting = fromMe(R.id.btn_setting, SettingActivity.class);
        // The reopened screen reads the stored value back.
        assertFalse(((Switch) setting.findViewById(R.id.switch_push)).isChecked());
    }

    @Test
    public void faqAndProtocolShowTheServersText() throws Exception {
        meTab("13800080061", d -> { });
        ProblemActivity faq = fromMe(R.id.btn_problem, ProblemActivity.class);
        TextView content = faq.findViewById(R.id.tv_content);
        // The FAQ text loads from the server asynchronously.
        assertTrue(waitUntil(() -> content.getText().toString().startsWith("设备连不上网怎么办？\n请确认路由器为 2.4G 网络"), 5000));
        assertTrue(content.getText().toString().contains("如何更换管理员？"));
        UserProtocolActivity protocol = fromMe(R.id.btn_protocol, UserProtocolActivity.class);
        TextView title = protocol.findViewById(R.id.tv_title);
        assertTrue(waitUntil(() -> "用户服务协议".equals(title.getText().toString()), 5000));
        // Once the title has arrived, the content is read without a further wait.
        assertTrue(text(protocol.getWindow().getDecorView(), R.id.tv_content).startsWith("欢迎使用本应用。"));
    }

    @Test
    public void theProtocolOpensFromRegisteringTooWithoutALogin() throws Exception {
        // There is no meTab here: login opens directly, with no signed-in user.
        LoginActivity login = open(LoginActivity.class, null);
        RegisterActivity register = tapTo(login, R.id.btn_resister, RegisterActivity.class);
        UserProtocolActivity protocol = tapTo(register, R.id.btn_protocol, UserProtocolActivity.class);
        TextView title = protocol.findViewById(R.id.tv_title);
        assertTrue(waitUntil(() -> "用户服务协议".equals(title.getText().toString()), 5000));
    }

    private static UserInfoEntity storedUser() {
        // Returns null when no user is stored.
        return AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().unique();
    }
}
