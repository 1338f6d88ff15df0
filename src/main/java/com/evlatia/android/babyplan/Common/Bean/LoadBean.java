package com.evlatia.android.babyplan.Common.Bean;

/**
 * POST user_upload: App server reply {errcode, errmsg, data:{url}}; errcode 0 means success.
 * url is where the uploaded image can be fetched.
 */
public class LoadBean {
    private int errcode;
    private String errmsg;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
