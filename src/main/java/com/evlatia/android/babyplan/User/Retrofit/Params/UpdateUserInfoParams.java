/*
 * Carries the user id, token and new photo value for a profile update, each set through a setter.
 */
package com.evlatia.android.babyplan.User.Retrofit.Params;

/**
 * Body of PUT user_chginfo.
 */
public class UpdateUserInfoParams {
    private String userid;
    private String token;
    private String photo;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
