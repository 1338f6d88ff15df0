/*
 * Request body for the baby actions: each AccountManager method sets only the fields its action
 * uses and the rest stay null, on top of the common fields inherited from JuanReqData.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

/**
 * 宝宝信息操作 (当前设备下)：各接口只填自己用到的字段。
 */
public class BabyReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private String babyId;
    private String nickName;
    private String birthday;
    private String gender;
    private String img;
    /**
     * Slash-separated tags, passed through without parsing.
     */
    private String tags;
    /**
     * Kept by reference from setBabyIds, not copied.
     */
    private ArrayList<String> babyIds;

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setBabyIds(ArrayList<String> babyIds) {
        this.babyIds = babyIds;
    }
}
