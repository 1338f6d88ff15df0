/*
 * Retrofit interface for tag lists, counts, paged lists and single-item details, with each call
 * returned as an RxJava Observable that sends its request on subscription.
 */
package com.evlatia.android.babyplan.Common.Retrofit;

import com.evlatia.android.babyplan.Common.Bean.AudioCountBean;
import com.evlatia.android.babyplan.Common.Bean.AudioInfoBean;
import com.evlatia.android.babyplan.Common.Bean.AudioListBean;
import com.evlatia.android.babyplan.Common.Bean.AudioTagsBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface AudioService {

    //儿童audio标签
    @GET("audio_class")
    Observable<AudioTagsBean> getAudioTags();

    //儿童audio标签
    @FormUrlEncoded
    @POST("audio_count")
    Observable<AudioCountBean> getAudioCount(@Field("classid") String classid,
                                             @Field("haswords") String haswords,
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
