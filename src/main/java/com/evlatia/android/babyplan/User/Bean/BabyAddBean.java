package com.evlatia.android.babyplan.User.Bean;

/**
 * POST user_baby: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class BabyAddBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
