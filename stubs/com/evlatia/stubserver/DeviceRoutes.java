// Stand-in server (not the real one, which can't be had here): part of the one program in this folder that
// stands in for the app's own API and the device SDK's server, state in memory. See StubServer.
package com.evlatia.stubserver;

import com.evlatia.stubserver.State.Account;
import com.evlatia.stubserver.State.Alarm;
import com.evlatia.stubserver.State.Binding;
import com.evlatia.stubserver.State.Device;
import com.evlatia.stubserver.StubServer.Fail;
import com.evlatia.stubserver.StubServer.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static com.evlatia.stubserver.ApiRoutes.map;

/**
 * Device-SDK routes of /wifi and /device (WifiConfigManager, DeviceManager; alarms too), with the
 * stand-in story device ({@link Device}) whose state the commands change.
 * <p>
 * Binding rule: the device that hears a sound wave is the one in pairing mode, else the one on the
 * Wi-Fi network the wave was made for (ssid). wifi/soundwave starts a binding for the user; the user's next device/bindinfo
 * answers {} (the device is still joining), the 2nd and later ones (until the next sound wave) the
 * joined device {isBinded, bindtel, mainctl}, each by {@link #join}: the device listening for the
 * wave (State.listening, one in pairing mode: GET /pair/<mcid>) hears it and moves to that network;
 * with none listening, the device on that network hears it, and the first time an ssid is heard a
 * new device comes, serial "MX" + (100001 + number of devices so far), and it stays on that network;
 * hearing the wave turns it on (online again after a shutdown). If it has no family yet, the user
 * becomes its manager: isBinded true, bindtel = the user's phone. If it already has a
 * family, the answer is isBinded true for a member of it and otherwise isBinded false with the
 * manager's phone as bindtel (the user is not added). So a fresh ssid gives a fresh device, and a
 * second account using the same ssid finds it bound (tests: use an ssid of their own). A device
 * whose family all left (device/delete, family/delete) is free for the next binder, its data kept.
 * <p>
 * Device-bound calls need the user's current device (mcid) to be one of theirs, else -10; the
 * commands the device itself must carry out answer -321 while it is powered off.
 */
public class DeviceRoutes {

    /** The firmware the devices can update to, and what it brings. */
    static final String LATEST_VERSION = "1.1.0";
    static final String[] LATEST_FEATURES = {"新增早安、晚安故事专辑", "优化声波配网速度"};
    /** The bindinfo poll on which the device joins. */
    static final int JOIN_POLL = 2;

