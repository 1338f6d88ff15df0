/*
 * Body carrying a message id mid and its new state, both ints that default to 0.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 修改通知消息状态。
 */
public class ChangeMessageStateReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private int mid;

    private int state;

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setState(int state) {
        this.state = state;
    }
}
