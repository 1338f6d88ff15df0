/*
 * NetError subtype for a request that timed out; message only.
 */
package com.minonix.basic.error;

/**
 * 请求超时。
 */
public class TimeoutError extends NetError {

    public TimeoutError(String message) {
        super(message);
    }
}
