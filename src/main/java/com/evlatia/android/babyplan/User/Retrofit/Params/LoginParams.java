package com.evlatia.android.babyplan.User.Retrofit.Params;

/**
 * Body of PUT user_login. password is the salted MD5, plat "1" = Android, uuid the IMEI.
 */
public class LoginParams {
    private String mobile;
    private String password;
    private String version;
    private String model;
    private String channel;
    private String plat;
    private String uuid;

    public LoginParams(String mobile, String password, String version, String model, String channel, String plat, String uuid) {
        this.mobile = mobile;
        this.password = password;
        this.version = version;
        this.model = model;
        this.channel = channel;
        this.plat = plat;
        this.uuid = uuid;
    }
}
