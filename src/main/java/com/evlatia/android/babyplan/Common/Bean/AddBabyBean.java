package com.evlatia.android.babyplan.Common.Bean;

/**
 * POST user_baby: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class AddBabyBean {
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }
}
