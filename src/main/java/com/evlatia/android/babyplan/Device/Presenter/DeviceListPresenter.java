/*
 * Drives the device list screen: it fetches and caches the bound device list, syncs the baby list
 * for a chosen device, logs out, and reports an app shutdown event. The device list from the
 * network is mirrored into the local DeviceEntity table, which getDeviceListByLocation reads back
 * without any request. getBabyList replaces the stored babies for the chosen device and keeps a
 * current-baby row for it, picking the first fetched baby when none is set or the set one has
 * gone. logout and sendBehaviorInfoShutdown both take the userid and token from the single stored
 * user row.
 */
package com.evlatia.android.babyplan.Device.Presenter;

import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoCurrentEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.DeviceEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior.ShutdownParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorBean;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorParams;
import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceListBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Device.Orm.DeviceEntity;
import com.evlatia.android.babyplan.Device.View.Interface.IDeviceListView;
import com.evlatia.android.babyplan.User.Bean.LogoutBean;
import com.evlatia.android.babyplan.User.Biz.Impl.UserBizImpl;
import com.evlatia.android.babyplan.User.Biz.Interface.IUserBiz;
import com.evlatia.android.babyplan.User.Orm.BabyInfoCurrentEntity;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.Retrofit.Params.LogoutParams;

import java.util.List;

import org.greenrobot.greendao.query.Query;

public class DeviceListPresenter extends BasePresenter{


    /**
     * Holds the logged-in user; it is read with unique(), so it is expected to hold at most one
     * row.
     */
    private final UserInfoEntityDao mUserDao;
    private IDeviceListView mView;
    private IUserBiz mBiz;
    private DeviceEntityDao mDao;
    private final BabyInfoEntityDao mDaoBaby;
    /**
     * Holds, per device id, the currently selected baby's id and nickname.
     */
    private final BabyInfoCurrentEntityDao mDaoBabyCurrent;
    private IUserBehaviorBiz mBehaviorBiz;

    /**
     * Every DAO comes from the shared AppGlobal.daoSession, which must exist before construction.
     */
    public DeviceListPresenter(IDeviceListView view) {
        super(view);
        mView=view;
        mBiz = new UserBizImpl();
        mDao = AppGlobal.daoSession.getDeviceEntityDao();
        mDaoBaby = AppGlobal.daoSession.getBabyInfoEntityDao();
        mDaoBabyCurrent = AppGlobal.daoSession.getBabyInfoCurrentEntityDao();
        mUserDao = AppGlobal.daoSession.getUserInfoEntityDao();
        mBehaviorBiz = new UserBehaviorBizImpl();
    }

    /**
     * Delegates unchanged, so both method names trigger the same network fetch.
     */
    public void getDeviceList() {
        getDeviceListAndRefresh();
    }

