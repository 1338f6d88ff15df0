/*
 * Write-only body wrapped as data in BehaviorParams with type "collection". All ids travel as
 * strings, so an int album id must be converted first.
 */
package com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior;

/**
 * data of the "collection" behavior.
 */
public class CollectParams {
    private String userid;
    private String token;
    private String animationid;
    private String animationitem;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAnimationid(String animationid) {
        this.animationid = animationid;
    }

    public void setAnimationitem(String animationitem) {
        this.animationitem = animationitem;
    }
}
