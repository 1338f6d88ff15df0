/*
 * Write-only body for the click-ad behavior; it is set through setters and wrapped as data in
 * BehaviorParams with type "clickad".
 */
package com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior;

/**
 * data of the "clickad" behavior.
 */
public class ClickADParams {
    private String userid;
    private String token;
    private String adid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }
}
