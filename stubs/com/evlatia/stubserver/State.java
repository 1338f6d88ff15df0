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
    /** Behaviour reports, each {type, data, time}. */
    public final List<JsonObject> behaviors = new ArrayList<>();
    /** Files served under /files/<name>. */
    public final Map<String, byte[]> files = new HashMap<>();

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
