/*
 * Request body for family actions; callers set memberId, phone or remark as the action needs,
 * leaving the others null alongside the inherited common fields.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 家庭成员操作：memberId 为成员的用户 ID，phone 用于邀请，remark 为备注名。
 */
public class FamilyUserReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private String memberId;
    private String phone;
    private String remark;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
