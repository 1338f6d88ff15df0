package com.evlatia.android.babyplan.Fairyland.Bean;

import java.util.List;

/**
 * GET animation_search_recom: App server reply {errcode, errmsg, data:[{id, title}]}; errcode 0
 * means success.
 */
public class AnimationRecommendBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
