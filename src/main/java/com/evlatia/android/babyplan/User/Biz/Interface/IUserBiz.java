/*
 * Declares the user-account operations: login, logout, register, profile update, SMS request,
 * password reset and change, protocol and problem text, and the user photo. Most take a single
 * params object. Every method is void, so results come back only through the OnCallBackListener
 * that all of them except unregister receive.
 */
package com.evlatia.android.babyplan.User.Biz.Interface;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.User.Retrofit.Params.ChangePasswordParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.LoginParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.LogoutParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.RegisterParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.RestPasswordParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.UpdateUserInfoParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.UserPhotoParams;

public interface IUserBiz {

    void login(LoginParams params, OnCallBackListener listener);

    void logout(LogoutParams params, OnCallBackListener listener);

    void register(RegisterParams params, OnCallBackListener listener);

    /**
     * The only method with neither arguments nor a listener, so a caller gets no result or failure
     * signal from it.
     */
    void unregister();

    void updateInfo(UpdateUserInfoParams params, OnCallBackListener listener);

    /**
     * Unlike most methods here, the four values travel as separate strings rather than in a params
     * object.
     */
    void getSMS(String mobile, String uuid, String plat, String type, OnCallBackListener listener);

    void restPassword(RestPasswordParams params, OnCallBackListener listener);

    void changePassword(ChangePasswordParams params, OnCallBackListener listener);

    void getProtocol(OnCallBackListener listener);

    void getProblem(OnCallBackListener listener);

    void userPhoto(UserPhotoParams params, OnCallBackListener listener);
}
