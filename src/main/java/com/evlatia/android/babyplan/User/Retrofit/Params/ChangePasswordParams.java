/*
 * Carries the four values of a password change (user id, token, SMS code and new password), each
 * set through its own setter; the class has no getters.
 */
package com.evlatia.android.babyplan.User.Retrofit.Params;

/**
 * Body of PUT user_chgpwd.
 */
public class ChangePasswordParams {
    private String userid;
    private String token;
    private String verify_code;
    private String new_password;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }
}
