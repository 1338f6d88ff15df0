/*
 * Holds a parsed token-refresh reply, read only through getters: errcode and errmsg at the top
 * level and the new tokens under data.
 */
package com.evlatia.android.babyplan.Common.Bean;

/**
 * GET user_refresh: App server reply {errcode, errmsg, data:{token, refresh_token, effective}};
 * errcode 0 means success.
 */
public class UserRefreshBean {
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
        private String token;
        private String refresh_token;
        /**
         * Kept as a string; any conversion into a time or a number is left to the caller.
         */
        private String effective;

        public String getToken() {
            return token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public String getEffective() {
            return effective;
        }
    }
}
