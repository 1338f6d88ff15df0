package com.evlatia.android.babyplan.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.evlatia.android.babyplan.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Job 1: the chat tab lists the device's messages, oldest first, at the newest; a pull loads older ones. */
public class ChatMessagesTest extends ChatBase {

    @Test
    public void theTabShowsTheNewestPageAtItsEndAndPullsLoadOlderPagesUntilNoMore() throws Exception {
        openChat("13900090001", d -> {
            for (int i = 1; i <= 25; i++) d.chat.add(message(1, i % 2 == 0 ? "" : "u1", "消息" + i));
        });
        List<String> rows = rows();
        assertEquals(20, rows.size());
        assertEquals("消息6", rows.get(0));
        assertEquals("消息25", rows.get(19));
        LinearLayoutManager lm = (LinearLayoutManager) rv().getLayoutManager();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // a few frames laid out
        assertEquals(19, lm.findLastVisibleItemPosition());

        pull();
        assertTrue(waitUntil(() -> rv().getAdapter().getItemCount() == 25, 5000));
        rows = rows();
        assertEquals("消息1", rows.get(0));
        assertEquals("消息6", rows.get(5));
        assertEquals("消息25", rows.get(24));
        assertTrue(waitUntil(() -> !((SwipeRefreshLayout) chatView(R.id.srl)).isRefreshing(), 3000));

        pull();
        assertTrue(toastSays("无更多"));
        assertEquals(25, rv().getAdapter().getItemCount());
    }

    @Test
    public void messagesAreOrderedByIdWhateverOrderTheyCome() throws Exception {
        openChat("13900090002", d -> {
            d.chat.add(message(1, "", "甲"));
            d.chat.add(message(1, "", "乙"));
            d.chat.add(message(1, "", "丙"));
            d.chat.get(0).id += 100;   // the first stored is the newest
        });
        assertEquals(Arrays.asList("乙", "丙", "甲"), rows());
    }

    /**
     * The user pulls the list down: the layout shows its spinner and calls its refresh listener.
     * (The gesture itself ends in a view animation that reports its end only while drawing, which
     * Robolectric does not do, so the listener the layout holds is called here.)
     */
    private void pull() throws Exception {
        SwipeRefreshLayout srl = chatView(R.id.srl);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
    }
}
