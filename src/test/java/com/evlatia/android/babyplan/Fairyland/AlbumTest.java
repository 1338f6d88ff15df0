/*
 * Checks the content tab's album grids through FairylandBase. On the hot tab, row 0 is a banner
 * spanning both grid columns and the albums follow it. Other tabs list albums 20 to a page, with
 * pull-to-refresh and load more. Tapping a banner opens BrowserActivity and sends a clickad
 * behaviour report. One test feeds the banner new ads and checks its page count and centred dots
 * by recording drawRoundRect calls. Another loads a device custom album over two pages and shows
 * that a failed refresh does not reset the load-more page.
 */
package com.evlatia.android.babyplan.Fairyland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evlatia.android.babyplan.Common.Bean.BannerEntity;
import com.evlatia.android.babyplan.Fairyland.View.Activity.BrowserActivity;
import com.evlatia.android.babyplan.Fairyland.View.Activity.CustomAlbumInfoActivity;
import com.evlatia.android.babyplan.Fairyland.Weigets.BannerViewPager;
import com.evlatia.android.babyplan.R;
import com.evlatia.stubserver.State;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 2: the banner over the album grid, the other tabs' grids, refresh, load more, a banner tap. */
public class AlbumTest extends FairylandBase {

    @Test
    public void bannerOverTheGridRefreshLoadMoreAndABannerOpensTheBrowser() throws Exception {
        openFairyland("13900070011", 6);
        RecyclerView hot = page(0);
        // settle runs the main looper with its clock moving, so delayed posts such as the banner's
        // fire while waiting.
        assertTrue(settle(() -> count(hot) == 7));   // the banner row + the 6 albums of 热门
        GridLayoutManager grid = (GridLayoutManager) hot.getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        // Span size 2 out of 2 columns puts the banner alone across the full width at position 0.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals("格林童话", text(row(hot, 1), R.id.tv_title));
        BannerViewPager banner = (BannerViewPager) ((ViewGroup) row(hot, 0).findViewById(R.id.box_banner)).getChildAt(0);

        // another tab: its grid alone, 20 albums a page
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(5));
        RecyclerView night = page(5);
        assertTrue(settle(() -> count(night) == 20));
        assertEquals("睡前故事第1辑", text(row(night, 0), R.id.tv_title));
        SmartRefreshLayout pull = (SmartRefreshLayout) night.getParent();
        assertTrue(pull.autoRefresh(0));
        assertTrue(settle(() -> !pull.isRefreshing()));
        // A refresh replaces the first page rather than appending it, so the count stays 20.
        assertEquals(20, count(night));
        assertTrue(pull.autoLoadmore(0));
        assertTrue(settle(() -> !pull.isLoading()));
        // The second page holds a single album: 20 + 1 = 21.
        assertEquals(21, count(night));
        assertEquals("睡前故事第21辑", text(row(night, 20), R.id.tv_title));
        assertTrue(pull.autoLoadmore(0));
        // A third load brings nothing: the toast appears, loading stops and the count stays 21.
        assertTrue(settle(() -> "无更多".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(pull.isLoading());
        assertEquals(21, count(night));

        // the first banner: the browser with its title and link, and the clickad report
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        View first = null;
        // The pager keeps copies at its ends for looping, so the first real ad is found by its
        // list_position tag 0 rather than by child index.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (Integer.valueOf(0).equals(pages.getChildAt(i).getTag(R.string.list_position))) first = pages.getChildAt(i);
        }
        tap(first);
        Intent next = nextActivity(index, 5000);
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("新年故事会", next.getStringExtra("title"));
        assertEquals(server.url() + "/files/ad-1.html", next.getStringExtra("url"));
        BrowserActivity browser = open(BrowserActivity.class, next);
        assertEquals("新年故事会", text(browser.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(next.getStringExtra("url"), shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        // The clickad report arrives asynchronously; its adid is that of the first ad, whose page
        // is ad-1.html.
        assertTrue(waitUntil(() -> behaviors("clickad").size() == 1, 5000));
        assertEquals("1", behaviors("clickad").get(0).get("adid").getAsString());
    }

    @Test
    public void aBannerGivenNewAdsShowsJustThemWithItsDotsCentred() throws Exception {
        openFairyland("13900070012", 6);
        RecyclerView hot = page(0);
        assertTrue(settle(() -> count(hot) == 7));
        BannerViewPager banner = (BannerViewPager) ((ViewGroup) row(hot, 0).findViewById(R.id.box_banner)).getChildAt(0);
        // Two ads, ids 7 and 8, with empty image and link fields.
        List<BannerEntity> ads = Arrays.asList(new BannerEntity(null, 7, "a", "", ""), new BannerEntity(null, 8, "b", "", ""));
        banner.setImageUrl(ads);
        // 4 pages: the 2 ads plus one copy at each end.
        assertEquals(4, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());   // 2 ads and the two end copies

        View dots = banner.getChildAt(1);
        // Lays the dots out across a known 480 px width so their positions can be checked.
        dots.layout(0, 0, 480, 20);
        List<RectF> drawn = new ArrayList<>();
        // A Canvas that records each drawRoundRect rectangle; one rectangle per ad gives 2.
        dots.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn.add(rect);
            }
        });
        assertEquals(2, drawn.size());
        // Centred means the gap left of the first dot equals the gap right of the last, within 1
        // px.
        assertEquals(480 - drawn.get(1).right, drawn.get(0).left, 1);
    }

    @Test
    public void aCustomAlbumsFailedRefreshLeavesLoadMoreAtItsNextPage() throws Exception {
        // Seven more resources in the second custom album make it span two pages: 10 shown first,
        // 12 after one load more.
        openDevice("13900070013", d -> d.customAlbums.get(1).rids.addAll(Arrays.asList(20102, 20103, 20104, 20105, 20106, 20107, 20108)));
        RecyclerView albums = view(R.id.rv_custom_album);
        assertTrue(waitUntil(() -> count(albums) == 2, 5000));
        tap(albums.getChildAt(1));
        CustomAlbumInfoActivity album = next(index, CustomAlbumInfoActivity.class);
        RecyclerView rv = album.findViewById(R.id.rv);
        SmartRefreshLayout pull = album.findViewById(R.id.refreshLayout);
        assertTrue(waitUntil(() -> count(rv) == 10, 5000));
        assertTrue(pull.autoLoadmore(0));
        assertTrue(waitUntil(() -> count(rv) == 12 && !pull.isLoading(), 5000));

        // Removing the album makes the refresh fail with a toast; it is put back so the later load
        // more can reach it.
        State.CustomAlbum night = stand(() -> device.customAlbums.remove(1));   // away for a moment: the refresh fails
        assertTrue(pull.autoRefresh(0));
        assertTrue(toastSays("获取专辑资源异常"));
        onDevice(() -> device.customAlbums.add(night));
        assertTrue(waitUntil(() -> !pull.isRefreshing(), 5000));
        assertTrue(pull.autoLoadmore(0));
        // After the failed refresh, load more still asks for the page after the 12 shown, finds
        // none and adds nothing.
        assertTrue(toastSays("无更多数据"));
        assertEquals(12, count(rv));
    }
}
