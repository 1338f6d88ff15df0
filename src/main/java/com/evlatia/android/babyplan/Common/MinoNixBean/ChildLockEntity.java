/*
 * Plain data holder that pairs a nullable Long autoID with an int status, built either through the
 * full constructor or empty and then filled through the setters.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

public class ChildLockEntity {
    private Long autoID;
    /**
     * Status is a primitive int, so an instance built with the empty constructor reads 0 until
     * setStatus is called.
     */
    private int status;

    public ChildLockEntity(Long autoID, int status) {
        this.autoID = autoID;
        this.status = status;
    }

    public ChildLockEntity() {
    }


    public Long getAutoID() {
        return autoID;
    }

    public void setAutoID(Long autoID) {
        this.autoID = autoID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
