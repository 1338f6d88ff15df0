/*
 * Implements the user, device and baby calls. Each method builds its request from
 * UserBehaviorService and passes it, together with the caller's listener, to
 * Tools.RxUtils.request. Every method is a single line that hands its arguments to the service
 * unchanged and stores nothing. The only state is the service proxy, built once per instance.
 */
package com.evlatia.android.babyplan.Common.Biz;

import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Retrofit.Params.AddBabyParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.UpdateBabyParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.addDeviceParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.updateDeviceParams;
import com.evlatia.android.babyplan.Common.Retrofit.UserBehaviorService;
import com.evlatia.android.babyplan.Common.Utils.AppSingleton;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;

/**
 * 用户行为、设备、宝宝接口
 * 成功时 listener.onSuccess 收到接口返回的Bean，出错时 onFailed 收到 Throwable，都在主线程
 * 删除接口按调用方传参的位置对应：
 * delDevice(userid, token, serialno, third_userid)，delBaby(userid, token, babyid)
 */
public class UserBehaviorBizImpl implements IUserBehaviorBiz {

    /**
     * Built from the retrofit instance held by AppSingleton at the moment this object is created,
     * so that instance must be set up before any UserBehaviorBizImpl is made.
     */
    private final UserBehaviorService mService = AppSingleton.getInstance().retrofit.create(UserBehaviorService.class);

    @Override
    public void behavior(BehaviorParams params, OnCallBackListener listener) {
        Tools.RxUtils.request(mService.behavior(params), listener);
    }

    @Override
    public void addDevice(addDeviceParams params, OnCallBackListener listener) {
        Tools.RxUtils.request(mService.addDevice(params), listener);
    }

    @Override
    public void updateDevice(updateDeviceParams params, OnCallBackListener listener) {
        Tools.RxUtils.request(mService.updateDevice(params), listener);
    }

    @Override
    public void delDevice(String userId, String token, String serialNo, String thirdUserId, OnCallBackListener listener) {
        // All four arguments are Strings, so swapping two of them compiles without any warning;
        // they reach the service in the order they arrive.
        Tools.RxUtils.request(mService.delDevice(userId, token, serialNo, thirdUserId), listener);
    }

    @Override
    public void addBaby(AddBabyParams params, OnCallBackListener listener) {
        Tools.RxUtils.request(mService.addBaby(params), listener);
    }

    @Override
    public void updateBaby(UpdateBabyParams params, OnCallBackListener listener) {
        Tools.RxUtils.request(mService.updateBaby(params), listener);
    }

    @Override
    public void delBaby(String userId, String token, String babyId, OnCallBackListener listener) {
        Tools.RxUtils.request(mService.delBaby(userId, token, babyId), listener);
    }

}
