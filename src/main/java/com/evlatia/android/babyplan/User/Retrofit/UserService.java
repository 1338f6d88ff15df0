/*
 * Declares the Retrofit endpoints for account handling: registration, SMS codes, login and logout,
 * password reset and change, profile and photo updates, help content and token refresh. Each call
 * returns an RxJava Observable typed with its response bean and is only sent once subscribed. Most
 * writes pass a parameter object that the configured converter serializes into the body. Lookups
 * use query or path values.
 */
package com.evlatia.android.babyplan.User.Retrofit;

import com.evlatia.android.babyplan.Common.Bean.UserRefreshBean;
import com.evlatia.android.babyplan.User.Bean.ChangePasswordBean;
import com.evlatia.android.babyplan.User.Bean.LoginBean;
import com.evlatia.android.babyplan.User.Bean.LogoutBean;
import com.evlatia.android.babyplan.User.Bean.ProblemBean;
import com.evlatia.android.babyplan.User.Bean.ProtocolBean;
import com.evlatia.android.babyplan.User.Bean.RestPasswordBean;
import com.evlatia.android.babyplan.User.Bean.SMSBean;
import com.evlatia.android.babyplan.User.Bean.UpdateUserInfoBean;
import com.evlatia.android.babyplan.User.Bean.UserRegisterBean;
import com.evlatia.android.babyplan.User.Bean.UsersPhotoBean;
import com.evlatia.android.babyplan.User.Retrofit.Params.ChangePasswordParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.LoginParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.LogoutParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.RegisterParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.RestPasswordParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.UpdateUserInfoParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.UserPhotoParams;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 用户相关接口
 */

public interface UserService {

    //用户注册接口
    @POST("user_register")
    Observable<UserRegisterBean> register(@Body RegisterParams params);

    /**
     * All four values are appended to the URL query string, so this request has no body.
     */
    @GET("get_sms")
    Observable<SMSBean> getSMS(@Query("mobile") String mobile,
                               @Query("uuid") String uuid,
                               @Query("plat") String plat,
                               @Query("type") String type);

    /**
     * The mobile number fills the {mobile} path segment, and the response is left untyped as
     * Object.
     */
    @GET("forget_sms/{mobile}")
    Observable<Object> forgetSMS(@Path("mobile") String mobile);

    //用户登录
    @PUT("user_login")
    Observable<LoginBean> login(@Body LoginParams params);

    //获取服务协议
    @GET("reg_protocol")
    Observable<ProtocolBean> getProtocol();

    //用户登出
    @PUT("user_logout")
    Observable<LogoutBean> logout(@Body LogoutParams params);
    //重置密码，针对忘记密码的重置
    @PUT("user_resetpwd")
    Observable<RestPasswordBean> restPassword(@Body RestPasswordParams params);
    @PUT("user_chgpwd")
    Observable<ChangePasswordBean> changePassword(@Body ChangePasswordParams params);
    @PUT("user_chginfo")
    Observable<UpdateUserInfoBean> updateInfo(@Body UpdateUserInfoParams params);

    /**
     * Unlike updateInfo's PUT, photo submission is a POST with its own parameter object.
     */
    @POST("user_photo")
    Observable<UsersPhotoBean> userPhoto( @Body UserPhotoParams params);
    @GET("about_problem")
    Observable<ProblemBean> getProblem();



    /**
     * The user id and refresh token are both sent as query parameters of a GET; the response is
     * read as UserRefreshBean.
     */
    @GET("user_refresh")
    Observable<UserRefreshBean> refreshToken(@Query("userid") String userid,
                                             @Query("refresh_token") String refresh_token);

}
