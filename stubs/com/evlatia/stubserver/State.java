// Stand-in server (not the real one, which can't be had here): part of the one program in this folder that
// stands in for the app's own API and the device SDK's server, state in memory. See StubServer.
package com.evlatia.stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory state of the stand-in server, one per start. StubServer runs every handler while
 * holding the lock of this object, so handlers may read and change it freely. Other areas add
 * their fields here (devices, babies, ...).
 */
public class State {

    /** Token lifetime the answers give as "effective", in seconds. */
    public static final String EFFECTIVE = "7200";

    public static class Account {
        public String userid;
        public String mobile;
        /** As sent by the app (an MD5 of salt + password). */
        public String password;
        public String nickname;
        public String photo = "";
        public String token;
        public String refreshToken;
        /** The SDK server's user id and token for this account (login answer third_userid, third_token). */
        public String thirdUserid;
        public String thirdToken;
    }

    /** Accounts by mobile. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** SMS codes by mobile, waiting to be used. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Behaviour reports, each {type, data}. */
    public final List<JsonObject> behaviors = new ArrayList<>();
    /** Files served under /files/<name>. */
    public final Map<String, byte[]> files = new HashMap<>();

    // ---- device SDK (SdkAccountRoutes, DeviceRoutes, ChatRoutes, ResourceRoutes) ----

    /** The stand-in for a physical story device; its state changes as the app's commands arrive. */
    public static class Device {
        public String mcid;
        /** The Wi-Fi network it joined (DeviceRoutes: the device on a network hears the waves played there). */
        public String ssid;
        public String name = "小萌";
        public String deviceType = "1";
        /** Family members (third userids) in joining order; manager is one of them. */
        public final List<String> users = new ArrayList<>();
        public String manager;
        /** Member remarks by third userid (family/remark). */
        public final Map<String, String> remarks = new HashMap<>();
        /** False after device/shutdown: device commands answer -321 until it hears a sound wave again. */
        public boolean online = true;
        public int battery = 80;
        public boolean charging;
        public int volume = 50;
        public boolean childLock;
        public String version = "1.0.2";
        /** Play state: status readying/loading/start/pause/stop, mode 1 single / 4 list loop, the album
         *  (catalogue or custom album id) and resource playing (0 = nothing yet), when it started (ms). */
        public String status = "stop";
        public int mode = 4;
        public int playCatid;
        public int playId;
        public String playTitle;
        public long playStart;
        public final List<Baby> babies = new ArrayList<>();
        public final List<Alarm> alarms = new ArrayList<>();
        public final List<ChatMessage> chat = new ArrayList<>();
        /** Newest first. */
        public final List<Played> history = new ArrayList<>();
        public final List<CustomAlbum> customAlbums = new ArrayList<>();
    }

    /** A baby of a device; fields named as the SDK baby list gives them. */
    public static class Baby {
        public int babyId;
        public String nickname;
        public String img = "";
        public String sex;
        public String birthday;
        public String tags = "";
    }

    /** An alarm of a device; fields named as the SDK alarm list gives them. */
    public static class Alarm {
        public String alarmId;
        public int timer;
        public String timezone = "Asia/Shanghai";
        public int type;
        public String name;
        public String sound = "default";
        public String repeat;
        public int status;
        public String extra;
        public int week;
    }

    /** A chat message of a device; fields named as the SDK chat list gives them (userid "" = the device). */
    public static class ChatMessage {
        public int id;
        public int type;
        public String userid;
        public String content;
        public int duration;
        public String time;
    }

    /** A play-history entry of a device: resource rid played in album catid at time (s), listened seconds. */
    public static class Played {
        public int id;
        public int rid;
        public int catid;
        public int time;
        public int listened;
    }

    /** A collection entry of a user: an album (rid 0) or a resource (cid 0). */
    public static class Collected {
        public int id;
        public int cid;
        public int rid;
    }

    /** A custom album of a device with its resource ids. */
    public static class CustomAlbum {
        public int id;
        public String title;
        public final List<Integer> rids = new ArrayList<>();
    }

