/*
 * Maps each resource, play-history and collection operation onto one ResourceService call built on
 * AppSingleton's retrofit, and passes it with the caller's callback to Tools.RxUtils.request. The
 * interface's parameter order is not always the service's: several methods reorder their
 * arguments. A new method or a changed signature must therefore be checked against ResourceService
 * position by position, not copied from a neighbour.
 */
package com.evlatia.android.babyplan.Fairyland.Biz.Impl;

import com.evlatia.android.babyplan.Common.Utils.AppSingleton;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Fairyland.Biz.Interface.IResourceBiz;
import com.evlatia.android.babyplan.Fairyland.Retrofit.Params.AddCollectParams;
import com.evlatia.android.babyplan.Fairyland.Retrofit.Params.PlayHistoryAddParams;
import com.evlatia.android.babyplan.Fairyland.Retrofit.ResourceService;
import com.evlatia.android.babyplan.Common.Utils.Tools;

/**
 * 资源相关的接口，走 AppSingleton 的 retrofit。请求在新线程执行，回调在主线程：
 * 成功时 onSuccess 收到返回的 Bean，出错时 onFailed 收到 Throwable。
 * 参数对应 ResourceService：uid 为 userid，appid（没有 appid 时为第二个参数）为 token，
 * filmId 为 animationid，size/pagesize 为 rows。
 */
public class ResourceBizImpl implements IResourceBiz {

    /**
     * Built once, when the instance is created, so AppSingleton's retrofit must already exist.
     */
    private final ResourceService mService = AppSingleton.getInstance().retrofit.create(ResourceService.class);

    @Override
    public void getAnimation(String filmId, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.getAnimation(filmId), callback);
    }

    @Override
    public void getAnimationList(String filmId, String type, String order, String page, String pagesize, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.getAnimationList(filmId, type, order, page, pagesize), callback);
    }

    @Override
    public void getEpisodeNext(String id, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.getEpisodeNext(id), callback);
    }

    @Override
    public void getEpisodeList(String filmId, String pagesize, String page, OnCallBackListener callback) {
        // The order is swapped: the caller gives pagesize before page, and the service takes page
        // before pagesize. For example, getEpisodeList("7", "20", "1", cb) asks for page 1 with 20
        // rows.
        Tools.RxUtils.request(mService.getEpisodeList(filmId, page, pagesize), callback);
    }

    @Override
    public void getEpisodeInfo(String id, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.getEpisodeInfo(id), callback);
    }

    @Override
    public void getAnimationRecommend(String filmId, OnCallBackListener callback) {
        // On the service this call is named getAnimationRecom; the film id is its only argument.
        Tools.RxUtils.request(mService.getAnimationRecom(filmId), callback);
    }

    @Override
    public void getAnimationCount(String filmId, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.getAnimationCount(filmId), callback);
    }

    @Override
    public void getSearchRecommendList(OnCallBackListener callback) {
        Tools.RxUtils.request(mService.getSearchRecommendList(), callback);
    }

    @Override
    public void playHistoryAdd(PlayHistoryAddParams params, OnCallBackListener callback) {
        // The params object is passed through as given; filling its fields is the caller's job.
        Tools.RxUtils.request(mService.playHistoryAdd(params), callback);
    }

    @Override
    public void playHistoryList(String uid, String filmId, String page, String size, OnCallBackListener callback) {
        // Arguments go through unchanged, in the order uid, filmId, page, size.
        Tools.RxUtils.request(mService.playHistoryList(uid, filmId, page, size), callback);
    }

    @Override
    public void playHistoryDelAll(String uid, String filmId, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.playHistoryDelAll(uid, filmId), callback);
    }

    @Override
    public void playHistoryCount(String uid, String filmId, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.playHistoryCount(uid, filmId), callback);
    }

    @Override
    public void collectAdd(AddCollectParams params, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.collectAdd(params), callback);
    }

    @Override
    public void collectList(String uid, String size, String page, String appid, OnCallBackListener callback) {
        // Reordered to uid, appid, page, size. For example, collectList(u, "10", "2", a, cb) sends
        // page 2 with 10 rows.
        Tools.RxUtils.request(mService.collectList(uid, appid, page, size), callback);
    }

    @Override
    public void collectWhether(String uid, String filmId, String appid, OnCallBackListener callback) {
        // appid moves ahead of filmId in the service call; collectDel below reorders the same way.
        Tools.RxUtils.request(mService.collectWhether(uid, appid, filmId), callback);
    }

    @Override
    public void collectCount(String uid, String appid, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.collectCount(uid, appid), callback);
    }

    @Override
    public void collectDel(String uid, String filmId, String appid, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.collectDel(uid, appid, filmId), callback);
    }

    @Override
    public void deviceRecommend(String uid, String appid, String lang, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.deviceRecommend(uid, appid, lang), callback);
    }
}
