/*
 * Checks the app version for an about screen. checkVersion passes its type, code and channel to a
 * CommonBizImpl-backed business object inside the base presenter's work wrapper. It then routes
 * the outcome back to the IAboutUsView: success, failure or offline.
 */
package com.evlatia.android.babyplan.User.Presenter;

import com.google.gson.Gson;
import com.evlatia.android.babyplan.Common.Bean.CheckVersionBean;
import com.evlatia.android.babyplan.Common.Biz.Base.ICommonBiz;
import com.evlatia.android.babyplan.Common.Biz.CommonBizImpl;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.User.View.Interface.IAboutUsView;

public class AboutUsPresenter extends BasePresenter {
    private IAboutUsView mView;
    private ICommonBiz mBiz;

    public AboutUsPresenter(IAboutUsView view) {
        super(view);
        this.mView = view;
        this.mBiz = new CommonBizImpl();
    }

    public void checkVersion(final String type, final int code, final String channel) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // The request parameters are logged before sending, and the result is logged as
                // JSON after it arrives.
                Tools.SystemOut.out("检查版本参数 :  type = " + type + "  code = " + code + "  channel = " + channel);
                // The int code is turned into a string by concatenating it with an empty string,
                // so 57 is sent as "57". The view still receives the original int on success.
                mBiz.checkVersion(type, "" + code, channel, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // The business object must deliver a CheckVersionBean here; any other
                        // result type throws ClassCastException at this cast.
                        CheckVersionBean checkVersionBean = (CheckVersionBean) result;
                        Tools.SystemOut.out("检查版本请求结果 ： " + new Gson().toJson(checkVersionBean));

                        mView.onCheckVersionSuccess(checkVersionBean, code);
                    }

                    @Override
                    public void onFailed(Object message) {
                        // The failure message is not shown; the view always gets the same fixed
                        // text.
                        mView.showMessage("检查更新异常");
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });

            }
        });

    }

}
