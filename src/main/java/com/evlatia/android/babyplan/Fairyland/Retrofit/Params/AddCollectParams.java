package com.evlatia.android.babyplan.Fairyland.Retrofit.Params;

/**
 * Body of POST user_collection.
 */
public class AddCollectParams {
    private String userid;
    private String token;
    private String animationid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAnimationid(String animationid) {
        this.animationid = animationid;
    }
}
