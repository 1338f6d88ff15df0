/*
 * Body with the single text string; no length check is made here.
 */
package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * 让设备朗读的文字 (TTS)。
 */
public class SendTTSTextDataReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
