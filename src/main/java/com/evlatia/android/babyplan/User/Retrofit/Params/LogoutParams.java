/*
 * Carries the user id and token of a logout, filled through two setters.
 */
package com.evlatia.android.babyplan.User.Retrofit.Params;

/**
 * Body of PUT user_logout.
 */
public class LogoutParams {
    private String userid;
    private String token;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
