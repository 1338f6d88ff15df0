package com.evlatia.android.babyplan.Fairyland.Bean;

import com.evlatia.android.babyplan.Common.Bean.BannerEntity;
import java.util.List;

/**
 * GET ad_list/2: App server reply {errcode, errmsg, data:[BannerEntity {adid, title, link, pic}]};
 * errcode 0 means success.
 */
public class BannerBean {
    private int errcode;
    private String errmsg;
    private List<BannerEntity> data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<BannerEntity> getData() {
        return data;
    }
}
