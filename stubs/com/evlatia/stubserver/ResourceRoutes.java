// Stand-in server (not the real one, which can't be had here): part of the one program in this folder that
// stands in for the app's own API and the device SDK's server, state in memory. See StubServer.
package com.evlatia.stubserver;

import com.evlatia.stubserver.State.Account;
import com.evlatia.stubserver.State.Collected;
import com.evlatia.stubserver.State.CustomAlbum;
import com.evlatia.stubserver.State.Device;
import com.evlatia.stubserver.State.Played;
import com.evlatia.stubserver.StubServer.Fail;
import com.evlatia.stubserver.StubServer.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.evlatia.stubserver.ApiRoutes.map;
import static com.evlatia.stubserver.ApiRoutes.png;
import static com.evlatia.stubserver.DeviceRoutes.count;
import static com.evlatia.stubserver.DeviceRoutes.device;
import static com.evlatia.stubserver.DeviceRoutes.num;
import static com.evlatia.stubserver.DeviceRoutes.onlineDevice;

/**
 * Device-SDK routes of /resource (ResourceManager): the catalogue (categories, albums, resources,
 * search), playing on the device, per-user collections, per-device play history and custom albums.
 * The catalogue is catalogue.json beside this class, loaded from the class path. Resource ids are unique
 * over the catalogue (album id * 100 + n); a resource's picture is its album's. Pictures are small
 * generated PNGs served under /files/.
 */
public class ResourceRoutes {

    static class Res {
        int id;
        String name;
        int length;
        transient Album album;
    }

    static class Album {
        int id;
        String title;
        String description;
        String img;
        List<Res> resources = new ArrayList<>();
    }

    static class Category {
        int id;
        String title;
        String description;
        String icon;
        int flag;
        String attr;
        List<Integer> albums = new ArrayList<>();
    }

    /** A custom album every device starts with, and its default resources. */
    static class Custom {
        int id;
        String title;
        List<Integer> resources = new ArrayList<>();
    }

    static class Catalogue {
        List<Category> categories;
        List<Album> albums;
        List<Custom> custom;
        transient Map<Integer, Album> albumById = new HashMap<>();
        transient Map<Integer, Res> resById = new HashMap<>();
    }

    private static Catalogue catalogue;

    static void register(StubServer s) {
        catalogue();

        s.sdk("/resource", "resource/categories", r -> {
            r.state.sdkUser(r);
            List<Map<String, Object>> modules = new ArrayList<>();
            for (Category c : catalogue().categories) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("title", c.title);
                m.put("description", c.description);
                m.put("icon", pic(r, c.icon));
                m.put("flag", c.flag);
                m.put("attr", c.attr);
                modules.add(m);
            }
            return map("modules", modules);
        });

        s.sdk("/resource", "resource/albums", r -> {
            r.state.sdkUser(r);
            Category cat = null;
            for (Category c : catalogue().categories) if (c.id == num(r, "cid")) cat = c;
            if (cat == null) throw new Fail("分类不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : page(cat.albums, num(r, "page"), count(r))) {
                Album al = catalogue().albumById.get(id);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", al.id);
                m.put("title", al.title);
                m.put("description", al.description);
                m.put("img", pic(r, al.img));
                m.put("total", al.resources.size());
                list.add(m);
            }
            return map("categories", list);
        });

        s.sdk("/resource", "resource/list", r -> {
            Account a = r.state.sdkUser(r);
            int id = num(r, "id");
            List<Integer> rids = albumRids(null, id);
            if (rids == null) rids = albumRids(device(r), id);
            if (rids == null) throw new Fail("专辑不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            if (num(r, "count") > 0) {
                for (int rid : page(rids, num(r, "page"), num(r, "count"))) {
                    Res res = catalogue().resById.get(rid);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", res.id);
                    m.put("name", res.name);
                    m.put("length", res.length);
                    list.add(m);
                }
            }
            return map("list", list, "favorites", collectionId(r.state, a, id, 0));
        });

        s.sdk("/resource", "resource/play", r -> {
            Device d = onlineDevice(r);
            int act = num(r, "act");
            if (act == 0) {
                int id = num(r, "id");
                Res res = catalogue().resById.get(id);
                if (res == null) throw new Fail("资源不存在");
                int catid = num(r, "catid") == 0 ? res.album.id : num(r, "catid");
                List<Integer> rids = albumRids(d, catid);
                if (rids == null || !rids.contains(id)) throw new Fail("专辑中没有该资源");
                play(r.state, d, catid, id);
            } else if (act >= 1 && act <= 4) {
                if (d.playId == 0) throw new Fail("当前没有播放内容");
                List<Integer> rids = albumRids(d, d.playCatid);
                if (rids == null || rids.isEmpty()) throw new Fail("专辑中没有资源");
                int i = rids.indexOf(d.playId), step = act == 1 || act == 3 ? -1 : 1;
                play(r.state, d, d.playCatid, i < 0 ? rids.get(0) : rids.get((i + step + rids.size()) % rids.size()));
            } else {
                throw new Fail("不支持的播放方式");
            }
            return null;
        });

