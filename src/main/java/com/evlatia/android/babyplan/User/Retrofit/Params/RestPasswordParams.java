/*
 * Carries the mobile number, new password and SMS verify code for a password reset, each set
 * through its own setter.
 */
package com.evlatia.android.babyplan.User.Retrofit.Params;

/**
 * Body of PUT user_resetpwd.
 */
public class RestPasswordParams {
    private String mobile;
    private String password;
    private String verify_code;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
