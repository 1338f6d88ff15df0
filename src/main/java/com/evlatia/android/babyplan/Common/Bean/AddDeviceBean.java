package com.evlatia.android.babyplan.Common.Bean;

/**
 * POST user_device: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class AddDeviceBean {
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }
}
