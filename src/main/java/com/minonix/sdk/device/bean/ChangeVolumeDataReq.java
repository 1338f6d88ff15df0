/*
 * Body with a single int volume, sent without any range check.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 设置设备音量。
 */
public class ChangeVolumeDataReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private int volume;

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
