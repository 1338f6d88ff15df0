/*
 * Mutable record of one baby. Gson builds it through the no-argument constructor, setDeviceId
 * completes it, and it is then used through getters and setters.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

/**
 * A baby of a device, parsed by Gson from the SDK baby list (JSON keys babyId, nickname, img, sex
 * "boy"/"girl", birthday yyyy-MM-dd, tags joined with "/"). deviceId is set locally before
 * the row is stored.
 */
public class BabyInfoEntity {
    private Long autoId;
    /**
     * An int here, while AddBabyBean carries babyId as a String, so values passed between the two
     * need conversion.
     */
    private int babyId;
    private String nickname;
    private String img;
    /**
     * The text values "boy" and "girl" differ from the "1"/"2" codes in AddBabyParams and
     * UpdateBabyParams, so the value must be mapped before those bodies are filled.
     */
    private String sex;
    private String birthday;
    /**
     * One string joined with "/", while the params bodies expect commas in label, so "a/b" has to
     * become "a,b".
     */
    private String tags;
    /**
     * Null right after Gson parsing, because the baby JSON has no such key.
     */
    private String deviceId;

    public BabyInfoEntity(Long autoId, int babyId, String nickname, String img, String sex,
            String birthday, String tags, String deviceId) {
        this.autoId = autoId;
        this.babyId = babyId;
        this.nickname = nickname;
        this.img = img;
        this.sex = sex;
        this.birthday = birthday;
        this.tags = tags;
        this.deviceId = deviceId;
    }

    public BabyInfoEntity() {
    }

    public Long getAutoId() {
        return this.autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public int getBabyId() {
        return this.babyId;
    }

    public void setBabyId(int babyId) {
        this.babyId = babyId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTags() {
        return this.tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
