/*
 * Carries only the id of the custom album to reset, through its single setter.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 把自定义专辑恢复为默认内容。
 */
public class ResetCustomAlbumReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
