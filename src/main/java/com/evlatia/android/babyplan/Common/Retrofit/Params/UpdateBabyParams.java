/*
 * Write-only PUT body with the same fields as AddBabyParams except serialno; fields are set
 * through setters and serialized by name.
 */
package com.evlatia.android.babyplan.Common.Retrofit.Params;

/**
 * Body of PUT user_baby. label is comma-separated, sex "1" boy / "2" girl.
 */
public class UpdateBabyParams {
    private String userid;
    private String token;
    /**
     * A String here, while BabyInfoEntity holds an int, so an id such as 7 must be sent as "7".
     */
    private String babyid;
    private String photo;
    private String nickname;
    private String birthday;
    private String label;
    /**
     * The same "1"/"2" text code as AddBabyParams, so a "girl" value must become "2".
     */
    private String sex;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBabyid(String babyid) {
        this.babyid = babyid;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
