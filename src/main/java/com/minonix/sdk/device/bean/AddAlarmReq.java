/*
 * Request body for alarm add and edit, filled by DeviceManager.alarmReq from an AlarmMessage. int
 * fields default to 0 when unset and String fields to null; alarmID stays null when adding. Common
 * fields come from JuanReqData.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 添加/修改闹钟 (提醒)：修改时带 alarmID。timer 为当天零点起的秒数，repeat 为星期数字串或 "-1" (一次)。
 */
public class AddAlarmReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private String alarmID;

    /**
     * alarmType -128 marks automatic shutdown, as AlarmMessage notes.
     */
    private int alarmType;

    private int alarmTimer;

    private String alarmName;

    private String alarmRepeat;

    private int alarmStatus;

    private String alarmExtra;

    public void setAlarmID(String alarmID) {
        this.alarmID = alarmID;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setAlarmTimer(int alarmTimer) {
        this.alarmTimer = alarmTimer;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setAlarmRepeat(String alarmRepeat) {
        this.alarmRepeat = alarmRepeat;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public void setAlarmExtra(String alarmExtra) {
        this.alarmExtra = alarmExtra;
    }
}
