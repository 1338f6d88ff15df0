/*
 * Static entry point for network requests that forwards every call to the RetrofitRequest
 * singleton, so init must run before any request. post and update pass String.valueOf(context) as
 * the tag. As a result, stopHttpRequest with the same context cancels exactly the requests that
 * context started. ResultBuilder is the hook a caller supplies to turn the raw server response
 * into a ResultSupport.
 */
package com.minonix.basic.net;

import android.content.Context;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.error.NetError;

public class HttpRequest {


    public static void init(Context context){
        RetrofitRequest.getInstance().init(context);
    }

    /**
     * 发起Post请求，小量数据的Post请求
     */
    public static void post(Context context, String url, BaseHttp baseHttp, ResultBuilder builder, ResultListener listener) {
        RetrofitRequest.getInstance().post(String.valueOf(context), url, baseHttp, builder, listener);
    }

    /**
     * 发起上传操作
     */
    public static void update(Context context, String url, String filepath, String type, BaseHttp baseHttp, ResultBuilder builder, ResultListener listener) {
        RetrofitRequest.getInstance().update(String.valueOf(context), url, filepath, type, baseHttp, builder, listener);
    }

    /**
     * 结束请求
     */
    public static void stopHttpRequest(Context context){
        RetrofitRequest.getInstance().stopHttpRequest(String.valueOf(context));
    }

    public static void stopAllHttpRequest(){
        RetrofitRequest.getInstance().stopAllHttpRequest();
    }

    /**
     * 构建成功的result
     * @param <T> 服务器返回的对象的类型
     */
    public static abstract class ResultBuilder<T> {
        /**
         * 构建结果
         * @param response 服务器返回的对象
         * @throws NetError 如果有错误直接抛出异常
         */
        protected abstract ResultSupport buildResult(T response) throws NetError;
    }

}
