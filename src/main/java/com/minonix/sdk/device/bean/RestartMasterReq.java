/*
 * Body with no fields of its own; DeviceManager reuses it for both shutdown and restart.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 设备开关机控制 (关机、重启由 action 区分)。
 */
public class RestartMasterReq extends JuanReqData {

    private static final long serialVersionUID = 1L;
}
