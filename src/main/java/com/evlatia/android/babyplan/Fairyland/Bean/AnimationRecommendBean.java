package com.evlatia.android.babyplan.Fairyland.Bean;

import java.util.List;

/**
 * GET animation_search_recom: App server reply {errcode, errmsg, data:[{id, title}]}; errcode 0
 * means success.
 */
public class AnimationRecommendBean {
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
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
