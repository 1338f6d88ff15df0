/*
 * NetError subtype for server-side failures, carrying only a message string.
 */
package com.minonix.basic.error;

/**
 * 服务器错误。
 */
public class ServerError extends NetError {

    public ServerError(String message) {
        super(message);
    }
}
