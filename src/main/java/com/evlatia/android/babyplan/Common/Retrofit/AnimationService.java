/*
 * Retrofit interface in which each method returns an RxJava Observable that makes one HTTP
 * request, relative to the Retrofit base URL, only when it is subscribed.
 */
package com.evlatia.android.babyplan.Common.Retrofit;

import com.evlatia.android.babyplan.Common.Bean.AnimationTagCountBean;
import com.evlatia.android.babyplan.Common.Bean.AnimationTagsBean;
import com.evlatia.android.babyplan.Common.Bean.AudioInfoBean;
import com.evlatia.android.babyplan.Common.Bean.AudioListBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Tags come by GET. Counts and pages come by form-encoded POST with every field sent as a string,
 * so page and rows must be formatted by the caller. Details come by GET with the id placed into
 * {id}. getAudioList posts to the same audio path as AudioService and yields the same
 * AudioListBean, while getAudioCount here sends no haswords field.
 */
public interface AnimationService {

    //儿童audio标签
    @GET("animation_class")
    Observable<AnimationTagsBean> getAudioTags();

    //儿童audio标签
    @FormUrlEncoded
    @POST("animation_count")
    Observable<AnimationTagCountBean> getAudioCount(@Field("classid") String classid,
                                              @Field("keyword") String keyword);

    //儿童audio分页
    @FormUrlEncoded
    @POST("audio")
    Observable<AudioListBean> getAudioList(@Field("classid") String classid,
                                           @Field("haswords") String haswords,
                                           @Field("keyword") String keyword,
                                           @Field("page") String page,
                                           @Field("rows") String rows);

    //儿童audio详情
    @GET("audio/{id}")
    Observable<AudioInfoBean> getAudioInfo(@Path("id") String id);

}
