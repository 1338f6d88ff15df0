/*
 * NetError for a malformed request, such as an empty address; message only.
 */
package com.minonix.basic.error;

/**
 * 请求本身有误（如地址为空）。
 */
public class RequestError extends NetError {

    public RequestError(String message) {
        super(message);
    }
}
