/*
 * Lets the user invite another person by phone number. A non-empty, valid number is passed to
 * InviteUserPresenter.invite, and the result returns through onInviteSuccess. Only an already
 * registered user is bound: the presenter sends the bind info, an EventFamilyRefresh is posted on
 * the default EventBus so subscribers can reload, and the screen closes.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.MinoNixBean.InviteBean;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Event.EventFamilyRefresh;
import com.evlatia.android.babyplan.User.Presenter.InviteUserPresenter;
import com.evlatia.android.babyplan.User.View.Interface.IInviteUserView;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请用户
 */

public class InviteUserActivity extends BaseActivity implements IInviteUserView {

    @BindView(R.id.et_phone)
    EditText mEtPhone;

    private InviteUserPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_user);
        ButterKnife.bind(this);
        //修改状态栏颜色
        StatusBarLightMode(this);
        mPresenter = new InviteUserPresenter(this);
    }

    @OnClick({R.id.layout, R.id.btn_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout:
                // Tapping the background layout hides the keyboard for the phone field.
                Tools.KeyBoardUtils.closeKeyboard(mEtPhone,getApplicationContext());
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                String phone = mEtPhone.getText().toString();
                // Empty input gets its own message before the mobile-format check runs.
                if ("".equals(phone)) {
                    showMessage("手机号码不能为空");
                } else if (!Tools.REUtils.verifyMobile(phone)) {
                    showMessage("输入正确手机号码");
                } else {
                    mPresenter.invite(phone);
                }
                break;
        }
    }

    @Override
    public void onInviteSuccess(InviteBean bean) {

        if (bean.isRegisted()) {
            // The phone is read again from the field, so it is whatever the field holds when the
            // result arrives.
            mPresenter.sendBindInfoToServe(mEtPhone.getText().toString());
            showToast("邀请成功");
            EventBus.getDefault().post(new EventFamilyRefresh());
            onBackPressed();
        } else {
            // An unregistered number keeps the screen open so another number can be entered.
            showToast("该用户还未在平台注册");
        }
    }


}
