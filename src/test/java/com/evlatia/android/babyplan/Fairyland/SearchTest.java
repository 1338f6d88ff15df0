/*
 * Drives the search screen reached from the Fairyland tab and checks both the server's answers and
 * the local search-history table. One test follows the hot list, typing suggestions, an empty
 * search, a paged result list, the recorded search behavior, playing one result and the hot list
 * after a refresh. The other test checks how history rows are kept, ordered and cleared. Each test
 * first calls openSearch, which sets the search and field fields that every other helper reads, so
 * no helper may run before it.
 */
package com.evlatia.android.babyplan.Fairyland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Fairyland.View.Activity.PlayActivity;
import com.evlatia.android.babyplan.Fairyland.View.Activity.SearchActivity;
import com.evlatia.android.babyplan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 3: search; and the history rules (one row per keyword, the six newest, clear all). */
public class SearchTest extends FairylandBase {
    private SearchActivity search;
    private EditText field;

    /**
     * Opens Fairyland for the given phone, taps the search button and takes the SearchActivity
     * that index starts, keeping its input field for the helpers below.
     */
    private void openSearch(String mobile) throws Exception {
        openFairyland(mobile, 6);
        tap(fairyland.getView().findViewById(R.id.btn_search));
        search = next(index, SearchActivity.class);
        field = search.findViewById(R.id.et_search);
    }

    /** Clears the field, types the keyword, presses the keyboard's search key. */
    private void type(String keyword) throws Exception {
        // Clearing first makes the keyword replace, rather than extend, what the last search left
        // in the field.
        tap(search.findViewById(R.id.btn_del_text));
        field.setText(keyword);
        // Pressing the keyboard's search action is what starts a search; setText alone only brings
        // up suggestions, as the first test shows with a single character.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> true, 0);
    }

    /** As type(), then waits for the result box. */
    private void searchFor(String keyword) throws Exception {
        type(keyword);
        // Fails the test if the result box is not visible within five seconds.
        assertTrue(waitUntil(() -> shown(R.id.box_result), 5000));
    }

    private boolean shown(int id) {
        return search.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void hotListFuzzyHintsSearchLoadMoreAndAResultPlaysAlone() throws Exception {
        openSearch("13900070021");
        RecyclerView hot = search.findViewById(R.id.rv_recommend);
        assertTrue(waitUntil(() -> count(hot) == 6, 5000));   // 6 of the stand-in's 10
        // No search has been made yet for this account, so the history area stays gone.
        assertEquals(View.GONE, search.findViewById(R.id.box_history_view).getVisibility());

        // Text is set without the search key, so within five seconds the suggestion box must show
        // 13 rows for this one character, with 小红帽 first.
        field.setText("小");   // typing: suggestions
        RecyclerView fuzzy = search.findViewById(R.id.rv_fuzzy);
        assertTrue(waitUntil(() -> shown(R.id.box_fuzzy) && count(fuzzy) == 13, 5000));
        assertEquals("小红帽", text(row(fuzzy, 0), R.id.tv_name));

        // Three spaces count as an empty search and only raise a toast; the history count of 1
        // checked later shows this search stored no row.
        type("   ");
        assertEquals("搜索数据不能为空", ShadowToast.getTextOfLatestToast());

        searchFor("睡前");
        RecyclerView result = search.findViewById(R.id.rv_result);
        // The first page holds 20 results and the load-more below brings the total to 21, so the
        // second page has a single row.
        assertTrue(waitUntil(() -> count(result) == 20, 5000));
        assertEquals("睡前故事第1夜", text(row(result, 0), R.id.tv_name));
        assertEquals("睡前故事第1辑", text(row(result, 0), R.id.tv_cname));
        SmartRefreshLayout more = search.findViewById(R.id.SmartRefresh);
        assertTrue(more.autoLoadmore(0));
        assertTrue(waitUntil(() -> !more.isLoading(), 5000));
        assertEquals(21, count(result));
        assertEquals(1, AppGlobal.daoSession.getSearchHistoryDao().count());
        // Exactly one search behavior is recorded, carrying the keyword that was searched.
        assertTrue(waitUntil(() -> behaviors("search").size() == 1, 5000));
        assertEquals("睡前", behaviors("search").get(0).get("keyword").getAsString());

        // Taps the second result (index 1), so the player must show 第2夜 and not the first story.
        tapRow(result, 1);
        PlayActivity play = openPlay(search).get();
        assertEquals("睡前故事第2夜", text(play.getWindow().getDecorView(), R.id.tv_title));
        // Opened from a search result, the player hides the collect button and lists only the
        // tapped story, numbered 第1集.
        assertEquals(View.GONE, play.findViewById(R.id.btn_collect).getVisibility());
        RecyclerView rows = (RecyclerView) ((android.support.v4.view.ViewPager) play.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.rv);
        assertEquals(1, count(rows));
        assertEquals("第1集 睡前故事第2夜", text(row(rows, 0), R.id.tv_episode));
        tap(row(rows, 0).findViewById(R.id.btn_play));
        assertTrue(toastSays("播放：睡前故事第2夜"));
        // After the play tap, the device's playId, read through stand, must be 60201.
        assertEquals(60201, (int) stand(() -> device.playId));

        // back on the search screen: the hot list, refreshed, follows the searches made
        tap(search.findViewById(R.id.btn_del_text));
        tap(search.findViewById(R.id.btn_refresh));
        // Passes only when the first hot row's title becomes the album of the story just searched.
        assertTrue(waitUntil(() -> "睡前故事第1辑".equals(text(row(hot, 0), R.id.tv_title)), 5000));
    }

    @Test
    public void historyKeepsAKeywordOnceShowsTheSixNewestAndClears() throws Exception {
        openSearch("13900070022");
        // Eight searches with k3 made twice give seven distinct keywords, so seven rows and not
        // eight.
        for (String k : new String[]{"k1", "k2", "k3", "k4", "k5", "k6", "k7", "k3"}) searchFor(k);
        assertEquals(7, AppGlobal.daoSession.getSearchHistoryDao().count());
        tap(search.findViewById(R.id.btn_del_text));
        // With the field cleared, both history boxes show.
        assertTrue(shown(R.id.box_history) && shown(R.id.box_history_view));
        RecyclerView chips = search.findViewById(R.id.rv_history);
        List<String> keywords = new ArrayList<>();
        for (int i = 0; i < count(chips); i++) keywords.add(text(row(chips, i), R.id.tv_keyword));
        // k3, searched again last, moves to the front, and the rest follow newest first; only six
        // of the seven stored rows show, so the oldest, k1, is left out even though it is still
        // stored.
        assertEquals(Arrays.asList("k3", "k7", "k6", "k5", "k4", "k2"), keywords);

        tap(search.findViewById(R.id.btn_clear_history));
        // One tap empties the table and the chip list and hides the history area, with no wait in
        // between.
        assertEquals(0, AppGlobal.daoSession.getSearchHistoryDao().count());
        assertEquals(0, count(chips));
        assertEquals(View.GONE, search.findViewById(R.id.box_history_view).getVisibility());
    }
}