    /** A sound-wave binding in progress: the network the wave was made for, bindinfo polls so far. */
    public static class Binding {
        public String ssid;
        public int polls;
    }

    /** Devices by serial (mcid). */
    public final Map<String, Device> devices = new LinkedHashMap<>();
    /** Serial of the device on each Wi-Fi network, by ssid. */
    public final Map<String, String> networks = new HashMap<>();
    /** Serial of the device listening for a sound wave (in pairing mode, its button held), or null. */
    public String listening;
    /** The binding in progress of each user, by third userid. */
    public final Map<String, Binding> bindings = new HashMap<>();
    /** Collections of each user, by third userid. */
    public final Map<String, List<Collected>> collections = new HashMap<>();
    /** Push client ids by third userid. */
    public final Map<String, String> pushTokens = new HashMap<>();
    /** Push payloads waiting for each push client id (PushRoutes). */
    public final Map<String, List<String>> pushQueues = new HashMap<>();

    /** The app API's bind record of a device (user_device): its title and type and the app userids bound to it. */
    public static class BindRecord {
        public String serialno;
        public String title;
        public String deviceType;
        public final List<String> userids = new ArrayList<>();
    }

    /** The app API's record of a baby (user_baby), as the app reports it after the SDK call. */
    public static class BabyRecord {
        public String babyid;
        public String serialno;
        public String nickname;
        public String birthday;
        /** "a,b" */
        public String label;
        /** "1" boy / "2" girl */
        public String sex;
    }

    /** App-API bind records by serial number (ApiRoutes). */
    public final Map<String, BindRecord> bindRecords = new LinkedHashMap<>();
    /** App-API baby records by babyid (ApiRoutes). */
    public final Map<String, BabyRecord> babyRecords = new LinkedHashMap<>();
    /** The app release app_version offers (its APK is /files/app.apk); a caller below appMinVersionCode must update. */
    public int appVersionCode = 29;
    public int appMinVersionCode = 1;
    public String appVersionInfo = "1. 修复已知问题\n2. 优化播放体验";
    /** Files stored by user_upload so far. */
    public int uploads;
    private int lastSdkId = 0;

    /** A new id for SDK records (babies, alarms, chat, history, collections); ids grow with time. */
    public int nextSdkId() {
        return ++lastSdkId;
    }

    private final SecureRandom random = new SecureRandom();
    private int lastUserId = 10000;

    public String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** Uses up the code sent to mobile, or refuses. */
    public void takeSmsCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) throw new StubServer.Fail("验证码错误");
        smsCodes.remove(mobile);
    }

    public Account newAccount(String mobile, String password) {
        Account a = new Account();
        a.userid = String.valueOf(++lastUserId);
        a.mobile = mobile;
        a.password = password;
        a.nickname = mobile;
        a.thirdUserid = "u" + a.userid;
        accounts.put(mobile, a);
        return a;
    }

    public Account byUserid(String userid) {
        for (Account a : accounts.values()) if (a.userid.equals(userid)) return a;
        return null;
    }

    public Account byThirdUserid(String thirdUserid) {
        for (Account a : accounts.values()) if (a.thirdUserid.equals(thirdUserid)) return a;
        return null;
    }

    /** The account whose current token this is, or a refusal (for routes that need a login). */
    public Account user(String userid, String token) {
        Account a = byUserid(userid);
        if (a == null || a.token == null || !a.token.equals(token)) throw new StubServer.Fail(2, "登录已失效，请重新登录");
        return a;
    }

    /** The account of an SDK request (data fields userId = third_userid, token = third_token), or -102 (session invalid). */
    public Account sdkUser(StubServer.Req r) {
        Account a = byThirdUserid(r.str("userId"));
        if (a == null || a.thirdToken == null || !a.thirdToken.equals(r.str("token"))) throw new StubServer.Fail(-102, "登录已失效，请重新登录");
        return a;
    }

    /** A new token and refresh token (a login or a refresh). */
    public void issueTokens(Account a) {
        a.token = randomHex();
        a.refreshToken = randomHex();
    }

    /** A new SDK session token (a login). */
    public void issueThirdToken(Account a) {
        a.thirdToken = randomHex();
    }

    public String randomHex() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
