package com.evlatia.android.babyplan.Common.Utils.Interface;

/**
 * Both callbacks hand over an untyped Object, so the receiver must cast it to whatever type the
 * caller sends.
 */
public interface OnCallBackListener {
    //成功返回
    void onSuccess(Object object);

    //失败返回
    void onFailed(Object object);

    //登录保持弹出
    void onBeOffline();

}
