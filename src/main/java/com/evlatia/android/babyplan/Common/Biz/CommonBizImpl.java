/*
 * Asks the server for version information through a Retrofit-built CommonService, sending type,
 * code and channel as given. The resulting CheckVersionBean or the error goes to the listener on
 * the Android main thread.
 */
package com.evlatia.android.babyplan.Common.Biz;

import com.evlatia.android.babyplan.Common.Bean.CheckVersionBean;
import com.evlatia.android.babyplan.Common.Biz.Base.ICommonBiz;
import com.evlatia.android.babyplan.Common.Retrofit.CommonService;
import com.evlatia.android.babyplan.Common.Utils.AppSingleton;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonBizImpl implements ICommonBiz {

    /**
     * Created when the object is constructed, so AppSingleton's retrofit must already exist by
     * then.
     */
    private final CommonService mService = AppSingleton.getInstance().retrofit.create(CommonService.class);

    @Override
    public void checkVersion(String type, String code, String channel, final OnCallBackListener listener) {
        mService.checkVersion(type, code, channel)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<CheckVersionBean>() {
                            // Nothing to do on completion: onNext has already passed the result to
                            // the listener, and nothing is logged here.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The Throwable goes to the listener without being logged.
                                listener.onFailed(e);
                            }

                            @Override
                            public void onNext(CheckVersionBean checkVersionBean) {
                                listener.onSuccess(checkVersionBean);
                            }
                        }
                );


    }
}
