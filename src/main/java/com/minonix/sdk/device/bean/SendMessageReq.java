/*
 * Body with one content string, which DeviceManager fills with JsonUtil output from a parameter
 * map.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 发给设备的自定义透传消息，content 为 JSON 文本。
 */
public class SendMessageReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
