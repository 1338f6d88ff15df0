/*
 * Wraps four audio endpoints of a Retrofit-built AudioService: tags, a count and a list that take
 * classId, hasWords and keyword (the list also takes page and rows), and one item by id. Each
 * method passes its arguments unchanged to the matching service call and subscribes to the
 * returned Observable. The subscriber forwards the bean to onSuccess or the Throwable to onFailed.
 * The service is created once in the constructor from the Retrofit held by AppSingleton, which
 * must be set up first.
 */
package com.evlatia.android.babyplan.Common.Biz;

import com.evlatia.android.babyplan.Common.Bean.AudioCountBean;
import com.evlatia.android.babyplan.Common.Bean.AudioInfoBean;
import com.evlatia.android.babyplan.Common.Bean.AudioListBean;
import com.evlatia.android.babyplan.Common.Bean.AudioTagsBean;
import com.evlatia.android.babyplan.Common.Biz.Base.IAudioBiz;
import com.evlatia.android.babyplan.Common.Retrofit.AudioService;
import com.evlatia.android.babyplan.Common.Utils.AppSingleton;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every request here subscribes on a fresh thread and delivers on the main thread. Each result is
 * logged through Tools.SystemOut with the class and method name, then handed to the listener.
 */
public class AudioBizImpl implements IAudioBiz {

    /**
     * Shared by every request method; it is set once in the constructor and never reassigned.
     */
    private AudioService mService = null;
    private static final String TAG = "AudioBizImpl";

    public AudioBizImpl() {
        mService = AppSingleton.getInstance().retrofit.create(AudioService.class);
    }

    @Override
    public void getAudioTag(final OnCallBackListener listener) {
        Observable<AudioTagsBean> audioTags = mService.getAudioTags();
        audioTags.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AudioTagsBean>() {
                    @Override
                    public void onCompleted() {
                        // For a single Retrofit response, onNext fires once and onCompleted
                        // follows; on failure only onError runs, so the listener is called once
                        // per request.
                        Tools.SystemOut.out("AudioBizImpl" + "   " + "getAudioTag   " + "请求完毕");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only fixed text is logged here, so the Throwable's details are not
                        // recorded; the listener gets the Throwable itself.
                        Tools.SystemOut.out("AudioBizImpl" + "   " + "getAudioTag   " + "请求失败");
                        listener.onFailed(e);
                    }

                    @Override
                    public void onNext(AudioTagsBean audioTagsBean) {
                        // The string concatenation runs on the main thread just before the
                        // listener call, so the bean is formatted even if the log output is never
                        // read.
                        Tools.SystemOut.out("AudioBizImpl" + "   " + "getAudioTag   " + "数据为：" + audioTagsBean.toString());
                        listener.onSuccess(audioTagsBean);
                    }
                });
    }


    @Override
    public void getAudioCount(String classId, String hasWords, String keyword, final OnCallBackListener listener) {
        // Arguments go to the service in the order given; none are checked or converted here.
        Observable<AudioCountBean> audioCount = mService.getAudioCount(classId, hasWords, keyword);
        // Here observeOn comes before subscribeOn. In RxJava the subscription still happens on the
        // new thread wherever subscribeOn sits, and observeOn still moves the callbacks to the
        // main thread, so the effect matches getAudioTag.
        audioCount.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<AudioCountBean>() {
                    @Override
                    public void onCompleted() {
                        Tools.SystemOut.out("AudioBizImpl" + "   " + "getAudioCount   " + "请求完毕");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Tools.SystemOut.out("AudioBizImpl" + "   " + "getAudioCount   " + "请求失败");
                        listener.onFailed(e);
                    }

                    @Override
                    public void onNext(AudioCountBean audioCountBean) {
                        Tools.SystemOut.out("AudioBizImpl" + "   " + "getAudioCount   " + "数据为：" + audioCountBean.toString());
                        listener.onSuccess(audioCountBean);
                    }
                });
    }

    @Override
    public void getAudioList(String classId, String hasWords, String keyword, String page, String rows, final OnCallBackListener listener) {

        // page and rows are passed on as strings, untouched, alongside the same three values as in
        // getAudioCount.
        Observable<AudioListBean> audioList = mService.getAudioList(
                classId, hasWords, keyword, page, rows);
        // Same observeOn-then-subscribeOn order as getAudioCount, with the same threading.
        audioList.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<AudioListBean>() {
                    @Override
                    public void onCompleted() {
                        Tools.SystemOut.out("AudioBizImpl   getAudioList   请求完毕");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Tools.SystemOut.out("AudioBizImpl   getAudioList   请求失败");
                        listener.onFailed(e);
                    }

                    @Override
                    public void onNext(AudioListBean audioListBean) {
                        Tools.SystemOut.out("AudioBizImpl   getAudioList   数据为：" + audioListBean.toString());
                        // The listener receives the whole AudioListBean; any paging of its
                        // contents is left to the caller.
                        listener.onSuccess(audioListBean);
                    }
                });
    }

    @Override
    public void getAudioInfo(String id, final OnCallBackListener backListener) {
        Observable<AudioInfoBean> audioInfo = mService.getAudioInfo(id);
        audioInfo.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AudioInfoBean>() {
                    @Override
                    public void onCompleted() {
                        Tools.SystemOut.out("AudioBizImpl   getAudioInfo   请求完毕");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Tools.SystemOut.out("AudioBizImpl   getAudioInfo   请求失败");
                        // Errors here include non-success HTTP statuses as well as network
                        // failures, and all of them reach backListener as the Throwable.
                        backListener.onFailed(e);
                    }

                    @Override
                    public void onNext(AudioInfoBean audioInfoBean) {
                        Tools.SystemOut.out("AudioBizImpl   getAudioInfo   数据为：" + audioInfoBean.toString());
                        backListener.onSuccess(audioInfoBean);
                    }
                });
    }

}
