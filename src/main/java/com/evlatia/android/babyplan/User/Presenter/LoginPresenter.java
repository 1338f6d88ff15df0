/*
 * Drives the login screen. login checks connectivity, collects the app version name, the device
 * model and the IMEI, and MD5-hashes the password with a fixed prefix into LoginParams. It sends
 * these through the user biz and routes success, failure or offline to the view. saveUserInfo
 * takes a LoginBean such as the one login passes to the view, replaces the stored login row with
 * one built from it, and then reports a "startup" behavior event for that user. setEvent caps the
 * account field at 11 characters and the password field at 16.
 */
package com.evlatia.android.babyplan.User.Presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior.StartupParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorBean;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorParams;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.User.Bean.LoginBean;
import com.evlatia.android.babyplan.User.Biz.Impl.UserBizImpl;
import com.evlatia.android.babyplan.User.Biz.Interface.IUserBiz;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.Retrofit.Params.LoginParams;
import com.evlatia.android.babyplan.User.View.Interface.ILoginView;

public class LoginPresenter extends BasePresenter {

    /**
     * Receives every outcome, and also supplies the Context used for the network check, the
     * package info and the telephony service.
     */
    private ILoginView mView;
    private IUserBiz mBiz;
    /**
     * greenDAO table holding the logged-in user; saveUserInfo writes exactly one row to it per
     * call.
     */
    private UserInfoEntityDao mDaoUser;
    private IUserBehaviorBiz mBehaviorBiz;

    public LoginPresenter(ILoginView view) {
        super(view);
        this.mView = view;
        this.mBiz = new UserBizImpl();
        this.mDaoUser = AppGlobal.daoSession.getUserInfoEntityDao();
        this.mBehaviorBiz = new UserBehaviorBizImpl();
    }

    /**
     * The annotation only silences lint for the hardware-identifier and permission checks on
     * getDeviceId; it grants nothing at runtime.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public void login(String account, String password) {
        // With no connection, only onNetError is called and no request is built or sent.
        if (!Tools.NetUtils.isConnected(mView.getContext())) {
            mView.onNetError();
        } else {
            // version stays empty if the package lookup throws, so the request still goes out with
            // a blank version.
            String version = "";
            // The channel is a fixed literal here, whereas sendBehaviorInfoStartup reads it from
            // Tools.VersionUtils.getChannelCode.
            String channel = "暂无";
            try {
                PackageManager manager = mView.getContext().getPackageManager();
                PackageInfo info;
                info = manager.getPackageInfo(mView.getContext().getPackageName(), 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String model = Build.MODEL;
            TelephonyManager telephonyManager = (TelephonyManager) mView.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            // The raw password never goes into the params; only the MD5 of the prefix plus the
            // password does. The "1" is the same value sendBehaviorInfoStartup sends as its system
            // field.
            LoginParams params = new LoginParams(account, Tools.MD5Utils.encrypt("PASSWORD_SALT" + password), version, model, channel, "1", imei);
            // Prints the whole params object, including account, hash and IMEI, to the debug
            // output.
            Tools.SystemOut.out(params.toString());
            mBiz.login(params, new OnCallBackListener() {
                @Override
                public void onSuccess(final Object data) {
                    // The cast assumes the biz delivers a LoginBean on success; any other type
                    // throws ClassCastException here.
                    LoginBean bean = (LoginBean) data;
                    mView.onLoginSuccess(bean);
                }

                @Override
                public void onFailed(final Object failed) {
                    mView.onLoginError(failed);
                }

                @Override
                public void onBeOffline() {
                    mView.onBeOffline();
                }
            });
        }
    }

    /**
     * Clears the stored login data before inserting, so the user table is left with the single row
     * that PlayHistoryPresenter.play reads with unique(). unique() throws when more than one row
     * matches.
     */
    public void saveUserInfo(LoginBean bean, String account) {
        Tools.GreenDaoUtils.clearLoginData();//从APP表中删除数据库插入未一条新数据做准备
        //开始更新 User 表
        LoginBean.DataBean data = bean.getData();
        //插入新纪录
        UserInfoEntity userInfo = new UserInfoEntity(null,
                data.getUserid(),
                data.getNickname(),
                data.getPhoto(),
                data.getToken(),
                account,
                data.getEffective() + "",
                data.getRefresh_token(),
                data.getThird_userid(),
                data.getThird_token(),
                System.currentTimeMillis() + ""
        );
        // The insert comes before the behavior report, which reads userId and token from this same
        // entity.
        mDaoUser.insert(userInfo);

        //发送行为数据 - 发送启动
        sendBehaviorInfoStartup(userInfo);
    }


    public void unregister() {
        mBiz.unregister();
    }

    public void getLoginInfo() {
    }

    /**
     * Example: pasting 13 digits into the account shows the toast, keeps the first 11 and moves
     * the cursor to the end. The setText re-enters afterTextChanged with length 11, so it does not
     * loop.
     */
    public void setEvent(final EditText etAccount, final EditText etPassword) {
        etAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                if (length > 11) {
                    mView.showToast("只能是11位的手机号码");
                    etAccount.setText(s.toString().substring(0, 11));
                    etAccount.setSelection(11);
                }
            }
        });

        // Same trimming as the account watcher, with a limit of 16; a 20-character paste keeps
        // characters 0 to 15.
        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                if (length > 16) {
                    mView.showToast("密码不超过16位");
                    etPassword.setText(s.toString().substring(0, 16));
                    etPassword.setSelection(16);
                }
            }
        });
    }

    /**
     * 发送行为数据 - 发送启动
     */
    public void sendBehaviorInfoStartup(UserInfoEntity entity) {

        BehaviorParams params = new BehaviorParams();

        StartupParams startupParams = new StartupParams();

        // The type string selects the behavior kind, and the matching StartupParams payload is
        // attached by setData further down.
        params.setType("startup");
        startupParams.setUserid(entity.getUserId());
        startupParams.setToken(entity.getToken());
        startupParams.setSystem("1");
        PackageManager packageManager = mView.getContext().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(mView.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        startupParams.setVersion_code(packInfo.versionName);
        startupParams.setTerminal(Build.MODEL);
        // Unlike login, the channel here comes from the channel helper rather than a fixed
        // literal.
        startupParams.setChannel(Tools.VersionUtils.getChannelCode(mView.getContext()));

        params.setData(startupParams);

        // The outcome is only logged: errcode 0 counts as success, and anything else or a
        // transport failure is printed. Offline is ignored, so a failed report never reaches the
        // view.
        mBehaviorBiz.behavior(params, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                BehaviorBean bean = (BehaviorBean) data;
                if (bean.getErrcode() == 0) {
                    Tools.SystemOut.out("大数据 》》》 启动： 成功");
                } else {
                    Tools.SystemOut.out("大数据 》》》 启动： 失败");
                }
            }

            @Override
            public void onFailed(Object failed) {
                Tools.SystemOut.out("大数据 》》》 启动： " + failed.toString());

            }

            @Override
            public void onBeOffline() {

            }
        });

    }

}
