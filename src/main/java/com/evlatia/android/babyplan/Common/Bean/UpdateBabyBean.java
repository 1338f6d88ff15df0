package com.evlatia.android.babyplan.Common.Bean;

/**
 * PUT user_baby: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class UpdateBabyBean {
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }
}
