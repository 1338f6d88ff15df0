package com.evlatia.android.babyplan.Fairyland.Retrofit;

import com.evlatia.android.babyplan.Fairyland.Bean.BannerBean;
import com.evlatia.android.babyplan.Fairyland.Bean.BoutiqueBean;
import com.evlatia.android.babyplan.Fairyland.Bean.HomePageBean;
import com.evlatia.android.babyplan.Fairyland.Bean.ResourceBean;
import com.evlatia.android.babyplan.Fairyland.Bean.RoleBean;
import com.evlatia.android.babyplan.Fairyland.Bean.TagBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

//推荐
public interface RecommendService {

    //首页
    @GET("homepage")
    Observable<HomePageBean> getHomePage(@Query("userid") String userid, @Query("token") String token);

    //Banner
    @GET("ad_list/2")
    Observable<BannerBean> getBanner();

    //推荐
    @GET("recommend")
    Observable<ResourceBean> getRecommend(@Query("userid") String userid, @Query("token") String token, @Query("others") String param);

    //精品角色推荐
    @GET("recom_album")
    Observable<RoleBean> getRole(@Query("userid") String userid, @Query("token") String token);

    //精品推荐
    @GET("boutique")
    Observable<BoutiqueBean> getBoutique(@Query("others") String param);

    //最新最热
    @GET("newandhot")
    Observable<ResourceBean> getNewAndHot(@Query("userid") String userid, @Query("token") String token, @Query("others") String param);

    //所有分类
    @GET("animation_class")
    Observable<TagBean> getTags();
}
