/*
 * Write-only body carrying only userid and token, wrapped as BehaviorParams data with type
 * "shutdown".
 */
package com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior;

/**
 * data of the "shutdown" behavior.
 */
public class ShutdownParams {
    private String userid;
    private String token;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
