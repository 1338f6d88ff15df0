/*
 * Envelope pairing an action name with its request object, set once in the constructor and exposed
 * through no getters.
 */
package com.minonix.basic.net;

/**
 * 请求包：JSON 形式为 {"action": "...", "data": {...}}。
 */
public class BaseHttp {

    private String action;

    private Object data;

    public BaseHttp(String action, Object data) {
        this.action = action;
        this.data = data;
    }
}
