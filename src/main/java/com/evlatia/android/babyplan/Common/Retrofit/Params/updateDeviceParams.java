/*
 * Write-only request body whose field names become the JSON keys when Gson serializes it. Gson by
 * default omits fields that were never set and are still null.
 */
package com.evlatia.android.babyplan.Common.Retrofit.Params;

/**
 * Body of PUT user_device.
 */
public class updateDeviceParams {
    private String userid;
    private String token;
    private String serialno;
    private String title;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
