/*
 * Request body carrying the SSID and password for the soundwave action, plus the common fields.
 */
package com.minonix.sdk.base.bean;

/**
 * 获取配网声波：要发给设备的 Wi-Fi 名称和密码。
 */
public class SoundwaveReq extends JuanReqData {

    private static final long serialVersionUID = 1L;

    private String ssid;
    private String pwd;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
