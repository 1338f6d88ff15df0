/*
 * Edits the display name of one family member, received as JSON in the "json" extra. Save
 * validates the length, blocks a second submission while LoadingView is running, and calls
 * FamilyChangeNamePresenter.changeName. The presenter answers through the IFamilyChangeNameView
 * callbacks: success stops the loader, posts EventGeTuiPush82 so FamilyActivity reloads, and
 * closes the screen; an error shows its message; onBeOffline offers a return to LoginActivity.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evlatia.android.babyplan.Common.EventBus.BaiduPush.EventGeTuiPush82;
import com.evlatia.android.babyplan.Common.MinoNixBean.UsersBeanEntity;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.weigets.DialogForceLogout;
import com.evlatia.android.babyplan.Common.weigets.LoadingView;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Presenter.FamilyChangeNamePresenter;
import com.evlatia.android.babyplan.User.View.Interface.IFamilyChangeNameView;

import org.greenrobot.eventbus.EventBus;

public class FamilyChangeNameActivity extends BaseActivity implements IFamilyChangeNameView {
    private Gson mGson = new Gson();
    private FamilyChangeNamePresenter mPresenter;
    private UsersBeanEntity mEntity;

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.LoadingView)
    LoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_change_name);
        ButterKnife.bind(this);
        mPresenter = new FamilyChangeNamePresenter(FamilyChangeNameActivity.this);
        mEntity = mGson.fromJson(getIntent().getStringExtra("json"), UsersBeanEntity.class);
        // An empty stored name is shown as a fixed default name instead of a blank field.
        if ("".equals(mEntity.getName())) {
            mEtName.setText("佚名");
        } else {
            mEtName.setText(mEntity.getName());
        }

    }

    @OnClick({R.id.btn_back, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                if (check(mEtName.getText().toString())) {
                    // While LoadingView reports a running request, a further press only shows its
                    // message, so changeName is not sent twice.
                    if (mLoadingView.getStatus()) {
                        showToast(mLoadingView.getMessage());
                        return;
                    }
                    mLoadingView.start("正在更改...");
                    mPresenter.changeName(mEntity.getUserid(), mEtName.getText().toString());
                }
                break;
        }
    }

    /**
     * Accepts 1 to 11 characters counted by String.length in UTF-16 units: "" and a 12-character
     * name each show a message and return false.
     */
    private boolean check(String txt) {
        boolean res = false;
        if (txt.length() == 0) {
            showMessage("名字不能为空");
        } else if (txt.length() > 11) {
            showMessage("名字不能超过11位");
        } else {
            res = true;
        }
        return res;
    }

    @Override
    public void onChangeNameSuccess() {
        mLoadingView.stop();
        // Posted before closing so a registered FamilyActivity returns to Normal mode and reloads
        // the members.
        EventBus.getDefault().post(new EventGeTuiPush82());
        showToast("更改成功");
        onBackPressed();
    }

    @Override
    public void onChangeNameError(String msg) {
        mLoadingView.stop();
        showToast(msg);
    }
    @Override
    public void onBeOffline() {
        // The dialog is shown only if the activity is not destroyed; confirming opens
        // LoginActivity on a cleared task.
        if (!isDestroyed()) {
            DialogForceLogout dialog = new DialogForceLogout(FamilyChangeNameActivity.this);
            dialog.setOnClickListener(new DialogForceLogout.OnClickListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(FamilyChangeNameActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

            });
            dialog.show();
        }
    }

}
