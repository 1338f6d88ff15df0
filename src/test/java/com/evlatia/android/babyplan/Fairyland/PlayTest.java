/*
 * Exercises PlayActivity, reached from the hot grid by openAlbum. The activity's controller is
 * kept so tests can deliver a new intent and configuration changes. Episodes are paged ten at a
 * time, shown through a range list and a FragmentStatePagerAdapter whose pages episodes reads. The
 * tests play and pause an episode on the device, and collect the album, an episode or a page into
 * favourites or a custom album through the dialog choose drives. They also reroll four
 * recommendations, switch between full screen and portrait, use the play toggle and
 * DialogPlayOption, and check that a fragment whose view is rebuilt lists its entries once.
 */
package com.evlatia.android.babyplan.Fairyland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.evlatia.android.babyplan.Fairyland.Fragment.PlayResourceSingleFragment;
import com.evlatia.android.babyplan.Fairyland.Orm.ResourceEntity;
import com.evlatia.android.babyplan.Fairyland.View.Activity.PlayActivity;
import com.evlatia.android.babyplan.Fairyland.Weigets.DialogPlayOption;
import com.evlatia.android.babyplan.R;
import com.evlatia.stubserver.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 4-6: the play screen of an album, collecting, the recommendations; the already-collected branch. */
public class PlayTest extends FairylandBase {
    /**
     * Set only by openAlbum; tests that open the screen another way leave it null and use play
     * alone.
     */
    private ActivityController<PlayActivity> controller;
    private PlayActivity play;

    /** From the tab's hot grid, opens album row (1 = 格林童话, 2 = 经典儿歌 ...). */
    private void openAlbum(String mobile, int row) throws Exception {
        openFairyland(mobile, 6);
        RecyclerView hot = page(0);
        assertTrue(settle(() -> count(hot) == 7));
        tapRow(hot, row);
        controller = openPlay(index);
        play = controller.get();
    }

    private View find(int id) {
        return play.findViewById(id);
    }

