/*
 * Mutable record of one alarm. Gson fills it through the no-argument constructor, or code builds
 * it with the full constructor; after that it is read and edited through plain getters and
 * setters.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

/**
 * A device alarm (plan), parsed by Gson from the SDK alarm list. timer is seconds after midnight;
 * repeat is a day string such as "1234567" or "-1". currentDay is set locally.
 */
public class AlarmEntity {
    /**
     * A boxed Long, so it can be null; Gson leaves it null when the JSON has no autoId key.
     */
    private Long autoId;
    private String alarmId;
    /**
     * Seconds after midnight, so 7:30 is 7*3600 + 30*60 = 27000, and valid values run from 0 to
     * 86399.
     */
    private int timer;
    private String timezone;
    private int type;
    private String name;
    private String sound;
    private String repeat;
    private int status;
    private String extra;
    private int week;
    /**
     * The SDK JSON has no currentDay key, so it stays 0 after parsing until setCurrentDay is
     * called.
     */
    private int currentDay;

    /**
     * Sets every field in declaration order. The argument order must match, because timer, type,
     * status, week and currentDay are all int and a swap would still compile.
     */
    public AlarmEntity(Long autoId, String alarmId, int timer, String timezone, int type,
            String name, String sound, String repeat, int status, String extra, int week,
            int currentDay) {
        this.autoId = autoId;
        this.alarmId = alarmId;
        this.timer = timer;
        this.timezone = timezone;
        this.type = type;
        this.name = name;
        this.sound = sound;
        this.repeat = repeat;
        this.status = status;
        this.extra = extra;
        this.week = week;
        this.currentDay = currentDay;
    }

    /**
     * Gson creates the object through this constructor and then fills the fields by reflection.
     */
    public AlarmEntity() {
    }

    public Long getAutoId() {
        return this.autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public String getAlarmId() {
        return this.alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public int getTimer() {
        return this.timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSound() {
        return this.sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getRepeat() {
        return this.repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getWeek() {
        return this.week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getCurrentDay() {
        return this.currentDay;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

}
