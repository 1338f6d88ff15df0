package com.minonix.sdk.base;

/**
 * 配网声波结果。onSuccess 收到服务器的整段 JSON 文本 {"result":0,"msg":"...","data":{"file":"..."}}。
 */
public interface WifiConfigListener {

    void onSuccess(String json);

    void onError(int code, String msg);
}
