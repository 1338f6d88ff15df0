/*
 * Drives the change-password screen by sending a request built from the single locally stored user
 * record, the SMS verification code and a salted MD5 hash of the new password through the user
 * business layer. Success, failure and offline outcomes are forwarded to the view. It also
 * requests an SMS code for a phone number, sending the device identifier read from
 * TelephonyManager with it. It attaches input watchers that cap the account field at 11 characters
 * and the password field at 16. The password change runs inside the inherited work callback, while
 * the SMS request is sent directly.
 */
package com.evlatia.android.babyplan.User.Presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.User.Bean.ChangePasswordBean;
import com.evlatia.android.babyplan.User.Bean.SMSBean;
import com.evlatia.android.babyplan.User.Biz.Impl.UserBizImpl;
import com.evlatia.android.babyplan.User.Biz.Interface.IUserBiz;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.Retrofit.Params.ChangePasswordParams;
import com.evlatia.android.babyplan.User.View.Interface.IChangePasswordView;

/**
 * Description:修改密码Presenter
 */
public class ChangePasswordPresenter extends BasePresenter {

    /**
     * Receives every result of this presenter: success beans, failure payloads, offline notices
     * and toasts.
     */
    private IChangePasswordView mView;

    private IUserBiz mBiz;

    /**
     * Read-only source of the logged-in user's id and token for the change request.
     */
    private UserInfoEntityDao mUserInfoDao;

    public ChangePasswordPresenter(IChangePasswordView view) {
        super(view);
        this.mView = view;
        this.mBiz = new UserBizImpl();
        // AppGlobal.daoSession must already be set up when this presenter is built; if it is null,
        // this line throws.
        mUserInfoDao = AppGlobal.daoSession.getUserInfoEntityDao();
    }

    /**
     * 修改密码
     *
     * @param code
     * @param newPwd
     */
    public void changePassword(final String code, final String newPwd) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // unique() returns the one stored user row, null when the table is empty, and
                // throws in greenDAO if more than one row exists. user is dereferenced right
                // after, so a user must have been saved before calling.
                UserInfoEntity user = mUserInfoDao.queryBuilder().build().unique();
                ChangePasswordParams params = new ChangePasswordParams();
                params.setUserid(user.getUserId());
                params.setToken(user.getToken());
                params.setVerify_code(code);
                // The literal salt prefix is joined to the new password before hashing, so only
                // the MD5 digest ever goes into params.
                params.setNew_password(Tools.MD5Utils.encrypt("PASSWORD_SALT" + newPwd));
                mBiz.changePassword(params, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast assumes the biz layer hands back a ChangePasswordBean on
                        // success.
                        ChangePasswordBean bean = (ChangePasswordBean) o;
                        Tools.SystemOut.out(bean.toString());
                        mView.onChangePasswordSuccess(bean);
                    }

                    @Override
                    public void onFailed(Object o) {
                        // The failure payload reaches the view unchanged, so the view decides how
                        // to present it.
                        mView.onChangePasswordError(o);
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
     * 获取验证码
     *
     * @param phone
     */
    @SuppressLint("MissingPermission")
    public void getSMS(String phone) {
        // The SuppressLint annotation only silences the lint warning; the phone-state permission
        // must already be granted when getDeviceId runs.
        TelephonyManager telephonyManager = (TelephonyManager) mView.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        // The two fixed string arguments are passed as they stand for every SMS request from this
        // screen.
        mBiz.getSMS(phone, imei, "1", "3", new OnCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                SMSBean bean = (SMSBean) o;
                // An errcode of 0 counts as sent. Any other code shows the server's errmsg rather
                // than calling onGetSmsSuccess.
                if (bean.getErrcode() == 0)
                    mView.onGetSmsSuccess();
                else
                    mView.showMessage(bean.getErrmsg());
            }

            @Override
            public void onFailed(Object o) {
                // A transport-level failure shows a fixed message instead of the payload.
                mView.showMessage("获取验证码异常");
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * Both watchers act only in afterTextChanged, trimming input that has gone over its limit.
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
                // For example, typing a 12th digit into "13800138000" gives "138001380001". That
                // text is cut back to its first 11 characters, and the cursor is put at the end.
                // The setText call fires this watcher again, but the length is now 11, so it does
                // not loop.
                if (length > 11) {
                    mView.showToast("只能是11位的手机号码");
                    etAccount.setText(s.toString().substring(0, 11));
                    etAccount.setSelection(11);
                }
            }
        });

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
                // The password cap works the same way: a 17-character entry is cut to 16 and the
                // cursor is moved to position 16.
                if (length > 16) {
                    mView.showToast("密码不超过16位");
                    etPassword.setText(s.toString().substring(0, 16));
                    etPassword.setSelection(16);
                }
            }
        });

    }

}
