/*
 * Shows the device's hardware details and firmware update state, and starts a firmware upgrade
 * when the user confirms. onCreate builds the confirm dialog, then asks the presenter to load the
 * info and run a quiet first version check. That first check only shows or hides a red dot. The
 * check button runs a second check whose result is handled one second later: it either reports
 * that the firmware is current or opens the dialog with the new version's notes. Confirming calls
 * updateDeviceVersion, which reports back through onUpdateDeviceVersion or onUpdateDeviceFailed.
 * LoadingView's status blocks repeated manual checks.
 */
package com.evlatia.android.babyplan.Device.View.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.MinoNixBean.CheckDeviceVersionBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceHardInfoEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.GlideUtils;
import com.evlatia.android.babyplan.Common.weigets.DialogConfirm;
import com.evlatia.android.babyplan.Common.weigets.LoadingView;
import com.evlatia.android.babyplan.Device.Presenter.DeviceInfoPresenter;
import com.evlatia.android.babyplan.Device.View.Interface.IDeviceInfoView;
import com.evlatia.android.babyplan.R;

import java.util.HashMap;
import java.util.List;

/**
 * 设备信息Activity
 */
public class DeviceInfoActivity extends BaseActivity implements IDeviceInfoView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_sn)
    TextView mTvSn;
    @BindView(R.id.tv_wifi_ssid)
    TextView mTvWifiSsid;
    @BindView(R.id.tv_ip)
    TextView mTvIp;
    @BindView(R.id.tv_mac)
    TextView mTvMac;
    @BindView(R.id.tv_device_version)
    TextView mTvDeviceVersion;

    @BindView(R.id.img_red_point)
    ImageView mImgRedPoint;

    @BindView(R.id.LoadingView)
    LoadingView mLoadingView;

    private DeviceInfoPresenter mPresenter;
    private DialogConfirm mDialogConfirm;


    private Handler mHandler = new Handler();
    @BindView(R.id.img)
    ImageView mImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        ButterKnife.bind(this);
        mPresenter = new DeviceInfoPresenter(this);
        setupDialog();
        mPresenter.loadInfo();
        mPresenter.checkVersionFirst();
        GlideUtils.load(getApplicationContext(), AppGlobal.mImgUrl, mImg);
    }

    private void setupDialog() {
        mDialogConfirm = new DialogConfirm(DeviceInfoActivity.this);
        mDialogConfirm.setTitle("新固件升级提示");
        // Confirming starts the upgrade; its outcome comes back through onUpdateDeviceVersion or
        // onUpdateDeviceFailed.
        mDialogConfirm.setOnClickListener(new DialogConfirm.OnClickListener() {
            @Override
            public void onConfirm() {
                //更新
                mPresenter.updateDeviceVersion();
            }
        });
    }


    @Override
    public void onLoadInfoSuccess(List<DeviceHardInfoEntity> list) {
        // Flattens the key/value list into a map; for a repeated key, the later entry wins. The
        // map is final so the Runnable can read it.
        final HashMap<String, String> hashMap = new HashMap<>();
        for(int i = 0;i<list.size();i++) {
            DeviceHardInfoEntity entity = list.get(i);
            hashMap.put(entity.getKey(), entity.getVal());
        }
        // The views are set on the UI thread, so this callback may be invoked from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any missing key shows a fallback text instead of an empty label.
                mTvSn.setText(hashMap.get("SN") == null ? "获取不到SN" : hashMap.get("SN"));
                mTvWifiSsid.setText(hashMap.get("wifiName") == null ? "获取不到当前连接的Wifi" : hashMap.get("wifiName"));
                mTvIp.setText(hashMap.get("IP") == null ? "获取不到IP" : hashMap.get("IP"));
                mTvMac.setText(hashMap.get("MAC") == null ? "获取不到MAC" : hashMap.get("MAC"));
                mTvDeviceVersion.setText(hashMap.get("version") == null ? "获取不到版本号" : hashMap.get("version"));
            }
        });
    }

    @Override
    public void onCheckVersionSuccess(final CheckDeviceVersionBean bean) {
        // The result is handled one second later; the isDestroyed check skips it if the screen has
        // closed in the meantime.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                List<CheckDeviceVersionBean.UpdateModulesBean> listUpdate = bean.getUpdate_modules();
                // An empty update_modules list means no newer firmware is available.
                if (listUpdate.size() == 0) {
                    //已经是最新版本
                    mLoadingView.stop();
                    showMessage("已经是最新版本！");
                } else {
                    //如果检查到新版本，提示是否升级
                    //有新版本
                    String msg = listUpdate.get(0).getFeature();
                    // Turns literal backslash-n pairs in the text into real line breaks for the
                    // dialog.
                    if (msg.indexOf("\\n") != -1) {
                        msg = msg.replace("\\n", "\n");
                    }
                    mDialogConfirm.setMessage(msg);
                    mDialogConfirm.show();
                    mLoadingView.stop();
                }
            }
        }, 1000);
    }

    @Override
    public void onCheckVersionError(String msg) {
        mLoadingView.stop();
        showMessage(msg);
    }

    @Override
    public void onUpdateDeviceVersion() {
        showMessage("开始升级，等待设备自动完成升级！");
    }

    @Override
    public void onUpdateDeviceFailed(String msg) {
        showMessage(msg);
    }

    @Override
    public void onCheckVersionFirstSuccess(CheckDeviceVersionBean bean) {
        // Runs without the loading view; it only toggles the red dot.
        if (isDestroyed()) {
            return;
        }
        List<CheckDeviceVersionBean.UpdateModulesBean> listUpdate = bean.getUpdate_modules();
        if (listUpdate.size() == 0) {
            //已经是最新版本
            mImgRedPoint.setVisibility(View.GONE);
        } else {
            //显示升级红点
            mImgRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_check_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                //返回
                onBackPressed();
                break;
            case R.id.btn_check_version:
                //检查版本
                if (mLoadingView.getStatus()) {
                    showToast(mLoadingView.getMessage());
                } else {
                    mLoadingView.start("正在检查");
                    mPresenter.checkVersion();
                }
                break;
        }
    }

    @Override
    public void onNetError() {
        super.onNetError();
        // Stops the loading view so the check button becomes usable again after a network failure.
        mLoadingView.stop();
    }
}
