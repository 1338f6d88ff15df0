package com.evlatia.android.babyplan.Common.Bean;

/**
 * DELETE user_baby: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class DelBabyBean {
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }
}
