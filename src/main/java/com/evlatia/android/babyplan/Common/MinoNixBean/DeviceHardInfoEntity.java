/*
 * Holds one key/val string pair tied to a deviceID string, plus a nullable Long autoID.
 * DeviceHardInfoBean carries a list of these rows.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

public class DeviceHardInfoEntity {

    private Long autoID;
    /**
     * Key and val form a free-form pair, and nothing here checks or limits what they contain.
     */
    private String key;
    private String val;
    private String deviceID;

    /**
     * Stores the given references as they are, and any of them may be null.
     */
    public DeviceHardInfoEntity(Long autoID, String key, String val, String deviceID) {
        this.autoID = autoID;
        this.key = key;
        this.val = val;
        this.deviceID = deviceID;
    }

    public DeviceHardInfoEntity() {
    }

    public Long getAutoID() {
        return autoID;
    }

    public void setAutoID(Long autoID) {
        this.autoID = autoID;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
