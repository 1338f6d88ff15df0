package com.evlatia.android.babyplan.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evlatia.android.babyplan.Fairyland.View.Activity.PlayActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Fragment.CollectAlbumFragment;
import com.evlatia.android.babyplan.User.Fragment.CollectResourceFragment;
import com.evlatia.android.babyplan.User.View.Activity.Collect2Activity;
import com.evlatia.stubserver.State;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MeCollectTest extends MeTabBase {

    @Test
    public void collectionsShowResourcesAndAlbumsOpenAnAlbumAndDeleteTheSelected() throws Exception {
        meTab("13800083001", d -> {
            collect("13800083001", 201, 0);
            collect("13800083001", 0, 20301);
            collect("13800083001", 202, 0);
        });
        Collect2Activity collect = fromMe(R.id.btn_collect, Collect2Activity.class);
        View resources = null, albums = null;
        for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectResourceFragment) resources = f.getView();
            if (f instanceof CollectAlbumFragment) albums = f.getView();
        }
        assertEquals("龟兔赛跑", text(row(resources, 0, 1), R.id.title));
        assertEquals("安徒生童话", text(row(albums, 0, 2), R.id.tv_title));   // last collected first
        assertEquals("格林童话", text(row(albums, 1, 2), R.id.tv_title));
        assertEquals("单曲/1", text(collect.getWindow().getDecorView(), R.id.tv_title_resource));
        assertEquals("专辑/2", text(collect.getWindow().getDecorView(), R.id.tv_title_album));

        // open an album
        tap(row(albums, 0, 2));
        Intent play = nextActivity(collect, 5000);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("202", play.getStringExtra("ALBUM_ID"));
        assertEquals("安徒生童话", play.getStringExtra("ALBUM_TITLE"));

        // edit mode on the album tab; delete with nothing selected sends nothing
        tap(collect.findViewById(R.id.tv_title_album));
        View edit = collect.findViewById(R.id.btn_edit);
        assertTrue(waitUntil(() -> edit.getVisibility() == View.VISIBLE, 2000));
        tap(edit);
        assertEquals("取消", text(collect.getWindow().getDecorView(), R.id.btn_edit));
        tap(albums.findViewById(R.id.btn_del));
        assertTrue(toastSays("未选中"));
        assertEquals(3, (int) stand(() -> mine("13800083001").size()));

        // select 格林童话, delete: gone
        tap(row(albums, 1, 2));
        tap(albums.findViewById(R.id.btn_del));
        assertTrue(toastSays("删除成功"));
        assertTrue(standUntil(() -> mine("13800083001").size() == 2));
        assertEquals("安徒生童话", text(row(albums, 0, 1), R.id.tv_title));
        assertEquals("专辑/1", text(collect.getWindow().getDecorView(), R.id.tv_title_album));
        assertEquals("编辑", text(collect.getWindow().getDecorView(), R.id.btn_edit));
    }

    private static List<State.Collected> mine(String mobile) {
        return server.state().collections.get(server.state().accounts.get(mobile).thirdUserid);
    }

    /** Collects album cid (rid 0) or resource rid (cid 0) for the account, as collection/add does. */
    private static void collect(String mobile, int cid, int rid) {
        State st = server.state();
        State.Collected c = new State.Collected();
        c.id = st.nextSdkId();
        c.cid = cid;
        c.rid = rid;
        st.collections.computeIfAbsent(st.accounts.get(mobile).thirdUserid, k -> new ArrayList<>()).add(c);
    }
}
