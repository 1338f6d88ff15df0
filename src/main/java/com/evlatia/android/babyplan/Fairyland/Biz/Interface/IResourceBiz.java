/*
 * Declares the resource operations behind playback: animation and episode lookups, viewer counts,
 * search recommendations, play history, collections and device recommendations. Every method
 * returns void and reports through the OnCallBackListener passed last. The two add operations take
 * parameter objects, while every other input, page numbers and sizes included, is passed as a
 * String.
 */
package com.evlatia.android.babyplan.Fairyland.Biz.Interface;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Fairyland.Retrofit.Params.AddCollectParams;
import com.evlatia.android.babyplan.Fairyland.Retrofit.Params.PlayHistoryAddParams;

/**
 * Paging arguments are not in one order: getEpisodeList takes pagesize then page, playHistoryList
 * takes page then size, and collectList takes size then page, so callers must match each signature
 * by position.
 */
public interface IResourceBiz {
    //动画片详情
    void getAnimation(String filmId, OnCallBackListener callback);

    //动画片列表
    void getAnimationList(String filmId, String type, String order, String page, String pagesize, OnCallBackListener callback);

    //获取下一集
    void getEpisodeNext(String id, OnCallBackListener callback);

    //集列表
    void getEpisodeList(String filmId, String pagesize, String page, OnCallBackListener callback);

    //获取剧集信息
    void getEpisodeInfo(String id, OnCallBackListener callback);

    //获取某段动画的推荐列表
    void getAnimationRecommend( String filmId, OnCallBackListener callback);

    //动画影片同时观看量
    void getAnimationCount(String filmId,OnCallBackListener callback);

    //搜索推荐列表
    void getSearchRecommendList(OnCallBackListener callback);

    //播放记录添加
    void playHistoryAdd(PlayHistoryAddParams params, OnCallBackListener callback);

    //播放记录查询
    void playHistoryList(String uid, String filmId,String page,String size, OnCallBackListener callback);

    //播放记录删除
    void playHistoryDelAll(String uid, String filmId, OnCallBackListener callback);

    //播放记录数量
    void playHistoryCount(String uid, String filmId, OnCallBackListener callback);

    //收藏
    void collectAdd(AddCollectParams params, OnCallBackListener callback);

    //查询收藏列表
    void collectList(String uid,String size, String page, String appid, OnCallBackListener callback);

    //查询是否已收藏
    void collectWhether(String uid, String filmId, String appid, OnCallBackListener callback);

    //收藏的查询数量
    void collectCount(String uid, String appid, OnCallBackListener callback);

    //收藏的删除
    void collectDel(String uid, String filmId, String appid, OnCallBackListener callback);

    //设备相关推荐
    void deviceRecommend(String uid, String appid, String lang, OnCallBackListener callback);
}
