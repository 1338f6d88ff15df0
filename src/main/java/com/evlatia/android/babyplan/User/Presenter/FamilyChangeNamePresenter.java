/*
 * Sends a new remark name for the given user id through MinonixUtil inside the inherited work
 * callback, and tells the view whether it succeeded, failed or went offline.
 */
package com.evlatia.android.babyplan.User.Presenter;

import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.User.View.Interface.IFamilyChangeNameView;

/**
 * Description:家庭中修改系统用户名字Presenter
 */
public class FamilyChangeNamePresenter extends BasePresenter {

    private IFamilyChangeNameView mView;

    public FamilyChangeNamePresenter(IFamilyChangeNameView view) {
        super(view);
        this.mView = view;
    }

    public void changeName(final String userId, final String name) {
        work(new BasePresenter.CallBack() {
            @Override
            public void onTodo() {
                // Both the target user id and the new name are passed through unchanged; no length
                // or empty check is made here.
                MinonixUtil.getInstance().updateUserRemark(userId, name, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        mView.onChangeNameSuccess();
                    }

                    @Override
                    public void onFailed(Object o) {
                        // toString is called on the failure payload, so the callback must pass a
                        // non-null object.
                        mView.onChangeNameError(o.toString());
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
