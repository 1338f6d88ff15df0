/*
 * Fetches the service agreement text for the protocol view, checking connectivity before any
 * request. When offline it reports onNetError and makes no call. Otherwise it asks UserBizImpl for
 * the protocol and forwards success, failure or offline events to the view.
 */
package com.evlatia.android.babyplan.User.Presenter;

import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.User.Bean.ProtocolBean;
import com.evlatia.android.babyplan.User.Biz.Impl.UserBizImpl;
import com.evlatia.android.babyplan.User.Biz.Interface.IUserBiz;
import com.evlatia.android.babyplan.User.View.Interface.IUserProtocolView;

/**
 * 服务协议的表述实现
 */

public class UserProtocolPresenter extends BasePresenter<IUserProtocolView> {

    private IUserProtocolView mView;
    private IUserBiz mBiz;

    public UserProtocolPresenter(IUserProtocolView view) {
        super(view);

        mView = view;
        mBiz = new UserBizImpl();
    }

    public void getProtocol() {


        // Connectivity is judged through the view's Context, so the view must be able to supply
        // one whenever getProtocol is called.
        if (!Tools.NetUtils.isConnected(mView.getContext())) {

            mView.onNetError();
        } else {
            mBiz.getProtocol(new OnCallBackListener() {
                @Override
                public void onSuccess(Object data) {
                    ProtocolBean bean = (ProtocolBean) data;
                    // Only the bean's data payload is handed to the view, not the whole response
                    // wrapper.
                    mView.onGetProtocolSuccess(bean.getData());
                }

                @Override
                public void onFailed(Object failed) {
                    mView.onGetProtocolError(failed);
                }

                @Override
                public void onBeOffline() {
                    mView.onBeOffline();
                }
            });
        }

    }
}
