/*
 * Fetches problem content through the user biz inside the inherited work wrapper. A ProblemBean is
 * passed on success, and the failure object or the offline signal is forwarded to the view
 * unchanged.
 */
package com.evlatia.android.babyplan.User.Presenter;

import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.User.Bean.ProblemBean;
import com.evlatia.android.babyplan.User.Biz.Impl.UserBizImpl;
import com.evlatia.android.babyplan.User.Biz.Interface.IUserBiz;
import com.evlatia.android.babyplan.User.View.Interface.IProblemView;

public class ProblemPresenter extends BasePresenter {

    private IProblemView mView;
    private IUserBiz mBiz;

    public ProblemPresenter(IProblemView view) {
        super(view);
        this.mView = view;
        this.mBiz = new UserBizImpl();
    }

    public void getProblem() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                mBiz.getProblem(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The cast assumes the biz returns a ProblemBean; any other success
                        // payload throws ClassCastException before the view is called.
                        ProblemBean bean = (ProblemBean) data;
                        mView.onGetProblemSuccess(bean);

                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onGetProblemError(failed);
                    }

                    @Override
                    public void onBeOffline() {
                        // Offline is reported separately from failure, so the view can react to a
                        // lost session differently from a request error.
                        mView.onBeOffline();
                    }
                });
            }
        });
    }
}
