/*
 * Mutable record of one family member. Gson parses it through the no-argument constructor, and
 * headimg and checked are then filled locally through setters.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

/**
 * A family member of a device, parsed by Gson from the device detail users (JSON keys userid,
 * manager, online, name). headimg is filled from the app server; checked is the local selection.
 */
public class UsersBeanEntity {
    private Long autoId;
    private String userid;
    /**
     * Booleans default to false, so a missing manager or online key reads as not a manager and
     * offline.
     */
    private boolean manager;
    private boolean online;
    private String headimg;
    private String name;
    /**
     * The JSON has no checked key, so every parsed member starts unchecked.
     */
    private boolean checked;

    /**
     * The argument order must match, because manager, online and checked are all boolean and a
     * swap compiles silently.
     */
    public UsersBeanEntity(Long autoId, String userid, boolean manager, boolean online,
            String headimg, String name, boolean checked) {
        this.autoId = autoId;
        this.userid = userid;
        this.manager = manager;
        this.online = online;
        this.headimg = headimg;
        this.name = name;
        this.checked = checked;
    }

    public UsersBeanEntity() {
    }

    public Long getAutoId() {
        return this.autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean getManager() {
        return this.manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public boolean getOnline() {
        return this.online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getHeadimg() {
        return this.headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
