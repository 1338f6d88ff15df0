package com.evlatia.android.babyplan.Common.Bean;

/**
 * DELETE user_device: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class DelDeviceBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
