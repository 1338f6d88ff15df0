/*
 * Drives adding a baby. It fetches label choices, uploads an avatar, creates a baby and then
 * attaches its tags, and reports the new baby to a behaviour service. It also caps the name field
 * at ten characters and rebuilds the local baby tables for the current device. Network calls go
 * through the MinonixUtil singleton or the baby and behaviour biz objects inside the base
 * presenter's work wrapper, and results are returned to IBabyAddView. Local state lives in three
 * greenDAO DAOs taken from AppGlobal.daoSession, and AppGlobal.currentDeviceId scopes the baby
 * rows that refreshBaby deletes and writes.
 */
package com.evlatia.android.babyplan.User.Presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evlatia.android.babyplan.Common.Biz.Base.IUploadBiz;
import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UploadBizImpl;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoCurrentEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Retrofit.Params.AddBabyParams;
import com.evlatia.android.babyplan.Common.MinoNixBean.AddAvatarBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.AddBabyBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.User.Bean.BabyLabelBean;
import com.evlatia.android.babyplan.User.Biz.Impl.BabyBizImpl;
import com.evlatia.android.babyplan.User.Biz.Interface.IBabyBiz;
import com.evlatia.android.babyplan.User.Orm.BabyInfoCurrentEntity;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.View.Interface.IBabyAddView;

import java.util.List;

import org.greenrobot.greendao.query.Query;

public class BabyAddPresenter extends BasePresenter {
    private IBabyAddView mView;
    private IBabyBiz mBiz;
    private IUploadBiz mUploadBiz;
    private IUserBehaviorBiz mBehaviorBiz;

    /**
     * Holds the last name text of at most ten characters that the field accepted. setupEvent
     * writes it back whenever an edit goes past the limit.
     */
    private String mStringTempValue = "";
    /**
     * addBaby reads the stored user's id and token from this table with unique(), which expects at
     * most one row.
     */
    private final UserInfoEntityDao mDao;
    private final BabyInfoCurrentEntityDao mDaoBabyCurrent;
    private final BabyInfoEntityDao mDaoBaby;

    /**
     * AppGlobal.daoSession is dereferenced here, so it must be set up before any instance is
     * created.
     */
    public BabyAddPresenter(IBabyAddView view) {
        super(view);
        mView = view;
        mBiz = new BabyBizImpl();
        mUploadBiz = new UploadBizImpl();
        mDao = AppGlobal.daoSession.getUserInfoEntityDao();
        mDaoBaby = AppGlobal.daoSession.getBabyInfoEntityDao();
        mDaoBabyCurrent = AppGlobal.daoSession.getBabyInfoCurrentEntityDao();
        mBehaviorBiz = new UserBehaviorBizImpl();

    }

    public void getLabel() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // The result is cast to BabyLabelBean and logged, then handed to the view
                // unchanged.
                mBiz.getLabel(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object result) {
                        BabyLabelBean labels = (BabyLabelBean) result;
                        Tools.SystemOut.out(labels.toString());
                        mView.onGetLabelSuccess(labels);
                    }