    /** The episode list of pager page i. */
    private RecyclerView episodes(int i) {
        ViewPager pager = (ViewPager) find(R.id.viewPager);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.rv);
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /** Picks a line of the album dialog shown last (once the device's custom albums are in). */
    private static void choose(String title) throws Exception {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The album list loads asynchronously: 3 lines are favourites plus the device's two custom
        // albums.
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 3, 5000));   // 我的收藏 + 2 custom albums
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Clicks by position; the id passed is the position too, and no view is given.
            if (title.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
        waitUntil(() -> true, 0);
    }

    private State.Account account() throws Exception {
        return stand(() -> server.state().byUserid(userid));
    }

    /**
     * Looks in the server's collections under the account's thirdUserid; the tests use cid 201
     * with rid 0 for the album and cid 0 with a resource id for one episode.
     */
    private boolean collected(int cid, int rid) throws Exception {
        State.Account a = account();
        return stand(() -> server.state().collections.getOrDefault(a.thirdUserid, new ArrayList<>())
                .stream().anyMatch(c -> c.cid == cid && c.rid == rid));
    }

    @Test
    public void anAlbumShowsEpisodesInTabsOfTenAndPlaysAndStopsThemOnTheDevice() throws Exception {
        openAlbum("13900070031", 2);
        assertEquals("经典儿歌", text(play.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("宝宝最爱唱的中文儿歌", text(play.getWindow().getDecorView(), R.id.tv_intro));
        // 22 episodes make three ranges, 1-10, 11-20 and 21-30, the last holding 2.
        assertEquals("22集", text(play.getWindow().getDecorView(), R.id.tv_state));
        assertTrue(settle(() -> ((ImageView) find(R.id.img_cover)).getDrawable() != null));
        RecyclerView ranges = (RecyclerView) find(R.id.rv_episode);
        assertEquals(3, count(ranges));
        assertEquals("21-30集", text(row(ranges, 2), R.id.tv_episode));
        assertTrue(waitUntil(() -> count(episodes(0)) == 10, 5000));
        assertEquals("第1集 两只老虎", text(row(episodes(0), 0), R.id.tv_episode));

        tapRow(ranges, 2);
        assertEquals(2, ((ViewPager) find(R.id.viewPager)).getCurrentItem());
        RecyclerView last = episodes(2);
        assertTrue(waitUntil(() -> count(last) == 2, 5000));
        View song = row(last, 1);
        assertEquals("第22集 劳动最光荣", text(song, R.id.tv_episode));
        tap(song.findViewById(R.id.btn_play));
        assertTrue(toastSays("播放：劳动最光荣"));
        // Playing sets the device to episode 30122 of category 301 in the start state.
        assertTrue(stand(() -> device.playId == 30122 && device.playCatid == 301 && "start".equals(device.status)));
        assertTrue(waitUntil(() -> behaviors("play").size() == 1, 5000));
        assertEquals("30122", behaviors("play").get(0).get("episodeid").getAsString());
        // The row only swaps its play button for stop once the device's state has come back.
        assertTrue(afterPoll(() -> shown(row(last, 1).findViewById(R.id.btn_stop)) && !shown(row(last, 1).findViewById(R.id.btn_play))));

        tap(row(last, 1).findViewById(R.id.btn_stop));
        assertTrue(toastSays("暂停：劳动最光荣"));
        assertEquals("pause", stand(() -> device.status));
        assertTrue(afterPoll(() -> shown(row(last, 1).findViewById(R.id.btn_play))));
    }

    @Test
    public void collectTheAlbumAnEpisodeAndAPageToFavouritesOrACustomAlbum() throws Exception {
        openAlbum("13900070032", 1);   // 格林童话
        ImageView collect = (ImageView) find(R.id.btn_collect);
        assertTrue(waitUntil(() -> shown(collect), 5000));
        // The collect state is read from the resource id the drawable was created from.
        assertEquals(R.drawable.ic_play_collect_normal, shadowOf(collect.getDrawable()).getCreatedFromResId());
        tap(collect);
        assertTrue(toastSays("收藏成功"));
        assertEquals(R.drawable.ic_play_collect_selected, shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertTrue(collected(201, 0));
        assertTrue(waitUntil(() -> behaviors("collection").size() == 1, 5000));
        tap(collect);
        // A second tap on a collected album only toasts, with nothing sent (see the
        // already-collected test).
        assertEquals("你已经收藏啦！！", ShadowToast.getTextOfLatestToast());

        RecyclerView page = episodes(0);
        assertTrue(waitUntil(() -> count(page) == 10, 5000));
        tap(row(page, 0).findViewById(R.id.btn_add));
        choose("我的收藏");
        assertTrue(toastSays("收藏《小红帽》成功！"));
        assertTrue(collected(0, 20101));
        tap(row(page, 1).findViewById(R.id.btn_add));
        choose("早安故事");
        assertTrue(toastSays("添加成功"));
        assertTrue(stand(() -> device.customAlbums.get(0).rids.contains(20102)));

        // Adds every episode of the current page of ten in one go.
        tap(find(R.id.btn_add_all));
        choose("我的收藏");
        assertTrue(toastSays("收藏全部成功！"));
        // 20110 is the tenth episode of the page, so the whole page was collected.
        assertTrue(collected(0, 20110));
        tap(find(R.id.btn_add_all));
        choose("晚安故事");
        assertTrue(toastSays("已添加当前页面10条数据到自定义专辑"));
        // Spot checks at the start, middle and end of the page in the second custom album.
        assertTrue(stand(() -> device.customAlbums.get(1).rids.containsAll(java.util.Arrays.asList(20101, 20105, 20110))));
    }

    @Test
    public void anAlbumCollectedBeforeShowsSelectedAndIsNotSentAgain() throws Exception {
        openFairyland("13900070033", 6);
        State.Account a = account();
        onDevice(() -> {
            // Puts a collection of album 201 on the server before the play screen opens, so the
            // screen must start in the selected state.
            State.Collected c = new State.Collected();
            c.id = server.state().nextSdkId();
            c.cid = 201;
            server.state().collections.computeIfAbsent(a.thirdUserid, k -> new ArrayList<>()).add(c);
        });
        RecyclerView hot = page(0);
        assertTrue(settle(() -> count(hot) == 7));
        tapRow(hot, 1);
        play = openPlay(index).get();
        ImageView collect = (ImageView) find(R.id.btn_collect);
        assertTrue(waitUntil(() -> shown(collect), 5000));
        assertEquals(R.drawable.ic_play_collect_selected, shadowOf(collect.getDrawable()).getCreatedFromResId());
        tap(collect);
        assertEquals("你已经收藏啦！！", ShadowToast.getTextOfLatestToast());
        // Still one collection and no behaviour report: the tap sent nothing.
        assertEquals(1, (int) stand(() -> server.state().collections.get(a.thirdUserid).size()));
        assertEquals(0, behaviors("collection").size());
    }

    @Test
    public void fourCachedRecommendationsRerollOpenTheirAlbumFullScreenAndEpisodeChoice() throws Exception {
        openAlbum("13900070034", 1);
        Set<String> cached = new HashSet<>();
        RecyclerView hot = page(0);
        // Rows 1 to 6 of the hot grid give the cached album titles that recommendations must be
        // drawn from.
        for (int i = 1; i < 7; i++) cached.add(text(row(hot, i), R.id.tv_title));
        RecyclerView recommend = (RecyclerView) find(R.id.rv_recommend);
        assertEquals(4, count(recommend));
        List<String> first = titles(recommend);
        assertTrue(cached.containsAll(first));
        List<String> again = first;
        // Up to 20 rerolls, since a random draw may repeat the same four.
        for (int i = 0; i < 20 && again.equals(first); i++) {
            tap(find(R.id.btn_more_recommend));
            again = titles(recommend);
        }
        assertTrue(!again.equals(first) && cached.containsAll(again));

        String title = again.get(0);
        tapRow(recommend, 0);
        // The started intent is delivered to the same activity through newIntent, as singleTop
        // does.
        controller.newIntent(nextActivity(play, 5000));   // singleTop: the same screen, a new album
        waitUntil(() -> true, 0);
        assertEquals(title, text(play.getWindow().getDecorView(), R.id.tv_title));

        tap(find(R.id.btn_full));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        // Requesting an orientation does not rotate under Robolectric, so the landscape qualifier
        // and a configuration change are applied by hand.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue(!shown(find(R.id.box_content)) && shown(find(R.id.btn_select)));
        tap(find(R.id.btn_select));
        assertTrue(shown(find(R.id.box_panel)));
        ViewPager choice = (ViewPager) find(R.id.viewPagerSelect);
        assertTrue(settle(() -> choice.getChildCount() == 1));
        // tv_state reads like "12集"; the choice page lists every episode, so its count equals that
        // number.
        String total = text(play.getWindow().getDecorView(), R.id.tv_state).replace("集", "");
        assertEquals(Integer.parseInt(total), count((RecyclerView) choice.getChildAt(0).findViewById(R.id.rv)));
        // In full screen, back returns to portrait instead of closing the screen.
        play.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertTrue(shown(find(R.id.box_content)) && !shown(find(R.id.btn_select)) && !shown(find(R.id.box_panel)));
        tap(find(R.id.btn_back));   // portrait: back closes the screen
        assertTrue(play.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void thePlayToggleStartsAndStopsThePlayerAndPlayOptionsCallTheListenerSetLater() throws Exception {
        openAlbum("13900070041", 1);
        CheckBox toggle = (CheckBox) find(R.id.cb_toggle);
        tap(toggle);
        // Checking the toggle hides the cover and shows the loading image.
        assertTrue("not started", !shown(find(R.id.img_cover)) && shown(find(R.id.img_loading)));
        tap(toggle);
        assertTrue(!toggle.isChecked() && !shown(find(R.id.img_loading)));

        List<String> heard = new ArrayList<>();
        DialogPlayOption options = new DialogPlayOption(play);
        // The listener is set after construction, as the test name requires.
        options.setOnItemClickListener(new DialogPlayOption.onItemClickListener() {
            @Override
            public void onDevice(ResourceEntity tag) {
                heard.add("device " + tag.getName());
            }

            @Override
            public void onPush(ResourceEntity tag) {
                heard.add("push " + tag.getName());
            }
        });
        ResourceEntity song = new ResourceEntity();
        song.setName("小红帽");
        options.setTag(song);
        options.show();
        tap(options.findViewById(R.id.btn_device));
        // btn_device reaches only onDevice, with the tag set before show.
        assertEquals(Arrays.asList("device 小红帽"), heard);
    }

    @Test
    public void pagesWhoseViewIsMadeAgainListTheirEntriesOnce() throws Exception {
        openAlbum("13900070042", 1);   // 格林童话, 12 episodes
        tap(find(R.id.btn_select));
        ViewPager choice = (ViewPager) find(R.id.viewPagerSelect);
        assertTrue(settle(() -> choice.getChildCount() == 1));
        // Rebuilds the view of the first choice page; a second listing would give 24 rows instead
        // of 12.
        Fragment numbers = remake(play, ((FragmentStatePagerAdapter) choice.getAdapter()).getItem(0));
        assertEquals(12, count((RecyclerView) numbers.getView().findViewById(R.id.rv)));

        // Extras naming a single resource under album id 0.
        Intent alone = new Intent(play, PlayActivity.class);   // as a search result opens one resource
        alone.putExtra(PlayActivity.ALBUM_ID, "0");
        alone.putExtra(PlayActivity.ALBUM_TITLE, "小红帽");
        alone.putExtra(PlayActivity.ALBUM_DESCRIPTION, "格林童话");
        alone.putExtra(PlayActivity.ALBUM_TOTAL, "1");
        alone.putExtra(PlayActivity.ALBUM_PIC, "empty");
        alone.putExtra(PlayActivity.ALBUM_RESOURCE_ID, "20101");
        PlayActivity one = Robolectric.buildActivity(PlayActivity.class, alone).setup().get();
        ViewPager pages = one.findViewById(R.id.viewPager);
        Fragment single = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0);
        assertTrue(settle(() -> single.getView() != null));
        remake(one, single);
        assertEquals(1, count((RecyclerView) single.getView().findViewById(R.id.rv)));
        // The page keeps just the one id it was opened with.
        assertEquals(Arrays.asList(20101), ((PlayResourceSingleFragment) single).getIds());
    }

    /** Destroys the fragment's view and makes it again, the fragment kept (as a pager or the back stack does). */
    private static Fragment remake(PlayActivity activity, Fragment f) {
        // commitNow runs each step at once, so the view is destroyed and rebuilt before the caller
        // counts rows.
        activity.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        return f;
    }

    private static List<String> titles(RecyclerView rv) throws Exception {
        List<String> titles = new ArrayList<>();
        // Each row is scrolled into view before its title is read, since only laid-out rows have
        // views.
        for (int i = 0; i < count(rv); i++) titles.add(text(row(rv, i), R.id.tv_title));
        return titles;
    }
}
