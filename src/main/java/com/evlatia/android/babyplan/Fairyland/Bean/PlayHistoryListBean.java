package com.evlatia.android.babyplan.Fairyland.Bean;

/**
 * GET user_playrecord: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class PlayHistoryListBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
