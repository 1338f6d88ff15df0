/*
 * NetError for replies that fail to parse, built from either a message or a causing throwable.
 */
package com.minonix.basic.error;

/**
 * 返回数据无法按约定格式解析。
 */
public class ParseError extends NetError {

    public ParseError(String message) {
        super(message);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
