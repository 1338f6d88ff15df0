/*
 * First binding-step screen, which carries the setup mode and the device type through to the next
 * step. A "type" extra of exactly "config" is kept and switches the title to "configure network";
 * any other value is dropped, so mType stays null. Confirm forwards both values, null or not, to
 * BindDeviceStepOne_oneActivity.
 */
package com.evlatia.android.babyplan.Device.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.R;

public class BindDeviceStepOneActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img)
    ImageView mImg;
    private String mTypeId;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device_step_one);
        ButterKnife.bind(this);
        StatusBarLightMode(this);
        String type = getIntent().getStringExtra("type");
        if (type != null && type.equals("config")) {
            mType = type;
            mTvTitle.setText("配置网络");
        }
        // A missing typeid leaves mTypeId null, and it is then passed on as a null extra.
        String typeid = getIntent().getStringExtra("typeid");
        if (typeid != null) {
            this.mTypeId = typeid;
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                Intent intent = new Intent(this, BindDeviceStepOne_oneActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("typeid", mTypeId);
                startActivity(intent);
                break;
        }
    }
}
