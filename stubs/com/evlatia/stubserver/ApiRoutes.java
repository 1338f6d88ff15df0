// Stand-in server (not the real one, which can't be had here): part of the one program in this folder that
// stands in for the app's own API and the device SDK's server, state in memory. See StubServer.
package com.evlatia.stubserver;

import com.evlatia.stubserver.State.Account;
import com.evlatia.stubserver.State.BabyRecord;
import com.evlatia.stubserver.State.BindRecord;
import com.evlatia.stubserver.State.Device;
import com.evlatia.stubserver.StubServer.Fail;
import com.evlatia.stubserver.StubServer.Req;
import com.evlatia.stubserver.StubServer.Upload;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The app-API routes beside the account ones: device types and bind records (user_device), baby
 * records and labels, app version, banners, uploads, profile photo, FAQ, protocol and the search
 * recommendations; plus the files they point at (/files/device.png is AppGlobal.mImgUrl).
 */
public class ApiRoutes {

    /** Device types: {device_type, name, icon file}. */
    private static final String[][] DEVICE_TYPES = {
            {"1", "故事机", "device-type-1.png"},
            {"2", "早教机器人", "device-type-2.png"}};
    /** Baby labels by id (from 1). */
    private static final String[] LABELS = {"活泼", "安静", "爱唱歌", "爱听故事", "好奇", "爱运动"};
    /** Banners of ad position 2: {adid, title, page, picture}. */
    private static final String[][] BANNERS = {
            {"1", "新年故事会", "ad-1.html", "ad-1.png"},
            {"2", "国学启蒙专题", "ad-2.html", "ad-2.png"},
            {"3", "睡前儿歌精选", "ad-3.html", "ad-3.png"}};
    private static final String[][] FAQ = {
            {"设备连不上网怎么办？", "请确认路由器为 2.4G 网络，手机靠近设备后重新播放声波配网。"},
            {"如何邀请家人？", "在“我的-家庭成员”中输入家人已注册的手机号即可邀请。"},
            {"如何更换管理员？", "管理员在家庭成员列表中选择成员后转让管理员身份。"}};
    private static final String PROTOCOL_TITLE = "用户服务协议";
    private static final String PROTOCOL = "欢迎使用本应用。注册即表示您同意：\n"
            + "1. 您提供的手机号码真实有效，并妥善保管账号与密码；\n"
            + "2. 本应用仅将您的信息用于设备绑定、内容推荐与家庭成员管理；\n"
            + "3. 请勿利用本服务从事违法活动。";

    static void register(StubServer s) {
        Map<String, byte[]> files = s.state().files;
        files.put("device.png", png(0x4a90e2));
        files.put("app.apk", DownloadRoutes.bytes());
        for (String[] t : DEVICE_TYPES) files.put(t[2], png(0x50b000 + t[0].hashCode() * 0x3150));
        for (String[] b : BANNERS) {
            files.put(b[3], png(0xe06000 + b[0].hashCode() * 0x1237));
            files.put(b[2], ("<html><body><h1>" + b[1] + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }

        s.api("GET", "device_type", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] t : DEVICE_TYPES) list.add(map("device_type", t[0], "name", t[1], "icon", url(r, t[2])));
            return list;
        });

        // user_device: the app's own record of who is bound to which device (the binding itself is the SDK's)
        s.api("POST", "user_device", r -> {
            Account a = r.state.user(r.need("userid"), r.str("token"));
            String serialno = r.need("serialno");
            String mobile = r.str("mobile");
            if (mobile != null) {
                a = r.state.accounts.get(mobile);
                if (a == null) throw new Fail("该用户还未在平台注册");
            }
            BindRecord d = r.state.bindRecords.get(serialno);
            if (d == null) {
                d = new BindRecord();
                d.serialno = serialno;
                r.state.bindRecords.put(serialno, d);
            } else if (d.userids.contains(a.userid)) {
                throw new Fail("该用户已绑定此设备");
            }
            if (r.str("title") != null) d.title = r.str("title");
            if (r.str("device_type") != null) {
                d.deviceType = r.str("device_type");
                // the device reports the type it was bound with (device/list)
                Device dev = r.state.devices.get(serialno);
                if (dev != null) dev.deviceType = d.deviceType;
            }
            d.userids.add(a.userid);
            return null;
        });

        s.api("PUT", "user_device", r -> {
            Account a = r.state.user(r.need("userid"), r.str("token"));
            BindRecord d = bound(r, r.need("serialno"), a.userid);
            d.title = r.need("title");
            return null;
        });

        s.api("DELETE", "user_device", r -> {
            Account a = r.state.user(r.need("userid"), r.str("token"));
            String serialno = r.need("serialno");
            String third = r.str("third_userid");
            // no third_userid: the caller unbinds; else the member with that SDK userid is removed
            if (third != null && !third.isEmpty()) {
                a = r.state.byThirdUserid(third);
                if (a == null) throw new Fail("该用户不存在");
            }
            BindRecord d = bound(r, serialno, a.userid);
            d.userids.remove(a.userid);
            if (d.userids.isEmpty()) r.state.bindRecords.remove(serialno);
            return null;
        });

        // user_baby: the app's record of a device's babies (babyid = the SDK's id)
        s.api("POST", "user_baby", r -> {
            r.state.user(r.need("userid"), r.str("token"));
            BabyRecord b = new BabyRecord();
            b.babyid = r.need("babyid");
            b.serialno = r.str("serialno");
            setBaby(r, b);
            r.state.babyRecords.put(b.babyid, b);
            return null;
        });

