/*
 * Presents the current device's family-member list and the actions on it: loading members,
 * deleting a member, handing the manager role to a member, and unbinding the device. A member load
 * first fetches the device detail through MinonixUtil.getInstance() and collects every member's
 * user id. It then asks the user biz for photos and copies each photo onto the matching member.
 * Finally it stores the list in the greenDAO users table and passes it to the view. Photo errors
 * never block the list: a nonzero error code or a failed photo call still stores and shows the
 * members, just without new photos.
 */
package com.evlatia.android.babyplan.User.Presenter;

import com.evlatia.android.babyplan.Common.Bean.DelDeviceBean;
import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.UsersBeanEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceInfoBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.UsersBeanEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.User.Bean.UsersPhotoBean;
import com.evlatia.android.babyplan.User.Biz.Impl.UserBizImpl;
import com.evlatia.android.babyplan.User.Biz.Interface.IUserBiz;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.Retrofit.Params.UserPhotoParams;
import com.evlatia.android.babyplan.User.View.Interface.IFamilyView;

import java.util.ArrayList;
import java.util.List;

public class FamilyPresenter extends BasePresenter {

    /**
     * Cached member rows, written by both load methods after the photo step finishes.
     */
    private final UsersBeanEntityDao mDaoUsers;
    private IFamilyView mView;
    private IUserBehaviorBiz mBiz;
    private final UserInfoEntityDao mDaoUserInfo;
    private IUserBiz mUserBiz;

    public FamilyPresenter(IFamilyView view) {
        super(view);
        mView = view;
        mDaoUsers = AppGlobal.daoSession.getUsersBeanEntityDao();
        mDaoUserInfo = AppGlobal.daoSession.getUserInfoEntityDao();
        mBiz = new UserBehaviorBizImpl();
        mUserBiz = new UserBizImpl();
    }

    /**
     * Runs the member load inside the base class's work callback; unlike loadUserAndRefresh it
     * does not clear the cached users table before inserting.
     */
    public void loadUser() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getDeviceDetail(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        DeviceInfoBean bean = (DeviceInfoBean) data;
                        // Final so the nested photo callback can update and store this same list
                        // once the photo reply arrives.
                        final List<UsersBeanEntity> users = bean.getUsers();
                        UserPhotoParams params = new UserPhotoParams();
                        List<String> ids = new ArrayList<>();

                        // Builds the id list in member order, e.g. members u1 and u2 give [u1, u2]
                        // as the photo query.
                        for (int i = 0; i < users.size(); i++) {
                            ids.add(users.get(i).getUserid());
                        }

                        params.setThird_userid(ids);

                        mUserBiz.userPhoto(params, new OnCallBackListener() {
                            @Override
                            public void onSuccess(Object data) {
                                UsersPhotoBean photoBean = (UsersPhotoBean) data;
                                // Error code 0 means the photo reply is usable; any other code
                                // falls through to storing the members unchanged.
                                if (photoBean.getErrcode() == 0) {
                                    List<UsersPhotoBean.DataBean.UserPhotoBean> user_photo = photoBean.getData().getUser_photo();
                                    // For each photo entry, scans the members for the first one
                                    // whose user id equals the entry's getThird_user_id value and
                                    // sets its head image; members with no entry keep their
                                    // existing image. Example: members [u1, u2] with a photo only
                                    // for u2 update u2 alone. Cost grows with photos times
                                    // members.
                                    for (int i = 0; i < user_photo.size(); i++) {
                                        UsersPhotoBean.DataBean.UserPhotoBean userPhotoBean = user_photo.get(i);
                                        for (int j = 0; j < users.size(); j++) {
                                            UsersBeanEntity entity = users.get(j);
                                            if (entity.getUserid().equals(userPhotoBean.getThird_user_id())) {
                                                entity.setHeadimg(userPhotoBean.getPhoto());
                                                break;
                                            }
                                        }
                                    }
                                    mDaoUsers.insertInTx(users);
                                    mView.onLoadUserSuccess(users);
                                } else {
                                    // Same outcome as the success path minus the photo merge, so
                                    // the view still receives the member list.
                                    mDaoUsers.insertInTx(users);
                                    mView.onLoadUserSuccess(users);
                                }
                            }

                            @Override
                            public void onFailed(Object failed) {
                                // A failed photo request is treated as non-fatal: members are
                                // stored and shown without photo updates.
                                mDaoUsers.insertInTx(users);
                                mView.onLoadUserSuccess(users);
                            }

                            // Offline during the photo step is ignored, so nothing is stored and
                            // the view gets no result.
                            @Override
                            public void onBeOffline() {

                            }
                        });


                    }

