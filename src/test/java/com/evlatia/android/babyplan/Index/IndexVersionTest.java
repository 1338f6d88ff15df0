/*
 * Checks the update prompt that IndexActivity raises from the version numbers the server reports,
 * and that the screen can be rebuilt from saved state. The server's version state is shared by
 * every test, so keepTheRelease saves it before each test and putTheReleaseBack restores it after,
 * with release changing both numbers under the state's lock. Measured against the app's own
 * versionCode 29, a newer code with a low minimum offers an optional dialog whose confirm
 * downloads the APK. A minimum above 29 shows a forced-update dialog, and an equal code shows no
 * dialog at all.
 */
package com.evlatia.android.babyplan.Index;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.evlatia.android.babyplan.Common.Service.DownloadApkService;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.DialogConfirm;
import com.evlatia.android.babyplan.Common.weigets.DialogForceUpdate;
import com.evlatia.android.babyplan.Device.DeviceTabBase;
import com.evlatia.android.babyplan.Index.View.Activity.IndexActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.stubserver.DownloadRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Job 9: the app version check when IndexActivity opens; the screen made again from its saved state. */
public class IndexVersionTest extends DeviceTabBase {

    private int code, min;

    @Before
    public void keepTheRelease() {
        code = server.state().appVersionCode;
        min = server.state().appMinVersionCode;
    }

    @After
    public void putTheReleaseBack() {
        release(code, min);
    }

    @Test
    public void aNewerVersionIsOfferedAndItsApkDownloadedForInstalling() throws Exception {
        // Version 30 is above the app's 29 and the minimum of 1 is below it, so the optional
        // DialogConfirm is expected.
        release(30, 1);
        openDevice("13900050061");
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogConfirm);
        assertEquals("新版本升级", text(dialog, R.id.tv_title));
        // The message must be whatever version text the server holds.
        assertEquals(server.state().appVersionInfo, text(dialog, R.id.tv_message));

        tapInDialog(R.id.btn_confirm);
        Intent start;   // push started its service first
        // Started services come out one at a time, and any that came before DownloadApkService are
        // skipped; if none matches, start ends as null and the next line throws.
        do {
            start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (start != null && !DownloadApkService.class.getName().equals(start.getComponent().getClassName()));
        assertEquals("babyplan-30.apk", start.getStringExtra("app_name"));
        assertEquals(server.url() + "/files/app.apk", start.getStringExtra("downurl"));
        // Robolectric only records started services without running them, so the service is built
        // from the captured intent and its command is run here.
        Robolectric.buildService(DownloadApkService.class, start).create().startCommand(0, 1);

        // The one-element array lets the lambda store the intent it finds, since a lambda can only
        // read effectively final locals.
        Intent[] install = new Intent[1];
        // Polls for up to 15 seconds for a VIEW intent started from index, which is the install
        // request.
        assertTrue(waitUntil(() -> (install[0] = Shadows.shadowOf(index).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()), 15000));
        File apk = new File(Tools.FilePathUtils.APK_PATH, "babyplan-30.apk");
        assertEquals(Uri.fromFile(apk), install[0].getData());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The saved file must match, byte for byte, what the server's download route serves.
        assertArrayEquals(DownloadRoutes.bytes(), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aVersionBelowTheMinimumMustUpdateAndTheSameVersionAsksNothing() throws Exception {
        // A minimum of 30 is above the app's 29, so the update cannot be skipped.
        release(30, 30);
        openDevice("13900050062");
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogForceUpdate);
        assertEquals("babyplan-30.apk", text(dialog, R.id.tv_name));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());   // cannot be put aside

        release(29, 1);   // the app's own versionCode
        // Clears the recorded dialog so the check below sees only dialogs from the next open.
        ShadowDialog.reset();
        openDevice("13900050063");
        // The condition never holds, so this waits the full 1.5 seconds, giving a late dialog time
        // to appear before the null check.
        waitUntil(() -> false, 1500);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(index.isFinishing());
    }

    /** The screen made again from its saved state (a turn of the phone) keeps its four tabs, and the footer switches them. */
    @Test
    public void aRecreatedScreenKeepsItsFourTabs() throws Exception {
        openDevice("13900050064");
        Bundle saved = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(index, saved);
        closeIndex();
        // setup(saved) hands the bundle to the new activity's creation, as a recreation by the
        // system does.
        index = Robolectric.buildActivity(IndexActivity.class, index.getIntent()).setup(saved).get();
        List<Fragment> tabs = index.getSupportFragmentManager().getFragments();
        // Exactly four fragments means the saved tabs came back and no second set was added on top
        // of them.
        assertEquals(4, tabs.size());
        tap(index.findViewById(R.id.btn_chat));
        int shown = 0;
        // Counts the fragments that are not hidden; after the chat footer tap, exactly one may be
        // showing.
        for (Fragment f : tabs) shown += f.isHidden() ? 0 : 1;
        assertEquals(1, shown);
    }

    private static void release(int code, int min) {
        // Both numbers change under the state's own lock, so a reader holding that lock sees the
        // old pair or the new pair, never a mix.
        synchronized (server.state()) {
            server.state().appVersionCode = code;
            server.state().appMinVersionCode = min;
        }
    }

    /**
     * Reads a TextView's text inside a dialog; a view of any other type throws ClassCastException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
