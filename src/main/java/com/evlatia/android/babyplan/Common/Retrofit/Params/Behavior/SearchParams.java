/*
 * Write-only body wrapped as BehaviorParams data with type "search"; the keyword is sent exactly
 * as set, with no trimming here.
 */
package com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior;

/**
 * data of the "search" behavior.
 */
public class SearchParams {
    private String userid;
    private String token;
    private String keyword;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
