package com.evlatia.android.babyplan.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evlatia.android.babyplan.R;

import org.junit.Test;

import java.util.Arrays;

/** Job 2: a typed text goes to the device (which speaks it) and the list reloads with it. */
public class ChatTextTest extends ChatBase {

    @Test
    public void aSentTextReachesTheDeviceAndTheListReloadsWithItAndItsAnswer() throws Exception {
        openChat("13900090011", d -> d.chat.add(message(1, "", "早上好")));
        EditText et = chatView(R.id.et_content);
        et.setText("该睡觉啦");
        tap(chatView(R.id.btn_send));

        // Three rows means the seeded greeting, the sent text and the device's answer.
        assertTrue(waitUntil(() -> rv().getAdapter().getItemCount() == 3, 5000));
        String me = server.state().accounts.get("13900090011").thirdUserid;
        // Index 0 of device.chat is the seeded greeting, so index 1 is the text just sent,
        // credited to the account's thirdUserid.
        assertEquals(me, stand(() -> device.chat.get(1).userid));
        assertEquals("该睡觉啦", stand(() -> device.chat.get(1).content));
        assertEquals(Arrays.asList("早上好", "该睡觉啦", "宝宝听到了：“该睡觉啦”"), rows());
        assertEquals("", et.getText().toString());
    }

    @Test
    public void anEmptyTextIsNotSent() throws Exception {
        openChat("13900090012", d -> { });
        tap(chatView(R.id.btn_send));
        assertTrue(toastSays("文本不能为空"));
        // The condition never holds, so this simply waits out the full timeout, giving a wrongly
        // sent text time to arrive before the zero counts are checked.
        waitUntil(() -> false, 1000);
        assertEquals(0, (int) stand(() -> device.chat.size()));
        assertEquals(0, rv().getAdapter().getItemCount());
    }
}
