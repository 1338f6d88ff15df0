package com.evlatia.android.babyplan.User.Bean;

import java.util.List;

/**
 * GET baby_label: App server reply {errcode, errmsg, data:[{id, name}]}; errcode 0 means success.
 */
public class BabyLabelBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
