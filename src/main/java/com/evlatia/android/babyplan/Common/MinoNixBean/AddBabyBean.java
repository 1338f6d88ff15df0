package com.evlatia.android.babyplan.Common.MinoNixBean;

/**
 * SDK data of addBabyInfo: the baby as stored. sex is "boy" or "girl".
 */
public class AddBabyBean {
    private String babyId;
    private String img;
    private String nickname;
    private String birthday;
    private String sex;

    public String getBabyId() {
        return babyId;
    }

    public String getImg() {
        return img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }
}
