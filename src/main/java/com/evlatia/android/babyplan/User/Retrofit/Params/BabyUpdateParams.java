package com.evlatia.android.babyplan.User.Retrofit.Params;

/**
 * Body of PUT user_baby (BabyService).
 */
public class BabyUpdateParams {
    private String userid;
    private String token;
    private String id;
    private String photo;
    private String nickname;
    private String birthday;
    private String sex;
    private String label;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
