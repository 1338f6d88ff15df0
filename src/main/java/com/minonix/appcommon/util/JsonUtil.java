package com.minonix.appcommon.util;

import com.google.gson.Gson;

/**
 * JSON 工具：对象转 JSON 文本 (Gson，null 字段不输出)。
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }
}
