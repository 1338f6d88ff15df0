package com.evlatia.android.babyplan.User.Bean;

/**
 * GET get_sms: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class SMSBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
