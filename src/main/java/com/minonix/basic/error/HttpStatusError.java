package com.minonix.basic.error;

/**
 * HTTP 状态码不是 2xx。
 */
public class HttpStatusError extends NetError {

    private final int status;

    public HttpStatusError(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
