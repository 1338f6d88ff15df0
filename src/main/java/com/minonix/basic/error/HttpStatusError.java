/*
 * Unchecked NetError raised for non-2xx responses; only the message reaches the superclass.
 */
package com.minonix.basic.error;

/**
 * HTTP 状态码不是 2xx。
 */
public class HttpStatusError extends NetError {

    public HttpStatusError(int status, String message) {
        super(message);
    }
}
