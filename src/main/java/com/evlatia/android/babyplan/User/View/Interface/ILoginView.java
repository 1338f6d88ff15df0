package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.User.Bean.LoginBean;

/**
 * 描述：用户登录
 */
public interface ILoginView extends IBaseView {
    //登录成功
    void onLoginSuccess(LoginBean loginBean);
    //登录失败
    void onLoginError(Object data);
}
