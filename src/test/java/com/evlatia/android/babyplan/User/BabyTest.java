/*
 * Drives the baby screens reached from the Me tab against server state seeded for each account:
 * the list, the info page for viewing, editing and deleting, and the add page. Each step acts
 * through the UI, then checks three things: the device's baby record in server state, which
 * carries the SDK fields, the babyRecords map keyed by baby id, which holds the user_baby side,
 * and the text shown in the list. The second test only checks that an album photo picked sideways
 * is shown upright on the info page. The two private helpers read a label cell of a laid-out
 * RecyclerView and the resource id an image's drawable was created from.
 */
package com.evlatia.android.babyplan.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.View.Activity.BabyAddActivity;
import com.evlatia.android.babyplan.User.View.Activity.BabyInfoActivity;
import com.evlatia.android.babyplan.User.View.Activity.BabyListActivity;
import com.evlatia.stubserver.State;

import org.junit.Test;
import org.robolectric.Shadows;

public class BabyTest extends MeTabBase {

    @Test
    public void babiesListOpenEditDeleteAndAdd() throws Exception {
        // A one-element array lets the seeding lambda hand the created baby back, since a lambda
        // cannot assign a local variable.
        State.Baby[] lele = new State.Baby[1];
        meTab("13800081001", d -> lele[0] = baby(d, "乐乐", "girl", "2016-03-08", "爱唱歌/活泼"));
        BabyListActivity list = fromMe(R.id.btn_baby, BabyListActivity.class);
        View root = list.getWindow().getDecorView();
        // 豆豆 is listed although only 乐乐 is seeded here, so it comes with the meTab setup; 乐乐
        // follows it.
        assertEquals("豆豆", text(row(root, 0, 2), R.id.tv_name));
        assertEquals("乐乐", text(row(root, 1, 2), R.id.tv_name));

        // open 乐乐: nickname, birthday, sex, her labels (split at "/") and the default head of a girl
        tap(row(root, 1, 2));
        BabyInfoActivity info = next(list, BabyInfoActivity.class);
        View page = info.getWindow().getDecorView();
        assertEquals("乐乐", ((EditText) info.findViewById(R.id.et_name)).getText().toString());
        assertEquals("2016-03-08", text(page, R.id.tv_birthday));
        assertEquals(R.mipmap.ic_baby_info_girl, resOf(info.findViewById(R.id.img_sex)));
        assertEquals(R.mipmap.ic_default_girl, resOf(info.findViewById(R.id.img_head)));
        // Six label cells are expected. Positions 0 and 2 are the two seeded labels and are
        // selected, while 1 is not, so the seeded order 爱唱歌/活泼 is not the order of the label list.
        RecyclerView labels = rows(page, R.id.rv, 6);
        assertTrue(label(labels, 0).isSelected());          // 活泼
        assertFalse(label(labels, 1).isSelected());
        assertTrue(label(labels, 2).isSelected());          // 爱唱歌

        // no label chosen: refused, nothing sent
        tap(label(labels, 0));
        tap(label(labels, 2));
        tap(info.findViewById(R.id.btn_submit));
        assertTrue(toastSays("标签一定要选择"));

        // new name, boy, three labels: SDK edit + tags ("/" in list order), then PUT user_baby ("," )
        ((EditText) info.findViewById(R.id.et_name)).setText("乐乐宝");
        tap(info.findViewById(R.id.btn_sex));
        tapInDialog(R.id.btn_boy);
        // Taps 3, 2, 0 select three labels, yet the tags expected below are 活泼/爱唱歌/爱听故事, which is
        // label-list order 0, 2, 3 and not tap order.
        tap(label(labels, 3));
        tap(label(labels, 2));
        tap(label(labels, 0));
        tap(info.findViewById(R.id.btn_submit));
        State.Baby b = lele[0];
        // Waits on every edited field at once, so the later single-field reads see the finished
        // update; b is effectively final for the lambdas.
        assertTrue(standUntil(() -> "乐乐宝".equals(b.nickname) && "boy".equals(b.sex) && b.tags.contains("爱听故事")));
        assertEquals("2016-03-08", b.birthday);
        assertEquals("活泼/爱唱歌/爱听故事", stand(() -> b.tags));
        // The record map is keyed by the baby id as a string.
        State.BabyRecord record = stand(() -> server.state().babyRecords.get(String.valueOf(b.babyId)));
        assertTrue(standUntil(() -> "乐乐宝".equals(record.nickname)));
        assertEquals("活泼,爱唱歌,爱听故事", record.label);
        // The boy picked in the dialog is sent as sex "1".
        assertEquals("1", record.sex);
        // The list row refreshes asynchronously, hence the 5000 ms wait on its text.
        assertTrue(waitUntil(() -> "乐乐宝".equals(text(row(root, 1, 2), R.id.tv_name)), 5000));

        // delete it: SDK delete + DELETE user_baby, gone from the list
        tap(row(root, 1, 2));
        info = next(list, BabyInfoActivity.class);
        tap(info.findViewById(R.id.btn_del));
        // Both sides must drop the baby: the device's list falls back to one entry and no
        // user_baby record is left for this id.
        assertTrue(standUntil(() -> device.babies.size() == 1 && !server.state().babyRecords.containsKey(String.valueOf(b.babyId))));
        assertTrue(toastSays("删除成功"));
        // With one row left, 豆豆 is the only row.
        assertEquals("豆豆", text(row(root, 0, 1), R.id.tv_name));

        // add one
        BabyAddActivity add = tapTo(list, R.id.btn_add, BabyAddActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("果果");
        // Only label 1 is chosen; its text is the 安静 the tags check below expects.
        tap(label(rows(add.getWindow().getDecorView(), R.id.rv, 6), 1));
        tap(add.findViewById(R.id.btn_submit));
        assertTrue(toastSays("添加宝宝成功"));
        // The new baby is appended after 豆豆, at index 1.
        assertTrue(standUntil(() -> device.babies.size() == 2 && "果果".equals(device.babies.get(1).nickname)));
        assertEquals("安静", device.babies.get(1).tags);
        assertEquals("果果", text(row(root, 1, 2), R.id.tv_name));
    }

    @Test
    public void aSidewaysAlbumPhotoShowsUpright() throws Exception {
        meTab("13800081002", d -> { });
        BabyListActivity list = fromMe(R.id.btn_baby, BabyListActivity.class);
        tap(row(list.getWindow().getDecorView(), 0, 1));
        BabyInfoActivity info = next(list, BabyInfoActivity.class);
        // The account has only the setup baby, so row 0 of 1 opens it.
        assertShownUpright(pickSidewaysAlbumPhoto(info));
    }

    /**
     * The holder is looked up only after laidOut(rv); a position without a bound holder makes
     * findViewHolderForAdapterPosition return null and this line throw.
     */
    private static View label(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_label);
    }

    /**
     * Uses Robolectric's drawable shadow so icons can be compared by their R.mipmap id instead of
     * by pixels.
     */
    private static int resOf(View image) {
        return Shadows.shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
