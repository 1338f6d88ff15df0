/*
 * Declares Retrofit endpoints to add, update and delete baby and device records and to post a
 * behavior event, each returning an RxJava Observable that sends its request on subscription. The
 * user_baby and user_device paths each serve several operations, told apart only by HTTP method:
 * POST adds, PUT updates and DELETE removes.
 */
package com.evlatia.android.babyplan.Common.Retrofit;

import com.evlatia.android.babyplan.Common.Bean.AddBabyBean;
import com.evlatia.android.babyplan.Common.Bean.AddDeviceBean;
import com.evlatia.android.babyplan.Common.Bean.DelBabyBean;
import com.evlatia.android.babyplan.Common.Bean.DelDeviceBean;
import com.evlatia.android.babyplan.Common.Bean.UpdateBabyBean;
import com.evlatia.android.babyplan.Common.Bean.UpdateDeviceBean;
import com.evlatia.android.babyplan.Common.Retrofit.Params.AddBabyParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorBean;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.UpdateBabyParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.addDeviceParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.updateDeviceParams;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Adds, updates and behavior send a whole params object as the body, serialized by the converter
 * Retrofit was built with, so that class's fields set the body keys. Deletes carry no body and put
 * their identifiers in the query string instead, and Retrofit leaves out any query argument that
 * is null. In delDevice the query order follows parameter order, serialno before third_userid. The
 * behavior Javadoc lists the same six fields as PlayParams, but the body's keys come from
 * BehaviorParams.
 */
public interface UserBehaviorService {

    /**
     * 添加宝贝接口
     *
     * @param params userid，token，name，sex，birthday
     */
    @POST("user_baby")
    Observable<AddBabyBean> addBaby(@Body AddBabyParams params);

    /**
     * 修改宝贝接口
     *
     * @param params userid,token,babyid,name,imgurl,sex,birthday
     */
    @PUT("user_baby")
    Observable<UpdateBabyBean> updateBaby(@Body UpdateBabyParams params);

    /**
     * 删除宝贝接口
     *
     * @param userid
     * @param token
     * @param babyid
     */
    @DELETE("user_baby")
    Observable<DelBabyBean> delBaby(@Query("userid") String userid,
                                    @Query("token") String token,
                                    @Query("babyid") String babyid);

    /**
     * 修改设备信息接口
     *
     * @param params userid，token，title，location，lat，lng，babyid
     */
    @PUT("user_device")
    Observable<UpdateDeviceBean> updateDevice(@Body updateDeviceParams params);

    /**
     * 删除设备接口
     *
     * @param userid
     * @param token
     * @param third_userid
     * @param serialno
     */
    @DELETE("user_device")
    Observable<DelDeviceBean> delDevice(@Query("userid") String userid,
                                        @Query("token") String token,
                                        @Query("serialno") String serialno,
                                        @Query("third_userid") String third_userid);

    /**
     * 添加设备接口
     *
     * @param params userid,token,adminuser,adminpass,title,location,lat,lng,serialno,
     */
    @POST("user_device")
    Observable<AddDeviceBean> addDevice(@Body addDeviceParams params);

    /**
     * 用户行为统计 play
     *
     * @param params userid	token	animationid	animationitem	episodeid	episodeitem
     */
    @POST("behavior")
    Observable<BehaviorBean> behavior(@Body BehaviorParams params);

}