        s.sdk("/resource", "resource/stop", r -> {
            Device d = onlineDevice(r);
            if (d.playId == 0) throw new Fail("当前没有播放内容");
            halt(d, "pause");
            return null;
        });

        s.sdk("/resource", "resource/playmode", r -> {
            Device d = onlineDevice(r);
            int mode = num(r, "mode");
            if (mode != 1 && mode != 4) throw new Fail("不支持的播放模式");
            d.mode = mode;
            return null;
        });

        s.sdk("/resource", "resource/playstate", r -> map("playinfo", playinfo(onlineDevice(r))));

        s.sdk("/resource", "collection/list", r -> {
            Account a = r.state.sdkUser(r);
            boolean albums = num(r, "type") == 2;
            List<Collected> mine = new ArrayList<>();
            for (Collected c : collections(r.state, a)) if ((c.rid == 0) == albums) mine.add(0, c);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Collected c : page(mine, num(r, "page"), count(r))) {
                Res res = catalogue().resById.get(c.rid);
                Album al = res != null ? res.album : catalogue().albumById.get(c.cid);
                int length = 0;
                for (Res x : al.resources) length += x.length;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("cid", al.id);
                m.put("rid", c.rid);
                m.put("title", res != null ? res.name : al.title);
                m.put("description", res != null ? al.title : al.description);
                m.put("pic", pic(r, al.img));
                m.put("total", al.resources.size());
                m.put("length", res != null ? res.length : length);
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", mine.size());
            data.put("list", list);
            return data;
        });

