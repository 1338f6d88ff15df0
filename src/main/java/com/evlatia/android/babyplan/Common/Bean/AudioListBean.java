package com.evlatia.android.babyplan.Common.Bean;

/**
 * POST audio: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class AudioListBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
