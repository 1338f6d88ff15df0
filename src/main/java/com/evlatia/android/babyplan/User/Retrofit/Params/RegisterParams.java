/*
 * Carries the eight registration values, all fixed at construction with no setters or getters.
 * Every parameter is a String, so callers must pass them in the declared order, because swapped
 * arguments still compile.
 */
package com.evlatia.android.babyplan.User.Retrofit.Params;

/**
 * Body of POST user_register; as LoginParams plus the SMS verify_code.
 */
public class RegisterParams {
    private String mobile;
    private String password;
    private String verify_code;
    private String version;
    private String model;
    private String channel;
    private String plat;
    private String uuid;

    public RegisterParams(String mobile, String password, String verify_code, String version, String model, String channel, String plat, String uuid) {
        this.mobile = mobile;
        this.password = password;
        this.verify_code = verify_code;
        this.version = version;
        this.model = model;
        this.channel = channel;
        this.plat = plat;
        this.uuid = uuid;
    }
}
