package com.evlatia.android.babyplan.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlatia.android.babyplan.Chat.Fragment.ChatFragment;
import com.evlatia.android.babyplan.Common.Utils.GeTuiPushIntentService;
import com.evlatia.android.babyplan.Device.DeviceTabBase;
import com.evlatia.android.babyplan.R;
import com.evlatia.stubserver.State;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * The chat tab of a bound device, opened as a user does (device list → device → footer chat), and
 * the push service: Robolectric runs no started service, so the tests play the system and run each
 * start of the app's push intent service (the GeTui stand-in's client id and the payloads it polls
 * from the stand-in server). A launcher that shows badges is there (it takes the badge broadcast).
 */
public abstract class ChatBase extends DeviceTabBase {
    static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";
    protected ChatFragment chat;

    /** The device tab of a fresh account's device, the push client id registered with the stand-in. */
    protected void openIndex(String mobile, Consumer<State.Device> setup) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Badges");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter(BADGE));
        openDevice(mobile, setup);
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) chat = (ChatFragment) f;
        }
        String third = server.state().accounts.get(mobile).thirdUserid;
        assertTrue("no push client id", pushesUntil(() -> stand(() -> server.state().pushTokens.get(third)) != null));
    }

    /** As above, then the footer's chat button, the list loaded. */
    protected void openChat(String mobile, Consumer<State.Device> setup) throws Exception {
        openIndex(mobile, setup);
        tap(index.findViewById(R.id.btn_chat));
        assertTrue(waitUntil(() -> !chat.isHidden() && rv().getAdapter().getItemCount() == stand(() -> Math.min(20, device.chat.size())), 5000));
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T chatView(int id) {
        return (T) chat.getView().findViewById(id);
    }

    protected RecyclerView rv() {
        return chatView(R.id.rv);
    }

    /** The text textId of each item of a list, in list order. */
    protected static List<String> texts(RecyclerView rv, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(h, i);
            out.add(((TextView) h.itemView.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** The text of each row of the chat list, in list order (a voice row shows its length). */
    protected List<String> rows() {
        RecyclerView rv = rv();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(h, i);
            boolean left = h.itemView.findViewById(R.id.box_left).getVisibility() == View.VISIBLE;
            out.add(((TextView) h.itemView.findViewById(left ? R.id.tv_left_content : R.id.tv_right_content)).getText().toString());
        }
        return out;
    }

    /** A chat message as the stand-in keeps it (called with the state held). */
    protected static State.ChatMessage message(int type, String userid, String content) {
        State.ChatMessage m = new State.ChatMessage();
        m.id = server.state().nextSdkId();
        m.type = type;
        m.userid = userid;
        m.content = content;
        m.time = "2020-01-01 08:00:00";
        return m;
    }

    /** Runs each start of the push intent service, as the system would, until the condition holds. */
    protected static boolean pushesUntil(Callable<Boolean> condition) throws Exception {
        return waitUntil(() -> {
            Application app = RuntimeEnvironment.getApplication();
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(GeTuiPushIntentService.class.getName())) {
                    Robolectric.buildIntentService(GeTuiPushIntentService.class, i).create().handleIntent();
                }
            }
            return condition.call();
        }, 8000);
    }

    /** The notification shown with the id, null if none. */
    protected static Notification notification(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    protected static int notificationCount() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).size();
    }

    /** A text of the notification's own layout. */
    protected static String shown(Notification n, int id) {
        View v = n.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The count of the launcher badge's last update, -1 if none came. */
    protected static int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        int count = -1;
        for (Intent i : sent) if (BADGE.equals(i.getAction())) count = i.getIntExtra("badge_count", -1);
        return count;
    }

    /** A second member of the device, signed in on a phone of their own (the stand-in SDK session). */
    protected State.Account member(String mobile) {
        State st = server.state();
        synchronized (st) {
            State.Account b = st.newAccount(mobile, sent("secret1"));
            st.issueThirdToken(b);
            device.users.add(b.thirdUserid);
            return b;
        }
    }

    /** That member's phone sends an SDK request for the device; the answer's result must be 0. */
    protected void memberSends(State.Account b, String path, String action, String fields) throws Exception {
        String body = "{\"action\":\"" + action + "\",\"data\":{\"userId\":\"" + b.thirdUserid + "\",\"token\":\""
                + b.thirdToken + "\",\"mcid\":\"" + device.mcid + "\"" + fields + "}}";
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/sdk" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(answer, answer.contains("\"result\":0"));
        }
        assertEquals(200, c.getResponseCode());
    }
}
