package com.evlatia.android.babyplan.Common.View.Base;

import android.content.Context;

/**
 * View层基础接口，BaseActivity / BaseFragment 提供默认实现
 */
public interface IBaseView {

    //上下文
    Context getContext();

    //短提示
    void showToast(String msg);

    //长提示
    void showMessage(String msg);

    //没有网络
    void onNetError();

    //登录失效，需要重新登录
    void onBeOffline();
}
