/*
 * Declares one Retrofit GET to app_version that appends type, version and channel as query
 * parameters and maps the reply to CheckVersionBean.
 */
package com.evlatia.android.babyplan.Common.Retrofit;

import com.evlatia.android.babyplan.Common.Bean.CheckVersionBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit drops any query parameter whose argument is null, so a null channel is simply left out
 * of the URL.
 */
public interface CommonService {

    //Android 版本升级
    @GET("app_version")
    Observable<CheckVersionBean> checkVersion(@Query("type") String type,
                                              @Query("version") String version,
                                              @Query("channel") String channel);

}
