/*
 * Presenter for the baby edit screen: it sends each edit to a remote call through MinonixUtil or
 * IBabyBiz and reports the outcome to IBabyInfoView. Each public action except setupEvent and
 * checkBaby runs inside BasePresenter.work. After a remote success it changes the local GreenDAO
 * tables, filtered by AppGlobal.currentDeviceId. For update and del, a second report then goes
 * through IUserBehaviorBiz, using the id and token of the stored user. That report starts only
 * after the first call succeeds, and its result is only logged. The three DAOs and
 * mStringTempValue are the state shared between methods.
 */
package com.evlatia.android.babyplan.User.Presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evlatia.android.babyplan.Common.Bean.DelBabyBean;
import com.evlatia.android.babyplan.Common.Bean.UpdateBabyBean;
import com.evlatia.android.babyplan.Common.Biz.Base.IUploadBiz;
import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UploadBizImpl;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoCurrentEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Retrofit.Params.UpdateBabyParams;
import com.evlatia.android.babyplan.Common.MinoNixBean.AddAvatarBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.User.Bean.BabyLabelBean;
import com.evlatia.android.babyplan.User.Biz.Impl.BabyBizImpl;
import com.evlatia.android.babyplan.User.Biz.Interface.IBabyBiz;
import com.evlatia.android.babyplan.User.Event.EventBabyRefresh;
import com.evlatia.android.babyplan.User.Orm.BabyInfoCurrentEntity;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.View.Interface.IBabyInfoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.Query;

/**
 * 宝宝编辑Presenter
 */
public class BabyInfoPresenter extends BasePresenter {

    private IBabyBiz mBiz;
    private IBabyInfoView mView;
    private IUploadBiz mUploadBiz;
    private final BabyInfoEntityDao mDaoBaby;
    private UserInfoEntityDao mDao;
    private IUserBehaviorBiz mBehaviorBiz;
    /**
     * The last name text the watcher in setupEvent accepted, at most 10 characters long; it is
     * written back into the field when the input grows past that.
     */
    private String mStringTempValue = "";
    /**
     * Holds the rows that mark which baby is selected for each device id; del and checkBaby add or
     * remove them.
     */
    private final BabyInfoCurrentEntityDao mDaoBabyCurrent;
    private final UserInfoEntityDao mDaoUserInfo;


    /**
     * Every DAO is read from AppGlobal.daoSession here, so that session must be set up before any
     * presenter is built.
     */
    public BabyInfoPresenter(IBabyInfoView view) {
        super(view);
        mView = view;
        mBiz = new BabyBizImpl();
        mUploadBiz = new UploadBizImpl();
        mDaoBaby = AppGlobal.daoSession.getBabyInfoEntityDao();
        mDaoBabyCurrent = AppGlobal.daoSession.getBabyInfoCurrentEntityDao();
        mDao = AppGlobal.daoSession.getUserInfoEntityDao();
        mDaoUserInfo = AppGlobal.daoSession.getUserInfoEntityDao();
        mBehaviorBiz = new UserBehaviorBizImpl();
    }


