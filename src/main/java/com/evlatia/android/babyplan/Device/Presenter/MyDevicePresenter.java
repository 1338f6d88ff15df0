/*
 * Presenter for the device screen that turns user actions into requests made through MinonixUtil
 * and reports each outcome back through IMyDeviceView; every public method except getBaby runs its
 * request inside the inherited work callback and passes offline reports to the view's onBeOffline.
 * Local greenDAO tables hold the current-baby mapping and the custom album list, both keyed by
 * AppGlobal.currentDeviceId, so that global must point at the right device before any call.
 * getDeviceDetail also replaces the child-lock table with one status row and sets
 * AppGlobal.isManager. Some successful actions then report to the behavior service through
 * IUserBehaviorBiz, using the user row loaded once in the constructor, and those results are only
 * printed.
 */
package com.evlatia.android.babyplan.Device.Presenter;

import com.evlatia.android.babyplan.Common.Bean.DelDeviceBean;
import com.evlatia.android.babyplan.Common.Bean.UpdateDeviceBean;
import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoCurrentEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.ChildLockEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.CustomAlbumEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior.PlayParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorBean;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.updateDeviceParams;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.CheckDeviceVersionBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.ChildLockEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.CustomAlbumBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.CustomAlbumEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceInfoBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.PlayStateBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.UsersBeanEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Device.Enum.EventUnbindDevice;
import com.evlatia.android.babyplan.Device.Event.EventDeviceRefresh;
import com.evlatia.android.babyplan.Device.View.Interface.IMyDeviceView;
import com.evlatia.android.babyplan.User.Orm.BabyInfoCurrentEntity;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All five DAOs come from the shared AppGlobal.daoSession, so that session must be initialised
 * before a presenter is built, or the constructor fails on the first DAO lookup.
 */
public class MyDevicePresenter extends BasePresenter {
    private IMyDeviceView mView;
    private final UserInfoEntityDao mDaoUser;
    private final BabyInfoEntityDao mDaoBaby;
    private final BabyInfoCurrentEntityDao mDaoBabyCurrent;
    private final CustomAlbumEntityDao mDaoCustomAlbum;
    private final ChildLockEntityDao mDaoChildLock;
    /**
     * Logged-in user row, read once at construction. Later methods use its user id and token for
     * behavior reports and its third-party user id for the manager check. A user row saved after
     * construction is not seen here, because the field is never reloaded.
     */
    private UserInfoEntity mUserInfoEntity = null;

    /**
     * Client for the behavior-reporting service. It is called only after a device action has
     * already succeeded, and its results go only to Tools.SystemOut, so they never change what the
     * user sees.
     */
    private IUserBehaviorBiz mBiz;

    /**
     * The view goes to the base class and is also kept as a typed IMyDeviceView, because the
     * screen callbacks used below are declared on that interface.
     */
    public MyDevicePresenter(IMyDeviceView view) {
        super(view);
        this.mView = view;

        mDaoUser = AppGlobal.daoSession.getUserInfoEntityDao();
        mDaoBaby = AppGlobal.daoSession.getBabyInfoEntityDao();
        mDaoBabyCurrent = AppGlobal.daoSession.getBabyInfoCurrentEntityDao();
        mDaoCustomAlbum = AppGlobal.daoSession.getCustomAlbumEntityDao();
        mDaoChildLock = AppGlobal.daoSession.getChildLockEntityDao();

        // greenDAO's unique() returns null when the user table is empty and throws when the table
        // holds more than one row, so construction expects at most one stored user.
        mUserInfoEntity = mDaoUser.queryBuilder().unique();


        /**
         * 大数据记录
         */
        mBiz = new UserBehaviorBizImpl();

    }


