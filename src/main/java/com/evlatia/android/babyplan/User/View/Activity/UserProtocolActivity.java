/*
 * Shows the service agreement: onCreate asks UserProtocolPresenter for it, and the reply arrives
 * through onGetProtocolSuccess with the data part or through onGetProtocolError. A null data part
 * and an error show the same message, and only a non-null one fills the title and content views.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Bean.ProtocolBean;
import com.evlatia.android.babyplan.User.Presenter.UserProtocolPresenter;
import com.evlatia.android.babyplan.User.View.Interface.IUserProtocolView;

/**
 * 服务协议（无需登录，注册页也可进入）。
 */
public class UserProtocolActivity extends BaseActivity implements IUserProtocolView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    private UserProtocolPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        ButterKnife.bind(this);
        StatusBarLightMode(this);
        mPresenter = new UserProtocolPresenter(this);
        mPresenter.getProtocol();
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
    public void onGetProtocolSuccess(ProtocolBean.DataBean dataBean) {
        // 服务器返回错误时没有 data
        if (dataBean == null) {
            showMessage("获取服务协议异常");
            // Returning here leaves the views untouched, so no getter is ever called on null.
            return;
        }
        mTvTitle.setText(dataBean.getTitle());
        mTvContent.setText(dataBean.getContent());
    }

    @Override
    public void onGetProtocolError(Object data) {
        // The error object is not shown; one fixed message covers every failure.
        showMessage("获取服务协议异常");
    }
}
