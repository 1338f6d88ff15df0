/*
 * Holds the parsed reply to the user photo request: a status code and a list that pairs each
 * third_user_id with a photo value.
 */
package com.evlatia.android.babyplan.User.Bean;

import java.util.List;

/**
 * POST user_photo: App server reply {errcode, errmsg, data:{user_photo:[{third_user_id, photo}]}};
 * errcode 0 means success.
 */
public class UsersPhotoBean {
    /**
     * There is no errmsg field, so this class does not keep any message text from the reply.
     */
    private int errcode;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<UserPhotoBean> user_photo;

        public List<UserPhotoBean> getUser_photo() {
            return user_photo;
        }

        public static class UserPhotoBean {
            private String third_user_id;
            private String photo;

            public String getThird_user_id() {
                return third_user_id;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