    /*
    获取宝宝标签集合
     */
    public void getLabel() {
        // Labels come through IBabyBiz, not MinonixUtil. The result is cast to BabyLabelBean,
        // logged and handed to the view; any failure shows one fixed message.
        work(new CallBack() {
            @Override
            public void onTodo() {
                mBiz.getLabel(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        BabyLabelBean bean = (BabyLabelBean) data;
                        Tools.SystemOut.out(bean.toString());
                        mView.onGetLabelSuccess(bean);
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showMessage("获取宝宝标签异常");
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    public void uploadFile(final String finalImagePath) {
        work(new CallBack() {
            @Override
            public void onTodo() {
              // On success the view gets the same local path it passed in, together with the
              // AddAvatarBean the upload returned.
              MinonixUtil.getInstance().addAvatar(finalImagePath, new OnCallBackListener() {
                  @Override
                  public void onSuccess(Object data) {
                      AddAvatarBean bean = (AddAvatarBean) data;
                      mView.onUploadSuccess(finalImagePath,bean);
                  }

                  @Override
                  public void onFailed(Object failed) {

                      mView.showMessage("上传图片异常");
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
     * The update has two stages. The view hears of success as soon as editBabyInfo succeeds. Only
     * after that is the change reported through updateBaby, whose result is just logged, so a
     * failure there never reaches the view.
     */
    public void update(final String id, final String name, final String birthday, final String sex, final String labels, final String url) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                Tools.SystemOut.out("宝宝更改参数： id = " + id + " name  = " + name + "  birth = "
                        + birthday + "  sex  = " + sex + " labels = " + labels + "  url = " + url);
                MinonixUtil.getInstance().editBabyInfo(id, name, birthday, sex, url, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.onUpdateSuccess("");
                        // unique() expects at most one stored user row; that user's id and token
                        // go with the report.
                        UserInfoEntity user = mDaoUserInfo.queryBuilder().build().unique();
                        UpdateBabyParams params = new UpdateBabyParams();
                        params.setUserid(user.getUserId());
                        params.setToken(user.getToken());
                        params.setBabyid(id);
                        params.setPhoto(url);
                        params.setNickname(name);
                        params.setBirthday(birthday);
                        // Labels arrive separated by slashes and are sent separated by commas,
                        // e.g. "a/b" becomes "a,b".
                        params.setLabel(labels.replace("/", ","));
                        // Only the exact string "boy" maps to "1"; every other value maps to "2".
                        if (sex.equals("boy")) {
                            params.setSex("1");
                        } else {
                            params.setSex("2");
                        }
                        // An offline result from this report is ignored, because the view was
                        // already told the edit succeeded.
                        mBehaviorBiz.updateBaby(params, new OnCallBackListener() {
                            @Override
                            public void onSuccess(Object data) {
                                UpdateBabyBean bean = (UpdateBabyBean) data;
                                Tools.SystemOut.out("大数据 》》》 添加宝宝 : " + bean.getErrmsg());
                            }

                            @Override
                            public void onFailed(Object failed) {
                                Tools.SystemOut.out("大数据 》》》 添加宝宝 : " + failed.toString());
                            }

                            @Override
                            public void onBeOffline() {

                            }
                        });

                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onUpdateError("更改异常");
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }


                });

            }
        });
    }

    public void del(final String id) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // deleteBabyInfo takes a list of ids; here it gets a one-element list holding only
                // this baby.
                ArrayList<String> params = new ArrayList<String>();
                params.add(id);
                MinonixUtil.getInstance().deleteBabyInfo(params, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // Once the server confirms the delete, this baby's rows for the current
                        // device are removed from both the baby table and the selection table.
                        // executeDeleteWithoutDetachingEntities runs the SQL delete without
                        // clearing entities already loaded in memory.
                        mDaoBaby.queryBuilder().where(BabyInfoEntityDao.Properties.BabyId.eq(id), BabyInfoEntityDao.Properties.DeviceId.eq(AppGlobal.currentDeviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
                        mDaoBabyCurrent.queryBuilder().where(BabyInfoCurrentEntityDao.Properties.BabyId.eq(id), BabyInfoCurrentEntityDao.Properties.CurrentDeviceId.eq(AppGlobal.currentDeviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
                        // Both tables are read again after the deletes, so the count and the
                        // fallback choice below see only the babies that are left.
                        List<BabyInfoEntity> babyInfoEntities = mDaoBaby.queryBuilder().where(BabyInfoEntityDao.Properties.DeviceId.eq(AppGlobal.currentDeviceId)).list();
                        List<BabyInfoCurrentEntity> currentEntities = mDaoBabyCurrent.queryBuilder().where(BabyInfoCurrentEntityDao.Properties.CurrentDeviceId.eq(AppGlobal.currentDeviceId)).list();
                        // 当前设备没有选中的宝宝时，默认选中剩余的第一个宝宝
                        if (currentEntities.size() == 0 && babyInfoEntities.size() > 0) {
                            BabyInfoEntity babyInfoEntity = babyInfoEntities.get(0);
                            // Example: three babies, and the selected one is deleted. Two remain
                            // and no selection row exists, so the first remaining baby becomes the
                            // selected one for this device.
                            BabyInfoCurrentEntity entityCurrent = new BabyInfoCurrentEntity(null, babyInfoEntity.getBabyId(), babyInfoEntity.getNickname(), AppGlobal.currentDeviceId);

                            mDaoBabyCurrent.insert(entityCurrent);
                            // The refresh event is posted only when a new selection was made here.
                            EventBus.getDefault().post(new EventBabyRefresh());

                        }
                        // The view gets the number of babies left on this device; 0 means none
                        // remain.
                        mView.onDelSuccess(babyInfoEntities.size());
                        // This report uses the stored user's id and token. It runs after the view
                        // has already been told of the delete.
                        UserInfoEntity user = mDaoUserInfo.queryBuilder().build().unique();
                        mBehaviorBiz.delBaby(user.getUserId(), user.getToken(), id, new OnCallBackListener() {
                            @Override
                            public void onSuccess(Object data) {
                                DelBabyBean bean = (DelBabyBean) data;
                                Tools.SystemOut.out("大数据 》》》 删除宝宝： " + bean.getErrmsg());
                            }

                            @Override
                            public void onFailed(Object failed) {
                                Tools.SystemOut.out("大数据 》》》 删除宝宝： " + failed.toString());
                            }

                            @Override
                            public void onBeOffline() {

                            }
                        });

                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onDelError("删除宝宝异常");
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
     * Limits the name field to 10 characters. Longer input, typed or pasted, is replaced as a
     * whole by the last accepted text.
     */
    public void setupEvent(final EditText etName) {
        etName.addTextChangedListener(new TextWatcher() {
                                          @Override
                                          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                          }

                                          @Override
                                          public void onTextChanged(CharSequence s, int start, int before, int count) {

                                          }

                                          @Override
                                          public void afterTextChanged(Editable s) {
                                              // Example: typing an 11th character after
                                              // "abcdefghij" puts "abcdefghij" back and shows a
                                              // toast. setText fires this watcher again with the
                                              // 10-character text, which lands in the else branch
                                              // and stores the same value.
                                              if (s.length() > 10) {
                                                  etName.setText(mStringTempValue);
                                                  mView.showToast("限制10位");
                                                  // setText moves the cursor, so it is put back at the
                                                  // end of the restored text, position 10 in the
                                                  // example above.
                                                  etName.setSelection(mStringTempValue.length());
                                              } else {
                                                  mStringTempValue = s.toString();
                                              }
                                          }
                                      }
        );
    }


    /**
     * Replaces this device's cached babies with the server list. An empty list leaves the cache as
     * it was and does not call the view.
     */
    public void refreshBaby() {

        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getBabyInfo(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        List<BabyInfoEntity> listBaby = (List<BabyInfoEntity>) data;
                        if (listBaby.size() != 0) {
                            // Only rows of the current device are deleted before the insert; rows
                            // stored for other device ids stay.
                            mDaoBaby.queryBuilder().where(BabyInfoEntityDao.Properties.DeviceId.eq(AppGlobal.currentDeviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
                            for (int i = 0; i < listBaby.size(); i++) {
                                // Each row gets the current device id, so the device-scoped
                                // queries in this class find it later.
                                listBaby.get(i).setDeviceId(AppGlobal.currentDeviceId);
                            }
                            // insertInTx writes the whole list in a single transaction.
                            mDaoBaby.insertInTx(listBaby);
                            mView.onRefreshSuccess();
                        }
                    }

                    @Override
                    public void onFailed(Object failed) {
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





    /**
     * Sends the label string for one baby. Success triggers no view callback; only failure and
     * offline reach the view.
     */
    public void editLabels(final String id, final String strLabels) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().addBabyTags(id, strLabels, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFailed(Object failed) {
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


    /*
    清除当前设备中该宝宝的选中记录
     */
    public void checkBaby(BabyInfoEntity babyEntity) {
        // Finds this baby's selection row for the current device. unique() returns null when there
        // is none, so the delete runs only when a row exists; afterwards the device may have no
        // selected baby.
        Query<BabyInfoCurrentEntity> query = mDaoBabyCurrent.queryBuilder().where(BabyInfoCurrentEntityDao.Properties.BabyId.eq(babyEntity.getBabyId()), BabyInfoCurrentEntityDao.Properties.CurrentDeviceId.eq(AppGlobal.currentDeviceId)).build();

        BabyInfoCurrentEntity current = query.unique();
        if (current != null) {
            mDaoBabyCurrent.delete(current);
        }


    }
}
