/*
 * Resets a forgotten password in two steps: request an SMS code for a phone number, then submit
 * the phone, the new password and the code. Clicks are validated locally and passed to
 * ForgetPasswordPresenter, which reports back through the IForgetPasswordView callbacks, and each
 * callback stops the mLoadingView started before the request. After an SMS is sent,
 * mRunnableCountDown reposts itself on mHandler once a second to count the button down, and
 * onDestroy removes it.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.LoadingView;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Bean.RestPasswordBean;
import com.evlatia.android.babyplan.User.Presenter.ForgetPasswordPresenter;
import com.evlatia.android.babyplan.User.View.Interface.IForgetPasswordView;

/**
 * 忘记密码
 */

public class ForgetPasswordActivity extends BaseActivity implements IForgetPasswordView {


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_clear_password)
    ImageView mBtnClearPassword;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    Button mBtnGetVerifyCode;
    @BindView(R.id.LoadingView)
    LoadingView mLoadingView;


    /**
     * Runs the countdown on the thread that creates the activity, so the runnable can update the
     * button directly.
     */
    private Handler mHandler = new Handler();

    private Runnable mRunnableCountDown;

    /**
     * Seconds left in the countdown. onGetSmsSuccess resets it to 60, and the runnable decrements
     * it after each tick, so it ends below zero.
     */
    private int mCount = 60;
    private ForgetPasswordPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        //修改状态栏颜色
        StatusBarLightMode(this);
        mPresenter = new ForgetPasswordPresenter(this);
        mPresenter.setupEditTextChangeListener(mEtPassword, mBtnClearPassword);
        setupRunnable();
    }

    private void setupRunnable() {
        // Each tick shows mCount and then decrements it. Starting from 60, the button reads 60, 59
        // ... 0 a second apart. On the next tick, with mCount at -1, the button is restored to
        // green, clickable and the original label, and no further tick is posted.
        mRunnableCountDown = new Runnable() {
            @Override
            public void run() {
                mBtnGetVerifyCode.setText("" + mCount);
                if (mCount < 0) {
                    //设置按钮背景色（绿色）
                    mBtnGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.bg_btn_green));
                    mBtnGetVerifyCode.setClickable(true);
                    mBtnGetVerifyCode.setText("获取验证码");
                    // Drops any tick still queued, so the countdown cannot continue after the
                    // button is restored.
                    mHandler.removeCallbacks(mRunnableCountDown);
                } else {
                    mHandler.postDelayed(mRunnableCountDown, 1000);
                }
                mCount--;
            }
        };
    }


    @OnClick({R.id.btn_back, R.id.btn_clear_password, R.id.btn_get_verify_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Both fields are read on every click, though only the two request cases use them.
        String phone = mEtPhone.getText().toString();
        String pwd = mEtPassword.getText().toString();
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_clear_password:
                mEtPassword.setText("");
                break;
            case R.id.btn_get_verify_code:
                if (verifyPhone(phone)) {
                    // When getStatus() is true, a request is already shown as running. The click
                    // then only toasts the loading view's message and sends nothing, so no
                    // duplicate request goes out.
                    if (mLoadingView.getStatus()){
                        showToast(mLoadingView.getMessage());
                        break;
                    }
                    mLoadingView.start("正在获取短信验证码...");
                    mPresenter.getSMS(phone);
                }
                break;
            case R.id.btn_submit:
                String code = mEtVerifyCode.getText().toString();
                if (verifyParams(phone, pwd, code)) {
                    if (mLoadingView.getStatus()){
                        showToast(mLoadingView.getMessage());
                        break;
                    }
                    mLoadingView.start("正在更改密码中...");
                    mPresenter.forgetPassword(phone, pwd, code);
                }
                break;
        }
    }

    /**
     * 是否可以获取验证码
     *
     * @return 是否可以获取验证码
     */
    private boolean verifyPhone(String phone) {
        // Checks run in order and only the first failure is shown. For example, "1380000" fails
        // the 11-digit check before the mobile pattern is tried.
        if ("".equals(phone)) {
            showMessage("手机号码不能为空");
        } else if (!Tools.REUtils.mustBe11Number(phone)) {
            showMessage("请输入11位手机号码");
        } else if (!Tools.REUtils.verifyMobile(phone)) {
            showMessage("手机号码不符");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 是否可以提交密码
     *
     * @return 是否可以提交密码
     */
    private boolean verifyParams(String phone, String password, String verifyCode) {
        // An empty phone fails here through the 11-digit check. Checks run in order and report the
        // first failure. The password length limits of 6 to 16 and the code checks are reported
        // before the letters-and-digits rule for the password is applied.
        if (!Tools.REUtils.mustBe11Number(phone)) {
            showMessage("请输入11位手机号码");
        } else if (!Tools.REUtils.verifyMobile(phone)) {
            showMessage("手机号码不符");
            mEtPhone.setFocusable(true);
        } else if ("".equals(password)) {
            showMessage("密码不能为空");
        } else if (password.length() < 6) {
            showMessage("密码必须六位以上");
        } else if (password.length() > 16) {
            showMessage("密码必须小于等于十六位");
            // Only an overlong password is cleared; other failures keep the field text.
            mEtPassword.setText("");
        } else if (verifyCode.length() < 6 ) {
            showMessage("验证码必须六位以上");
        } else if (!Tools.REUtils.allNumber(verifyCode)) {
            showMessage("验证码必须是数字");
        } else if (!Tools.REUtils.mustNumberAndAlphabet(password)) {
            showMessage("密码必须是数字和字母的组合");
        } else {
            return true;
        }
        return false;
    }


    @Override
    public void onForgetPasswordSuccess(RestPasswordBean restPasswordBean) {
        mLoadingView.stop();
        // errcode 0 is success. Cached login data is cleared so the user must sign in again with
        // the new password. Any other code shows the server's errmsg and the screen stays open.
        if (restPasswordBean.getErrcode() == 0) {
            Tools.GreenDaoUtils.clearLoginData();
            showToast("更改密码成功，重新登录！");
            onBackPressed();
        }else {
            showToast(restPasswordBean.getErrmsg());
        }


    }

    @Override
    public void onForgetPasswordError(Object failed) {
        mLoadingView.stop();
        showMessage("忘记密码异常");
    }

    @Override
    public void onGetSmsSuccess() {
        mLoadingView.stop();
        showToast("短信已经下发");
        // The button is greyed and made unclickable for the countdown; the runnable re-enables it
        // when the count runs out.
        mBtnGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        mBtnGetVerifyCode.setClickable(false);
        //发送计时给主线程
        mHandler.post(mRunnableCountDown);
        // Set after the post but before the first tick runs, because post only queues the runnable
        // on this same thread. The first tick therefore shows 60.
        mCount = 60;
    }

    @Override
    public void onGetSmsError(String msg) {
        mLoadingView.stop();
        showMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown still in progress so no tick touches the views after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRunnableCountDown);
    }

    @Override
    public void onNetError() {
        mLoadingView.stop();
        showMessage("您的网络不可用！");
    }
}
