/*
 * Shows the user's devices in a pull-to-refresh list and opens a device's home screen when one is
 * tapped. onCreate binds the views, registers on EventBus, creates the presenter and asks it for
 * the list. The presenter answers through the IDeviceListView callbacks, which refill mList in
 * place and switch between the list and the empty box. Tapping a device stores its type and id in
 * shared globals, starts the loading view and requests its baby list; the result either opens
 * IndexActivity with the device as JSON or asks the user to add a baby. Back and logout both go
 * through confirmation dialogs, and onDestroy unregisters from EventBus before asking the
 * presenter to send a shutdown report.
 */
package com.evlatia.android.babyplan.Device.View.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.DialogConfirm;
import com.evlatia.android.babyplan.Common.weigets.LoadingView;
import com.evlatia.android.babyplan.Device.Adapter.AdapterListDevice;
import com.evlatia.android.babyplan.Device.Event.EventDeviceRefresh;
import com.evlatia.android.babyplan.Device.Orm.DeviceEntity;
import com.evlatia.android.babyplan.Device.Presenter.DeviceListPresenter;
import com.evlatia.android.babyplan.Device.View.Interface.IDeviceListView;
import com.evlatia.android.babyplan.Index.View.Activity.IndexActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Bean.LogoutBean;
import com.evlatia.android.babyplan.User.View.Activity.BabyAddActivity;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListActivity extends BaseActivity implements IDeviceListView, DialogConfirm.OnClickListener {


    /**
     * Sent as the "type" extra when the adapter's network-config callback opens
     * BindDeviceStepOneActivity.
     */
    public static final String CONFIG = "config";
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.LoadingView)
    LoadingView mLoadingView;
    @BindView(R.id.box_empty)
    LinearLayout mBoxEmpty;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;


    /**
     * Turns the chosen DeviceEntity into the JSON "info" extra passed to IndexActivity.
     */
    private Gson mGson = new Gson();
    private AdapterListDevice mAdapterListDevice;
    /**
     * The adapter is built on this same list instance, so it is only cleared and refilled, never
     * reassigned; notifyDataSetChanged then shows the new contents.
     */
    private List<DeviceEntity> mList = new ArrayList<>();
    private DeviceListPresenter mPresenter;
    private DialogConfirm mDialogConfirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ButterKnife.bind(this);
        // Needed for onMessageEvent to receive EventDeviceRefresh; it pairs with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        mPresenter = new DeviceListPresenter(this);
        // MinonixUtil is initialised here, before any item click sets a device id on it.
        MinonixUtil.getInstance().init(getContext());
        setupAdapter();
        setupDialog();


        // First load. The progress bar stays visible until onGetDeviceListSuccess hides it;
        // onGetDeviceListError only ends the refresh animation.
        mPresenter.getDeviceList();

        // Reads this app's own package info only to log the channel code and the version code.
        PackageManager manager;
        PackageInfo info = null;
        manager = getPackageManager();
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Tools.SystemOut.out("当前渠道：" + Tools.VersionUtils.getChannelCode(getApplicationContext())
                + "  当前版本号：" + info.versionCode);
    }

    /**
     * Returns the "CHANNEL" value from the application's manifest meta-data, falling back to
     * "C_000" when getMetaData gives null.
     */
    public static String getChannelCode(Context context) {
        String channel = "";
        channel = getMetaData(context, "CHANNEL");

        if (null == channel) {
            channel = "C_000";
        }

        return channel;
    }

    /**
     * Reads key from the application's manifest meta-data bundle and returns its toString. An
     * absent key returns null, and so does any exception, such as a missing bundle, because the
     * catch swallows it.
     */
    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData.get(key);
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
            ;
        }

        return null;
    }


    @Override
    protected void onPause() {
        super.onPause();
        Tools.SystemOut.out("onPause");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Tools.SystemOut.out("onDestroy");
        // Runs after unregistering, so refresh events can no longer reach this activity while the
        // shutdown report is sent.
        mPresenter.sendBehaviorInfoShutdown();
    }

    /**
     * One dialog reused for every back press; this activity is its listener, so confirming calls
     * onConfirm, which performs the real back.
     */
    private void setupDialog() {
        mDialogConfirm = new DialogConfirm(this);
        mDialogConfirm.setTitle("提示");
        mDialogConfirm.setMessage("您确定要退出吗？");
        mDialogConfirm.setOnClickListener(this);
    }


    private void setupAdapter() {
        // Only pull-down refresh is used. It calls getDeviceListAndRefresh, whose result comes
        // back through onGetDeviceListSuccess or onGetDeviceListError, and both of them end the
        // refresh animation.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDeviceListAndRefresh();
            }
        });


        // Uses the application context and shares mList with the activity.
        mAdapterListDevice = new AdapterListDevice(getApplicationContext(), mList);
        mAdapterListDevice.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                DeviceEntity deviceEntity = (DeviceEntity) obj;
                // While the loading view is running, a second tap only shows its message and does
                // not start another baby-list request, nor switch the current device.
                if (mLoadingView.getStatus()) {
                    showToast(mLoadingView.getMessage());
                } else {
                    // The globals are set before the baby-list request starts, so whatever that
                    // request's result opens sees the tapped device.
                    AppGlobal.currentDeviceType = deviceEntity.getDevice_type();
                    MinonixUtil.getInstance().setDeviceId(deviceEntity.getMcid());
                    mLoadingView.start("正在打开主页中");
                    mPresenter.getBabyList(deviceEntity);
                }

            }
        });
        // The adapter calls this to re-run network setup; the CONFIG extra goes with it to the
        // first binding step.
        mAdapterListDevice.setOnClickConfigNetworkListener(new AdapterListDevice.onClickConfigNetworkListener() {
            @Override
            public void onOpenConfig() {
                Intent intent = new Intent(DeviceListActivity.this, BindDeviceStepOneActivity.class);
                intent.putExtra("type", CONFIG);
                startActivity(intent);
            }
        });

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapterListDevice);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDeviceRefresh event) {
        // Empties the backing list, and the adapter with it, before reloading; the views are
        // updated again when onGetDeviceListSuccess arrives.
        mList.clear();
        mAdapterListDevice.notifyDataSetChanged();
        mPresenter.getDeviceList();
    }


    /**
     * Back is intercepted. Only onConfirm calls super.onBackPressed, so cancelling the dialog
     * keeps this activity open.
     */
    @Override
    public void onBackPressed() {
        mDialogConfirm.show();
    }

    @Override
    public void onConfirm() {
        super.onBackPressed();
    }

    /**
     * With 3 devices, the empty box is hidden, the list is shown and mList becomes those 3. With 0
     * devices, the empty box is shown and the list hidden, while mList keeps its old items, only
     * out of sight.
     */
    @Override
    public void onGetDeviceListSuccess(List<DeviceEntity> mcids) {
        mProgressBar.setVisibility(View.GONE);
        if (mcids.size() == 0) {
            mBoxEmpty.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.GONE);
        } else {
            mBoxEmpty.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
            mList.clear();
            mList.addAll(mcids);
            mAdapterListDevice.notifyDataSetChanged();
        }
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onGetDeviceListError() {
        // Only ends the refresh spinner; the list keeps whatever it already held.
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onGetBabyListNoExist() {
        // Stopping the loading view first lets the next device tap start a new request.
        mLoadingView.stop();
        DialogConfirm confirm = new DialogConfirm(this);
        confirm.setTitle("提示");
        confirm.setMessage("请先添加宝宝");
        // Confirming opens BabyAddActivity.
        confirm.setOnClickListener(new DialogConfirm.OnClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(DeviceListActivity.this, BabyAddActivity.class);
                startActivity(intent);
            }
        });
        confirm.show();
    }

    @Override
    public void onGetBabyListSuccess(DeviceEntity deviceEntity) {
        Intent intent = new Intent(this, IndexActivity.class);
        // IndexActivity receives the device as Gson JSON under "info".
        intent.putExtra("info", mGson.toJson(deviceEntity));
        Tools.SystemOut.out(deviceEntity.toString());
        startActivity(intent);
    }

    @Override
    public void onLogoutSuccess(LogoutBean bean) {
        // 清除登录数据
        Tools.GreenDaoUtils.clearLoginData();
        // 跳转到登录页面
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so back from the login screen
        // cannot return to this list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onGetBabyListError(String msg) {
        showMessage(msg);
        // Stops the loading view after the message, so the device can be tapped again.
        mLoadingView.stop();
    }

    @Override
    public void onNetError() {
        super.onNetError();
        // After the base handling, the list is loaded again through getDeviceListByLocation.
        mPresenter.getDeviceListByLocation();
    }

    /**
     * Logout asks for confirmation and then calls the presenter, whose success comes back in
     * onLogoutSuccess. Add opens BindDeviceClassifyActivity.
     */
    @OnClick({R.id.btn_logout, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                DialogConfirm confirm = new DialogConfirm(this);
                confirm.setTitle("提示");
                confirm.setMessage("确定要退出当前账号吗？");
                confirm.setOnClickListener(new DialogConfirm.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        mPresenter.logout();
                    }
                });
                confirm.show();
                break;
            case R.id.btn_add:
                Intent intent = new Intent(this, BindDeviceClassifyActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tools.SystemOut.out("onResume");
        // onGetBabyListSuccess leaves the loading view running. Stopping it on return, for example
        // from IndexActivity, lets taps open a device again.
        mLoadingView.stop();


    }
}
