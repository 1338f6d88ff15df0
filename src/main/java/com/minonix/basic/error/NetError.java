package com.minonix.basic.error;

/**
 * 请求失败的基类。不受检异常，ResultBuilder 在 rx 的 map 中直接抛出。
 */
public class NetError extends RuntimeException {

    public NetError(String message) {
        super(message);
    }

    public NetError(Throwable cause) {
        super(cause);
    }
}
