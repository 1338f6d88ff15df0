package com.minonix.sdk;

import android.app.Application;

/**
 * SDK 的 Application 基类：记下应用实例，供没有 Context 参数的 SDK 调用 (如 WifiConfigManager) 使用。
 */
public class MinonixBaseApplication extends Application {

    private static MinonixBaseApplication sInstance;

    public static MinonixBaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
