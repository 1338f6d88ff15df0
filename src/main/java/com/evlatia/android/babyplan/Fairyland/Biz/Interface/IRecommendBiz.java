/*
 * Declares recommendation lookups for the home page, banners, rankings, roles, boutique lists and
 * tags. Each method returns void and reports through the OnCallBackListener passed last.
 */
package com.evlatia.android.babyplan.Fairyland.Biz.Interface;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

public interface IRecommendBiz {
    //首页推荐专辑列表
    void getHomePage(String uid,String appid, OnCallBackListener callback);

    //banner列表
    void getBanner(OnCallBackListener callback);

    //排行榜-根据查询条件最新-人气-最赞排序
    void getRecommend(String uid,String type, String size, OnCallBackListener callback);

    //最新人气和点赞查询
    void getNewAndHot(String uid,String type, String order, OnCallBackListener callback);

    //角色推荐参数层级查询
    void getRole(String uid,String type, OnCallBackListener callback);

    //精品推荐
    void getBoutique(String uid,String appid, OnCallBackListener callback);

    /**
     * Unlike most queries here it takes no uid or appid, only the callback.
     */
    void getTags(OnCallBackListener callback);
}
