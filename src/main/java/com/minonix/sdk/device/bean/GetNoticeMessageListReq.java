/*
 * Paging body with int start and count and a reverse flag, which default to 0 and false; start 0,
 * count 20 and reverse true ask for the twenty newest.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 通知消息列表：从 start 起取 count 条，reverse 为 true 时由新到旧。
 */
public class GetNoticeMessageListReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private int count;

    private boolean reverse;

    private int start;

    public void setCount(int count) {
        this.count = count;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