                    @Override
                    public void onFailed(Object failed) {
                        // Only a device-detail failure reaches the view as an error message; photo
                        // failures never do.
                        mView.showMessage("加载家庭成员异常");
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
     * Same flow as loadUser but called directly rather than through work, and it empties the
     * cached users table so the new list replaces the old rows.
     */
    public void loadUserAndRefresh() {
        MinonixUtil.getInstance().getDeviceDetail(new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                DeviceInfoBean bean = (DeviceInfoBean) data;
                // Deletion happens as soon as the device detail arrives, before photos are
                // fetched; the table stays empty until one of the photo callbacks inserts the
                // list.
                mDaoUsers.deleteAll();
                final List<UsersBeanEntity> users = bean.getUsers();


                UserPhotoParams params = new UserPhotoParams();
                List<String> ids = new ArrayList<>();

                for (int i = 0; i < users.size(); i++) {
                    ids.add(users.get(i).getUserid());
                }

                params.setThird_userid(ids);

                mUserBiz.userPhoto(params, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        UsersPhotoBean photoBean = (UsersPhotoBean) data;
                        if (photoBean.getErrcode() == 0) {
                            List<UsersPhotoBean.DataBean.UserPhotoBean> user_photo = photoBean.getData().getUser_photo();
                            for (int i = 0; i < user_photo.size(); i++) {
                                UsersPhotoBean.DataBean.UserPhotoBean userPhotoBean = user_photo.get(i);
                                for (int j = 0; j < users.size(); j++) {
                                    UsersBeanEntity entity = users.get(j);
                                    if (entity.getUserid().equals(userPhotoBean.getThird_user_id())) {
                                        entity.setHeadimg(userPhotoBean.getPhoto());
                                        break;
                                    }
                                }
                            }
                            mDaoUsers.insertInTx(users);
                            mView.onLoadUserSuccess(users);
                        } else {
                            mDaoUsers.insertInTx(users);
                            mView.onLoadUserSuccess(users);
                        }
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mDaoUsers.insertInTx(users);
                        mView.onLoadUserSuccess(users);
                    }

                    // As in loadUser, offline here leaves the view without a result, and after the
                    // earlier deleteAll the users table stays empty.
                    @Override
                    public void onBeOffline() {

                    }
                });


            }

            @Override
            public void onFailed(Object failed) {
                mView.showMessage("加载家庭成员异常");
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * Removes a member from the device, then clears that member's device binding on the behaviour
     * service; the second step runs only after the first succeeds.
     */
    public void del(final String userId) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().deleteUser(userId, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The view hears of success before the unbind call, so the unbind outcome
                        // never changes what the user sees.
                        mView.onDelSuccess();
                        // 删除绑定设备
                        UserInfoEntity user = mDaoUserInfo.queryBuilder().build().unique();
                        // Sends the logged-in user's credentials, the current device id and the
                        // removed member's id.
                        mBiz.delDevice(user.getUserId(), user.getToken(), AppGlobal.currentDeviceId, userId, new OnCallBackListener() {
                            @Override
                            public void onSuccess(Object data) {
                                DelDeviceBean bean = (DelDeviceBean) data;
                                // Unbind results are only logged, on success and on failure alike.
                                Tools.SystemOut.out("大数据 》》》 解除绑定设备 "+bean.getErrmsg());
                            }

                            @Override
                            public void onFailed(Object failed) {
                                Tools.SystemOut.out("大数据 》》》 解除绑定设备 "+failed.toString());
                            }

                            @Override
                            public void onBeOffline() {

                            }
                        });
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showMessage("删除租员异常");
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
     * Hands the manager role to the given member through MinonixUtil inside the work callback and
     * reports success, failure or offline to the view.
     */
    public void changeManage(final String userId) {

        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().changeManager(userId, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.onChangeSuccess();
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showMessage("更改管理员异常");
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
     * Unbinds the current device directly, without the work wrapper, and reports success, failure
     * or offline to the view.
     */
    public void unbindDevice() {
        MinonixUtil.getInstance().deleteDevice(new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                mView.onUnbindDeviceSuccess();
            }

            @Override
            public void onFailed(Object failed) {
                mView.showMessage("解绑异常");
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }



}
