package com.evlatia.android.babyplan.User.Bean;

/**
 * PUT user_chgpwd: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class ChangePasswordBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
