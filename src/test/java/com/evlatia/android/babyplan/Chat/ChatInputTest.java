package com.evlatia.android.babyplan.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evlatia.android.babyplan.R;

import org.junit.Test;

/** Job 4: switching between keyboard and voice input; a tap on the background closes the keyboard. */
public class ChatInputTest extends ChatBase {

    @Test
    public void theInputSwitchesBetweenKeyboardAndVoiceAndABackgroundTapClosesTheKeyboard() throws Exception {
        openChat("13900090021", d -> { });
        InputMethodManager imm = (InputMethodManager) index.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertShown(R.id.et_content, R.id.btn_send, R.id.btn_open_voice);

        typing(imm);
        tap(R.id.btn_open_voice);
        assertShown(R.id.btn_voice, R.id.btn_open_keyboard);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        tap(R.id.btn_open_keyboard);
        assertShown(R.id.et_content, R.id.btn_send, R.id.btn_open_voice);

        typing(imm);
        tap(R.id.layout);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /** The user taps the text field: it takes the focus and the system shows the keyboard. */
    private void typing(InputMethodManager imm) {
        EditText et = chatView(R.id.et_content);
        et.requestFocus();
        imm.showSoftInput(et, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    /** A tap (one frame later the next tap counts again). */
    private void tap(int id) {
        tap(chatView(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Exactly these views of the input row are shown. */
    private void assertShown(int... ids) {
        int[] row = {R.id.et_content, R.id.btn_send, R.id.btn_open_voice, R.id.btn_voice, R.id.btn_open_keyboard};
        for (int id : row) {
            boolean want = false;
            for (int i : ids) want |= i == id;
            assertEquals(index.getResources().getResourceEntryName(id), want ? View.VISIBLE : View.GONE, chatView(id).getVisibility());
        }
    }
}
