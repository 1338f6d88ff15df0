package com.evlatia.android.babyplan.Fairyland.Retrofit;

import com.evlatia.android.babyplan.Fairyland.Bean.AddCollectBean;
import com.evlatia.android.babyplan.Fairyland.Bean.AnimationEpisodeCountBean;
import com.evlatia.android.babyplan.Fairyland.Bean.AnimationInfoBean;
import com.evlatia.android.babyplan.Fairyland.Bean.AnimationRecommendBean;
import com.evlatia.android.babyplan.Fairyland.Bean.CollectCountBean;
import com.evlatia.android.babyplan.Fairyland.Bean.CollectDelBean;
import com.evlatia.android.babyplan.Fairyland.Bean.CollectListBean;
import com.evlatia.android.babyplan.Fairyland.Bean.EpisodeInfoBean;
import com.evlatia.android.babyplan.Fairyland.Bean.EpisodeListBean;
import com.evlatia.android.babyplan.Fairyland.Bean.EpisodeNextBean;
import com.evlatia.android.babyplan.Fairyland.Bean.PlayHistoryAddBean;
import com.evlatia.android.babyplan.Fairyland.Bean.PlayHistoryCountBean;
import com.evlatia.android.babyplan.Fairyland.Bean.PlayHistoryDelAllBean;
import com.evlatia.android.babyplan.Fairyland.Bean.PlayHistoryListBean;
import com.evlatia.android.babyplan.Fairyland.Bean.ResourceBean;
import com.evlatia.android.babyplan.Fairyland.Bean.WhetherCollectBean;
import com.evlatia.android.babyplan.Fairyland.Retrofit.Params.AddCollectParams;
import com.evlatia.android.babyplan.Fairyland.Retrofit.Params.PlayHistoryAddParams;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

//资源
public interface ResourceService {

    //搜索推荐
    @GET("animation_search_recom")
    Observable<AnimationRecommendBean> getSearchRecommendList();

    //设备推荐
    @GET("user_baby_recom")
    Observable<ResourceBean> deviceRecommend(@Query("userid") String userid, @Query("token") String token, @Query("babyid") String babyid);

    //动画列表
    @GET("animation")
    Observable<ResourceBean> getAnimationList(@Query("classid") String classid, @Query("albumid") String albumid, @Query("keyword") String keyword, @Query("page") String page, @Query("rows") String rows);

    //集列表
    @GET("episode")
    Observable<EpisodeListBean> getEpisodeList(@Query("animationid") String animationid, @Query("page") String page, @Query("rows") String rows);

    //动画信息
    @GET("animation/{id}")
    Observable<AnimationInfoBean> getAnimation(@Path("id") String animationid);

    //动画正片推荐
    @GET("animation_info_recom/{id}")
    Observable<ResourceBean> getAnimationRecom(@Path("id") String animationid);

    //集信息
    @GET("episode/{id}")
    Observable<EpisodeInfoBean> getEpisodeInfo(@Path("id") String id);

    //下一集（获取指定动画的第一集）
    @GET("episode_next/{id}")
    Observable<EpisodeNextBean> getEpisodeNext(@Path("id") String animationid);

    //动画收藏列表
    @GET("user_collection")
    Observable<CollectListBean> collectList(@Query("userid") String userid, @Query("token") String token, @Query("page") String page, @Query("rows") String rows);

    //获取动画被收藏数量
    @GET("user_collection_count")
    Observable<CollectCountBean> collectCount(@Query("userid") String userid, @Query("token") String token);

    //判断用户是否已收藏该动画
    @GET("user_collection_whether")
    Observable<WhetherCollectBean> collectWhether(@Query("userid") String userid, @Query("token") String token, @Query("animationid") String animationid);

    //删除动画收藏
    @DELETE("user_collection")
    Observable<CollectDelBean> collectDel(@Query("userid") String userid, @Query("token") String token, @Query("animationid") String animationid);

    //新增动画收藏
    @POST("user_collection")
    Observable<AddCollectBean> collectAdd(@Body AddCollectParams params);

    //播放历史列表
    @GET("user_playrecord")
    Observable<PlayHistoryListBean> playHistoryList(@Query("userid") String userid, @Query("token") String token, @Query("page") String page, @Query("rows") String rows);

    //获取播放历史动画数量（播放历史中的专辑）
    @GET("user_playrecord_count")
    Observable<PlayHistoryCountBean> playHistoryCount(@Query("userid") String userid, @Query("token") String token);

    //删除所有播放历史动画（播放历史中的专辑）
    @DELETE("user_playrecord")
    Observable<PlayHistoryDelAllBean> playHistoryDelAll(@Query("userid") String userid, @Query("token") String token);

    //播放历史新增
    @POST("user_playrecord")
    Observable<PlayHistoryAddBean> playHistoryAdd(@Body PlayHistoryAddParams params);

    //获取指定类型动画数量
    @GET("episode_count/{id}")
    Observable<AnimationEpisodeCountBean> getAnimationCount(@Path("id") String classid);
}
