/*
 * Turns each recommendation query into one RecommendService call on the retrofit instance held by
 * AppSingleton, then hands that call and the caller's callback to Tools.RxUtils.request. Each
 * method builds a new service call from its arguments, in the same order except where noted.
 */
package com.evlatia.android.babyplan.Fairyland.Biz.Impl;

import com.evlatia.android.babyplan.Common.Utils.AppSingleton;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Fairyland.Biz.Interface.IRecommendBiz;
import com.evlatia.android.babyplan.Fairyland.Retrofit.RecommendService;
import com.evlatia.android.babyplan.Common.Utils.Tools;

/**
 * 推荐相关的接口，走 AppSingleton 的 retrofit。请求在新线程执行，回调在主线程：
 * 成功时 onSuccess 收到返回的 Bean，出错时 onFailed 收到 Throwable。
 * 参数按接口的顺序传给 RecommendService：uid 为 userid，appid（或第二个参数）为 token。
 */
public class RecommendBizImpl implements IRecommendBiz {

    /**
     * Created once, when the instance is built, so AppSingleton's retrofit must already be set up
     * before this class is constructed.
     */
    private final RecommendService mService = AppSingleton.getInstance().retrofit.create(RecommendService.class);

    @Override
    public void getHomePage(String uid, String appid, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.getHomePage(uid, appid), callback);
    }

    @Override
    public void getBanner(OnCallBackListener callback) {
        Tools.RxUtils.request(mService.getBanner(), callback);
    }

    @Override
    public void getRecommend(String uid, String type, String size, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.getRecommend(uid, type, size), callback);
    }

    @Override
    public void getNewAndHot(String uid, String type, String order, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.getNewAndHot(uid, type, order), callback);
    }

    @Override
    public void getRole(String uid, String type, OnCallBackListener callback) {
        Tools.RxUtils.request(mService.getRole(uid, type), callback);
    }

    @Override
    public void getBoutique(String uid, String appid, OnCallBackListener callback) {
        // Only appid reaches the service here; uid is accepted to match the interface and is not
        // sent.
        Tools.RxUtils.request(mService.getBoutique(appid), callback);
    }

    @Override
    public void getTags(OnCallBackListener callback) {
        Tools.RxUtils.request(mService.getTags(), callback);
    }
}
