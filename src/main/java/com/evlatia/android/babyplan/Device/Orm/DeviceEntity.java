/*
 * Plain holder for one device's state: identity, name, online and defense flags, admin rights,
 * battery and power values, type, and two switch states. It has an all-field constructor, a no-arg
 * constructor, and a getter and setter per field.
 */
package com.evlatia.android.babyplan.Device.Orm;

public class DeviceEntity {
    /** 内部ID */
    private Long autoId;
    private String mcid;
    /** 设备名称 */
    private String name;
    /** 是否在线 */
    private boolean online;
    /** 是否在防御状态 */
    private boolean isdefense;
    /** 是否是管理员 */
    private boolean manager;
    /** 电池电量 */
    private String battery;
    private boolean power;
    /** 是否外接电源 */
    private boolean power_supply;
    /** 设备类型 */
    private String device_type;
    /** 耳灯是否开启 */
    private boolean isEarLightOn;
    /** 童锁是否开启 */
    private boolean isChildLockOn;

    /**
     * Arguments follow the field declaration order. Seven of them are booleans, mostly in adjacent
     * runs, so swapping two still compiles and stores the flags in the wrong fields.
     */
    public DeviceEntity(Long autoId, String mcid, String name, boolean online, boolean isdefense, boolean manager, String battery, boolean power,
            boolean power_supply, String device_type, boolean isEarLightOn, boolean isChildLockOn) {
        this.autoId = autoId;
        this.mcid = mcid;
        this.name = name;
        this.online = online;
        this.isdefense = isdefense;
        this.manager = manager;
        this.battery = battery;
        this.power = power;
        this.power_supply = power_supply;
        this.device_type = device_type;
        this.isEarLightOn = isEarLightOn;
        this.isChildLockOn = isChildLockOn;
    }

    /**
     * Leaves autoId and every String null and every flag false; callers fill the fields through
     * the setters.
     */
    public DeviceEntity() {
    }

    public Long getAutoId() {
        return this.autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public String getMcid() {
        return this.mcid;
    }

    public void setMcid(String mcid) {
        this.mcid = mcid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Boolean getters use the get prefix, not is, e.g. getOnline and getIsdefense, so code looking
     * for isOnline will not find them.
     */
    public boolean getOnline() {
        return this.online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean getIsdefense() {
        return this.isdefense;
    }

    public void setIsdefense(boolean isdefense) {
        this.isdefense = isdefense;
    }

    public boolean getManager() {
        return this.manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public String getBattery() {
        return this.battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public boolean getPower() {
        return this.power;
    }

    public void setPower(boolean power) {
        this.power = power;
    }

    public boolean getPower_supply() {
        return this.power_supply;
    }

    public void setPower_supply(boolean power_supply) {
        this.power_supply = power_supply;
    }

    public String getDevice_type() {
        return this.device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public boolean getIsEarLightOn() {
        return this.isEarLightOn;
    }

    public void setIsEarLightOn(boolean isEarLightOn) {
        this.isEarLightOn = isEarLightOn;
    }

    public boolean getIsChildLockOn() {
        return this.isChildLockOn;
    }

    public void setIsChildLockOn(boolean isChildLockOn) {
        this.isChildLockOn = isChildLockOn;
    }
}
