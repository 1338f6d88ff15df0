/*
 * Body with a single name string, null unless setName is called.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 修改设备备注名。
 */
public class MasterRemarkReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