    public void getDeviceListAndRefresh() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getDeviceList(false, new OnCallBackListener() {

                    @Override
                    public void onSuccess(Object data) {
                        DeviceListBean bean = (DeviceListBean) data;
                        // The whole device table is cleared because the response is taken as the
                        // complete list. The view gets the list before it is inserted.
                        mDao.deleteAll();
                        mView.onGetDeviceListSuccess(bean.getMcids());
                        mDao.insertInTx(bean.getMcids());
                    }

                    @Override
                    public void onFailed(Object failed) {
                        // A failure shows its text and also calls onGetDeviceListError, so the
                        // view can end any loading state it started.
                        mView.showMessage(failed.toString());
                        mView.onGetDeviceListError();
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
     * Fetches the babies for the given device and reconciles both baby tables before notifying the
     * view. entity must be non-null, since its mcid keys every query.
     */
    public void getBabyList(final DeviceEntity entity) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getBabyInfo(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        List<BabyInfoEntity> listBaby = (List<BabyInfoEntity>) data;

                        // With no babies, the device's current-baby row is removed, but stored
                        // baby rows for the device are not touched in this branch.
                        if (listBaby.size() == 0) {
                            mDaoBabyCurrent.queryBuilder()
                                    .where(BabyInfoCurrentEntityDao.Properties.CurrentDeviceId.eq(entity.getMcid()))
                                    .buildDelete()
                                    .executeDeleteWithoutDetachingEntities();
                            mView.onGetBabyListNoExist();
                        } else {
                            // Stored babies for this device are replaced: delete by DeviceId,
                            // stamp each fetched baby with the mcid, then batch insert.
                            mDaoBaby.queryBuilder().where(BabyInfoEntityDao.Properties.DeviceId.eq(entity.getMcid())).buildDelete().executeDeleteWithoutDetachingEntities();
                            for (int i = 0; i < listBaby.size(); i++) {
                                listBaby.get(i).setDeviceId(entity.getMcid());
                            }
                            mDaoBaby.insertInTx(listBaby);
                            //更新当前宝贝信息
                            Query<BabyInfoCurrentEntity> query = mDaoBabyCurrent.queryBuilder().where(BabyInfoCurrentEntityDao.Properties.CurrentDeviceId.eq(entity.getMcid())).build();
                            List<BabyInfoCurrentEntity> listCurrent = query.list();
                            // With no current row yet, the first fetched baby becomes current;
                            // listBaby is non-empty in this branch, so get(0) always exists.
                            if(listCurrent.size()==0){//初次添加设备
                                BabyInfoEntity infoEntity = listBaby.get(0);
                                BabyInfoCurrentEntity current = new BabyInfoCurrentEntity();
                                // A null AutoId lets greenDAO assign the key on insert.
                                current.setAutoId(null);
                                current.setBabyId(infoEntity.getBabyId());
                                current.setCurrentDeviceId(entity.getMcid());
                                current.setNickname(infoEntity.getNickname());
                                mDaoBabyCurrent.queryBuilder().where(BabyInfoCurrentEntityDao.Properties.CurrentDeviceId.eq(entity.getMcid())).buildDelete().executeDeleteWithoutDetachingEntities();
                                mDaoBabyCurrent.insert(current);
                            }else {//已绑定设备的情况
                                // Only the first current row is compared against the fetched
                                // babies.
                                BabyInfoCurrentEntity babyInfoCurrentEntity = listCurrent.get(0);
                                //当前宝贝是否存在
                                boolean isExits=false;
                                // The loop sets isExits when any fetched baby's id compares equal
                                // to the stored current baby id.
                                for (int i = 0; i < listBaby.size(); i++) {
                                    BabyInfoEntity baby = listBaby.get(i);
                                    if(babyInfoCurrentEntity.getBabyId()==baby.getBabyId()){
                                        isExits=true;
                                    }
                                }
                                // When the current baby is no longer bound, its row is replaced
                                // with the first fetched baby. For example, stored id 7 against
                                // fetched [3, 5] makes 3 current.
                                if(!isExits){
                                    mDaoBabyCurrent.queryBuilder().where(BabyInfoCurrentEntityDao.Properties.CurrentDeviceId.eq(entity.getMcid())).buildDelete().executeDeleteWithoutDetachingEntities();

                                    //更新当前baby与设备
                                    BabyInfoEntity infoEntity = listBaby.get(0);
                                    BabyInfoCurrentEntity current = new BabyInfoCurrentEntity();
                                    current.setAutoId(null);
                                    current.setBabyId(infoEntity.getBabyId());
                                    current.setCurrentDeviceId(entity.getMcid());
                                    current.setNickname(infoEntity.getNickname());
                                    mDaoBabyCurrent.insert(current);
                                }

                            }

                            // This is reached only with a non-empty list, after both tables have
                            // been written.
                            mView.onGetBabyListSuccess(entity);
                        }
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onGetBabyListError(failed.toString());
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
     * The offline path returns whatever getDeviceListAndRefresh last stored, which is an empty
     * list before the first successful fetch.
     */
    public void getDeviceListByLocation() {
        List<DeviceEntity> list = mDao.loadAll();
        mView.onGetDeviceListSuccess(list);
    }

    //    退出登录
    public void logout() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // unique() returns null when no user row exists, and userInfo is dereferenced
                // right after, so logout needs a stored login.
                UserInfoEntity userInfo = mUserDao.queryBuilder().build().unique();
                LogoutParams params = new LogoutParams();
                params.setUserid(userInfo.getUserId());
                params.setToken(userInfo.getToken());
                mBiz.logout(params, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        LogoutBean bean = (LogoutBean) data;
                        mView.onLogoutSuccess(bean);
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showMessage("退出异常");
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
     * Reports an app shutdown event and only logs the outcome. It calls the behavior service
     * directly rather than through work, and sends nothing when no user row is stored.
     */
    public void sendBehaviorInfoShutdown() {
        BehaviorParams params = new BehaviorParams();
        ShutdownParams shutdownParams = new ShutdownParams();

        params.setType("shutdown");
        UserInfoEntity unique = AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().build().unique();
        if (unique != null) {

            shutdownParams.setUserid(unique.getUserId());
            shutdownParams.setToken(unique.getToken());

            params.setData(shutdownParams);


            mBehaviorBiz.behavior(params, new OnCallBackListener() {
                @Override
                public void onSuccess(Object data) {
                    BehaviorBean bean = (BehaviorBean) data;
                    // An errcode of 0 is read as success; any other code is logged as a failure.
                    if (bean.getErrcode() == 0) {
                        Tools.SystemOut.out("大数据 》》》  关闭APP ： 成功");
                    } else {
                        Tools.SystemOut.out("大数据 》》》  关闭APP ： 失败");
                    }
                }

                @Override
                public void onFailed(Object failed) {
                    Tools.SystemOut.out("大数据 》》》  关闭APP ： " + failed.toString());
                }

                @Override
                public void onBeOffline() {

                }
            });

        }
    }
}
