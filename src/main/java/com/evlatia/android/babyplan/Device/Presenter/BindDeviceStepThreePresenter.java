/*
 * Drives a device binding step. getSoundWave asks MinonixUtil for a SoundWaveBean for the given
 * network name and password, and getBindInfo fetches a BindInfoBean; both hand their results to
 * the IBindDeviceStepThreeView. sendBindInfoToServe takes such a BindInfoBean and a device type
 * id, adds the stored user's id and token, and sends an add-device request through
 * UserBehaviorBizImpl. Each request is started from a CallBack passed to BasePresenter.work.
 */
package com.evlatia.android.babyplan.Device.Presenter;

import com.evlatia.android.babyplan.Common.Bean.AddDeviceBean;
import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Retrofit.Params.addDeviceParams;
import com.evlatia.android.babyplan.Common.MinoNixBean.BindInfoBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.SoundWaveBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Device.View.Interface.IBindDeviceStepThreeView;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;

public class BindDeviceStepThreePresenter extends BasePresenter {
    private IBindDeviceStepThreeView mView;
    private IUserBehaviorBiz mBiz;
    private final UserInfoEntityDao mDao;

    public BindDeviceStepThreePresenter(IBindDeviceStepThreeView view) {
        super(view);
        mView = view;
        mBiz = new UserBehaviorBizImpl();
        // AppGlobal.daoSession must already be set up when the presenter is built, since the DAO
        // is fetched once here.
        mDao = AppGlobal.daoSession.getUserInfoEntityDao();
    }

    public void getSoundWave(final String ssid, final String pwd) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // The network name and password are passed straight through to MinonixUtil.
                MinonixUtil.getInstance().getSoundWave(ssid, pwd, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The cast assumes MinonixUtil delivers a SoundWaveBean on success.
                        SoundWaveBean bean = (SoundWaveBean) data;
                        mView.onGetSoundWaveSuccess(bean);
                    }

                    @Override
                    public void onFailed(Object failed) {
                        // Only a fixed message reaches the view; the failure object is not used.
                        mView.showMessage("获取音波异常");
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    /** 获取设备绑定信息 */
    public void getBindInfo() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getDeviceBindInfo(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        BindInfoBean bean = (BindInfoBean) data;
                        mView.getBindInfoSuccess(bean);
                    }

                    @Override
                    public void onFailed(Object failed) {
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    /** 发送绑定信息到服务端 */
    public void sendBindInfoToServe(final BindInfoBean bean, final String typeID) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // Expects exactly one stored user row: the query has no conditions, and greenDAO's
                // unique() returns null when the table is empty and throws when more than one row
                // matches.
                UserInfoEntity unique = mDao
                        .queryBuilder()
                        .build()
                        .unique();
                addDeviceParams params = new addDeviceParams();
                params.setUserid(unique.getUserId());
                params.setToken(unique.getToken());
                // Every device added here gets the same fixed title; the serial number comes from
                // the bind info's getMainctl value and the type from typeID.
                params.setTitle("小萌");
                params.setSerialno(bean.getMainctl());
                params.setDevice_type(typeID);
                mBiz.addDevice(params, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // This bean is the AddDeviceBean result and shadows the BindInfoBean
                        // parameter of the same name inside this callback.
                        AddDeviceBean bean = (AddDeviceBean) data;
                        // The outcome is only logged; the view is not told whether the device was
                        // added.
                        Tools.SystemOut.out("发送绑定信息：" + bean.getErrmsg());
                    }

                    @Override
                    public void onFailed(Object failed) {
                        Tools.SystemOut.out("发送绑定信息：" + failed.toString());
                    }

                    @Override
                    public void onBeOffline() {
                    }
                });
            }
        });
    }
}
