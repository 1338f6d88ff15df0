/*
 * Implements IUserBiz by sending each call to the matching UserService request through the private
 * call helper. call passes the observable and listener to Tools.RxUtils.request and stores the
 * returned subscription in mSubscriptions, so unregister can cancel every request still running.
 * unregister uses clear rather than unsubscribe, so the composite stays usable and requests made
 * afterwards still run.
 */
package com.evlatia.android.babyplan.User.Biz.Impl;

import com.evlatia.android.babyplan.Common.Utils.AppSingleton;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.User.Biz.Interface.IUserBiz;
import com.evlatia.android.babyplan.User.Retrofit.Params.ChangePasswordParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.LoginParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.LogoutParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.RegisterParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.RestPasswordParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.UpdateUserInfoParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.UserPhotoParams;
import com.evlatia.android.babyplan.User.Retrofit.UserService;
import com.evlatia.android.babyplan.Common.Utils.Tools;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 用户相关业务，走 UserService。
 * 每个请求在新线程执行，在主线程回调：成功把返回的 Bean 交给 onSuccess，出错把 Throwable 交给 onFailed。
 */
public class UserBizImpl implements IUserBiz {

    /**
     * Built once per instance from AppSingleton's shared Retrofit, which must exist before this
     * class is created.
     */
    private final UserService mService = AppSingleton.getInstance().retrofit.create(UserService.class);

    //进行中的请求，unregister 时取消
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Every public request goes through here; a request that bypassed it would be missing from
     * mSubscriptions, and unregister could not cancel it.
     */
    private <T> void call(Observable<T> observable, OnCallBackListener listener) {
        mSubscriptions.add(Tools.RxUtils.request(observable, listener));
    }

    @Override
    public void login(LoginParams params, OnCallBackListener listener) {
        call(mService.login(params), listener);
    }

    @Override
    public void logout(LogoutParams params, OnCallBackListener listener) {
        call(mService.logout(params), listener);
    }

    @Override
    public void register(RegisterParams params, OnCallBackListener listener) {
        call(mService.register(params), listener);
    }

    @Override
    public void unregister() {
        // CompositeSubscription.clear unsubscribes and drops every subscription it holds, so their
        // listeners get no further callbacks; it still accepts new subscriptions afterwards.
        mSubscriptions.clear();
    }

    @Override
    public void updateInfo(UpdateUserInfoParams params, OnCallBackListener listener) {
        call(mService.updateInfo(params), listener);
    }

    /**
     * 调用方传入的顺序为：手机号、IMEI、平台("1")、短信类型(1 注册 / 2 忘记密码 / 3 修改密码)
     */
    @Override
    public void getSMS(String mobile, String uuid, String plat, String type, OnCallBackListener listener) {
        // The four strings reach UserService.getSMS in the same order, and because they share one
        // type the compiler cannot catch two that are swapped.
        call(mService.getSMS(mobile, uuid, plat, type), listener);
    }

    @Override
    public void restPassword(RestPasswordParams params, OnCallBackListener listener) {
        call(mService.restPassword(params), listener);
    }

    @Override
    public void changePassword(ChangePasswordParams params, OnCallBackListener listener) {
        call(mService.changePassword(params), listener);
    }

    @Override
    public void getProtocol(OnCallBackListener listener) {
        call(mService.getProtocol(), listener);
    }

    @Override
    public void getProblem(OnCallBackListener listener) {
        call(mService.getProblem(), listener);
    }

    @Override
    public void userPhoto(UserPhotoParams params, OnCallBackListener listener) {
        call(mService.userPhoto(params), listener);
    }
}
