/*
 * Checks the category tabs of the content tab. The six categories fetched become tabs and are
 * stored in the TagEntity table, and the tabs follow both pager swipes and tab taps.
 * TabClassifyActivity returns a chosen category as an activity result, which selects that
 * category's tab. A second test seeds the table and checks that the cached rows show at once with
 * the hot one first, while the background refresh rewrites only the table. A last check is that
 * btn_play_history opens PlayHistoryActivity.
 */
package com.evlatia.android.babyplan.Fairyland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.evlatia.android.babyplan.Common.GreenDao.TagEntityDao;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Fairyland.Orm.TagEntity;
import com.evlatia.android.babyplan.Fairyland.View.Activity.TabClassifyActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.View.Activity.PlayHistoryActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 1 (categories as tabs, the grid of all), job 7 (play history); the hot-first and cache rules. */
public class CategoryTest extends FairylandBase {

    @Test
    public void categoriesAreTabsThatSwipeTapAndAreChosenFromTheGrid() throws Exception {
        openFairyland("13900070001", 6);
        assertEquals(Arrays.asList("热门", "童话故事", "儿歌", "国学启蒙", "科普百科", "睡前故事"), tabTitles());
        // Six rows in the table show the fetched categories were cached.
        assertEquals(6, AppGlobal.daoSession.getTagEntityDao().count());   // cached

        pager.setCurrentItem(2);   // a swipe
        waitUntil(() -> true, 0);
        assertTrue(tabs.getTabAt(2).isSelected());
        // Child 3 of the tab strip is the fourth tab, 国学启蒙, so the pager moves to index 3.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));   // a tap on 国学启蒙
        assertEquals(3, pager.getCurrentItem());

        tap(fairyland.getView().findViewById(R.id.btn_tab_classify));
        Intent asked = nextActivity(index, 5000);
        assertEquals(TabClassifyActivity.class.getName(), asked.getComponent().getClassName());
        TabClassifyActivity grid = open(TabClassifyActivity.class, asked);
        android.support.v7.widget.RecyclerView rv = grid.findViewById(R.id.rv);
        assertEquals(6, count(rv));
        assertEquals("童话故事", text(row(rv, 1), R.id.tv_title));
        // Tapping a category finishes the grid with a result naming it.
        tapRow(rv, 1);
        assertTrue(grid.isFinishing());
        // Robolectric does not hand the result back by itself, so it is delivered to index with
        // the original request intent.
        shadowOf(index).receiveResult(asked, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        waitUntil(() -> true, 0);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(1).isSelected());
    }

    @Test
    public void cachedCategoriesShowAtOnceHotFirstAndTheRefreshOnlyRewritesTheCache() throws Exception {
        TagEntityDao dao = AppGlobal.daoSession.getTagEntityDao();
        // Three cached rows; the one marked hot is inserted last yet must become the first tab.
        dao.insert(new TagEntity(null, 2, "童话故事", "", "", 0, ""));
        dao.insert(new TagEntity(null, 3, "儿歌", "", "", 0, ""));
        dao.insert(new TagEntity(null, 5, "热门推荐", "", "", 1, "hot"));
        openFairyland("13900070002", 3);
        // The tabs come straight from the cache before any refresh returns.
        assertEquals(Arrays.asList("热门推荐", "童话故事", "儿歌"), tabTitles());

        // the background refresh rewrote the table from the stand-in; the tabs stay as shown
        assertTrue(waitUntil(() -> dao.count() == 6, 5000));
        List<String> cached = new ArrayList<>();
        // Sorted by Id to compare against the server's category order.
        for (TagEntity t : dao.queryBuilder().orderAsc(TagEntityDao.Properties.Id).list()) cached.add(t.getTitle());
        assertEquals(Arrays.asList("热门", "童话故事", "儿歌", "国学启蒙", "科普百科", "睡前故事"), cached);
        // The tabs built from the cache are not rebuilt by the refresh.
        assertEquals(3, tabs.getTabCount());
    }

    @Test
    public void playHistoryButtonOpensPlayHistory() throws Exception {
        openFairyland("13900070003", 6);
        tap(fairyland.getView().findViewById(R.id.btn_play_history));
        assertEquals(PlayHistoryActivity.class.getName(), nextActivity(index, 5000).getComponent().getClassName());
    }
}
