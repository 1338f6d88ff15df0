/*
 * Write-only request body: callers fill it through the setters and Gson turns each field into a
 * JSON key named exactly as the field, so renaming a field changes the key the server receives.
 * With Gson's default settings, null fields are left out, so an unset mobile is not sent at all.
 */
package com.evlatia.android.babyplan.Common.Retrofit.Params;

/**
 * Body of POST user_device. mobile is set only when a family member is invited.
 */
public class addDeviceParams {
    private String userid;
    private String token;
    private String title;
    private String serialno;
    private String device_type;
    private String mobile;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
