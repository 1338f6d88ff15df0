/*
 * Paging body for chat history; DeviceManager always sets count to its CHAT_PAGE_COUNT of 20.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 聊天记录：fromId 为 0 取最新一页，否则取比 fromId 更早的一页；count 为每页条数。
 */
public class ChatMessageListReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private long fromId;

    private int count;

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
