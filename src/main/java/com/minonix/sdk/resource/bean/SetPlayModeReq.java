/*
 * Holds one int mode, and stores values other than the two documented ones unchanged.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 设置设备播放模式：1 单曲循环，4 列表循环。
 */
public class SetPlayModeReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }
}
