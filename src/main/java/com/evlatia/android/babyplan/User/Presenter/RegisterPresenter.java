/*
 * Backs the registration screen. getSMS asks for a verification code for the phone number;
 * register sends the account, the MD5-hashed password, the code and device info through the user
 * biz. save replaces the stored login row with one built from the UserRegisterBean. Unlike
 * LoginPresenter.saveUserInfo, it sends no startup behavior event. setupEditTextChangeListener
 * caps the phone at 11 characters and the password at 16, and shows the clear button only while
 * the password is non-empty.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.User.Bean.SMSBean;
import com.evlatia.android.babyplan.User.Bean.UserRegisterBean;
import com.evlatia.android.babyplan.User.Biz.Impl.UserBizImpl;
import com.evlatia.android.babyplan.User.Biz.Interface.IUserBiz;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.Retrofit.Params.RegisterParams;
import com.evlatia.android.babyplan.User.View.Interface.IRegisterView;

public class RegisterPresenter extends BasePresenter {

    private IRegisterView mView;
    private IUserBiz mBiz;
    /**
     * greenDAO table of the logged-in user; save writes one row per call after clearing the login
     * data.
     */
    private final UserInfoEntityDao mDaoUser;

    public RegisterPresenter(IRegisterView view) {
        super(view);
        this.mView = view;
        this.mBiz = new UserBizImpl();
        this.mDaoUser = AppGlobal.daoSession.getUserInfoEntityDao();
    }

    /**
     * Only the password watcher touches the clear button; the phone watcher only trims.
     */
    public void setupEditTextChangeListener(final EditText etPhone, final EditText etPassword, final ImageView btnClearPassword) {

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
                // Runs on every edit, so the clear button follows the text. Deleting the last
                // character hides it, and typing one character shows it again.
                if (length > 0) {
                    btnClearPassword.setVisibility(View.VISIBLE);
                } else if (length <= 0) {
                    btnClearPassword.setVisibility(View.GONE);
                }
                // Example: a 17th character shows the toast and trims to 16. The setText re-enters
                // this watcher with length 16, which keeps the button visible and does not trim
                // again.
                if (length > 16) {

                    mView.showToast("密码不超过16位");
                    etPassword.setText(s.toString().substring(0, 16));
                    etPassword.setSelection(16);
                }
            }
        });


        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // A 12th digit triggers the toast and the text is cut back to 11, with the cursor
                // placed after the last digit.
                if (length > 11) {
                    mView.showToast("只能是11位的手机号码");
                    etPhone.setText(s.toString().substring(0, 11));
                    etPhone.setSelection(11);
                }

            }
        });
    }


    @SuppressLint("MissingPermission")
    public void register(String account, String password, String code) {
        // Without a connection, only onNetError is called and nothing is sent.
        if (!Tools.NetUtils.isConnected(mView.getContext())) {
            mView.onNetError();
        } else {
            // version stays empty if the package lookup throws; the channel is a fixed literal, as
            // in LoginPresenter.login.
            String version = "";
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

            // Uses the same prefix and MD5 as LoginPresenter.login, so the hash sent here for a
            // password matches what login later sends for it.
            String pwd = Tools.MD5Utils.encrypt("PASSWORD_SALT" + password);
            RegisterParams registerParams = new RegisterParams(
                    account,
                    pwd,
                    code,
                    version,
                    model,
                    channel,
                    "1",
                    imei

            );
            Tools.SystemOut.out(" registerParams ： " + registerParams.toString());
            mBiz.register(registerParams, new OnCallBackListener() {
                @Override
                public void onSuccess(final Object data) {
                    // The cast assumes a UserRegisterBean; the view receives it and can pass it to
                    // save together with the account.
                    UserRegisterBean bean = (UserRegisterBean) data;
                    mView.onRegisterSuccess(bean);
                }

                @Override
                public void onFailed(final Object failed) {
                    mView.onRegisterError(failed);
                }

                @Override
                public void onBeOffline() {
                    mView.onBeOffline();
                }
            });
        }
    }


    public void save(UserRegisterBean bean, String account) {
        // Clearing first keeps a single user row for the unique() lookup in
        // PlayHistoryPresenter.play.
        Tools.GreenDaoUtils.clearLoginData();//从APP表中删除数据库插入未一条新数据做准备
        UserRegisterBean.DataBean data = bean.getData();

        // Follows LoginPresenter's argument order. The account fills both the nickname slot and
        // the account slot, the photo slot gets an empty string, and effective and the current
        // time are stored as strings.
        UserInfoEntity entity = new UserInfoEntity(
                null,
                data.getUserid(),
                account,
                "",
                data.getToken(),
                account,
                data.getEffective() + "",
                data.getRefresh_token(),
                data.getThird_userid(),
                data.getThird_token(),
                System.currentTimeMillis() + ""
        );
        mDaoUser.insert(entity);
    }

    @SuppressLint("MissingPermission")
    public void getSMS(String account) {
        // Like register, stops with onNetError when offline; otherwise it sends the phone number
        // and IMEI with two fixed "1" arguments.
        if (!Tools.NetUtils.isConnected(mView.getContext())) {
            mView.onNetError();
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) mView.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            mBiz.getSMS(account, imei, "1", "1", new OnCallBackListener() {
                @Override
                public void onSuccess(final Object data) {
                    final SMSBean bean = (SMSBean) data;
                    // A delivered response can still be a refusal: only errcode 0 reports success,
                    // and any other code passes the server's errmsg to the view.
                    if (bean.getErrcode() == 0) {// 发送成功
                        mView.onGetSmsSuccess();
                    } else {
                        mView.onGetSmsError(bean.getErrmsg());
                    }
                }

                @Override
                public void onFailed(final Object failed) {
                    // A transport failure shows a fixed message instead of the failure object,
                    // unlike the errcode branch.
                    mView.onGetSmsError("获取验证码异常");
                }

                @Override
                public void onBeOffline() {
                    mView.onBeOffline();
                }
            });
        }
    }
}
