/*
 * Runs the sign-up screen: the user gets an SMS code, then submits phone, password and code. Each
 * button checks its input locally, starts mLoadingView and hands the request to RegisterPresenter,
 * whose callbacks stop the loading view and report the result. A successful SMS request starts a
 * countdown on mHandler that keeps the code button disabled, and a registration with errcode 0
 * saves the user and opens the device list in a fresh task.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.content.Intent;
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
import com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Bean.UserRegisterBean;
import com.evlatia.android.babyplan.User.Presenter.RegisterPresenter;
import com.evlatia.android.babyplan.User.View.Interface.IRegisterView;

/**
 * 注册：手机号 + 短信验证码（60 秒倒计时）+ 密码。注册成功后保存用户并进入设备列表。
 */
public class RegisterActivity extends BaseActivity implements IRegisterView {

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
     * Bound to the thread that creates the activity, the UI thread, so the countdown may touch
     * views.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnableCountDown;
    /**
     * Seconds left in the countdown; it ends at -2 after a full run, so onGetSmsSuccess resets it
     * to 60 for the next one.
     */
    private int mCount = 60;
    private RegisterPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        //修改状态栏颜色
        StatusBarLightMode(this);
        mPresenter = new RegisterPresenter(this);
        mPresenter.setupEditTextChangeListener(mEtPhone, mEtPassword, mBtnClearPassword);
        setupRunnable();
    }

    //验证码按钮倒计时：60 … 0，之后恢复为可点击的绿色按钮
    private void setupRunnable() {
        // Each run shows mCount, then either reschedules itself one second later or, once mCount
        // is below zero, restores the button. Trace: from 60 it shows 60, 59 … 0; on the run where
        // mCount is -1 the text is replaced at once by the prompt, the callback is removed and
        // mCount ends at -2.
        mRunnableCountDown = new Runnable() {
            @Override
            public void run() {
                mBtnGetVerifyCode.setText("" + mCount);
                if (mCount < 0) {
                    mBtnGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.bg_btn_green));
                    mBtnGetVerifyCode.setClickable(true);
                    mBtnGetVerifyCode.setText("获取验证码");
                    mHandler.removeCallbacks(mRunnableCountDown);
                } else {
                    mHandler.postDelayed(mRunnableCountDown, 1000);
                }
                mCount--;
            }
        };
    }

    @OnClick({R.id.btn_back, R.id.btn_clear_password, R.id.btn_get_verify_code, R.id.btn_submit, R.id.btn_protocol})
    public void onViewClicked(View view) {
        // Both fields are read up front for every click, including back and clear, because two of
        // the cases use them.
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
                    // While the loading view reports a request in progress, a second click only
                    // repeats its message, so no duplicate SMS request is sent.
                    if (mLoadingView.getStatus()) {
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
                    // Same guard as for the SMS button, blocking a second registration while one
                    // is pending.
                    if (mLoadingView.getStatus()) {
                        showToast(mLoadingView.getMessage());
                        break;
                    }
                    mLoadingView.start("正在注册中...");
                    mPresenter.register(phone, pwd, code);
                }
                break;
            case R.id.btn_protocol:
                startActivity(new Intent(this, UserProtocolActivity.class));
                break;
        }
    }

    /**
     * 是否可以获取验证码（与忘记密码相同的检查和提示）
     */
    private boolean verifyPhone(String phone) {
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
     * 是否可以注册（与忘记密码相同的检查和提示）
     */
    private boolean verifyParams(String phone, String password, String verifyCode) {
        // Checks run in this order and stop at the first failure, each showing its own message.
        // The password must be 6 to 16 characters, and the code at least six characters, all
        // digits; the letter-and-digit check on the password comes last. Example with a valid
        // phone: "abc12" stops at the six-character check, and an 18-character password stops at
        // the sixteen check and also clears the field.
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
            mEtPassword.setText("");
        } else if (verifyCode.length() < 6) {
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
    public void onGetSmsSuccess() {
        mLoadingView.stop();
        showToast("短信已经下发");
        // The button is disabled before the countdown starts; only the runnable re-enables it.
        mBtnGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        mBtnGetVerifyCode.setClickable(false);
        // post only queues the runnable, so mCount is already 60 when its first run reads it.
        mHandler.post(mRunnableCountDown);
        mCount = 60;
    }

    @Override
    public void onGetSmsError(String info) {
        mLoadingView.stop();
        showMessage(info);
    }

    @Override
    public void onRegisterSuccess(UserRegisterBean registerBean) {
        mLoadingView.stop();
        if (registerBean.getErrcode() == 0) {
            // The phone passed to save is re-read from the field when the reply arrives.
            mPresenter.save(registerBean, mEtPhone.getText().toString());
            showToast("注册成功");
            Intent intent = new Intent(this, DeviceListActivity.class);
            // 登录页也在栈中，清空任务栈，返回键不再回到注册/登录
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            showToast(registerBean.getErrmsg());
        }
    }

    @Override
    public void onRegisterError(Object data) {
        mLoadingView.stop();
        showMessage("注册出现异常");
    }

    @Override
    public void onNetError() {
        mLoadingView.stop();
        showMessage("您的网络不可用！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks stops the countdown from touching the button after the
        // activity is gone.
        mHandler.removeCallbacks(mRunnableCountDown);
    }
}
