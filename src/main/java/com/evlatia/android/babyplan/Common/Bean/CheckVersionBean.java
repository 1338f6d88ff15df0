/*
 * Holds a parsed version-check reply, read only through getters, with the version details nested
 * in DataBean.
 */
package com.evlatia.android.babyplan.Common.Bean;

/**
 * GET app_version: App server reply {errcode, errmsg, data:{version_code, must_update, info,
 * downurl, name}}; errcode 0 means success.
 * must_update "1" forces the update.
 */
public class CheckVersionBean {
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

    /**
     * The field names copy the reply's snake_case JSON keys, so renaming a field would stop it
     * matching its key.
     */
    public static class DataBean {
        private int version_code;
        /**
         * Kept as a string, not a number, so the forcing check compares it with the text "1".
         */
        private String must_update;
        private String info;
        private String downurl;
        private String name;

        public int getVersion_code() {
            return version_code;
        }

        public String getMust_update() {
            return must_update;
        }

        public String getInfo() {
            return info;
        }

        public String getDownurl() {
            return downurl;
        }

        public String getName() {
            return name;
        }
    }
}
