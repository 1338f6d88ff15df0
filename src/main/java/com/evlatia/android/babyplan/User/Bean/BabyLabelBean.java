package com.evlatia.android.babyplan.User.Bean;

import java.util.List;

/**
 * GET baby_label: App server reply {errcode, errmsg, data:[{id, name}]}; errcode 0 means success.
 */
public class BabyLabelBean {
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
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
