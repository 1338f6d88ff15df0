/*
 * Body holding the alarm ID list, kept by reference as the setter receives it.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

/**
 * 删除闹钟。
 */
public class DeleteAlarmReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private ArrayList<String> alarmIDs;

    public void setAlarmIDs(ArrayList<String> alarmIDs) {
        this.alarmIDs = alarmIDs;
    }
}