    static void register(StubServer s) {
        // GET /pair/<mcid>: the device's pairing key is held (first step of re-configuring): it listens
        s.raw("/pair/", ex -> {
            String mcid = ex.getRequestURI().getPath().substring("/pair/".length());
            boolean known;
            synchronized (s.state()) {
                known = s.state().devices.containsKey(mcid);
                if (known) s.state().listening = mcid;
            }
            try {
                StubServer.send(ex, known ? 200 : 404, "text/plain; charset=utf-8", new byte[0]);
            } catch (IOException ignored) {
                // the caller went away
            }
            ex.close();
        });
        s.sdk("/wifi", "wifi/soundwave", r -> {
            Account a = r.state.sdkUser(r);
            String ssid = r.need("ssid");
            String pwd = r.str("pwd");
            Binding b = new Binding();
            b.ssid = ssid;
            r.state.bindings.put(a.thirdUserid, b);
            String name = "wave-" + r.state.nextSdkId() + ".wav";
            return map("file", r.keepFile(name, wave(ssid + "\n" + (pwd == null ? "" : pwd))));
        });

        s.sdk("/device", "device/bindinfo", r -> {
            Account a = r.state.sdkUser(r);
            Binding b = r.state.bindings.get(a.thirdUserid);
            Map<String, Object> data = new LinkedHashMap<>();
            if (b == null || ++b.polls < JOIN_POLL) return data;
            Device d = join(r.state, a, b.ssid);
            boolean member = d.users.contains(a.thirdUserid);
            Account shown = member ? a : r.state.byThirdUserid(d.manager);
            data.put("isBinded", member);
            data.put("bindtel", shown.mobile);
            data.put("mainctl", d.mcid);
            return data;
        });

        s.sdk("/device", "device/list", r -> {
            Account a = r.state.sdkUser(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Device d : r.state.devices.values()) {
                if (!d.users.contains(a.thirdUserid)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("mcid", d.mcid);
                m.put("name", d.name);
                m.put("online", d.online);
                m.put("isdefense", false);
                m.put("manager", a.thirdUserid.equals(d.manager));
                m.put("battery", String.valueOf(d.battery));
                m.put("power", d.charging);
                m.put("power_supply", d.charging);
                m.put("device_type", d.deviceType);
                m.put("isEarLightOn", d.online);
                m.put("isChildLockOn", d.childLock);
                list.add(m);
            }
            return map("mcids", list);
        });

        s.sdk("/device", "device/detail", r -> {
            Device d = device(r);
            List<Map<String, Object>> users = new ArrayList<>();
            for (String id : d.users) {
                Account u = r.state.byThirdUserid(id);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userid", id);
                m.put("manager", id.equals(d.manager));
                m.put("online", u != null && u.thirdToken != null);
                m.put("headimg", u == null ? "" : u.photo);
                m.put("name", d.remarks.containsKey(id) ? d.remarks.get(id) : u == null ? id : u.nickname);
                users.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", d.name);
            data.put("battery", d.battery);
            data.put("volume", d.volume);
            data.put("power", d.charging);
            data.put("isChildLockOn", d.childLock);
            data.put("users", users);
            data.put("playinfo", ResourceRoutes.playinfo(d));
            return data;
        });

        s.sdk("/device", "device/hardware", r -> {
            Device d = device(r);
            int n = Integer.parseInt(d.mcid.substring(2));
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(map("key", "SN", "val", d.mcid));
            list.add(map("key", "wifiName", "val", d.ssid));
            list.add(map("key", "IP", "val", "192.168." + (n / 250 % 250) + "." + (n % 250 + 2)));
            list.add(map("key", "MAC", "val", String.format("5C:CF:7F:%02X:%02X:%02X", n >> 16 & 255, n >> 8 & 255, n & 255)));
            return map("list", list);
        });

        s.sdk("/device", "device/custom", r -> {
            Device d = onlineDevice(r);
            JsonObject content = JsonParser.parseString(r.need("content")).getAsJsonObject();
            if (content.has("lock")) d.childLock = content.get("lock").getAsInt() == 1;
            if (content.has("lock")) PushRoutes.toFamily(r.state, d, PushRoutes.CUSTOM, r.need("content"), d.childLock ? "童锁已开启" : "童锁已关闭");
            return null;
        });

        s.sdk("/device", "device/volume", r -> {
            Device d = onlineDevice(r);
            int v = num(r, "volume");
            if (v < 0 || v > 100) throw new Fail("音量应在 0 到 100 之间");
            d.volume = v;
            return null;
        });

        s.sdk("/device", "device/remark", r -> {
            Device d = device(r);
            d.name = r.need("name");
            return null;
        });

        s.sdk("/device", "device/shutdown", r -> {
            Device d = onlineDevice(r);
            ResourceRoutes.halt(d, "stop");
            d.online = false;
            return null;
        });

        s.sdk("/device", "device/delete", r -> {
            Account a = r.state.sdkUser(r);
            leave(device(r), a.thirdUserid);
            return null;
        });

        s.sdk("/device", "device/version", r -> {
            Device d = device(r);
            List<Map<String, Object>> modules = new ArrayList<>();
            if (!d.version.equals(LATEST_VERSION)) {
                for (String f : LATEST_FEATURES) modules.add(map("feature", f));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version", d.version);
            data.put("vcode", d.version.replace(".", ""));
            data.put("update_modules", modules);
            return data;
        });

        s.sdk("/device", "device/update", r -> {
            Device d = onlineDevice(r);
            if (!d.version.equals(LATEST_VERSION)) {
                d.version = LATEST_VERSION;
                ResourceRoutes.halt(d, "stop");
            }
            return null;
        });

        s.sdk("/device", "alarm/list", r -> map("alarms", device(r).alarms));

        s.sdk("/device", "alarm/add", r -> {
            Device d = device(r);
            if (num(r, "alarmType") == -128) {      // the device keeps one auto power-off time: a new one replaces it
                for (Alarm al : d.alarms) {
                    if (al.type == -128) {
                        fill(al, r);
                        return null;
                    }
                }
            }
            Alarm al = new Alarm();
            al.alarmId = String.valueOf(r.state.nextSdkId());
            fill(al, r);
            d.alarms.add(al);
            return null;
        });

        s.sdk("/device", "alarm/edit", r -> {
            Device d = device(r);
            String id = r.need("alarmID");
            for (Alarm al : d.alarms) {
                if (al.alarmId.equals(id)) {
                    fill(al, r);
                    return null;
                }
            }
            throw new Fail("闹钟不存在");
        });

        s.sdk("/device", "alarm/delete", r -> {
            Device d = device(r);
            List<String> ids = strings(r, "alarmIDs");
            d.alarms.removeIf(al -> ids.contains(al.alarmId));
            return null;
        });
    }

    /**
     * The listening device, else the one on network ssid, joins ssid for account a (see the binding
     * rule above): a new device for a new network; a device without family gets a as its manager.
     * Tests may call it to give an account a device directly.
     */
    public static Device join(State state, Account a, String ssid) {
        Device d = state.devices.get(state.listening != null ? state.listening : state.networks.get(ssid));
        state.listening = null;
        if (d == null) {
            d = new Device();
            d.mcid = "MX" + (100001 + state.devices.size());
            ResourceRoutes.resetCustomAlbums(d);
            state.devices.put(d.mcid, d);
        }
        state.networks.remove(d.ssid);
        d.ssid = ssid;
        state.networks.put(ssid, d.mcid);
        d.online = true;
        if (d.users.isEmpty()) {
            d.users.add(a.thirdUserid);
            d.manager = a.thirdUserid;
        }
        return d;
    }

    /** Takes a member off a device; a leaving manager hands over to the longest-standing member. */
    static void leave(Device d, String userid) {
        d.users.remove(userid);
        d.remarks.remove(userid);
        if (userid.equals(d.manager)) d.manager = d.users.isEmpty() ? null : d.users.get(0);
    }

    /** The request's device (mcid), which must be one of the SDK user's devices (-10 otherwise). */
    static Device device(Req r) {
        Account a = r.state.sdkUser(r);
        String mcid = r.str("mcid");
        Device d = mcid == null ? null : r.state.devices.get(mcid);
        if (d == null || !d.users.contains(a.thirdUserid)) throw new Fail(-10, "设备不存在或未绑定");
        return d;
    }

    /** As {@link #device}, for commands the device must carry out: -321 while it is powered off. */
    static Device onlineDevice(Req r) {
        Device d = device(r);
        if (!d.online) throw new Fail(-321, "设备不在线");
        return d;
    }

    /** An int parameter, 0 when absent. */
    static int num(Req r, String name) {
        JsonElement e = r.params.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The "count" parameter, 20 when absent. */
    static int count(Req r) {
        int n = num(r, "count");
        return n > 0 ? n : 20;
    }

    /** A JSON-array parameter as strings (empty when absent). */
    static List<String> strings(Req r, String name) {
        List<String> list = new ArrayList<>();
        JsonElement e = r.params.get(name);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) list.add(x.getAsString());
        return list;
    }

    /** A JSON-array parameter as ints (empty when absent). */
    static List<Integer> ints(Req r, String name) {
        List<Integer> list = new ArrayList<>();
        for (String x : strings(r, name)) list.add((int) Double.parseDouble(x));
        return list;
    }

    /** Sets an alarm from the alarm/add or alarm/edit fields. */
    private static void fill(Alarm al, Req r) {
        int timer = num(r, "alarmTimer");
        if (timer < 0 || timer >= 24 * 3600) throw new Fail("时间不正确");
        al.type = num(r, "alarmType");
        al.timer = timer;
        al.name = r.need("alarmName");
        al.repeat = r.need("alarmRepeat");
        al.status = num(r, "alarmStatus");
        al.extra = r.str("alarmExtra") == null ? "" : r.str("alarmExtra");
        al.timezone = TimeZone.getDefault().getID();
        al.week = nextWeekday(timer);
    }

    /** Weekday (1 Monday .. 7 Sunday) on which an alarm at timer (s after midnight) next fires. */
    private static int nextWeekday(int timer) {
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
        if (timer <= now) c.add(Calendar.DAY_OF_MONTH, 1);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        return dow == Calendar.SUNDAY ? 7 : dow - 1;
    }

    /**
     * The sound wave: an 8 kHz 8-bit mono WAV, a 40 ms marker tone, then one 40 ms tone per byte of
     * text (1000 Hz + 8 Hz per byte value), then the marker again.
     */
    static byte[] wave(String text) {
        byte[] payload = text.getBytes(StandardCharsets.UTF_8);
        int rate = 8000, per = 320, n = per * (payload.length + 2);
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            int k = i / per - 1;
            double f = k < 0 || k >= payload.length ? 3500 : 1000 + (payload[k] & 255) * 8;
            b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * f * i / rate)));
        }
        return b.array();
    }
}
