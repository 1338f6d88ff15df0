package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.User.Bean.RestPasswordBean;

/**
 * 描述：忘记密码页房相关接口
 */
public interface IForgetPasswordView extends IBaseView {
    //获取验证码成功
    void onGetSmsSuccess();
    //获取验证码失败
    void onGetSmsError(String info);
    //点击密码重置按钮后，成功
    void onForgetPasswordSuccess(RestPasswordBean bean);
    //点击密码重置按钮后，失败
    void onForgetPasswordError(Object data);
}
