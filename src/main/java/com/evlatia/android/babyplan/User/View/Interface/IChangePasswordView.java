/*
 * Callbacks for a password-change screen: the SMS code was sent, the change succeeded with its
 * result bean, or it failed with untyped data.
 */
package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.User.Bean.ChangePasswordBean;

public interface IChangePasswordView extends IBaseView {
    //获取验证码成功
    void onGetSmsSuccess();
    //修改密码成功
    void onChangePasswordSuccess(ChangePasswordBean changePasswordBean);
    //修改密码失败
    void onChangePasswordError(Object data);
}
