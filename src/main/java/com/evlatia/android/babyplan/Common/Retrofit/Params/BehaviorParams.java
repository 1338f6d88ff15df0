package com.evlatia.android.babyplan.Common.Retrofit.Params;

/**
 * Body of POST behavior: {type, data}. type is "startup", "play", "collection", "clickad",
 * "search" or "shutdown"; data is the matching params object of Behavior.*.
 */
public class BehaviorParams {
    private String type;
    private Object data;

    public void setType(String type) {
        this.type = type;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
