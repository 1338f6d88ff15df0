/*
 * Covers the collections screens over collections seeded in server state for each account:
 * Collect2Activity, with a resources fragment and an albums fragment, and CollectActivity for
 * albums alone. Tests find each fragment's root view by its type. They then check row titles, the
 * counts in the tab headers, opening an album in PlayActivity and deleting the selected albums.
 * Two tests cover paging. A failed refresh or first load must leave the next load-more at the
 * right page. Closing the screen while a refresh and a load-more are pending must not crash, and
 * the arriving page must still be saved. collect() writes and mine() reads the per-user collection
 * lists keyed by thirdUserid.
 */
package com.evlatia.android.babyplan.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlatia.android.babyplan.Common.GreenDao.CollectEntityDao;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Fairyland.View.Activity.PlayActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Fragment.CollectAlbumFragment;
import com.evlatia.android.babyplan.User.Fragment.CollectResourceFragment;
import com.evlatia.android.babyplan.User.View.Activity.Collect2Activity;
import com.evlatia.android.babyplan.User.View.Activity.CollectActivity;
import com.evlatia.stubserver.State;
import com.minonix.sdk.AppConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class MeCollectTest extends MeTabBase {

    @Test
    public void collectionsShowResourcesAndAlbumsOpenAnAlbumAndDeleteTheSelected() throws Exception {
        meTab("13800083001", d -> {
            // Seeds two albums (201 and 202) and one resource (20301), in this order.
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
        // The tab headers show kind/count: one resource and two albums.
        assertEquals("单曲/1", text(collect.getWindow().getDecorView(), R.id.tv_title_resource));
        assertEquals("专辑/2", text(collect.getWindow().getDecorView(), R.id.tv_title_album));

        // open an album
        tap(row(albums, 0, 2));
        // Row 0 is album 202, collected last, so its id and title are passed to PlayActivity as
        // string extras.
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
        // All three collections are still on the server.
        assertEquals(3, (int) stand(() -> mine("13800083001").size()));

        // select 格林童话, delete: gone
        tap(row(albums, 1, 2));
        tap(albums.findViewById(R.id.btn_del));
        assertTrue(toastSays("删除成功"));
        assertTrue(standUntil(() -> mine("13800083001").size() == 2));
        assertEquals("安徒生童话", text(row(albums, 0, 1), R.id.tv_title));
        assertEquals("专辑/1", text(collect.getWindow().getDecorView(), R.id.tv_title_album));
        // After the delete, edit mode ends: the button reads 编辑 again and one album row remains.
        assertEquals("编辑", text(collect.getWindow().getDecorView(), R.id.btn_edit));
    }

    @Test
    public void aFailedLoadNeitherSkipsNorRepeatsAPage() throws Exception {
        meTab("13800083002", d -> {
            // Seeds 21 of each kind, one more than the 20 rows a first page shows, so the next
            // page holds a single item.
            for (int i = 1; i <= 21; i++) {
                collect("13800083002", 600 + i, 0);
                collect("13800083002", 0, 60001 + i * 100);
            }
        });
        Collect2Activity collect = fromMe(R.id.btn_collect, Collect2Activity.class);
        View resources = null;
        for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectResourceFragment) resources = f.getView();
        }
        RecyclerView rv = rows(resources, R.id.rv, 20);
        SmartRefreshLayout pull = resources.findViewById(R.id.SmartRefreshLayout);
        // resources: a refresh fails on the network, then more: page 2 (1 more), not page 1 again
        String host = AppConfig.URL_HOST;
        AppConfig.URL_HOST = "http://127.0.0.1:1/sdk";
        try {
            // autoRefresh(0) starts the refresh with no delay, and the wait covers the failing
            // request.
            assertTrue(pull.autoRefresh(0));
            assertTrue(waitUntil(() -> !pull.isRefreshing(), 5000));
        } finally {
            AppConfig.URL_HOST = host;
        }
        assertTrue(pull.autoLoadmore(0));
        assertTrue(waitUntil(() -> !pull.isLoading(), 5000));
        // 21 means load-more added just the one remaining item, the second page, after the failed
        // refresh.
        assertEquals(21, rv.getAdapter().getItemCount());

        // albums (CollectActivity): the first load fails, then more: page 1, not page 2
        AppConfig.URL_HOST = "http://127.0.0.1:1/sdk";
        CollectActivity albums;
        try {
            albums = open(CollectActivity.class, null);
            assertTrue(toastSays("加载收藏数据异常"));
        } finally {
            AppConfig.URL_HOST = host;
        }
        SmartRefreshLayout more = albums.findViewById(R.id.refreshLayout);
        assertTrue(more.autoLoadmore(0));
        assertTrue(waitUntil(() -> !more.isLoading(), 5000));
        // A load-more after the failed first load must fetch page 1. Albums are listed newest
        // first, so row 0 is the last seeded, 第21辑.
        assertEquals("睡前故事第21辑", text(row(albums.getWindow().getDecorView(), 0, 20), R.id.tv_title));
    }

    @Test
    public void leavingBeforeTheListsArriveDoesNotCrash() throws Exception {
        meTab("13800083003", d -> {
            // Seeds 21 albums and one resource, so the albums have a second page to load.
            for (int i = 1; i <= 21; i++) collect("13800083003", 600 + i, 0);
            collect("13800083003", 0, 20301);
        });
        tap(me.getView().findViewById(R.id.btn_collect));
        // Built from the intent the Me tab started, through a controller so that the activity can
        // be paused, stopped and destroyed on demand.
        ActivityController<Collect2Activity> collect = Robolectric.buildActivity(Collect2Activity.class, nextActivity(index, 5000)).setup();
        View resources = null, albums = null;
        for (Fragment f : collect.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectResourceFragment) resources = f.getView();
            if (f instanceof CollectAlbumFragment) albums = f.getView();
        }
        rows(resources, R.id.rv, 1);
        rows(albums, R.id.rv, 20);
        synchronized (server.state()) {   // the stand-in answers once the screen is gone
            assertTrue(((SmartRefreshLayout) resources.findViewById(R.id.SmartRefreshLayout)).autoRefresh(0));
            assertTrue(((SmartRefreshLayout) albums.findViewById(R.id.refreshLayout)).autoLoadmore(0));
            // Destroys the activity inside the locked block, before either reply can be handled.
            collect.pause().stop().destroy();
        }
        // Collections are saved to the local database, so their arrival can be checked without the
        // screen.
        CollectEntityDao saved = AppGlobal.daoSession.getCollectEntityDao();
        assertTrue(waitUntil(() -> saved.count() == 21, 5000));   // the second page of albums came
        // The result is ignored; this only gives the pending resources reply a second to be
        // handled before the test ends.
        waitUntil(() -> false, 1000);                              // and the resources
    }

    private static List<State.Collected> mine(String mobile) {
        // Returns null if the user has no collections yet.
        return server.state().collections.get(server.state().accounts.get(mobile).thirdUserid);
    }

    /** Collects album cid (rid 0) or resource rid (cid 0) for the account, as collection/add does. */
    private static void collect(String mobile, int cid, int rid) {
        State st = server.state();
        State.Collected c = new State.Collected();
        // Takes the next id from the state's SDK counter.
        c.id = st.nextSdkId();
        c.cid = cid;
        c.rid = rid;
        // computeIfAbsent creates the user's list on first use, and entries are appended in the
        // order they are collected.
        st.collections.computeIfAbsent(st.accounts.get(mobile).thirdUserid, k -> new ArrayList<>()).add(c);
    }
}
