/*
 * Body holding the list of message ids, kept by reference rather than copied.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

/**
 * 删除通知消息。
 */
public class DeleteMessageReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private ArrayList<Integer> midList;

    public void setMidList(ArrayList<Integer> midList) {
        this.midList = midList;
    }
}
