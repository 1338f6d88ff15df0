/*
 * Body with one boolean flag; left unset it is false, so no details are requested.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 用户的设备列表；detail 为 true 时带设备详情。
 */
public class DeviceListNoDetailReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private boolean detail;

    public void setDetail(boolean detail) {
        this.detail = detail;
    }
}
