/*
 * Base for every request body: each instance copies the user, token, app and device values held in
 * static fields. The statics are volatile, so a value set on one thread is seen by requests built
 * on another.
 */
package com.minonix.sdk.base.bean;

import java.io.Serializable;

/**
 * 所有请求参数的基类，带上每个请求都要的公共字段 (JSON)：
 * appId、userId (第三方用户 ID)、token (第三方 token)、mcid (当前设备 ID)。
 * 取值为创建请求时 AccountManager.setUserInfo / setDeviceId 设下的值。
 */
public class JuanReqData implements Serializable {

    private static final long serialVersionUID = 1L;

    private static volatile String sAppId;
    private static volatile String sUserId;
    private static volatile String sToken;
    private static volatile String sDeviceId;

    /**
     * Field initialisers run on every construction, subclasses included, so each request snapshots
     * the statics: setDevice("A"), then new BabyReq(), then setDevice("B") leaves that request's
     * mcid as "A".
     */
    private String appId = sAppId;
    private String userId = sUserId;
    private String token = sToken;
    private String mcid = sDeviceId;

    /** 记下当前用户，之后创建的请求都带上它 */
    public static void setUser(String userId, String token, String appId) {
        sUserId = userId;
        sToken = token;
        sAppId = appId;
    }

    /** 记下当前设备，之后创建的请求都带上它 */
    public static void setDevice(String deviceId) {
        sDeviceId = deviceId;
    }
}
