package com.evlatia.android.babyplan.Common.Bean;

/**
 * PUT user_device: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class UpdateDeviceBean {
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }
}
