package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * GET recom_album: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class RoleBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
