// Stand-in server (not the real one, which can't be had here): part of the one program in this folder that
// stands in for the app's own API and the device SDK's server, state in memory. See StubServer.
package com.evlatia.stubserver;

import com.evlatia.stubserver.State.Account;
import com.evlatia.stubserver.State.Baby;
import com.evlatia.stubserver.State.Device;
import com.evlatia.stubserver.StubServer.Fail;
import com.evlatia.stubserver.StubServer.Req;
import com.evlatia.stubserver.StubServer.Upload;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.evlatia.stubserver.ApiRoutes.map;
import static com.evlatia.stubserver.DeviceRoutes.device;

/**
 * Device-SDK routes of /account (AccountManager): push token, the device's family (the manager
 * invites, removes and hands over; any member may leave or set a remark) and the device's babies
 * with their avatars (uploads kept under /files/).
 */
public class SdkAccountRoutes {

    static void register(StubServer s) {
        s.sdk("/account", "user/pushtoken", r -> {
            Account a = r.state.sdkUser(r);
            r.state.pushTokens.put(a.thirdUserid, r.need("pushToken"));
            return null;
        });

        s.sdk("/account", "family/changemanager", r -> {
            Device d = managed(r);
            d.manager = member(d, r.need("memberId"));
            PushRoutes.toFamily(r.state, d, PushRoutes.FAMILY, null, "管理员已变更");
            return null;
        });

        s.sdk("/account", "family/invite", r -> {
            Device d = managed(r);
            Account invited = r.state.accounts.get(r.need("phone"));
            if (invited != null && !d.users.contains(invited.thirdUserid)) d.users.add(invited.thirdUserid);
            if (invited != null) PushRoutes.toFamily(r.state, d, PushRoutes.FAMILY, null, "家庭新成员加入");
            return map("registed", invited != null);
        });

        s.sdk("/account", "family/delete", r -> {
            Account a = r.state.sdkUser(r);
            String memberId = r.need("memberId");
            Device d = memberId.equals(a.thirdUserid) ? device(r) : managed(r);
            DeviceRoutes.leave(d, member(d, memberId));
            PushRoutes.toFamily(r.state, d, PushRoutes.FAMILY, null, "家庭成员已离开");
            return null;
        });

        s.sdk("/account", "family/remark", r -> {
            Device d = device(r);
            d.remarks.put(member(d, r.need("memberId")), r.need("remark"));
            PushRoutes.toFamily(r.state, d, PushRoutes.FAMILY, null, "家庭成员备注已修改");
            return null;
        });

        s.sdk("/account", "baby/add", r -> {
            Device d = device(r);
            Baby b = new Baby();
            b.babyId = r.state.nextSdkId();
            fill(b, r);
            d.babies.add(b);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("babyId", String.valueOf(b.babyId));
            data.put("img", b.img);
            data.put("nickname", b.nickname);
            data.put("birthday", b.birthday);
            data.put("sex", b.sex);
            return data;
        });

        s.sdk("/account", "baby/edit", r -> {
            fill(baby(r), r);
            return null;
        });

        s.sdk("/account", "baby/tags", r -> {
            Baby b = baby(r);
            String tags = r.str("tags");
            b.tags = tags == null ? "" : tags;
            return null;
        });

        s.sdk("/account", "baby/list", r -> device(r).babies);

        s.sdk("/account", "baby/avatar", r -> {
            Baby b = baby(r);
            b.img = keepImage(r);
            return null;
        });

        s.sdk("/account", "baby/addavatar", r -> {
            r.state.sdkUser(r);
            return map("large", keepImage(r));
        });

        s.sdk("/account", "baby/delete", r -> {
            List<String> ids = DeviceRoutes.strings(r, "babyIds");
            device(r).babies.removeIf(b -> ids.contains(String.valueOf(b.babyId)));
            return null;
        });
    }

    /** The request's device, whose manager the SDK user must be. */
    private static Device managed(Req r) {
        Account a = r.state.sdkUser(r);
        Device d = device(r);
        if (!a.thirdUserid.equals(d.manager)) throw new Fail(-20, "只有管理员可以操作");
        return d;
    }

    private static String member(Device d, String userid) {
        if (!d.users.contains(userid)) throw new Fail("该用户不是家庭成员");
        return userid;
    }

    private static Baby baby(Req r) {
        String id = r.need("babyId");
        for (Baby b : device(r).babies) if (String.valueOf(b.babyId).equals(id)) return b;
        throw new Fail("宝宝不存在");
    }

    /** Sets a baby from the baby/add or baby/edit fields (img only when given). */
    private static void fill(Baby b, Req r) {
        b.nickname = r.need("nickName");
        b.birthday = r.need("birthday");
        b.sex = r.need("gender");
        if (r.str("img") != null && !r.str("img").isEmpty()) b.img = r.str("img");
    }

    /** Keeps the uploaded image (part "file"); returns its URL. */
    private static String keepImage(Req r) {
        Upload file = r.files.get("file");
        if (file == null || file.bytes.length == 0) throw new Fail("缺少图片文件");
        return r.keepFile("avatar-" + r.state.nextSdkId() + ".jpg", file.bytes);
    }
}
