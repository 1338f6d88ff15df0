package com.evlatia.android.babyplan.User.Bean;

/**
 * GET reg_protocol: App server reply {errcode, errmsg, data:{title, content}}; errcode 0 means
 * success.
 */
public class ProtocolBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
