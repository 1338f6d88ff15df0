/*
 * Fetches animation tags over HTTP through a Retrofit-built AnimationService and reports the
 * outcome to an OnCallBackListener. getAnimationTag gets an RxJava Observable from the service and
 * subscribes with an Observer that logs each event. That Observer passes the parsed bean to
 * onSuccess or the Throwable to onFailed. The service is created once per instance from the shared
 * Retrofit held by AppSingleton.
 */
package com.evlatia.android.babyplan.Common.Biz;

import com.evlatia.android.babyplan.Common.Bean.AnimationTagsBean;
import com.evlatia.android.babyplan.Common.Biz.Base.IAnimationBiz;
import com.evlatia.android.babyplan.Common.Retrofit.AnimationService;
import com.evlatia.android.babyplan.Common.Utils.AppSingleton;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnimationBizImpl implements IAnimationBiz {

    private static final String TAG = "AnimationBizImpl";
    AnimationService mService = null;
    public AnimationBizImpl() {
        // AppSingleton's retrofit must already be set when this constructor runs, since create is
        // called on it here.
        mService = AppSingleton.getInstance().retrofit.create(AnimationService.class);
    }

    @Override
    public void getAnimationTag(final OnCallBackListener listener) {
        // Building the Observable sends nothing; the request starts when subscribe is called
        // below.
        Observable<AnimationTagsBean> data = mService.getAudioTags();
        // The request runs on a new thread and its callbacks run on the Android main thread. The
        // result and any error are written to the log, including the throwable's text, and handed
        // to the listener.
        data.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AnimationTagsBean>() {
                    @Override
                    public void onCompleted() {
                        // Completion only logs, because onNext has already passed the result to
                        // the listener.
                        Tools.SystemOut.out( "AnimationBizImpl   getAnimationTag   完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Tools.SystemOut.out( "AnimationBizImpl   getAnimationTag   异常 = " + e.toString());
                        listener.onFailed(e);
                    }

                    @Override
                    public void onNext(AnimationTagsBean animationTagsBean) {
                        Tools.SystemOut.out( "AnimationBizImpl   getAnimationTag   数据 = " + animationTagsBean.toString());
                        // The bean's toString is logged before the bean reaches the listener, so a
                        // large response produces a large log line.
                        listener.onSuccess(animationTagsBean);
                    }
                });

    }

    @Override
    public void getAnimationCount(String classId, String keyword, OnCallBackListener listener) {

    }

    @Override
    public void getAnimationList(String classId, String keyword, String page, String rows, OnCallBackListener listener) {

    }

    @Override
    public void getAnimationInfo(String id, OnCallBackListener backListener) {

    }

    @Override
    public void getAnimationOpusCount(String id, OnCallBackListener listener) {

    }

    @Override
    public void getAnimationOpusList(String id, String page, String rows, OnCallBackListener listener) {

    }

    @Override
    public void getAnimationOpusInfo(String id, OnCallBackListener listener) {

    }

}
