package com.minonix.basic.net;

import com.minonix.basic.bean.ResultSupport;

/**
 * 请求结果回调。result 为 0 时走 onSuccess，其余 (服务器错误码或网络/解析错误) 走 onError。
 */
public interface ResultListener {

    void onSuccess(ResultSupport resultSupport);

    void onError(int code, String msg);
}
