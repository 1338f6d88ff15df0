package com.evlatia.android.babyplan.Common.Retrofit.Params;

/**
 * POST behavior: App server reply {errcode, errmsg}; errcode 0 means success.
 */
public class BehaviorBean {
    private int errcode;

    public int getErrcode() {
        return errcode;
    }
}
