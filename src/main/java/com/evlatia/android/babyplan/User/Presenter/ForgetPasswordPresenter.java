/*
 * Handles the forgot-password screen: it toggles a clear button as the password field changes,
 * requests an SMS verification code, and submits the password reset. Both network calls first
 * check connectivity through Tools.NetUtils. When there is no connection they report onNetError
 * instead of sending anything. Replies go to IForgetPasswordView, with the reset reply handed over
 * as the parsed RestPasswordBean.
 */
package com.evlatia.android.babyplan.User.Presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.User.Bean.RestPasswordBean;
import com.evlatia.android.babyplan.User.Bean.SMSBean;
import com.evlatia.android.babyplan.User.Biz.Impl.UserBizImpl;
import com.evlatia.android.babyplan.User.Biz.Interface.IUserBiz;
import com.evlatia.android.babyplan.User.Retrofit.Params.RestPasswordParams;
import com.evlatia.android.babyplan.User.View.Interface.IForgetPasswordView;

public class ForgetPasswordPresenter extends BasePresenter {

    private IForgetPasswordView mView;
    private IUserBiz mBiz;

    public ForgetPasswordPresenter(IForgetPasswordView view) {
        super(view);
        mView = view;
        mBiz = new UserBizImpl();
    }


    /**
     * Attaches a watcher that shows the clear button while the field has text and hides it once
     * empty; only afterTextChanged acts.
     */
    public void setupEditTextChangeListener(EditText etPassword, final ImageView btnClearPassword) {
        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The else branch covers exactly length 0, so every edit sets one of the two
                // visibilities.
                if (s.toString().length() > 0) {
                    btnClearPassword.setVisibility(View.VISIBLE);
                } else if (s.length() <= 0) {
                    btnClearPassword.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 重置密码
     */
    public void forgetPassword(String phone, String pwd, String code) {
        // No request is built when offline, so the view's onNetError is the only feedback.
        if (!Tools.NetUtils.isConnected(mView.getContext())) {
            mView.onNetError();
        } else {
            RestPasswordParams params = new RestPasswordParams();
            params.setMobile(phone);
            // The server receives an MD5 hash of a fixed prefix joined to the password, not the
            // plain password; mobile and code are sent unchanged.
            params.setPassword(Tools.MD5Utils.encrypt("PASSWORD_SALT" + pwd));
            params.setVerify_code(code);
            Tools.SystemOut.out(" forgetPasswordParams ： " + params.toString());

            mBiz.restPassword(params, new OnCallBackListener() {
                @Override
                public void onSuccess(Object data) {
                    RestPasswordBean restPasswordBean = (RestPasswordBean) data;
                    Tools.SystemOut.out(restPasswordBean.toString());
                    mView.onForgetPasswordSuccess(restPasswordBean);
                }

                @Override
                public void onFailed(Object failed) {
                    // The failure object goes to the view untouched; no message is formatted here.
                    mView.onForgetPasswordError(failed);
                }

                @Override
                public void onBeOffline() {
                    mView.onBeOffline();
                }
            });


        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */


    @SuppressLint("MissingPermission")
    public void getSMS(String phone) {
        // Requires connectivity like forgetPassword; offline short-circuits with onNetError.
        if (!Tools.NetUtils.isConnected(mView.getContext())) {
            mView.onNetError();
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) mView.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The device id from TelephonyManager is sent with the phone; the lint suppression
            // above only removes the permission warning and does not grant the permission.
            String imei = telephonyManager.getDeviceId();
            // The two string arguments after the device id are passed as fixed values for every
            // code request.
            mBiz.getSMS(phone, imei, "1", "2", new OnCallBackListener() {
                @Override
                public void onSuccess(Object data) {
                    SMSBean getSmsBean = (SMSBean) data;
                    // Code 0 is success; any other code shows the server's error message, while a
                    // transport failure shows a fixed message instead.
                    if (getSmsBean.getErrcode() == 0) {
                        mView.onGetSmsSuccess();
                    } else {
                        mView.onGetSmsError(getSmsBean.getErrmsg());
                    }
                }

                @Override
                public void onFailed(Object failed) {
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