    /**
     * 获取宝贝信息
     */
    public void getBaby() {
        // Works purely on the local database, with no network call and outside work(...), so the
        // view callback happens on the calling thread. If several mapping rows exist for the
        // device, only the first one is used.
        List<BabyInfoCurrentEntity> entityList = mDaoBabyCurrent.queryBuilder().where(BabyInfoCurrentEntityDao.Properties.CurrentDeviceId
                .eq(AppGlobal.currentDeviceId)).build().list();
        // No mapping at all: the method returns without a view callback and creates nothing, even
        // if a baby row is bound to this device. Only a mapping that points at a missing baby
        // falls through to the rebinding path below.
        if (entityList.size() == 0) {
            return;
        }

        //1. 查询当前设备对应的宝贝
        BabyInfoCurrentEntity entity = entityList.get(0);

        //2.宝贝存在则展示 不存在则删除当前绑定
        List<BabyInfoEntity> list = mDaoBaby.queryBuilder().where(BabyInfoEntityDao.Properties.BabyId.eq(entity.getBabyId())).build().list();
        // Example: the mapping holds babyId 7 and a baby row with id 7 exists, so that row is sent
        // to the view and the mapping is left unchanged.
        if (list.size() > 0) {
            BabyInfoEntity infoEntity = list.get(0);
            mView.onGetBabySuccess(infoEntity);
        } else {
            //3.添加新的
            mDaoBabyCurrent.queryBuilder().where(BabyInfoCurrentEntityDao.Properties.CurrentDeviceId
                    .eq(AppGlobal.currentDeviceId)).buildDelete().executeDeleteWithoutDetachingEntities();

            // The stored baby id no longer matches any baby row, so this device's mapping is
            // deleted before a new one is inserted. This keeps a single current-baby row per
            // device. The first baby row bound to the device, if any, takes its place. The
            // delete does not detach entities, so the session may still hold objects for the
            // removed rows.
            List<BabyInfoEntity> babyInfoEntities = mDaoBaby.queryBuilder().where(BabyInfoEntityDao.Properties.DeviceId
                    .eq(AppGlobal.currentDeviceId)).build().list();

            // No baby is bound to the device: the stale mapping stays deleted and nothing is shown.
            if (babyInfoEntities.size() == 0) {
                return;
            }

            // The same first baby row is both shown and copied into the new mapping, so the view
            // and the stored current baby agree after this call.
            BabyInfoEntity babyEntity = babyInfoEntities.get(0);
            mView.onGetBabySuccess(babyInfoEntities.get(0));


            //更换当前的绑定
            BabyInfoCurrentEntity babyInfoCurrentEntity = new BabyInfoCurrentEntity();
            // A null auto id makes greenDAO assign a new key on insert, so this adds a fresh row
            // instead of replacing an existing one.
            babyInfoCurrentEntity.setAutoId(null);
            babyInfoCurrentEntity.setBabyId(babyEntity.getBabyId());

            babyInfoCurrentEntity.setCurrentDeviceId(AppGlobal.currentDeviceId);
            // The nickname is copied from the baby row as it is now; this code does not update the
            // copy when the baby is renamed later.
            babyInfoCurrentEntity.setNickname(babyEntity.getNickname());
            mDaoBabyCurrent.insert(babyInfoCurrentEntity);

        }

    }

