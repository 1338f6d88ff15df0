/*
 * Retrofit endpoint: a GET on device_type, emitted as an RxJava Observable of DeviceTypeBean.
 */
package com.evlatia.android.babyplan.Device.Retrofit;

import com.evlatia.android.babyplan.Device.Bean.DeviceTypeBean;

import retrofit2.http.GET;

import rx.Observable;

public interface DeviceService {

    @GET("device_type")
    Observable<DeviceTypeBean> getDeviceType();

}
