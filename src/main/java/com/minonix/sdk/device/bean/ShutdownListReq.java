/*
 * Body with only the common fields; DeviceManager.getAlarmList sends it.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 获取当前设备的闹钟列表。
 */
public class ShutdownListReq extends JuanReqData {

    private static final long serialVersionUID = 1L;
}
