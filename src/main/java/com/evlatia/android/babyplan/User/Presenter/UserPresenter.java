/*
 * Drives the user screen by combining local greenDAO tables with remote user, upload and device
 * calls, and reporting results back through IUserView. The remote operations (logout, uploadFile,
 * updateInfo, getUserCount) place their body in the base class's work callback. Each of them
 * forwards the listener's success, failure and offline events to view methods. logout, uploadFile
 * and updateInfo first read the stored user's id and token to authenticate the request. Local
 * reads such as getUserInfoByLocation and getBabyList answer the view directly. The user table is
 * queried with unique(), so it is expected to hold at most one row, the logged-in account.
 */
package com.evlatia.android.babyplan.User.Presenter;

import com.evlatia.android.babyplan.Common.Bean.LoadBean;
import com.evlatia.android.babyplan.Common.Biz.Base.IUploadBiz;
import com.evlatia.android.babyplan.Common.Biz.UploadBizImpl;
import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.PlayHistoryEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceInfoBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.User.Bean.LogoutBean;
import com.evlatia.android.babyplan.User.Bean.UpdateUserInfoBean;
import com.evlatia.android.babyplan.User.Biz.Impl.UserBizImpl;
import com.evlatia.android.babyplan.User.Biz.Interface.IUserBiz;
import com.evlatia.android.babyplan.User.Fragment.Interface.IUserView;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.Retrofit.Params.LogoutParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.UpdateUserInfoParams;

/**
 * 实现用户模块的业务
 */

public class UserPresenter extends BasePresenter<IUserView> {

    /**
     * Handles the remote user operations (logout, profile update); fixed to UserBizImpl in the
     * constructor.
     */
    private IUserBiz mBiz;

    private final UserInfoEntityDao mUserDao;//用户信息表查询
    private final BabyInfoEntityDao mDaoBaby;
    private final PlayHistoryEntityDao mDaoPlayHistory;


    private IUserView mView;
    /**
     * Sends image files along with the stored user's id and token; used by uploadFile.
     */
    private IUploadBiz mUploadBiz;

    public UserPresenter(IUserView view) {
        super(view);
        mView = view;
        mBiz = new UserBizImpl();
        mUploadBiz= new UploadBizImpl();

        // All DAOs come from the app-wide session, so AppGlobal.daoSession must be initialised
        // before this presenter is constructed.
        mUserDao = AppGlobal.daoSession.getUserInfoEntityDao();
        mDaoBaby = AppGlobal.daoSession.getBabyInfoEntityDao();
        mDaoPlayHistory = AppGlobal.daoSession.getPlayHistoryEntityDao();
    }

    /**
     * 登出平台
     */
    public void logout() {

        work(new CallBack() {
            @Override
            public void onTodo() {

                // unique() yields the single stored user, or null when none is stored; its id and
                // token authenticate the logout request.
                UserInfoEntity userInfo = mUserDao.queryBuilder().build().unique();

                LogoutParams params = new LogoutParams();
                params.setUserid(userInfo.getUserId());
                params.setToken(userInfo.getToken());
                mBiz.logout(params, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {

                        // The listener delivers a plain Object, so this cast relies on the biz
                        // reporting a LogoutBean on success.
                        LogoutBean bean = (LogoutBean) data;
                        mView.onLogoutSuccess(bean);
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onLogoutError(failed);
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });


    }

    public void getUserInfoByLocation() {

        // Reads the cached user without any network call; the view receives null if no user row is
        // stored.
        UserInfoEntity userInfo = mUserDao.queryBuilder().build().unique();
        mView.onGetUserInfoByLocationSuccess(userInfo);
    }

    public void getBabyList() {
        // Matches rows by AppGlobal.currentDeviceId and returns at most three, e.g. five stored
        // babies yield only the first three the query returns; an empty list if none match.
        mView.onGetBabyListSuccess(mDaoBaby.queryBuilder().where(BabyInfoEntityDao.Properties.DeviceId.eq(AppGlobal.currentDeviceId)).limit(3).list());
    }

    public void uploadFile(final String finalImagePath) {

        work(new CallBack() {
            @Override
            public void onTodo() {

                UserInfoEntity entity = mUserDao.queryBuilder().build().unique();
                // Without a stored user there are no credentials, so no upload is started and the
                // view only gets a toast.
                if (entity != null){

                    final String userId = entity.getUserId();
                    String token = entity.getToken();
                    mUploadBiz.uploadFIle(userId, token, finalImagePath, new OnCallBackListener() {
                        @Override
                        public void onSuccess(Object data) {
                            LoadBean bean= (LoadBean) data;

                            mView.onUploadSuccess(bean);
                        }

                        @Override
                        public void onFailed(Object failed) {
                            mView.onUploadError(failed);
                        }

                        @Override
                        public void onBeOffline() {
                            mView.onBeOffline();
                        }
                    });
                }else{
                    mView.showToast("没有找到用户");
                }
            }
        });

    }

    public void updateInfo(final String filepath){

        work(new CallBack() {
            @Override
            public void onTodo() {

                UserInfoEntity entity = mUserDao.queryBuilder().build().unique();

                UpdateUserInfoParams params = new UpdateUserInfoParams();
                // Besides the credentials only the photo is set; filepath is also handed back in
                // onUpdateInfoSuccess so the view receives the same path it sent.
                params.setUserid(entity.getUserId());
                params.setToken(entity.getToken());
                params.setPhoto(filepath);
                mBiz.updateInfo(params, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        UpdateUserInfoBean bean=(UpdateUserInfoBean)data;

                        mView.onUpdateInfoSuccess(bean,filepath);
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onUpdateInfoError(failed);
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });


            }
        });
    }

    public void savePhoto(String photo) {
        // Changes the photo column of the single stored user in place, then re-reads the row so
        // the view is shown the saved value.
        UserInfoEntity entity = mUserDao.queryBuilder().unique();
        entity.setPhoto(photo);
        mUserDao.update(entity);

        //重新获取
        getUserInfoByLocation();
    }

    public void delAllData(){
        // Delegates to the shared helper that clears the login-related local data; nothing is
        // reported to the view.
        Tools.GreenDaoUtils.clearLoginData();
    }

    public void getUserCount() {

        work(new CallBack() {
            @Override
            public void onTodo() {
                //从roobo获取设备信息
                MinonixUtil.getInstance().getDeviceDetail(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        DeviceInfoBean bean = (DeviceInfoBean) data;
                        // The count is the size of the device's user list turned into text, e.g.
                        // three users give "3".
                        String size ="" + bean.getUsers().size();
                        mView.onGetUserCountSuccess(size);
                    }

                    @Override
                    public void onFailed(Object failed) {
                        // Failures reach the view as a message string through showMessage rather
                        // than a dedicated error callback.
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
}
