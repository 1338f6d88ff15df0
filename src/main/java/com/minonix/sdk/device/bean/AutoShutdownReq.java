/*
 * Body with no fields beyond the common ones from JuanReqData.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 设置自动关机 (当前设备)。
 */
public class AutoShutdownReq extends JuanReqData {

    private static final long serialVersionUID = 1L;
}
