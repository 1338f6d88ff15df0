/*
 * Walks the first visit to a device that has no baby. The list asks for one, and the add screen
 * takes a nickname, sex, birthday, two labels and an album photo. Submitting stores the baby on
 * the device and a record of it on the stub server, after which the same row opens the index
 * screen. A second test checks that a sideways album photo is shown upright. Device and account
 * state are set and read on the server, and all() flattens a dialog's views so the date picker's
 * wheels can be found without ids.
 */
package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity;
import com.evlatia.android.babyplan.Index.View.Activity.IndexActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.View.Activity.BabyAddActivity;
import com.evlatia.stubserver.DeviceRoutes;
import com.evlatia.stubserver.State;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BabyAddTest extends DeviceFlowBase {

    @Test
    public void aDeviceWithoutABabyAsksForOneFirstThenOpens() throws Exception {
        Intent next = signedIn("13800042001");
        // The account joins a device on network Home-42001; the device starts with no babies,
        // which is what makes its row ask for one instead of opening.
        State.Device device = stand(() -> DeviceRoutes.join(server.state(), account("13800042001"), "Home-42001"));
        DeviceListActivity list = open(DeviceListActivity.class, next);
        tap(row(list, 0));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals("请先添加宝宝", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        tapInDialog(R.id.btn_confirm);
        BabyAddActivity add = next(list, BabyAddActivity.class);

        // nickname, sex, birthday, two of the labels the server offers
        ((EditText) add.findViewById(R.id.et_name)).setText("豆豆");
        tap(add.findViewById(R.id.btn_sex));
        tapInDialog(R.id.btn_girl);
        tap(add.findViewById(R.id.tv_birthday));
        // The date dialog's wheels are reached without ids, so its whole view tree is flattened
        // parent first and searched by type.
        List<View> picker = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        int[] date = {2016, 5, 20};
        int n = 0;
        // Wheels are filled in the order the flattening meets them: year 2016, month 5, day 20,
        // giving 2016-05-20 below; a fourth NumberPicker would run past the array. The month is
        // the shown month, so 5 comes back as 05.
        for (View v : picker) if (v instanceof NumberPicker) ((NumberPicker) v).setValue(date[n++]);
        // The confirm button is found by its text, and every view carrying that text is tapped.
        for (View v : picker) if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) tap(v);
        assertEquals("2016-05-20", ((TextView) add.findViewById(R.id.tv_birthday)).getText().toString());
        // rows only waits for at least six labels; this pins the count at exactly six.
        assertEquals(6, rows(add, 6).getAdapter().getItemCount());
        // Labels at positions 0 and 2 are chosen; their texts end up joined with a slash on the
        // device and with a comma in the app's record.
        tap(row(add, 0).findViewById(R.id.tv_label));
        tap(row(add, 2).findViewById(R.id.tv_label));

        // a photo from the album
        tap(add.findViewById(R.id.img_head));
        tapInDialog(R.id.btn_album);
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 40x40 JPEG is written to the cache so the returned Uri points at a file the app
        // can decode and upload.
        File photo = new File(add.getCacheDir(), "album-42001.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the file Uri as the album's OK result for the pick request the screen started.
        Shadows.shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView head = add.findViewById(R.id.img_head);
        assertTrue("avatar not uploaded", waitUntil(() -> showsLoadedPicture(head), 5000));

        tap(add.findViewById(R.id.btn_submit));
        assertTrue(toastSays("添加宝宝成功"));
        assertTrue(waitUntil(add::isFinishing, 5000));
        State.Baby baby = stand(() -> device.babies.get(0));
        assertEquals("豆豆", baby.nickname);
        assertEquals("girl", baby.sex);
        assertEquals("2016-05-20", baby.birthday);
        assertEquals("活泼/爱唱歌", baby.tags);
        // The failure message is the URL itself, so a mismatch shows what the upload produced.
        assertTrue(baby.img, baby.img.matches("http://.*/files/avatar-\\d+\\.jpg"));
        // and the app's record of it: POST user_baby
        String babyid = String.valueOf(baby.babyId);
        assertTrue(waitUntil(() -> stand(() -> server.state().babyRecords.containsKey(babyid)), 5000));
        State.BabyRecord record = stand(() -> server.state().babyRecords.get(babyid));
        assertEquals(device.mcid, record.serialno);
        assertEquals("活泼,爱唱歌", record.label);
        // The record stores sex as "2" where the device holds "girl".
        assertEquals("2", record.sex);

        // back on the list, the device now opens
        tap(row(list, 0));
        Intent index = nextActivity(list, 5000);
        assertNotNull(index);
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        // The index screen receives the device as a JSON string extra, checked here by its mcid.
        JsonObject info = JsonParser.parseString(index.getStringExtra("info")).getAsJsonObject();
        assertEquals(device.mcid, info.get("mcid").getAsString());
    }

    @Test
    public void aSidewaysAlbumPhotoShowsUpright() throws Exception {
        Intent next = signedIn("13800042002");
        stand(() -> DeviceRoutes.join(server.state(), account("13800042002"), "Home-42002"));
        DeviceListActivity list = open(DeviceListActivity.class, next);
        tap(row(list, 0));
        tapInDialog(R.id.btn_confirm);
        BabyAddActivity add = next(list, BabyAddActivity.class);
        assertShownUpright(pickSidewaysAlbumPhoto(add));
    }

    /**
     * Adds v and then, recursively, every descendant in child order, and returns the list it was
     * given so a caller can pass an empty one inline.
     */
    private static List<View> all(View v, List<View> into) {
        into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }
}
