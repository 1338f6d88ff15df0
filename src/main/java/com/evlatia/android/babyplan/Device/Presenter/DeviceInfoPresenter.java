/*
 * Loads the current device's hardware details for an info screen, and checks and starts device
 * version updates. loadInfo first reads cached rows for AppGlobal.currentDeviceId. With no cached
 * rows, it chains checkDeviceVersion into getDeviceHardwareInfo, stores the combined rows and
 * shows them. With cached rows, it shows them at once and runs the same chain only to rewrite the
 * table. The remaining methods each hand one MinonixUtil call to BasePresenter.work and forward
 * its success, failure text or offline state to IDeviceInfoView.
 */
package com.evlatia.android.babyplan.Device.Presenter;

import com.evlatia.android.babyplan.Common.GreenDao.DeviceHardInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.MinoNixBean.CheckDeviceVersionBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceHardInfoBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceHardInfoEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Device.View.Interface.IDeviceInfoView;

import java.util.List;

public class DeviceInfoPresenter extends BasePresenter{

    /**
     * Holds hardware rows for every device; every query and delete here filters on DeviceID, so
     * rows of other devices are left alone.
     */
    private final DeviceHardInfoEntityDao mDao;
    private IDeviceInfoView mView;

    public DeviceInfoPresenter(IDeviceInfoView view) {
        super(view);
        mView=view;
        // The DAO comes from the shared AppGlobal.daoSession, so that session must be set up
        // before this presenter is constructed.
        mDao = AppGlobal.daoSession.getDeviceHardInfoEntityDao();
    }

    public void loadInfo(){
        // This lookup runs synchronously before any work call. An empty result takes the
        // network-only branch; a non-empty one shows the cache first.
        List<DeviceHardInfoEntity> listCurrent = mDao.queryBuilder().where(DeviceHardInfoEntityDao.Properties.DeviceID.eq(AppGlobal.currentDeviceId)).build().list();
        if(listCurrent.size()==0) {
            work(new CallBack() {
                @Override
                public void onTodo() {
                    MinonixUtil.getInstance().checkDeviceVersion(new OnCallBackListener() {
                        @Override
                        public void onSuccess(Object data) {
                            // The version check runs first so that version and vcode can be
                            // captured as finals for the nested hardware callback.
                            CheckDeviceVersionBean versionBean = (CheckDeviceVersionBean) data;
                            final String version = versionBean.getVersion();
                            final String vcode = versionBean.getVcode();
                            MinonixUtil.getInstance().getDeviceHardwareInfo(new OnCallBackListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    DeviceHardInfoBean hardInfoBean = (DeviceHardInfoBean) data;
                                    List<DeviceHardInfoEntity> list = hardInfoBean.getList();
                                    // Each fetched row is stamped with the current device id so
                                    // the DeviceID query at the top of loadInfo finds it on the
                                    // next call.
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setDeviceID(AppGlobal.currentDeviceId);
                                    }
                                    // Version and vcode are appended as two extra rows named
                                    // "version" and "vcode", so 5 fetched hardware rows become 7
                                    // stored and shown.
                                    list.add(new DeviceHardInfoEntity(null, "version", version, AppGlobal.currentDeviceId));
                                    list.add(new DeviceHardInfoEntity(null, "vcode", vcode, AppGlobal.currentDeviceId));
                                    // All rows are written in one transaction before the same
                                    // list, with the two appended rows, is passed to the view.
                                    mDao.insertInTx(list);
                                    mView.onLoadInfoSuccess(list);
                                }

                                @Override
                                public void onFailed(Object failed) {
                                    // Only a hardware lookup failure shows this fixed message; the
                                    // version check's own failure has a separate handler.
                                    mView.showMessage("加载设备信息异常");
                                }

                                @Override
                                public void onBeOffline() {
                                    mView.onBeOffline();
                                }
                            });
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
        }else {
            // The cache is shown immediately. The refresh below only rewrites the table and does
            // not call onLoadInfoSuccess, so the new values appear on the next loadInfo.
            mView.onLoadInfoSuccess(listCurrent);
            work(new CallBack() {
                @Override
                public void onTodo() {
                    MinonixUtil.getInstance().checkDeviceVersion(new OnCallBackListener() {
                        @Override
                        public void onSuccess(Object data) {
                            CheckDeviceVersionBean versionBean = (CheckDeviceVersionBean) data;
                            final String version = versionBean.getVersion();
                            final String vcode = versionBean.getVcode();
                            MinonixUtil.getInstance().getDeviceHardwareInfo(new OnCallBackListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    DeviceHardInfoBean hardInfoBean = (DeviceHardInfoBean) data;
                                    List<DeviceHardInfoEntity> list = hardInfoBean.getList();
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setDeviceID(AppGlobal.currentDeviceId);
                                    }
                                    list.add(new DeviceHardInfoEntity(null, "version", version, AppGlobal.currentDeviceId));
                                    list.add(new DeviceHardInfoEntity(null, "vcode", vcode, AppGlobal.currentDeviceId));
                                    // The fetched rows replace the device's stored ones.
                                    mDao.queryBuilder().where(DeviceHardInfoEntityDao.Properties.DeviceID.eq(AppGlobal.currentDeviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
                                    // The delete above runs as SQL without detaching entities, so
                                    // the cached list already handed to the view stays usable as
                                    // in-memory objects while the new set is inserted.
                                    mDao.insertInTx(list);
                                }

                                @Override
                                public void onFailed(Object failed) {
                                    mView.showMessage("加载设备信息异常");
                                }

                                @Override
                                public void onBeOffline() {
                                    mView.onBeOffline();
                                }
                            });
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
    }

    /**
     * Starts the device update and reports success, or the failure object's text, to the view;
     * failed is dereferenced, so a null failure would throw.
     */
    public void updateDeviceVersion() {

        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().updateDevice(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.onUpdateDeviceVersion();
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onUpdateDeviceFailed(failed.toString());
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    /**
     * Runs the same version query as checkVersionFirst but sends failures to onCheckVersionError
     * instead of a toast, and success to onCheckVersionSuccess.
     */
    public void checkVersion(){
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().checkDeviceVersion(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        CheckDeviceVersionBean bean = (CheckDeviceVersionBean) data;
                        mView.onCheckVersionSuccess(bean);

                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onCheckVersionError(failed.toString());
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    /**
     * Reports success through onCheckVersionFirstSuccess, so the view can handle this call apart
     * from checkVersion.
     */
    public void checkVersionFirst(){
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().checkDeviceVersion(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        CheckDeviceVersionBean bean = (CheckDeviceVersionBean) data;
                        mView.onCheckVersionFirstSuccess(bean);

                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showToast(failed.toString());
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
