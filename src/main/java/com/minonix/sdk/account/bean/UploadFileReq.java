/*
 * JSON part of a multipart upload; duration is a boxed Integer, so it stays null rather than 0
 * when unset, as in uploads without audio.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 上传文件 (multipart 的 json 部分)：宝宝头像带 babyId，语音消息带 duration (秒)。
 */
public class UploadFileReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private String babyId;
    private Integer duration;

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
