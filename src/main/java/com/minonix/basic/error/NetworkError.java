/*
 * NetError subtype for an unavailable network, carrying only a message.
 */
package com.minonix.basic.error;

/**
 * 网络不可用。
 */
public class NetworkError extends NetError {

    public NetworkError(String message) {
        super(message);
    }
}
