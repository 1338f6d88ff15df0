package com.evlatia.android.babyplan.Common.MinoNixBean;

/**
 * SDK data of addAvatar: {large} = URL of the uploaded avatar.
 */
public class AddAvatarBean {
    private String large;

    public String getLarge() {
        return large;
    }
}
