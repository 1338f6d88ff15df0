// Stand-in server (not the real one, which can't be had here): part of the one program in this folder that
// stands in for the app's own API and the device SDK's server, state in memory. See StubServer.
package com.evlatia.stubserver;

import com.evlatia.stubserver.State.Account;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * App-API account routes (User/Retrofit/UserService, behavior of Common/Retrofit/UserBehaviorService),
 * with the SMS gateway: codes are printed on the console.
 */
public class AccountRoutes {

    static void register(StubServer s) {
        // get_sms?mobile&uuid&plat&type: makes, prints and keeps a code
        s.api("GET", "get_sms", r -> {
            String mobile = r.need("mobile");
            System.out.println("SMS code for " + mobile + ": " + r.state.newSmsCode(mobile));
            return null;
        });

        s.api("POST", "user_register", r -> {
            String mobile = r.need("mobile");
            String password = r.need("password");
            if (r.state.accounts.containsKey(mobile)) throw new StubServer.Fail("该手机号已注册");
            r.state.takeSmsCode(mobile, r.need("verify_code"));
            Account a = r.state.newAccount(mobile, password);
            return login(r.state, a);
        });

        s.api("PUT", "user_login", r -> {
            Account a = r.state.accounts.get(r.need("mobile"));
            if (a == null) throw new StubServer.Fail("该用户不存在");
            if (!a.password.equals(r.need("password"))) throw new StubServer.Fail("密码错误");
            return login(r.state, a);
        });

        s.api("PUT", "user_resetpwd", r -> {
            String mobile = r.need("mobile");
            Account a = r.state.accounts.get(mobile);
            if (a == null) throw new StubServer.Fail("该用户不存在");
            String password = r.need("password");
            r.state.takeSmsCode(mobile, r.need("verify_code"));
            a.password = password;
            return null;
        });

        s.api("PUT", "user_chgpwd", r -> {
            Account a = r.state.user(r.need("userid"), r.str("token"));
            String password = r.need("new_password");
            r.state.takeSmsCode(a.mobile, r.need("verify_code"));
            a.password = password;
            return null;
        });

        s.api("GET", "user_refresh", r -> {
            Account a = r.state.byUserid(r.need("userid"));
            if (a == null || a.refreshToken == null || !a.refreshToken.equals(r.str("refresh_token"))) {
                throw new StubServer.Fail(3, "登录已过期，请重新登录");
            }
            r.state.issueTokens(a);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", a.token);
            data.put("refresh_token", a.refreshToken);
            data.put("effective", State.EFFECTIVE);
            return data;
        });

        s.api("PUT", "user_logout", r -> {
            Account a = r.state.user(r.need("userid"), r.str("token"));
            a.token = null;
            a.refreshToken = null;
            a.thirdToken = null;
            return null;
        });

        s.api("POST", "behavior", r -> {
            JsonObject report = new JsonObject();
            report.addProperty("type", r.need("type"));
            report.add("data", r.params.get("data"));
            r.state.behaviors.add(report);
            return null;
        });
    }

    /** Issues new tokens and answers what LoginBean / UserRegisterBean read. */
    private static Object login(State state, Account a) {
        state.issueTokens(a);
        state.issueThirdToken(a);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", a.userid);
        data.put("nickname", a.nickname);
        data.put("photo", a.photo);
        data.put("token", a.token);
        data.put("effective", State.EFFECTIVE);
        data.put("refresh_token", a.refreshToken);
        data.put("third_userid", a.thirdUserid);
        data.put("third_token", a.thirdToken);
        return data;
    }
}
