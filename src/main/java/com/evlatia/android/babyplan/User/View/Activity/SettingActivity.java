/*
 * Shows the push-message switch: onCreate asks SettingPresenter for the stored setting, and
 * onLoadSettingSuccess sets the switch from it. After that, each toggle goes back to the presenter
 * through setPushSetting.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.Bean.SettingPushEntity;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Presenter.SettingPresenter;
import com.evlatia.android.babyplan.User.View.Interface.ISettingView;

/**
 * 设置：消息推送开关，保存在本地（SettingPushEntity）。
 */
public class SettingActivity extends BaseActivity implements ISettingView {

    @BindView(R.id.switch_push)
    Switch mSwitchPush;

    private SettingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        StatusBarLightMode(this);
        mPresenter = new SettingPresenter(this);
        mPresenter.loadSetting();
    }

    @OnClick({R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadSettingSuccess(SettingPushEntity entity) {
        // If the listener were attached before setChecked, restoring the saved state would call
        // setPushSetting and write the loaded value back as a change. Each call replaces any
        // earlier listener, so a repeated load never stacks them.
        mSwitchPush.setChecked(entity.getStatus());
        // 先显示已保存的状态，再监听改动
        mSwitchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setPushSetting(isChecked);
            }
        });
    }
}
