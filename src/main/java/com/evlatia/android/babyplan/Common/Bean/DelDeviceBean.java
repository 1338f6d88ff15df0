package com.evlatia.android.babyplan.Common.Bean;

/**
 * DELETE user_device: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class DelDeviceBean {
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }
}
