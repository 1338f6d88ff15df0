/*
 * Presenter for the baby list screen. Three public methods fetch the baby list with
 * MinonixUtil.getBabyInfo and copy it into the local GreenDAO baby table for
 * AppGlobal.currentDeviceId. They differ only in which view callback they call and whether they
 * check for a given baby id. Each one first clears this device's stored babies through deleteAll.
 * An empty result also removes the device's selection rows; a non-empty one is tagged with the
 * device id and inserted in a single transaction.
 */
package com.evlatia.android.babyplan.User.Presenter;

import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoCurrentEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.User.Biz.Impl.BabyBizImpl;
import com.evlatia.android.babyplan.User.Biz.Interface.IBabyBiz;
import com.evlatia.android.babyplan.User.View.Interface.IBabyListView;

import java.util.List;

/**
 * 宝贝列表Presenter
 */
public class BabyListPresenter extends BasePresenter  {

    private IBabyBiz mBiz;
    private IBabyListView mView;
    /**
     * Every query on these two DAOs here filters by AppGlobal.currentDeviceId.
     */
    private final BabyInfoEntityDao mDaoBaby;
    private final BabyInfoCurrentEntityDao mDaoBabyCurrent;


    public BabyListPresenter(IBabyListView view) {
        super(view);
        mView = view;
        mBiz = new BabyBizImpl();
        mDaoBaby = AppGlobal.daoSession.getBabyInfoEntityDao();
        mDaoBabyCurrent = AppGlobal.daoSession.getBabyInfoCurrentEntityDao();
    }

    /*
    获取宝宝列表
     */
    public void getBabyList() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getBabyInfo(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        List<BabyInfoEntity> listBaby = (List<BabyInfoEntity>) data;
                        // Clearing happens before the size check, so an empty server list also
                        // empties the local cache for this device.
                        deleteAll();
                        if (listBaby.size() == 0) {
                            mView.onGetBabyListCheckEmptyData();
                            // With no babies left, no selection row can point at a valid baby, so
                            // all of this device's selection rows are removed.
                            mDaoBabyCurrent.queryBuilder().where(BabyInfoCurrentEntityDao.Properties.CurrentDeviceId.eq(AppGlobal.currentDeviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
                        }else {
                            for (int i = 0; i < listBaby.size(); i++) {
                                // Rows are tagged with the current device id so that deleteAll and
                                // the selection queries match them later.
                                listBaby.get(i).setDeviceId(AppGlobal.currentDeviceId);
                            }
                            mDaoBaby.insertInTx(listBaby);
                            mView.onGetBabyListSuccess(listBaby);
                        }
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showMessage("查询宝贝信息异常");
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
     * Removes only the current device's baby rows; rows for other device ids are kept.
     */
    private void deleteAll() {
        mDaoBaby.queryBuilder().where(BabyInfoEntityDao.Properties.DeviceId.eq(AppGlobal.currentDeviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Same steps as getBabyList, except that success is reported through onRefreshBabySuccess.
     */
    public void refreshBaby() {

        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getBabyInfo(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        List<BabyInfoEntity> listBaby = (List<BabyInfoEntity>) data;
                        deleteAll();
                        if (listBaby.size() == 0) {
                            mView.onGetBabyListCheckEmptyData();
                            mDaoBabyCurrent.queryBuilder().where(BabyInfoCurrentEntityDao.Properties.CurrentDeviceId.eq(AppGlobal.currentDeviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
                        }else {
                            for (int i = 0; i < listBaby.size(); i++) {
                                listBaby.get(i).setDeviceId(AppGlobal.currentDeviceId);
                            }
                            mDaoBaby.insertInTx(listBaby);
                            mView.onRefreshBabySuccess(listBaby);
                        }
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showMessage("查询宝贝信息异常");
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });


    }

    /*
    获取宝宝列表  并检查
     */

    public void getBabyListCheck(final int babyId) {
        // Refreshes the list the same way, then checks whether babyId is still in it. An empty
        // result calls only onGetBabyListCheckEmptyData, never the exists or not-exists callbacks.
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getBabyInfo(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        List<BabyInfoEntity> listBaby = (List<BabyInfoEntity>) data;
                        deleteAll();
                        if (listBaby.size() == 0) {
                            mView.onGetBabyListCheckEmptyData();
                            mDaoBabyCurrent.queryBuilder().where(BabyInfoCurrentEntityDao.Properties.CurrentDeviceId.eq(AppGlobal.currentDeviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
                        }else {
                            for (int i = 0; i < listBaby.size(); i++) {
                                listBaby.get(i).setDeviceId(AppGlobal.currentDeviceId);
                            }
                            mDaoBaby.insertInTx(listBaby);
                            mView.onRefreshBabySuccess(listBaby);
                            boolean booleanIsExits = false;
                            BabyInfoEntity entityExits = null;
                            // The loop does not stop at a match, so if an id appears twice the
                            // last entry wins. Example: babyId 7 with ids [3, 7] reports the
                            // entity with id 7; with ids [3, 5] it reports that the baby is not
                            // there.
                            for (int i = 0; i < listBaby.size(); i++) {
                                BabyInfoEntity entity = listBaby.get(i);
                                if (babyId == entity.getBabyId()) {
                                    booleanIsExits = true;
                                    entityExits = entity;
                                }
                            }

                            if (booleanIsExits) {
                                mView.onGetBabyListCheckBabyExits(entityExits);
                            }else {
                                mView.onGetBabyListCheckBabyNotExits();
                            }
                        }
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showMessage("查询宝贝信息异常");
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
