package com.evlatia.android.babyplan.User.Bean;

import java.util.List;

/**
 * GET about_problem: App server reply {errcode, errmsg, data:[{title, content}]}; errcode 0 means
 * success.
 * Each entry is one question and its answer.
 */
public class ProblemBean {
    private int errcode;
    private String errmsg;
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataBean> getData() {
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
