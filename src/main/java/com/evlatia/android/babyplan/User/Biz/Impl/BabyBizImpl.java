/*
 * Implements IBabyBiz by turning each call into a BabyService request and passing it, with the
 * caller's listener, to Tools.RxUtils.request. Each instance creates the service proxy once, from
 * the shared Retrofit object in AppSingleton.
 */
package com.evlatia.android.babyplan.User.Biz.Impl;

import com.evlatia.android.babyplan.Common.Utils.AppSingleton;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.User.Biz.Interface.IBabyBiz;
import com.evlatia.android.babyplan.User.Retrofit.BabyService;
import com.evlatia.android.babyplan.User.Retrofit.Params.BabyAddParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.BabyDelParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.BabyUpdateParams;
import com.evlatia.android.babyplan.Common.Utils.Tools;

/**
 * 宝贝相关业务，走 BabyService。
 * 每个请求在新线程执行，在主线程回调：成功把返回的 Bean 交给 onSuccess，出错把 Throwable 交给 onFailed。
 */
public class BabyBizImpl implements IBabyBiz {

    /**
     * Retrofit.create builds the proxy from BabyService's annotations; because this runs in a
     * field initializer, AppSingleton's retrofit must already exist when this class is
     * instantiated.
     */
    private final BabyService mService = AppSingleton.getInstance().retrofit.create(BabyService.class);

    /**
     * 分页获取宝贝列表：第三、四个参数为页码和每页条数
     */
    @Override
    public void getList(String uid, String token, String page, String rows, OnCallBackListener listener) {
        Tools.RxUtils.request(mService.getList(uid, token, page, rows), listener);
    }

    @Override
    public void getLabel(OnCallBackListener listener) {
        Tools.RxUtils.request(mService.getLabel(), listener);
    }

    @Override
    public void getInfo(String uid, String token, String bid, OnCallBackListener listener) {
        Tools.RxUtils.request(mService.getInfo(uid, token, bid), listener);
    }

    @Override
    public void addBaby(BabyAddParams params, OnCallBackListener listener) {
        Tools.RxUtils.request(mService.add(params), listener);
    }

    @Override
    public void del(BabyDelParams params, OnCallBackListener listener) {
        // The delete request takes the user id, token and baby id as separate arguments, while add
        // and update send the whole params object.
        Tools.RxUtils.request(mService.del(params.getUserid(), params.getToken(), params.getId()), listener);
    }

    @Override
    public void update(BabyUpdateParams params, OnCallBackListener listener) {
        Tools.RxUtils.request(mService.update(params), listener);
    }
}
