/*
 * Runs a caller's action only once the stored login token is usable. The user record is loaded at
 * construction. work() checks connectivity, then the token age via checkTimeOut(). It either runs
 * the callback at once, or first refreshes the token through the user service, saves the new
 * tokens and login time, and then runs it. A failed refresh shows a message and restarts at the
 * login screen.
 */
package com.evlatia.android.babyplan.Common.Presenter;

import android.content.Intent;

import com.evlatia.android.babyplan.Common.Bean.UserRefreshBean;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.AppSingleton;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.Retrofit.UserService;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ************************************************************
 * 包  名: com.evlatia.android.babyplan.Common.Presenter
 * 说  明:Presenter基类
 * ************************************************************
 */

public class BasePresenter<V extends IBaseView> {
    private IBaseView mView;
    private UserInfoEntityDao mDao;
    /**
     * Package-private user record shared by work(), checkTimeOut() and the refresh callback, which
     * changes this instance before writing it back.
     */
    UserInfoEntity mInfoEntity;
    public BasePresenter(IBaseView view) {
        mView = view;
        mDao = AppGlobal.daoSession.getUserInfoEntityDao();
        mInfoEntity = mDao.queryBuilder().unique();
    }

    public void work(final CallBack callBack) {
        if (Tools.NetUtils.isConnected(mView.getContext())) {
            if (checkTimeOut()) {
                // The request runs on a new thread and its result arrives on the Android main
                // thread, so the view calls below run on the UI thread.
                UserService service = AppSingleton.getInstance().retrofit.create(UserService.class);
                Tools.SystemOut.out("开始刷新Token >>>  " + mInfoEntity.getLoginTime());
                service.refreshToken(mInfoEntity.getUserId(), mInfoEntity.getRefreshToken())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UserRefreshBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                loginAgain("刷新错误，请重新登录！");
                            }

                            @Override
                            public void onNext(UserRefreshBean userRefreshBean) {
                                if (userRefreshBean.getErrcode() == 0) {
                                    UserRefreshBean.DataBean data = userRefreshBean.getData();

                                    // Stored as a millisecond string because checkTimeOut() parses
                                    // it with Long.parseLong; the record is saved before onTodo so
                                    // the action runs with the new token.
                                    mInfoEntity.setLoginTime(System.currentTimeMillis() + "");
                                    mInfoEntity.setToken(data.getToken());
                                    mInfoEntity.setRefreshToken(data.getRefresh_token());
                                    mDao.update(mInfoEntity);
                                    Tools.SystemOut.out("成功刷新Token >>>  " + mDao.queryBuilder().unique().getLoginTime());
                                    callBack.onTodo();
                                } else {
                                    loginAgain(userRefreshBean.getErrmsg());
                                }
                            }
                        });
            } else {
                callBack.onTodo();
            }
        } else {
            mView.onNetError();
        }
    }

    private void loginAgain(String msg) {
        mView.showToast(msg);
        if (mView.getContext() != null) {
            Intent intent = new Intent(mView.getContext(), LoginActivity.class);
            // CLEAR_TASK takes effect only together with NEW_TASK; the pair empties the back stack
            // so the login screen is the only one left.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mView.getContext().startActivity(intent);
        }
    }

    private boolean checkTimeOut() {
        String loginTime = mInfoEntity.getLoginTime();
        long currentTime = System.currentTimeMillis();

        // Minutes are truncated by integer division. 110 minutes is 6,600,000 ms, so a gap of
        // 6,599,999 ms gives 109 and no refresh, while 6,600,000 ms gives 110 and triggers one.
        return ((currentTime - Long.parseLong(loginTime)) / (1000 * 60)) >= 110;
    }

    public interface CallBack {
        void onTodo();
    }
}