    /**
     * Returns at once, with no view callback, when the phone has no network, so the screen keeps
     * whatever details it showed before.
     */
    public void getDeviceDetail() {
        if (!Tools.NetUtils.isConnected(mView.getContext())) {
            return;
        }

        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getDeviceDetail(new OnCallBackListener<DeviceInfoBean>() {
                    @Override
                    public void onSuccess(DeviceInfoBean data) {
                        // The view receives the details before the child-lock row and
                        // AppGlobal.isManager are updated, so code that reads them inside this
                        // callback still sees the previous values.
                        mView.onGetDeviceDetailSuccess(data);

                        /**
                         * 保存童锁
                         */
                        mDaoChildLock.deleteAll();
                        // The table is cleared and one row is written, so it mirrors only the
                        // latest report: a lock that is on is stored as status 1, and a lock that
                        // is off as 0.
                        ChildLockEntity entity = new ChildLockEntity();
                        entity.setAutoID(null);
                        if (data.isIsChildLockOn()) {
                            entity.setStatus(1);
                        } else {
                            entity.setStatus(0);
                        }

                        mDaoChildLock.insert(entity);

                        //三方id 等于现在登陆的 third 返回来的manager字段是否true

                        List<UsersBeanEntity> users = data.getUsers();

                        // Looks for the device user whose userid equals the logged-in third-party
                        // id and copies that user's manager flag into AppGlobal.isManager. If no
                        // user matches, isManager keeps its earlier value; if several match, the
                        // last one wins.
                        for (int i = 0; i < users.size(); i++) {
                            UsersBeanEntity user = users.get(i);
                            if (user.getUserid().equals(mUserInfoEntity.getThird_userid())) {
                                if (user.getManager()) {
                                    AppGlobal.isManager = true;
                                } else {
                                    AppGlobal.isManager = false;
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailed(Object msg) {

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
     * The volume is forwarded unchanged, and no range check is made here. Success shows a fixed
     * confirmation message, while failure passes the request's error text to
     * onChangeDeviceVolumeError.
     */
    public void changeDeviceVolume(int volume) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().changeDeviceVolume(volume, new OnCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        mView.onChangeDeviceVolumeSuccess("设置音量成功");
                    }

                    @Override
                    public void onFailed(Object msg) {
                        mView.onChangeDeviceVolumeError(msg.toString());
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
     * Sends the shutdown request and reports success, the failure text or the offline state to the
     * view; no local table is touched.
     */
    public void shutdownDevice() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().shutdownDevice(new OnCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        mView.onShutdownDeviceSuccess();
                    }

                    @Override
                    public void onFailed(Object msg) {
                        mView.onShutdownDeviceError(msg.toString());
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
     * Sends playResource with action 1, which the success toast reports as the previous item. The
     * two zeros go in the slots where resumePlay passes a category id and a resource id.
     */
    public void forwardSong() {
        //1:上一首
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().playResource(1, 0, 0, new OnCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        mView.showToast("播放上一首");
                    }

                    @Override
                    public void onFailed(Object msg) {
                        mView.onPlayFailed(msg.toString());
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
     * Same request as forwardSong but with action 2, which the toast reports as the next item.
     * Failures go to onPlayFailed, as with the other play commands.
     */
    public void NextSong() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().playResource(2, 0, 0, new OnCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        mView.showToast("播放下一首");
                    }

                    @Override
                    public void onFailed(Object msg) {
                        mView.onPlayFailed(msg.toString());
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
     * Reads the device's play state and reports the playing item's id and title to the behavior
     * service with type "play". It reloads the user from the database instead of using
     * mUserInfoEntity, and skips the report when no user row exists. A failed state request or an
     * offline state is ignored.
     */
    private void sendBehaviorPlayInfo() {
        MinonixUtil.getInstance().getPlayState(new OnCallBackListener<PlayStateBean>() {
            @Override
            public void onSuccess(PlayStateBean data) {
                BehaviorParams params = new BehaviorParams();
                PlayParams playParams = new PlayParams();

                params.setType("play");
                UserInfoEntity unique = AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().build().unique();
                if (unique != null) {
                    playParams.setUserid(unique.getUserId());
                    playParams.setToken(unique.getToken());
                    // The numeric content id is turned into a string for the request; the title is
                    // sent as it is.
                    playParams.setAnimationid(data.getPlayinfo().getExtras().getContent().getId() + "");
                    playParams.setAnimationitem(data.getPlayinfo().getExtras().getContent().getTitle());
                    params.setData(playParams);

                    Tools.SystemOut.out("大数据 》》》  播放资源 ： 参数 =  id : "
                            + data.getPlayinfo().getExtras().getContent().getId()
                            + "    name : " + data.getPlayinfo().getExtras().getContent().getTitle());

                    //3. 请求接口
                    mBiz.behavior(params, new OnCallBackListener<BehaviorBean>() {
                        @Override
                        public void onSuccess(BehaviorBean data) {

                            // Only errcode 0 counts as success; any other code is printed as a
                            // failure, and nothing is retried.
                            if (data.getErrcode() == 0) {
                                Tools.SystemOut.out("大数据 》》》  播放资源 ： 成功");
                            } else {
                                Tools.SystemOut.out("大数据 》》》  播放资源 ： 失败");
                            }


                        }

                        @Override
                        public void onFailed(Object msg) {
                            Tools.SystemOut.out("大数据 》》》  播放资源 ： " + msg.toString());
                        }

                        @Override
                        public void onBeOffline() {

                        }
                    });
                }
            }

            @Override
            public void onFailed(Object msg) {

            }

            @Override
            public void onBeOffline() {

            }
        });
    }

    /**
     * Sets play mode 4, which the success toast names list loop. Errors go to the generic
     * showMessage rather than to a play-specific callback.
     */
    public void playModeOrder() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().setPlayMode(4, new OnCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        mView.showToast("列表循环");
                    }

                    @Override
                    public void onFailed(Object msg) {
                        mView.showMessage(msg.toString());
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
     * Sets play mode 1, which the success toast names single-track loop; failures and offline
     * states are handled as in playModeOrder.
     */
    public void playModeSingle() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().setPlayMode(1, new OnCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        mView.showToast("单曲循环");
                    }

                    @Override
                    public void onFailed(Object msg) {
                        mView.showMessage(msg.toString());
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
     * 解绑设备
     */
    public void unbindDevice() {
        // Removes the binding through the device service. On success it first tells the user, then
        // posts the two events, and only after that reports the removal to the behavior service,
        // using the stored user's id and token and the current device id.
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().deleteDevice(new OnCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        mView.showMessage("解绑成功");
                        //1.发送EventBus 解绑成功
                        EventBus.getDefault().post(new EventUnbindDevice());
                        //通知刷新
                        EventBus.getDefault().post(new EventDeviceRefresh());

                        /**
                         * 大数据记录
                         *
                         */
                        mBiz.delDevice(mUserInfoEntity.getUserId(), mUserInfoEntity.getToken(),
                                AppGlobal.currentDeviceId,
                                "", new OnCallBackListener<DelDeviceBean>() {
                                    @Override
                                    public void onSuccess(DelDeviceBean data) {
                                        // The behavior result is only printed; the user has
                                        // already been told that the unbind succeeded, whatever
                                        // this report returns.
                                        Tools.SystemOut.out("大数据 》》》 解除绑定设备 " + data.getErrmsg());
                                    }

                                    @Override
                                    public void onFailed(Object msg) {
                                        Tools.SystemOut.out("大数据 》》》 解除绑定设备 " + msg.toString());
                                    }

                                    @Override
                                    public void onBeOffline() {

                                    }
                                });


                    }

                    @Override
                    public void onFailed(Object msg) {
                        // Every failure shows the same fixed message, and the error text from the
                        // request is dropped.
                        mView.showMessage("解绑异常");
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
     * 获取自定义专辑
     * 本地有数据 直接展示
     * 请求网络更新数据
     * <p>
     * 本地无数据
     * 请求网络获取数据 插入本地 展示
     */
    public void getCustomAlbum() {
        // With cached rows, the view gets them at once and the network result only rewrites the
        // table without calling the view again. Fresh albums therefore appear only on the next
        // call, and a failed refresh still shows its error over the cached list.
        work(new CallBack() {
            @Override
            public void onTodo() {
                List<CustomAlbumEntity> list = mDaoCustomAlbum.queryBuilder().where(CustomAlbumEntityDao.Properties
                        .DeviceID.eq(AppGlobal.currentDeviceId)).list();

                //本地无数据
                if (list.size() == 0) {
                    getCustomAlbumAndRefresh();
                } else if (list.size() > 0) {
                    //本地有 展示
                    mView.onGetCustomAlbum(list);
                    //刷新本地数据
                    MinonixUtil.getInstance().getCustomAlbumList(new OnCallBackListener<CustomAlbumBean>() {
                        @Override
                        public void onSuccess(CustomAlbumBean data) {
                            List<CustomAlbumEntity> customAlbumEntities = data.getCategories();
                            //删光重新加进去
                            mDaoCustomAlbum.queryBuilder().where(CustomAlbumEntityDao.Properties
                                    .DeviceID.eq(AppGlobal.currentDeviceId)).buildDelete()
                                    .executeDeleteWithoutDetachingEntities();
                            // Each server entity is tagged with the current device id before
                            // insert, because the lookup above filters on DeviceID. Example: 3
                            // cached rows and 2 from the server leave 2 rows for the device.
                            for (int i = 0; i < customAlbumEntities.size(); i++) {
                                CustomAlbumEntity entity = customAlbumEntities.get(i);
                                entity.setDeviceID(AppGlobal.currentDeviceId);
                            }
                            // insertInTx writes the whole list in a single transaction, after the
                            // device's old rows have been deleted by the statement above.
                            mDaoCustomAlbum.insertInTx(customAlbumEntities);

                        }

                        @Override
                        public void onFailed(Object msg) {
                            mView.showMessage(msg.toString());
                        }

                        @Override
                        public void onBeOffline() {
                            mView.onBeOffline();
                        }
                    });


                }
            }
        });

    }

    /**
     * Private, and called only from getCustomAlbum when nothing is cached, so it already runs
     * inside that method's work callback. It stores the fetched albums the same way the refresh
     * path does, then passes the same list objects, now tagged with the device id, to the view.
     */
    private void getCustomAlbumAndRefresh() {
        MinonixUtil.getInstance().getCustomAlbumList(new OnCallBackListener<CustomAlbumBean>() {
            @Override
            public void onSuccess(CustomAlbumBean data) {
                List<CustomAlbumEntity> customAlbumEntities = data.getCategories();


                //删光重新加进去
                mDaoCustomAlbum.queryBuilder().where(CustomAlbumEntityDao.Properties
                        .DeviceID.eq(AppGlobal.currentDeviceId)).buildDelete().executeDeleteWithoutDetachingEntities();

                for (int i = 0; i < customAlbumEntities.size(); i++) {
                    CustomAlbumEntity entity = customAlbumEntities.get(i);
                    entity.setDeviceID(AppGlobal.currentDeviceId);
                }

                mDaoCustomAlbum.insertInTx(customAlbumEntities);

                // An empty server list is stored as no rows and shown as empty, so the next
                // getCustomAlbum call takes this path again and fetches once more.
                mView.onGetCustomAlbum(customAlbumEntities);
            }

            @Override
            public void onFailed(Object msg) {
                mView.showMessage(msg.toString());
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * A failure of either request, the state read or the stop, goes to onStopPlayFailed, and an
     * offline report from either one goes to onBeOffline.
     */
    public void stopPlay() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getPlayState(new OnCallBackListener<PlayStateBean>() {
                    @Override
                    public void onSuccess(PlayStateBean data) {
                        // Stopping needs the id of the item now playing, so the play state is read
                        // first and the stop is a second request. A successful stop produces no
                        // callback to the view.
                        // Null extras means nothing is playing, told to the view as in resumePlay.
                        if (data.getPlayinfo().getExtras() == null) {
                            mView.onNotSongPlay();
                            return;
                        }
                        // Only the resource id is needed to stop playback; the category id, which
                        // resumePlay also reads, is not sent.
                        int resouceId = data.getPlayinfo().getExtras().getContent().getId();
                        MinonixUtil.getInstance().stopResource(resouceId, new OnCallBackListener<String>() {
                            @Override
                            public void onSuccess(String data) {

                            }

                            @Override
                            public void onFailed(Object msg) {

                                mView.onStopPlayFailed(msg.toString());
                            }

                            @Override
                            public void onBeOffline() {
                                mView.onBeOffline();
                            }
                        });
                    }

                    @Override
                    public void onFailed(Object msg) {
                        mView.onStopPlayFailed(msg.toString());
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
     * Resumes playback by reading the current play state and sending its category and resource ids
     * back with action 0; no separate paused-state check is made first. Example: a state with
     * catid 3 and id 15 sends playResource(0, 3, 15).
     */
    public void resumePlay() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getPlayState(new OnCallBackListener<PlayStateBean>() {
                    @Override
                    public void onSuccess(PlayStateBean data) {
                        // Null extras means nothing is queued, so the view hears onNotSongPlay and
                        // no play request is sent.
                        if (data.getPlayinfo().getExtras() == null) {
                            mView.onNotSongPlay();
                        } else {
                            int catId = data.getPlayinfo().getExtras().getContent().getCatid();
                            int resouceId = data.getPlayinfo().getExtras().getContent().getId();
                            MinonixUtil.getInstance().playResource(0, catId, resouceId, new OnCallBackListener<String>() {
                                @Override
                                public void onSuccess(String data) {

                                }

                                @Override
                                public void onFailed(Object msg) {
                                    mView.onPlayFailed(msg.toString());
                                }

                                @Override
                                public void onBeOffline() {
                                    mView.onBeOffline();
                                }
                            });

                        }
                    }

                    @Override
                    public void onFailed(Object msg) {
                        // A failed state read shows a fixed message, while a failed play request
                        // passes its own error text to onPlayFailed.
                        mView.showMessage("恢复播放异常");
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
     * Renames the device through the device service first. Only after that succeeds does the view
     * get the new name and the behavior service receive an update with the user's id, token, the
     * current device serial and the new title.
     */
    public void changeName(String nickname) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().updateDeviceName(nickname, new OnCallBackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The view is given the nickname that was requested, not a value returned
                        // by the service.
                        mView.onChangeNameSuccess(nickname);

                        /**
                         * 更新设备
                         */
                        updateDeviceParams params = new updateDeviceParams();
                        params.setUserid(mUserInfoEntity.getUserId());
                        params.setToken(mUserInfoEntity.getToken());
                        params.setSerialno(AppGlobal.currentDeviceId);
                        params.setTitle(nickname);

                        mBiz.updateDevice(params, new OnCallBackListener<UpdateDeviceBean>() {
                            @Override
                            public void onSuccess(UpdateDeviceBean data) {

                                // The outcome of the behavior update is only printed; for the user
                                // the rename is already complete.
                                Tools.SystemOut.out("大数据 》》》 设备更改 ： " + data.getErrmsg());
                            }

                            @Override
                            public void onFailed(Object msg) {
                                Tools.SystemOut.out("大数据 》》》 设备更改 ： " + msg.toString());
                            }

                            @Override
                            public void onBeOffline() {

                            }
                        });
                    }

                    @Override
                    public void onFailed(Object msg) {
                        // Any rename failure shows the same fixed message, and the request's error
                        // text is not shown.
                        mView.showMessage("更改名字异常");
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
     * Fetches the device's alarms and hands the view only the first alarm whose type is -128, or
     * null when none matches or the list is empty, so onGetAlarm must accept null.
     */
    public void getAlarm() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getAlarmList(new OnCallBackListener<AlarmBean>() {
                    @Override
                    public void onSuccess(AlarmBean data) {
                        List<AlarmEntity> list = data.getAlarms();
                        AlarmEntity defaultAlarm = null;
                        for (int i = 0; i < list.size(); i++) {
                            AlarmEntity alarm = list.get(i);
                            // The loop stops at the first match, so later alarms of the same type
                            // are ignored. Example: types 1, -128, -128 pick the second alarm in
                            // the list.
                            if (alarm.getType() == -128) {
                                defaultAlarm = alarm;
                                break;
                            }
                        }

                        mView.onGetAlarm(defaultAlarm);
                    }

                    @Override
                    public void onFailed(Object msg) {
                        mView.showToast("获取定时任务异常");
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
     * Passes the version-check result, or its error text, straight to the view; nothing is stored
     * locally, so each check is a fresh request.
     */
    public void checkVersion() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().checkDeviceVersion(new OnCallBackListener<CheckDeviceVersionBean>() {
                    @Override
                    public void onSuccess(CheckDeviceVersionBean data) {
                        mView.onCheckVersionSuccess(data);
                    }

                    @Override
                    public void onFailed(Object msg) {
                        mView.onCheckVersionError(msg.toString());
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