                    @Override
                    public void onFailed(Object message) {
                        mView.showMessage("获取标签异常");
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    public void uploadBabyAvatar(final String finalImagePath) {
        work(new CallBack() {
            @Override
            public void onTodo() {

                // On success the view gets both the local file path and the server's
                // AddAvatarBean, so it can show the image and keep the server reference.
                MinonixUtil.getInstance()
                        .addAvatar(finalImagePath, new OnCallBackListener() {
                            @Override
                            public void onSuccess(Object result) {

                                AddAvatarBean avatarBean = (AddAvatarBean) result;
                                mView.onUploadSuccess(finalImagePath, avatarBean);

                            }

                            @Override
                            public void onFailed(Object message) {
                                mView.showMessage(message.toString());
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
     * 添加宝宝
     */
    public void addBaby(final String name, final String birthday, final String sex, final String labels, final String url) {
        // Runs three calls in a chain. First the baby is created, then its tags are added using
        // the babyId from the creation result, then the baby is reported to the behaviour service.
        // A failure in either of the first two calls reaches onAddBabyFailed. The behaviour
        // report's outcome is only logged.
        work(new CallBack() {
            @Override
            public void onTodo() {

                MinonixUtil.getInstance()
                        .addBabyInfo(name, birthday, sex, url, new OnCallBackListener() {
                            @Override
                            public void onSuccess(Object result) {
                                AddBabyBean addBabyBean = (AddBabyBean) result;
                                MinonixUtil.getInstance()
                                        .addBabyTags(addBabyBean.getBabyId(), labels, new OnCallBackListener() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                // The view hears of success before the behaviour
                                                // report is built, so that report's outcome never
                                                // changes what the user sees.
                                                mView.onAddBabySuccess(result);
                                                // The user id and token for the behaviour report
                                                // come from the stored user row, not from the
                                                // add-baby response.
                                                final UserInfoEntity entity = mDao.queryBuilder().build().unique();
                                                AddBabyParams params = new AddBabyParams();
                                                params.setUserid(entity.getUserId());
                                                params.setToken(entity.getToken());
                                                // The serial number is whatever device is current in
                                                // AppGlobal at the moment the tags call succeeds.
                                                params.setSerialno(AppGlobal.currentDeviceId);
                                                params.setBabyid(addBabyBean.getBabyId());
                                                params.setPhoto(addBabyBean.getImg());
                                                params.setNickname(addBabyBean.getNickname());
                                                params.setBirthday(addBabyBean.getBirthday());
                                                // The labels string uses slashes between tags, while
                                                // the report wants commas: "a/b/c" becomes "a,b,c".
                                                params.setLabel(labels.replace("/", ","));
                                                // Sex is mapped to a code. "boy" gives "1", and
                                                // every other value, including different casing such
                                                // as "Boy", gives "2".
                                                if (addBabyBean.getSex().equals("boy")) {
                                                    params.setSex("1");
                                                } else {
                                                    params.setSex("2");
                                                }
                                                mBehaviorBiz.addBaby(params, new OnCallBackListener() {
                                                    @Override
                                                    public void onSuccess(Object result) {
                                                        // Written with the full name because the same simple
                                                        // name is already imported from MinoNixBean. Within
                                                        // this block it shadows the outer addBabyBean.
                                                        com.evlatia.android.babyplan.Common.Bean.AddBabyBean addBabyBean = (com.evlatia.android.babyplan.Common.Bean.AddBabyBean) result;
                                                        // This is the behaviour service's own AddBabyBean;
                                                        // only its errmsg is logged.
                                                        Tools.SystemOut.out("大数据 》》》 添加宝宝 : " + addBabyBean.getErrmsg());
                                                    }

                                                    @Override
                                                    public void onFailed(Object message) {
                                                        Tools.SystemOut.out("大数据 》》》 添加宝宝 : " + message.toString());
                                                    }

                                                    @Override
                                                    public void onBeOffline() {

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailed(Object message) {
                                                mView.onAddBabyFailed(message.toString());
                                            }

                                            @Override
                                            public void onBeOffline() {
                                                mView.onBeOffline();
                                            }
                                        });
                            }

                            @Override
                            public void onFailed(Object message) {
                                mView.onAddBabyFailed(message.toString());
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
     * Only checks whether a user row exists, showing a toast when none does. Nothing is sent to
     * the view when one is found.
     */
    public void getInfo(final String id) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                final UserInfoEntity entity = mDao.queryBuilder().build().unique();
                if (entity == null) {
                    mView.showToast("没有找到用户");
                }
            }
        });
    }

    /**
     * 输入框限制
     */
    public void setupEvent(final EditText etName) {
        // The watcher stays attached for the field's lifetime. Calling setupEvent twice on the
        // same field adds a second watcher, and both watchers share mStringTempValue.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int onStart, int count, int after) {
                Tools.SystemOut.out("--------------------------------------------------------------------");
                Tools.SystemOut.out("beforeTextChanged: s = " + s.toString() + " onStart = " + onStart + "  count = " + count + "  after = " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int onStart, int before, int count) {
                Tools.SystemOut.out("onTextChanged: s = " + s.toString() + " onStart = " + onStart + "  count = " + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Tools.SystemOut.out("afterTextChanged:  s  = " + s.toString());
                // Example: the stored value is "abcdefghij" and an eleventh character is typed.
                // The length is 11, so the field is reset to the ten stored characters. setText
                // fires afterTextChanged again with length 10, which takes the else branch and
                // stores the same text, so the watcher does not loop.
                if (s.length() > 10) {
                    etName.setText(mStringTempValue);
                    mView.showToast("限制10位");
                    // Moves the cursor to the end of the restored text so typing continues from
                    // there.
                    etName.setSelection(mStringTempValue.length());

                } else {
                    mStringTempValue = s.toString();
                }
            }
        });
    }

    /**
     * 刷新宝宝数据
     */
    public void refreshBaby() {
        // Replaces this device's local baby rows with the server's list, then makes sure the
        // device has a current baby.
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance()
                        .getBabyInfo(new OnCallBackListener() {
                            @Override
                            public void onSuccess(Object result) {
                                // An unchecked cast: the callback must deliver a List of
                                // BabyInfoEntity.
                                List<BabyInfoEntity> listBaby = (List<BabyInfoEntity>) result;

                                // Each baby is tagged with the current device id, so the
                                // device-scoped delete on the next refresh finds these rows.
                                for (int i = 0; i < listBaby.size(); i++) {
                                    listBaby.get(i).setDeviceId(AppGlobal.currentDeviceId);
                                }
                                // 删除现在的宝宝信息
                                mDaoBaby.queryBuilder()
                                        .where(BabyInfoEntityDao.Properties.DeviceId.eq(AppGlobal.currentDeviceId))
                                        .buildDelete()
                                        .executeDeleteWithoutDetachingEntities();
                                // 添加新的宝宝信息
                                for (int i = 0; i < listBaby.size(); i++) {
                                    listBaby.get(i).setDeviceId(AppGlobal.currentDeviceId);
                                }
                                // All new rows are inserted in one transaction. They run after the
                                // delete, so the table holds only the latest server list for this
                                // device.
                                mDaoBaby.insertInTx(listBaby);

                                Query<BabyInfoCurrentEntity> currentQuery = mDaoBabyCurrent.queryBuilder()
                                        .where(BabyInfoCurrentEntityDao.Properties.CurrentDeviceId.eq(AppGlobal.currentDeviceId))
                                        .build();
                                // Finds the current-baby rows for this device; an existing row is
                                // left untouched.
                                List<BabyInfoCurrentEntity> listCurrent = currentQuery.list();
                                // 如果切换的是没有宝宝的设备，则设置第一个宝宝为当前宝宝
                                if (listCurrent.size() == 0 && !listBaby.isEmpty()) {
                                    BabyInfoEntity infoEntity = listBaby.get(0);
                                    // babyId is unique in this table, so the insert throws if that
                                    // baby is already stored as current under another device id.
                                    BabyInfoCurrentEntity current = new BabyInfoCurrentEntity();
                                    // A null autoId lets greenDAO assign the key through
                                    // autoincrement.
                                    current.setAutoId(null);
                                    current.setBabyId(infoEntity.getBabyId());
                                    current.setCurrentDeviceId(AppGlobal.currentDeviceId);
                                    current.setNickname(infoEntity.getNickname());
                                    // 删除原来的
                                    mDaoBabyCurrent.queryBuilder()
                                            .where(BabyInfoCurrentEntityDao.Properties.CurrentDeviceId.eq(AppGlobal.currentDeviceId))
                                            .buildDelete()
                                            .executeDeleteWithoutDetachingEntities();
                                    // 保存
                                    mDaoBabyCurrent.insert(current);
                                }

                                // The callback carries no data, so the refreshed rows are only
                                // available through the DAO tables.
                                mView.onGetBabyListSuccess();

                            }

                            @Override
                            public void onFailed(Object message) {
                                // The failure message is replaced with fixed text, and the local
                                // tables are left unchanged.
                                mView.showToast("刷新异常");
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
