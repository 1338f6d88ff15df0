/*
 * Carries the parameters of a play request: the resource and category ids, an act code from the
 * ACT_ constants, and an optional type and favBind. It extends JuanReqData and uses Gson's
 * SerializedName, so catid and id are the JSON keys for the category and resource ids.
 */
package com.minonix.sdk.resource.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.sdk.base.bean.JuanReqData;

public class PlayResourceReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    /**
     * Codes for the act field; 5 to 7 are not defined here, and the list-playing codes start at 8.
     */
    public static final int ACT_CURRENT = 0;
    public static final int ACT_PRE = 1;
    public static final int ACT_NEXT = 2;
    public static final int ACT_MASTER_PRE = 3;
    public static final int ACT_MASTER_NEXT = 4;

    /**
     * 播放收藏列表
     */
    public static final int ACT_COLLECTION = 8;

    /**
     * 播放晨间故事
     */
    public static final int ACT_CHILDREN_MORINING = 9;
    /**
     * 播放晚安故事
     */
    public static final int ACT_CHILDREN_NIGHT = 10;
    /**
     * 播放最近播放
     */
    public static final int ACT_CHILDREN_HISSTORY = 11;

    public void setFavBind(String favBind) {
        this.favBind = favBind;
    }

    private String favBind;

    private String type;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private static final String VIDEO_TYPE = "idle";

    /**
     * Sets type to the fixed value idle, replacing any value given through setType.
     */
    public void setVideoType() {
        this.type = VIDEO_TYPE;
    }

    @SerializedName("catid")
    private int mCategoryId;

    /**
     * Stays 0 until setResId is called, just as act stays 0, which equals ACT_CURRENT.
     */
    @SerializedName("id")
    private int mResId = 0;

    private int act = 0;

    public int getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(int catid) {
        this.mCategoryId = catid;
    }

    public int getResId() {
        return mResId;
    }

    public void setResId(int resId) {
        this.mResId = resId;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }
}
