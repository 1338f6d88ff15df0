/*
 * Lazily creates one Retrofit instance for the app's API and hands it out through a synchronized
 * getInstance, so concurrent first calls still build it only once. The Gson converter serializes
 * request bodies and parses replies, and the RxJava adapter lets interface methods return
 * Observables for Tools.RxUtils.request to run.
 */
package com.evlatia.android.babyplan.Common.Utils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 单例，持有APP接口的 Retrofit 对象
 * 服务器地址取 JVM 属性 babyplan.server（默认 http://127.0.0.1:8080），接口路径为 地址 + "/api/"
 */
public class AppSingleton {

    private static AppSingleton mInstance;

    public Retrofit retrofit;

    private AppSingleton() {
        // The base URL ends with "/", which Retrofit requires so that relative endpoint paths are
        // resolved under "/api/".
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("babyplan.server", "http://127.0.0.1:8080") + "/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized AppSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new AppSingleton();
        }
        return mInstance;
    }
}
