/*
 * Declares the Retrofit endpoints for managing a user's babies: create, delete, update, single
 * lookup, paged listing and the label list. Paths are relative and resolve against the Retrofit
 * instance's base URL. All methods but add3 return RxJava Observables, which send nothing until
 * subscribed. The user_baby path serves POST, DELETE, PUT and GET, with the HTTP verb selecting
 * the operation.
 */
package com.evlatia.android.babyplan.User.Retrofit;

import com.evlatia.android.babyplan.User.Bean.BabyAddBean;
import com.evlatia.android.babyplan.User.Bean.BabyDelBean;
import com.evlatia.android.babyplan.User.Bean.BabyInfoBean;
import com.evlatia.android.babyplan.User.Bean.BabyLabelBean;
import com.evlatia.android.babyplan.User.Bean.BabyListBean;
import com.evlatia.android.babyplan.User.Bean.BabyUpdateBean;
import com.evlatia.android.babyplan.User.Retrofit.Params.BabyAddParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.BabyUpdateParams;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 宝贝相关接口
 */

public interface BabyService {

    /**
     * Form-encoded variant: each argument becomes a named form field in the request body, e.g.
     * userid=...&token=...
     */
    @FormUrlEncoded
    @POST("user_baby")
    Observable<BabyAddBean> add(@Field("userid") String userid,
                                @Field("token") String token,
                                @Field("photo") String photo,
                                @Field("nickname") String nickname,
                                @Field("birthday") String birthday,
                                @Field("sex") String sex,
                                @Field("label") String label,
                                @Field("relation") String relation);


    /**
     * Hits the same endpoint as both add methods but returns a raw Call whose body is read as a
     * String, so a converter able to produce String must be registered.
     */
    @POST("user_baby")
    Call<String> add3(@Body BabyAddParams params);
    /**
     * JSON-body overload of add; Java tells it apart from the form version only by its single
     * parameter.
     */
    @POST("user_baby")
    Observable<BabyAddBean> add(@Body BabyAddParams params);

    @DELETE("user_baby")
    Observable<BabyDelBean> del(@Query("userid") String userid,
                                @Query("token") String token,
                                @Query("id") String id);

    @PUT("user_baby")
    Observable<BabyUpdateBean> update(@Body BabyUpdateParams params);

    @GET("user_baby_info")
    Observable<BabyInfoBean> getInfo(@Query("userid") String userid,
                                     @Query("token") String token,
                                     @Query("id") String id);

    /**
     * Paging values are passed as strings and appended to the URL, e.g. page=1&rows=10.
     */
    @GET("user_baby")
    Observable<BabyListBean> getList(@Query("userid") String userid,
                                     @Query("token") String token,
                                     @Query("page") String page,
                                     @Query("rows") String rows);


    /**
     * The only call in this interface that takes no credentials.
     */
    @GET("baby_label")
    Observable<BabyLabelBean> getLabel();
}
