/*
 * Callback that carries a typed success result, an untyped failure value or an offline signal.
 */
package com.evlatia.android.babyplan.Common.Utils.Interface;

public interface OnCallBackListener<T> {
    //成功返回
    void onSuccess(T object);

    //失败返回
    void onFailed(Object object);

    //登录保持弹出
    void onBeOffline();

}
