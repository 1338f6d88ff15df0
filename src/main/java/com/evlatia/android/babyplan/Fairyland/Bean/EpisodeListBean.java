package com.evlatia.android.babyplan.Fairyland.Bean;

import java.util.List;

/**
 * GET episode: App server reply {errcode, errmsg, data:[{item, file}]}; errcode 0 means success.
 */
public class EpisodeListBean {
    private int errcode;
    private String errmsg;
    private List<EpisodeInfoBean.DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<EpisodeInfoBean.DataBean> getData() {
        return data;
    }
}
