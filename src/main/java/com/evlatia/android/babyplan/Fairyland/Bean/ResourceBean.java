package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * GET recommend / newandhot / animation ...: App server reply {errcode, errmsg}; errcode 0 means
 * success.
 */
public class ResourceBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
