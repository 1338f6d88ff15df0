/*
 * Lets a user reset their password using a phone number, an SMS code and a new password. Network
 * work goes to ChangePasswordPresenter, and results come back through the IChangePasswordView
 * callbacks. Tapping the code button checks the phone and asks the presenter for an SMS;
 * onGetSmsSuccess then greys the button and starts a one-second countdown on mHandler. Submitting
 * sends the code and password only when every verifyParams check passes. An error code of zero
 * clears stored login data and restarts at the login screen; any other code shows the server's
 * message.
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
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Bean.ChangePasswordBean;
import com.evlatia.android.babyplan.User.Presenter.ChangePasswordPresenter;
import com.evlatia.android.babyplan.User.View.Interface.IChangePasswordView;

public class ChangePasswordActivity extends BaseActivity implements IChangePasswordView {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    Button mBtnGetVerifyCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_clear_password)
    ImageView mBtnClearPassword;
    private ChangePasswordPresenter mPresenter;
    /**
     * Seconds left on the verify-code countdown. mRunnableCountDown shows and decrements it, and
     * onGetSmsSuccess resets it to 60.
     */
    private int mCount = 60;
    private Runnable mRunnableCountDown;
    /**
     * Created on the main thread, so each countdown run happens on the UI thread and may change
     * the button directly.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        StatusBarLightMode(this);
        mPresenter = new ChangePasswordPresenter(this);
        mPresenter.setEvent(mEtPhone, mEtPassword);
        setupRunnable();
    }

    private void setupRunnable() {
        // Each run shows mCount, reschedules itself one second later while mCount is zero or more,
        // then decrements it. Starting from 60, the button reads 60, 59 … 0. The run after 0 sees
        // -1 and restores the green, clickable button and its label in the same call, so -1 never
        // stays visible, and nothing more is posted.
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

    @OnClick({R.id.btn_back, R.id.btn_clear_password, R.id.btn_get_verify_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Both fields are read on every click, even for back or clear, so any branch can use them.
        String phone = mEtPhone.getText().toString();
        String pwd = mEtPassword.getText().toString();
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_clear_password:
                mEtPassword.setText("");
                break;
            case R.id.btn_get_verify_code:
                // The SMS is requested only when verifyPhone passes; otherwise verifyPhone has
                // already shown the reason.
                if (verifyPhone(phone)) {
                    mPresenter.getSMS(phone);
                }
                break;
            case R.id.btn_submit:
                String code = mEtVerifyCode.getText().toString();
                if (verifyParams(phone, pwd, code)) {
                    mPresenter.changePassword(code,pwd);
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one message: empty, not 11
     * digits, then rejected by the mobile pattern. Returns true only when all three pass.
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
     * Works like verifyPhone but has no empty-phone check. The order is: phone rules, password
     * present, password at least 6, code at least 6, password at most 16, code all digits,
     * password mixes letters and digits. Example: password "abc12" with code "123456" stops at the
     * six-character rule. A 17-character password also gets its field cleared.
     */
    private boolean verifyParams(String phone, String pwd, String code) {
        if (!Tools.REUtils.mustBe11Number(phone)) {
            showMessage("请输入11位手机号码");
        } else if (!Tools.REUtils.verifyMobile(phone)) {
            showMessage("手机号码不符");
            mEtPhone.setFocusable(true);
        } else if ("".equals(pwd)) {
            showMessage("密码不能为空");
        } else if (pwd.length() < 6) {
            showMessage("密码必须六位以上");
        } else if (code.length() < 6) {
            showMessage("验证码必须六位以上");
        } else if (pwd.length() > 16) {
            showMessage("密码必须小于等于十六位");
            mEtPassword.setText("");
        } else if (!Tools.REUtils.allNumber(code)) {
            showMessage("验证码必须是数字");
        } else if (!Tools.REUtils.mustNumberAndAlphabet(pwd)) {
            showMessage("密码必须是数字和字母的组合");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onChangePasswordSuccess(ChangePasswordBean bean) {
        // Errcode 0 is the only success case; any other value shows the server's errmsg and leaves
        // this screen as it is.
        if (bean.getErrcode() == 0){
            showToast("修改密码成功，请重新登录");
            Tools.GreenDaoUtils.clearLoginData();
            Intent intent = new Intent(this,LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK ends every activity in the task, this one
            // included, so back cannot return to a screen from the old session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else{
            showToast(bean.getErrmsg());
        }
    }

    @Override
    public void onChangePasswordError(Object error) {
        showMessage("修改出现异常");
    }

    @Override
    public void onGetSmsSuccess() {
        showToast("短信已经发送");
        // The button stays grey and unclickable until the countdown restores it, which blocks
        // repeat SMS requests for about a minute.
        mBtnGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        mBtnGetVerifyCode.setClickable(false);
        // post only queues the first run, so the reset of mCount on the next line still happens
        // before it runs, and the display starts at 60.
        mHandler.post(mRunnableCountDown);
        mCount = 60;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending countdown so it cannot update the button after the activity is gone.
        mHandler.removeCallbacks(mRunnableCountDown);
    }
}