        s.sdk("/resource", "collection/add", r -> {
            Account a = r.state.sdkUser(r);
            List<int[]> add = new ArrayList<>();
            JsonElement e = r.params.get("list");
            if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) throw new Fail("缺少参数 list");
            for (JsonElement x : e.getAsJsonArray()) {
                JsonObject o = x.getAsJsonObject();
                int cid = o.has("cid") ? o.get("cid").getAsInt() : 0, rid = o.has("rid") ? o.get("rid").getAsInt() : 0;
                if (rid != 0 ? !catalogue().resById.containsKey(rid) : !catalogue().albumById.containsKey(cid)) {
                    throw new Fail("资源不存在");
                }
                add.add(rid != 0 ? new int[]{0, rid} : new int[]{cid, 0});
            }
            for (int[] x : add) {
                if (collectionId(r.state, a, x[0], x[1]) != 0) continue;
                Collected c = new Collected();
                c.id = r.state.nextSdkId();
                c.cid = x[0];
                c.rid = x[1];
                collections(r.state, a).add(c);
            }
            return null;
        });

        s.sdk("/resource", "collection/delete", r -> {
            Account a = r.state.sdkUser(r);
            List<Integer> ids = DeviceRoutes.ints(r, "ids");
            collections(r.state, a).removeIf(c -> ids.contains(c.id));
            return null;
        });

        s.sdk("/resource", "history/list", r -> {
            Account a = r.state.sdkUser(r);
            Device d = device(r);
            long fromId = r.params.has("fromId") ? r.params.get("fromId").getAsLong() : 0;
            int count = count(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Played p : d.history) {
                if (list.size() >= count) break;
                if (fromId != 0 && p.id >= fromId) continue;
                Res res = catalogue().resById.get(p.rid);
                boolean current = p == d.history.get(0) && p.rid == d.playId && "start".equals(d.status);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p.id);
                m.put("name", res.name);
                m.put("res_id", String.valueOf(p.rid));
                m.put("res_db", String.valueOf(p.catid));
                m.put("time", p.time);
                m.put("current_length", current ? listened(d, res) : p.listened);
                m.put("length", res.length);
                m.put("fav_able", true);
                m.put("favorite_id", collectionId(r.state, a, 0, p.rid));
                m.put("available", 1);
                list.add(m);
            }
            return map("list", list);
        });

        s.sdk("/resource", "history/delete", r -> {
            List<Integer> ids = DeviceRoutes.ints(r, "ids");
            device(r).history.removeIf(p -> ids.contains(p.id));
            return null;
        });

        s.sdk("/resource", "history/clean", r -> {
            device(r).history.clear();
            return null;
        });

        s.sdk("/resource", "custom/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (CustomAlbum c : device(r).customAlbums) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("title", c.title);
                list.add(m);
            }
            return map("categories", list);
        });

        s.sdk("/resource", "custom/add", r -> {
            CustomAlbum c = customAlbum(r);
            List<Integer> rids = DeviceRoutes.ints(r, "rids");
            for (int rid : rids) if (!catalogue().resById.containsKey(rid)) throw new Fail("资源不存在");
            for (int rid : rids) if (!c.rids.contains(rid)) c.rids.add(rid);
            return null;
        });

        s.sdk("/resource", "custom/delete", r -> {
            CustomAlbum c = customAlbum(r);
            c.rids.removeAll(DeviceRoutes.ints(r, "rids"));
            return null;
        });

        s.sdk("/resource", "custom/reset", r -> {
            CustomAlbum c = customAlbum(r);
            c.rids.clear();
            for (Custom x : catalogue().custom) if (x.id == c.id) c.rids.addAll(x.resources);
            return null;
        });

        s.sdk("/resource", "resource/search", r -> {
            r.state.sdkUser(r);
            String kw = r.need("keyword").trim().toLowerCase(Locale.ROOT);
            if (num(r, "type") != 1) throw new Fail("不支持的搜索类型");
            List<Res> found = new ArrayList<>();
            for (Album al : catalogue().albums) {
                for (Res res : al.resources) if (res.name.toLowerCase(Locale.ROOT).contains(kw)) found.add(res);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Res res : page(found, num(r, "page"), count(r))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", res.id);
                m.put("name", res.name);
                m.put("pic", pic(r, res.album.img));
                m.put("cname", res.album.title);
                list.add(m);
            }
            return map("resources", list);
        });
    }

    /** The device's play state as detail.playinfo and playstate give it (extras only once something played). */
    static Map<String, Object> playinfo(Device d) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("status", d.status);
        info.put("mode", d.mode);
        if (d.playId != 0) {
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("id", d.playId);
            content.put("catid", d.playCatid);
            content.put("title", d.playTitle);
            info.put("extras", map("content", content));
        }
        return info;
    }

    /** Stops or pauses what the device plays, noting in its history how long it was listened to. */
    static void halt(Device d, String status) {
        if ("start".equals(d.status) && d.playId != 0 && !d.history.isEmpty() && d.history.get(0).rid == d.playId) {
            d.history.get(0).listened = listened(d, catalogue().resById.get(d.playId));
        }
        d.status = status;
    }

    /** Gives the device its custom albums with their default resources. */
    static void resetCustomAlbums(Device d) {
        d.customAlbums.clear();
        for (Custom x : catalogue().custom) {
            CustomAlbum c = new CustomAlbum();
            c.id = x.id;
            c.title = x.title;
            c.rids.addAll(x.resources);
            d.customAlbums.add(c);
        }
    }

    static synchronized Catalogue catalogue() {
        if (catalogue == null) {
            try (InputStream in = ResourceRoutes.class.getResourceAsStream("catalogue.json")) {
                Catalogue c = StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Catalogue.class);
                for (Album al : c.albums) {
                    c.albumById.put(al.id, al);
                    for (Res res : al.resources) {
                        res.album = al;
                        c.resById.put(res.id, res);
                    }
                }
                catalogue = c;
            } catch (IOException e) {
                throw new IllegalStateException("cannot read catalogue.json: " + e, e);
            }
        }
        return catalogue;
    }

    /** Plays resource rid of album catid on the device and puts it on top of the device's history. */
    private static void play(State state, Device d, int catid, int rid) {
        halt(d, "stop");
        d.status = "start";
        d.playCatid = catid;
        d.playId = rid;
        d.playTitle = catalogue().resById.get(rid).name;
        d.playStart = System.currentTimeMillis();
        d.history.removeIf(p -> p.rid == rid);
        Played p = new Played();
        p.id = state.nextSdkId();
        p.rid = rid;
        p.catid = catid;
        p.time = (int) (d.playStart / 1000);
        d.history.add(0, p);
    }

    private static int listened(Device d, Res res) {
        return (int) Math.min(res.length, (System.currentTimeMillis() - d.playStart) / 1000);
    }

    /** The resource ids of a catalogue album, or (device given) of one of the device's custom albums; null if neither. */
    private static List<Integer> albumRids(Device d, int id) {
        Album al = catalogue().albumById.get(id);
        if (al != null) {
            List<Integer> rids = new ArrayList<>();
            for (Res res : al.resources) rids.add(res.id);
            return rids;
        }
        if (d != null) for (CustomAlbum c : d.customAlbums) if (c.id == id) return c.rids;
        return null;
    }

    private static CustomAlbum customAlbum(Req r) {
        int id = num(r, "id");
        for (CustomAlbum c : device(r).customAlbums) if (c.id == id) return c;
        throw new Fail("专辑不存在");
    }

    private static List<Collected> collections(State state, Account a) {
        return state.collections.computeIfAbsent(a.thirdUserid, k -> new ArrayList<>());
    }

    /** The user's collection id of album cid (rid 0) or resource rid (cid 0), 0 if not collected. */
    private static int collectionId(State state, Account a, int cid, int rid) {
        for (Collected c : collections(state, a)) if (c.cid == cid && c.rid == rid) return c.id;
        return 0;
    }

    /** The page'th (from 1) slice of count items. */
    private static <T> List<T> page(List<T> all, int page, int count) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * count);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    /** The URL of a picture kept under /files/name: a PNG of one colour taken from the name. */
    static String pic(Req r, String name) {
        byte[] b = r.state.files.get(name);
        return r.keepFile(name, b != null ? b : png(0x404040 | name.hashCode() & 0xbfbfbf));
    }
}
