/*
 * Carries a list of third_userid strings as a request parameter object, read and written through
 * one getter and one setter.
 */
package com.evlatia.android.babyplan.User.Retrofit.Params;

import java.util.List;

public class UserPhotoParams {
    private List<String> third_userid;

    public List<String> getThird_userid() {
        return third_userid;
    }

    public void setThird_userid(List<String> third_userid) {
        this.third_userid = third_userid;
    }
}
