package com.evlatia.android.babyplan.User.Retrofit.Params;

/**
 * Values of DELETE user_baby (BabyService sends them as query).
 */
public class BabyDelParams {
    private String userid;
    private String token;
    private String id;

    //BabyBizImpl.del 读取，作为 DELETE user_baby 的查询参数
    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }
}
