/*
 * Mutable record of one unread voice message, holding its arrival time and device id, filled
 * through a constructor or setters.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

/**
 * An unread voice message of a device (push 6000): the time it came and the device's mcid.
 */
public class MessageEntity {
    private Long autoId;
    /**
     * Kept as the raw text that was received; nothing here parses it.
     */
    private String time;
    private String deviceID;

    public MessageEntity(Long autoId, String time, String deviceID) {
        this.autoId = autoId;
        this.time = time;
        this.deviceID = deviceID;
    }

    public MessageEntity() {
    }

    public Long getAutoId() {
        return this.autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDeviceID() {
        return this.deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

}
