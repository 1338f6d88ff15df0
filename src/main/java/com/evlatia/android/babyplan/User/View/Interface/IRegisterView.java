package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.User.Bean.UserRegisterBean;

/**
 * 描述：注册页房相关接口
 */
public interface IRegisterView extends IBaseView {
    //获取验证码成功
    void onGetSmsSuccess();
    //获取验证码失败
    void onGetSmsError(String info);
    //点击注册按钮后，注册成功
    void onRegisterSuccess(UserRegisterBean registerBean);
    //点击注册按钮后，注册失败
    void onRegisterError(Object data);
}
