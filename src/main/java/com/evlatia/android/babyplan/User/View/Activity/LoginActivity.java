/*
 * Signs the user in with a phone number and password. At creation it requests storage, camera,
 * phone-state, audio and location permissions. It then creates LoginPresenter, asks it for login
 * info, hands it both fields and logs the display size. A valid login click starts mLoadingView
 * and calls LoginPresenter.login, and the ILoginView callbacks stop the loading view; on success
 * they save the user info and open the device list. The register and forgot-password buttons open
 * their own screens.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.LoadingView;
import com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Bean.LoginBean;
import com.evlatia.android.babyplan.User.Presenter.LoginPresenter;
import com.evlatia.android.babyplan.User.View.Interface.ILoginView;

public class LoginActivity extends BaseActivity implements ILoginView {

    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.LoadingView)
    LoadingView mLoadingView;

    private LoginPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Results arrive in onRequestPermissionsResult, which only logs them; the login flow does
        // not wait for them.
        Tools.PermissionUtils.apply(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.ACCESS_COARSE_LOCATION});
        //修改状态栏颜色
        StatusBarLightMode(this);
        mPresenter = new LoginPresenter(this);
        mPresenter.getLoginInfo();
        mPresenter.setEvent(mEtAccount, mEtPassword);

        // Width and height are read here only to be logged.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        Tools.SystemOut.out("w =  " + width + "  h = " + height);

    }

    @OnClick({R.id.layout, R.id.btn_login, R.id.btn_resister, R.id.btn_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout:
                // Called for both fields, since either may hold focus.
                Tools.KeyBoardUtils.closeKeyboard(mEtAccount, this);
                Tools.KeyBoardUtils.closeKeyboard(mEtPassword, this);
                break;
            case R.id.btn_login:
                if (verifyParams(mEtAccount.getText().toString(), mEtPassword.getText().toString())) {
                    // When getStatus() is true, the click only toasts the loading view's message
                    // and sends no second login request.
                    if (mLoadingView.getStatus()){
                        showToast(mLoadingView.getMessage());
                        break;
                    }
                    mLoadingView.start("正在登陆中...");
                    mPresenter.login(mEtAccount.getText().toString(), mEtPassword.getText().toString());
                }
                break;
            case R.id.btn_resister:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    /**
     * 验证登陆的参数是否符合条件
     *
     * @param account
     * @param password
     * @return 是否通过检查
     */
    private boolean verifyParams(String account, String password) {
        // The order decides the message: empty account, empty password, mobile format, then a
        // 16-character maximum. There is no minimum password length here, unlike the reset screen.
        if ("".equals(account)) {
            showMessage("手机号码不能为空");
        } else if ("".equals(password)) {
            showMessage("密码不能为空");
        } else if (!Tools.REUtils.verifyMobile(account)) {
            showMessage("请输入正确手机号码");
        } else if (password.length() > 16) {
            showMessage("密码必须小于等于十六位");
            mEtPassword.setText("");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onLoginSuccess(LoginBean bean) {
        // errcode 0 means success. The user info is saved with the account as typed, the device
        // list opens, and finish() removes this screen so back does not return to it. Any other
        // code shows the server's errmsg.
        if (bean.getErrcode() == 0) {
            Tools.SystemOut.out(bean.toString());
            mPresenter.saveUserInfo(bean,mEtAccount.getText().toString());
            startActivity(new Intent(this, DeviceListActivity.class));
            showToast("登录成功");
            mLoadingView.stop();
            finish();
        } else {
            showToast(bean.getErrmsg());
            mLoadingView.stop();
        }
    }

    @Override
    public void onLoginError(Object failed) {
        Tools.SystemOut.out(failed.toString());
        showMessage("登录出现异常");
        mLoadingView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it registered; this runs on every destroy of the screen.
        mPresenter.unregister();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only the code used by Tools.PermissionUtils is handled, and each permission's grant
            // is just logged. grantResults is indexed in step with permissions.
            case Tools.PermissionUtils.REQUEST_CODE:
                for (int i = 0; i < permissions.length; i++) {
                    Tools.SystemOut.out("返回值：" + (grantResults[i] == PackageManager.PERMISSION_GRANTED));
                }
                break;
        }
    }

    @Override
    public void onNetError() {
        showMessage("您的网络不可用！");
        mLoadingView.stop();
    }
}
