/*
 * Factory for result builders that put data, msg and result into a fresh HashMap model. object()
 * and list() return new anonymous subclasses of DataBuilder's object and array builders, both
 * overriding buildModel with the shared model helper.
 */
package com.minonix.sdk.base;

import com.minonix.basic.net.DataBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 各 Manager 共用的 ResultBuilder：把 data (对象或数组)、msg、result 放进 model。
 */
public class ResultBuilders {

    /** data 为 JSON 对象 */
    public static DataBuilder.ResultDataBuilder object() {
        return new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object data) {
                return model(msg, result, data);
            }
        };
    }

    /** data 为 JSON 数组 */
    public static DataBuilder.ResultListDataBuilder list() {
        return new DataBuilder.ResultListDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int result, Object data) {
                return model(msg, result, data);
            }
        };
    }

    private static Map<String, Object> model(String msg, int result, Object data) {
        // A new map is made per call; a null data is stored as a null value, and result is boxed
        // to Integer.
        HashMap<String, Object> modelMap = new HashMap<>();
        modelMap.put("data", data);
        modelMap.put("msg", msg);
        modelMap.put("result", result);
        return modelMap;
    }
}
