/*
 * Holds one request's result code, message and keyed data; msg starts as an empty string and model
 * as null.
 */
package com.minonix.basic.bean;

import java.util.Map;

/**
 * 一次请求的结果：服务器的 result 码、msg，以及 ResultBuilder 整理出的数据 (key-value)。
 */
public class ResultSupport {

    private int result;

    private String msg = "";

    private Map<String, Object> model;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setModel(Map<String, Object> model) {
        this.model = model;
    }

    /**
     * @return key 对应的数据；没有数据时为 null
     */
    public Object getModel(String key) {
        // Works before setModel too: with no map every key gives null, the same as a missing key.
        return model == null ? null : model.get(key);
    }
}
