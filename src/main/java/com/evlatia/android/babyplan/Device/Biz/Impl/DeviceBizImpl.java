/*
 * Fetches the device type list over Retrofit and hands it to an OnCallBackListener. The
 * constructor builds a DeviceService from the Retrofit instance held by AppSingleton.
 * getDeviceClassify then runs the request and delivers either the DeviceTypeBean or the error.
 */
package com.evlatia.android.babyplan.Device.Biz.Impl;

import com.evlatia.android.babyplan.Common.Utils.AppSingleton;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Device.Bean.DeviceTypeBean;
import com.evlatia.android.babyplan.Device.Biz.Interface.IDeviceBiz;
import com.evlatia.android.babyplan.Device.Retrofit.DeviceService;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceBizImpl implements IDeviceBiz {
    private final DeviceService mService;

    public DeviceBizImpl() {
        mService = AppSingleton.getInstance().retrofit.create(DeviceService.class);
    }

    @Override
    public void getDeviceClassify(final OnCallBackListener listener) {
        // The request runs on a new thread, while onNext and onError run on the Android main
        // thread, so listeners may touch views directly. onBeOffline is never called from here.
        mService
                .getDeviceType()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceTypeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailed(e);
                    }

                    @Override
                    public void onNext(DeviceTypeBean bean) {
                        listener.onSuccess(bean);
                    }
                });
    }
}
