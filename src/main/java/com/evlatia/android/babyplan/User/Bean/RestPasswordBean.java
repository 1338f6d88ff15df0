package com.evlatia.android.babyplan.User.Bean;

/**
 * PUT user_resetpwd: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class RestPasswordBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
