package com.evlatia.android.babyplan.Common.MinoNixBean;

/**
 * SDK data of getPlayState: {playinfo}, the same shape as DeviceInfoBean.playinfo.
 */
public class PlayStateBean {
    private DeviceInfoBean.PlayinfoBean playinfo;

    public DeviceInfoBean.PlayinfoBean getPlayinfo() {
        return playinfo;
    }
}