        s.api("PUT", "user_baby", r -> {
            r.state.user(r.need("userid"), r.str("token"));
            setBaby(r, baby(r, r.need("babyid")));
            return null;
        });

        s.api("DELETE", "user_baby", r -> {
            r.state.user(r.need("userid"), r.str("token"));
            String id = r.str("babyid") != null ? r.str("babyid") : r.need("id");
            r.state.babyRecords.remove(baby(r, id).babyid);
            return null;
        });

        s.api("GET", "baby_label", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < LABELS.length; i++) list.add(map("id", i + 1, "name", LABELS[i]));
            return list;
        });

        // app_version?type&version&channel: the release held in the state; a caller below the minimum must update
        s.api("GET", "app_version", r -> {
            int version;
            try {
                version = Integer.parseInt(r.need("version"));
            } catch (NumberFormatException e) {
                throw new Fail("版本号错误");
            }
            return map("version_code", r.state.appVersionCode,
                    "must_update", version < r.state.appMinVersionCode ? "1" : "0",
                    "info", r.state.appVersionInfo,
                    "downurl", url(r, "app.apk"),
                    "name", "babyplan-" + r.state.appVersionCode + ".apk");
        });

        // ad_list/{position}: only position 2 (the classify page) has banners
        s.api("GET", "ad_list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (r.args.size() == 1 && r.args.get(0).equals("2")) {
                for (String[] b : BANNERS) {
                    list.add(map("adid", Integer.parseInt(b[0]), "title", b[1], "link", url(r, b[2]), "pic", url(r, b[3])));
                }
            }
            return list;
        });

        // user_upload (multipart userid, token, file): keeps the file, answers its URL
        s.api("POST", "user_upload", r -> {
            Account a = r.state.user(r.need("userid"), r.str("token"));
            Upload f = r.files.get("file");
            if (f == null || f.bytes.length == 0) throw new Fail("上传文件不能为空");
            String name = "upload-" + a.userid + "-" + (++r.state.uploads) + ext(f.filename);
            return map("url", r.keepFile(name, f.bytes));
        });

        s.api("PUT", "user_chginfo", r -> {
            Account a = r.state.user(r.need("userid"), r.str("token"));
            if (r.str("photo") != null) a.photo = r.str("photo");
            if (r.str("nickname") != null) a.nickname = r.str("nickname");
            return null;
        });

        // user_photo {third_userid:[...]}: the photos of those SDK users that have an account here
        s.api("POST", "user_photo", r -> {
            List<Map<String, Object>> photos = new ArrayList<>();
            JsonElement ids = r.params.get("third_userid");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    Account a = r.state.byThirdUserid(id.getAsString());
                    if (a != null) photos.add(map("third_user_id", a.thirdUserid, "photo", a.photo));
                }
            }
            return map("user_photo", photos);
        });

        s.api("GET", "about_problem", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] q : FAQ) list.add(map("title", q[0], "content", q[1]));
            return list;
        });

        s.api("GET", "reg_protocol", r -> map("title", PROTOCOL_TITLE, "content", PROTOCOL));

        // animation_search_recom: the catalogue's albums, those matched by the most searches (behaviour "search") first
        s.api("GET", "animation_search_recom", r -> {
            List<String> keywords = new ArrayList<>();
            for (JsonObject b : r.state.behaviors) {
                JsonElement data = b.get("data");
                if ("search".equals(b.get("type").getAsString()) && data != null && data.isJsonObject()
                        && data.getAsJsonObject().has("keyword")) {
                    keywords.add(data.getAsJsonObject().get("keyword").getAsString());
                }
            }
            List<ResourceRoutes.Album> albums = new ArrayList<>(ResourceRoutes.catalogue().albums);
            Map<ResourceRoutes.Album, Integer> hits = new LinkedHashMap<>();
            for (ResourceRoutes.Album al : albums) {
                int n = 0;
                for (String k : keywords) if (!k.isEmpty() && al.title.contains(k)) n++;
                hits.put(al, n);
            }
            albums.sort((x, y) -> hits.get(y) - hits.get(x));
            List<Map<String, Object>> list = new ArrayList<>();
            for (ResourceRoutes.Album al : albums.subList(0, Math.min(10, albums.size()))) {
                list.add(map("id", al.id, "title", al.title));
            }
            return list;
        });
    }

    /** The bind record of serialno, refused unless userid is bound to it. */
    private static BindRecord bound(Req r, String serialno, String userid) {
        BindRecord d = r.state.bindRecords.get(serialno);
        if (d == null || !d.userids.contains(userid)) throw new Fail("未绑定该设备");
        return d;
    }

    private static BabyRecord baby(Req r, String babyid) {
        BabyRecord b = r.state.babyRecords.get(babyid);
        if (b == null) throw new Fail("宝宝不存在");
        return b;
    }

    /** Sets the baby fields sent (nickname, birthday, label "a,b", sex "1"/"2"). */
    private static void setBaby(Req r, BabyRecord b) {
        if (r.str("nickname") != null) b.nickname = r.str("nickname");
        if (r.str("birthday") != null) b.birthday = r.str("birthday");
        if (r.str("label") != null) b.label = r.str("label");
        String sex = r.str("sex");
        if (sex != null) {
            if (!sex.equals("1") && !sex.equals("2")) throw new Fail("性别错误");
            b.sex = sex;
        }
    }

    /** The URL of a file the server already holds. */
    private static String url(Req r, String name) {
        return r.keepFile(name, r.state.files.get(name));
    }

    private static String ext(String filename) {
        int i = filename == null ? -1 : filename.lastIndexOf('.');
        return i < 0 ? ".jpg" : filename.substring(i);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A 16x16 PNG of one colour. */
    static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, rgb & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
