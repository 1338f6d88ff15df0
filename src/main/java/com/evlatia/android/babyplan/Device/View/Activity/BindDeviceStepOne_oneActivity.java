/*
 * Second screen of the first binding step: it shows a fixed illustration loaded through Glide and
 * relays the setup mode and device type to BindDeviceStepTwoActivity. As on the previous screen,
 * only a "type" of exactly "config" is kept and retitles the page "configure network"; otherwise
 * mType stays null. typeid is stored as received, and both values are forwarded on confirm even
 * when null.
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
import com.evlatia.android.babyplan.Common.Utils.GlideUtils;
import com.evlatia.android.babyplan.R;

public class BindDeviceStepOne_oneActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img)
    ImageView mImg;
    private String mType;
    private String mTypeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device_step_one_one);
        ButterKnife.bind(this);
        StatusBarLightMode(this);

        // The image is loaded after ButterKnife.bind, because mImg is null until then.
        GlideUtils.load(getApplicationContext(), R.drawable.ic_bind_two, mImg);

        String type = getIntent().getStringExtra("type");
        if (type != null && type.equals("config")) {
            mType = type;
            mTvTitle.setText("配置网络");
        }
        String typeid = getIntent().getStringExtra("typeid");
        if (typeid != null) {
            this.mTypeID = typeid;
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                Intent intent = new Intent(this, BindDeviceStepTwoActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("typeid", mTypeID);
                startActivity(intent);
                break;
        }
    }
}
