/*
 * Shows the common questions screen: onCreate builds the view, then asks ProblemPresenter for the
 * list, which answers through onGetProblemSuccess or onGetProblemError. A reply with errcode 0 is
 * joined into one text block, and any other errcode shows the server's errmsg instead.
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
import com.evlatia.android.babyplan.User.Bean.ProblemBean;
import com.evlatia.android.babyplan.User.Presenter.ProblemPresenter;
import com.evlatia.android.babyplan.User.View.Interface.IProblemView;

import java.util.List;

/**
 * 常见问题：每条问题和回答依次显示。
 */
public class ProblemActivity extends BaseActivity implements IProblemView {

    @BindView(R.id.tv_content)
    TextView mTvContent;

    private ProblemPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        ButterKnife.bind(this);
        StatusBarLightMode(this);
        mPresenter = new ProblemPresenter(this);
        mPresenter.getProblem();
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
    public void onGetProblemSuccess(ProblemBean bean) {
        if (bean.getErrcode() == 0) {
            StringBuilder sb = new StringBuilder();
            List<ProblemBean.DataBean> list = bean.getData();
            // Each entry adds its title, a newline, its content and a blank line; two entries give
            // "T1\nC1\n\nT2\nC2\n\n", and an empty list leaves the text empty.
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i).getTitle()).append("\n").append(list.get(i).getContent()).append("\n\n");
            }
            mTvContent.setText(sb.toString());
        } else {
            showToast(bean.getErrmsg());
        }
    }

    @Override
    public void onGetProblemError(Object data) {
        // The error object is not read; one fixed message covers every failure.
        showMessage("获取常见问题异常");
    }
}
