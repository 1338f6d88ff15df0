/*
 * Invites a phone number to the current device and, separately, records the device binding with
 * the behaviour service. invite runs inside the base class's work callback and passes the parsed
 * InviteBean or the failure text to IInviteUserView. sendBindInfoToServe does not depend on
 * invite's result: it reads the stored login record and reports nothing to the view.
 */
package com.evlatia.android.babyplan.User.Presenter;

import com.evlatia.android.babyplan.Common.Bean.AddDeviceBean;
import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Retrofit.Params.addDeviceParams;
import com.evlatia.android.babyplan.Common.MinoNixBean.InviteBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.View.Interface.IInviteUserView;

public class InviteUserPresenter extends BasePresenter {

    private IInviteUserView mView;
    /**
     * Login record table, read for the user id and token.
     */
    private final UserInfoEntityDao mDao;
    private IUserBehaviorBiz mBiz;

    public InviteUserPresenter(IInviteUserView view) {
        super(view);
        mView = view;
        mDao = AppGlobal.daoSession.getUserInfoEntityDao();
        mBiz = new UserBehaviorBizImpl();
    }

    public void invite(final String phone) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().inviteUser(phone, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        InviteBean bean = (InviteBean) data;
                        mView.onInviteSuccess(bean);
                    }

                    @Override
                    public void onFailed(Object failed) {
                        // The failure object's toString text is shown as the message.
                        mView.showMessage(failed.toString());
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    public void sendBindInfoToServe(String phone){
        // unique() expects at most one stored login record.
        UserInfoEntity user = mDao.queryBuilder().build().unique();
        addDeviceParams params=new addDeviceParams();
        params.setUserid(user.getUserId());
        params.setToken(user.getToken());
        // The title is a fixed literal; serial number and type come from the globally selected
        // device.
        params.setTitle("小萌");
        params.setSerialno(AppGlobal.currentDeviceId);
        params.setDevice_type(AppGlobal.currentDeviceType);
        params.setMobile(phone);
        // The outcome is only logged; offline is ignored and the view is never notified.
        mBiz.addDevice(params, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                AddDeviceBean bean = (AddDeviceBean) data;
                Tools.SystemOut.out("大数据 》》》 添加设备："+bean.getErrmsg());
            }

            @Override
            public void onFailed(Object failed) {
                Tools.SystemOut.out("大数据 》》》 添加设备："+failed.toString());
            }

            @Override
            public void onBeOffline() {

            }
        });
    }

}
