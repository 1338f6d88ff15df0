package com.evlatia.android.babyplan.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evlatia.android.babyplan.Common.MinoNixBean.MessageEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.R;
import com.evlatia.stubserver.State;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Job 6: the device says something (it answers another family member's text) and the stand-in pushes
 * 6000: a notification titled with the device name, a stored message, the badge and the footer count
 * go up and the chat reloads; reading the chat clears them.
 */
public class PushVoiceMessageTest extends ChatBase {

    @Test
    public void aDeviceMessageIsNotifiedCountedAndReloadedAndReadingTheChatClearsTheBadge() throws Exception {
        openIndex("13900090061", d -> d.name = "客厅小萌");
        State.Account grandma = member("13900090062");
        memberSends(grandma, "/chat", "chat/tts", ",\"text\":\"吃饭了吗\"");

        assertTrue(pushesUntil(() -> notification(6000) != null));
        assertEquals("客厅小萌", shown(notification(6000), R.id.tv_name));
        List<MessageEntity> stored = AppGlobal.daoSession.getMessageEntityDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals(device.mcid, stored.get(0).getDeviceID());
        assertEquals(1, badge());
        TextView count = index.findViewById(R.id.tv_msg_count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
        assertTrue(waitUntil(() -> rv().getAdapter().getItemCount() == 2, 5000));
        assertEquals(Arrays.asList("吃饭了吗", "宝宝听到了：“吃饭了吗”"), rows());

        tap(index.findViewById(R.id.btn_chat));
        assertEquals(0, badge());
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(0, AppGlobal.daoSession.getMessageEntityDao().count());
    }
}
