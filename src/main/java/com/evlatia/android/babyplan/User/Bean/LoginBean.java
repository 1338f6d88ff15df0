/*
 * Holds the parsed login reply: a status code, a message and a nested DataBean with the session
 * values. Field names keep the snake_case reply keys. Every data value, including effective, is a
 * String, so the caller must parse any value it uses as a number.
 */
package com.evlatia.android.babyplan.User.Bean;

/**
 * PUT user_login: App server reply {errcode, errmsg, data:{userid, nickname, photo, token,
 * effective,
 * refresh_token, third_userid, third_token}}; errcode 0 means success.
 */
public class LoginBean {
    private int errcode;
    private String errmsg;
    /**
     * Read this only after getErrcode returns 0, the success code.
     */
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

    /**
     * Unlike UserRegisterBean's DataBean, this one also carries nickname and photo.
     */
    public static class DataBean {
        private String userid;
        private String nickname;
        private String photo;
        private String token;
        private String effective;
        private String refresh_token;
        private String third_userid;
        private String third_token;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getToken() {
            return token;
        }

        public String getEffective() {
            return effective;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public String getThird_userid() {
            return third_userid;
        }

        public String getThird_token() {
            return third_token;
        }
    }
}
