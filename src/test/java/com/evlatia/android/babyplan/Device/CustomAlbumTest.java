/*
 * Opens a device whose second custom album holds twelve songs, then checks loading in pages of
 * ten. It covers play and pause through the device state that the app's poll reflects, deleting
 * one song, and resetting to DEFAULTS. Its own row, shows and titles helpers take a RecyclerView
 * and lay it out 3000 pixels tall before reading rows, so row lookups see bound views.
 */
package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlatia.android.babyplan.Fairyland.View.Activity.CustomAlbumInfoActivity;
import com.evlatia.android.babyplan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Custom albums of the device tab: the list, an album's songs page by page, play, stop, delete, reset. */
public class CustomAlbumTest extends DeviceTabBase {

    /**
     * The five song ids a reset restores, in order; the comparison below is order-sensitive, and
     * their titles appear in the same order at the end.
     */
    private static final List<Integer> DEFAULTS = Arrays.asList(30301, 20101, 20201, 30302, 40202);

    @Test
    public void anAlbumsSongsPlayStopDeleteAndReset() throws Exception {
        // 晚安故事 has its 5 songs and 7 the parent added: 12
        openDevice("13900060201", d -> d.customAlbums.get(1).rids.addAll(Arrays.asList(20102, 20103, 20104, 20105, 20106, 20107, 20108)));
        RecyclerView albums = view(R.id.rv_custom_album);
        assertTrue(waitUntil(() -> albums.getAdapter().getItemCount() == 2, 5000));
        // Album titles in adapter order; the second one is opened.
        assertEquals("[早安故事, 晚安故事]", titles(albums, R.id.tv_title).toString());
        tap(albums.getChildAt(1));
        Intent next = nextActivity(index, 5000);
        assertEquals(CustomAlbumInfoActivity.class.getName(), next.getComponent().getClassName());
        CustomAlbumInfoActivity album = open(CustomAlbumInfoActivity.class, next);
        assertEquals("晚安故事", ((TextView) album.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView rv = album.findViewById(R.id.rv);
        // The first page holds 10 of the 12 songs; the load-more below brings the other 2.
        assertTrue(waitUntil(() -> rv.getAdapter().getItemCount() == 10, 5000));
        SmartRefreshLayout pull = album.findViewById(R.id.refreshLayout);
        assertTrue(pull.autoLoadmore(0));
        assertTrue(waitUntil(() -> rv.getAdapter().getItemCount() == 12, 5000));
        // The second load-more is tried only after the first has fully finished loading.
        assertTrue(waitUntil(() -> !pull.isLoading(), 5000));
        // All 12 are already loaded, so this load ends with the no-more-data toast and the count
        // stays at 12.
        assertTrue(pull.autoLoadmore(0));
        assertTrue(toastSays("无更多数据"));
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("小红帽", titles(rv, R.id.title).get(1));

        // play 小红帽: the device plays it, the next poll marks its row as playing
        assertTrue(afterPoll(() -> shows(rv, 1, R.id.btn_play_start)));
        tap(row(rv, 1).findViewById(R.id.btn_play_start));
        assertTrue(toastSays("播放：小红帽"));
        // The server's device state holds the song, its category and the start status before any
        // row changes; the row follows only after a poll.
        assertTrue(waitUntil(() -> stand(() -> device.playId == 20101 && device.playCatid == 9002 && "start".equals(device.status)), 5000));
        assertTrue(afterPoll(() -> shows(rv, 1, R.id.btn_play_stop)));
        // Only the playing row switches its button; row 0 still offers play.
        assertTrue(shows(rv, 0, R.id.btn_play_start));

        tap(row(rv, 1).findViewById(R.id.btn_play_stop));
        assertTrue(toastSays("暂停播放：小红帽"));
        assertTrue(waitUntil(() -> stand(() -> "pause".equals(device.status)), 5000));
        assertTrue(afterPoll(() -> shows(rv, 1, R.id.btn_play_start)));

        // delete the first song: gone from the device's album and from the list
        tap(row(rv, 0).findViewById(R.id.btn_del));
        assertTrue(toastSays("删除成功"));
        // Deleting id 30301 at row 0 shifts the rest up to 20101, 20201, 30302, so row 2 now shows
        // 30302's title, the fourth one listed after the reset.
        assertTrue(waitUntil(() -> "舒伯特摇篮曲".equals(titles(rv, R.id.title).get(2)), 5000));
        assertTrue(stand(() -> !device.customAlbums.get(1).rids.contains(30301)));

        // reset: the device's default five again
        tap(album.findViewById(R.id.btn_rest));
        assertTrue(toastSays("重置成功"));
        // The ids are copied into an ArrayList so they are compared with DEFAULTS element by
        // element, in order.
        assertEquals(DEFAULTS, stand(() -> new ArrayList<>(device.customAlbums.get(1).rids)));
        assertTrue(waitUntil(() -> rv.getAdapter().getItemCount() == 5, 5000));
        assertEquals("[勃拉姆斯摇篮曲, 小红帽, 丑小鸭, 舒伯特摇篮曲, 春晓]", titles(rv, R.id.title).toString());
    }

    /**
     * Measures and lays out at exactly 480x3000 so rows get bound and can be found; every helper
     * below calls this first.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        return rv;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so a position
     * past the laid-out area fails with a NullPointerException.
     */
    private static View row(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shows(RecyclerView rv, int position, int button) {
        return row(rv, position).findViewById(button).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the laid-out child views from top to bottom, so only rows within the 3000-pixel layout
     * are listed.
     */
    private static List<String> titles(RecyclerView rv, int id) {
        laidOut(rv);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) list.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        return list;
    }
}
