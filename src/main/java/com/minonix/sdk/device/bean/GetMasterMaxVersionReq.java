/*
 * Body with only the common fields inherited from JuanReqData.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 查询当前设备可升级到的最高版本。
 */
public class GetMasterMaxVersionReq extends JuanReqData {

    private static final long serialVersionUID = 1L;
}
