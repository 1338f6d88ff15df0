/*
 * Request body holding one push token plus the common fields copied from JuanReqData.
 */
package com.minonix.sdk.account.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 登记推送 token (推送客户端 ID)。
 */
public class PushTokenReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private String pushToken;

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
