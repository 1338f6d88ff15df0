/*
 * Lists the device types a user can bind and starts the binding flow for the chosen one. onCreate
 * binds the views, creates the presenter and wires the adapter to mList before asking for the
 * classify list, so the adapter exists by the time the result arrives. onLoadClassifySuccess
 * refills mList and notifies the adapter. Tapping a row opens BindDeviceStepOneActivity with that
 * type's device_type as the "typeid" extra.
 */
package com.evlatia.android.babyplan.Device.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Device.Adapter.AdapterDeviceClassify;
import com.evlatia.android.babyplan.Device.Bean.DeviceTypeBean;
import com.evlatia.android.babyplan.Device.Presenter.BindDeviceClassifyPresenter;
import com.evlatia.android.babyplan.Device.View.Interface.IBindDeviceClassifyView;
import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceClassifyActivity extends BaseActivity implements IBindDeviceClassifyView {


    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Given to the adapter once; later loads refill this same object instead of assigning a new
     * list.
     */
    private List<DeviceTypeBean.DataBean> mList = new ArrayList<>();
    private AdapterDeviceClassify mAdapterDeviceClassify;
    private BindDeviceClassifyPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device_classify);
        ButterKnife.bind(this);
        mPresenter = new BindDeviceClassifyPresenter(this);

        setupAdapter();

        mPresenter.loadClassify();
    }

    private void setupAdapter() {
        mAdapterDeviceClassify = new AdapterDeviceClassify(getApplicationContext(), mList);
        mAdapterDeviceClassify.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                DeviceTypeBean.DataBean item = (DeviceTypeBean.DataBean) obj;

                Intent intent = new Intent(BindDeviceClassifyActivity.this, BindDeviceStepOneActivity.class);
                // typeid is the only extra set here, so step one starts without a "type" and keeps
                // its default title.
                intent.putExtra("typeid", item.getDevice_type());
                startActivity(intent);
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRv.setLayoutManager(mLinearLayoutManager);
        mRv.setAdapter(mAdapterDeviceClassify);
    }

    @OnClick({R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back goes through onBackPressed, so the normal back handling applies.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onLoadClassifySuccess(DeviceTypeBean bean) {
        Tools.SystemOut.out(bean.toString());
        // An errcode of 0 counts as success; any other code leaves the current list on screen and
        // shows errmsg instead.
        if (bean.getErrcode() == 0) {
            List<DeviceTypeBean.DataBean> data = bean.getData();
            // Clearing first keeps repeated loads from appending duplicate rows.
            mList.clear();
            mList.addAll(data);
            mAdapterDeviceClassify.notifyDataSetChanged();
        } else {
            showMessage(bean.getErrmsg());
        }
    }
}
