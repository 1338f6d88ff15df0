package com.evlatia.android.babyplan.User.Bean;

/**
 * GET user_baby_info: App server reply {errcode, errmsg, data:{nickname, birthday, sex, label,
 * photo}}; errcode 0 means success.
 * sex "1" = boy; label is "/"-separated.
 */
public class BabyInfoBean {
    private int errcode;
    private String errmsg;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String birthday;
        private String sex;
        private String label;
        private String photo;

        public String getNickname() {
            return nickname;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getSex() {
            return sex;
        }

        public String getLabel() {
            return label;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
