// Stand-in server (not the real one, which can't be had here): part of the one program in this folder that
// stands in for the app's own API and the device SDK's server, state in memory. See StubServer.
package com.evlatia.stubserver;

import com.evlatia.stubserver.State.Account;
import com.evlatia.stubserver.State.ChatMessage;
import com.evlatia.stubserver.State.Device;
import com.evlatia.stubserver.StubServer.Fail;
import com.evlatia.stubserver.StubServer.Upload;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.evlatia.stubserver.ApiRoutes.map;
import static com.evlatia.stubserver.DeviceRoutes.count;
import static com.evlatia.stubserver.DeviceRoutes.device;
import static com.evlatia.stubserver.DeviceRoutes.num;
import static com.evlatia.stubserver.DeviceRoutes.onlineDevice;

/**
 * Device-SDK routes of /chat (DeviceManager chat): the family's messages to the device (text the
 * device speaks, voice files it plays), kept per device. The device answers each text with a text
 * message of its own (userid "") repeating what it told the baby. Both sends need the device on (-321).
 */
public class ChatRoutes {

    static final int TEXT = 1;
    static final int VOICE = 2;

    static void register(StubServer s) {
        s.sdk("/chat", "chat/tts", r -> {
            Account a = r.state.sdkUser(r);
            Device d = onlineDevice(r);
            String text = r.need("text");
            add(r.state, d, TEXT, a.thirdUserid, text, 0);
            add(r.state, d, TEXT, "", "宝宝听到了：“" + text + "”", 0);
            PushRoutes.toFamily(r.state, d, PushRoutes.VOICE, null, "收到一条语音消息");
            return null;
        });

        s.sdk("/chat", "chat/voice", r -> {
            Account a = r.state.sdkUser(r);
            Device d = onlineDevice(r);
            Upload file = r.files.get("file");
            if (file == null || file.bytes.length == 0) throw new Fail("缺少语音文件");
            String url = r.keepFile("voice-" + r.state.nextSdkId() + ".amr", file.bytes);
            add(r.state, d, VOICE, a.thirdUserid, url, num(r, "duration"));
            return null;
        });

        s.sdk("/chat", "chat/list", r -> {
            Device d = device(r);
            long fromId = r.params.has("fromId") ? r.params.get("fromId").getAsLong() : 0;
            int count = count(r);
            List<ChatMessage> list = new ArrayList<>();
            for (int i = d.chat.size() - 1; i >= 0 && list.size() < count; i--) {
                ChatMessage m = d.chat.get(i);
                if (fromId == 0 || m.id < fromId) list.add(m);
            }
            Collections.reverse(list);
            return map("list", list);
        });
    }

    private static void add(State state, Device d, int type, String userid, String content, int duration) {
        ChatMessage m = new ChatMessage();
        m.id = state.nextSdkId();
        m.type = type;
        m.userid = userid;
        m.content = content;
        m.duration = duration;
        m.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        d.chat.add(m);
    }
}
