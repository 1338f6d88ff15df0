/*
 * Holds a nullable Long id and a boolean status with plain getters and setters; the no-argument
 * constructor leaves the id null and the status false.
 */
package com.evlatia.android.babyplan.Common.Bean;

public class SettingPushEntity {
    private Long autoId;
    private boolean status;

    public SettingPushEntity(Long autoId, boolean status) {
        this.autoId = autoId;
        this.status = status;
    }

    public SettingPushEntity(){

    }

    public Long getAutoId() {
        return autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
