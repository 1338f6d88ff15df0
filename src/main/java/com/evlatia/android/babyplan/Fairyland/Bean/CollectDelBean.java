package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * DELETE user_collection: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class CollectDelBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
