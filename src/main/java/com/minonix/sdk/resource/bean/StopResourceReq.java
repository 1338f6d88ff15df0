/*
 * Holds a single int id for the stop command, set through its only setter.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 停止 (暂停) 设备上正在播放的资源。
 */
public class StopResourceReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
