package com.evlatia.android.babyplan.Index.View.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.evlatia.android.babyplan.Chat.Fragment.ChatFragment;
import com.evlatia.android.babyplan.Common.Bean.CheckVersionBean;
import com.evlatia.android.babyplan.Common.EventBus.BaiduPush.EventGeTuiPush6000;
import com.evlatia.android.babyplan.Common.EventBus.EventCloseBadger;
import com.evlatia.android.babyplan.Common.EventBus.EventFragmentChange;
import com.evlatia.android.babyplan.Common.EventBus.EventInstallApk;
import com.evlatia.android.babyplan.Common.GreenDao.MessageEntityDao;
import com.evlatia.android.babyplan.Common.Service.DownloadApkService;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.GeTuiPushIntentService;
import com.evlatia.android.babyplan.Common.Utils.GeTuiPushService;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.DialogConfirm;
import com.evlatia.android.babyplan.Common.weigets.DialogForceUpdate;
import com.evlatia.android.babyplan.Device.Enum.EventUnbindDevice;
import com.evlatia.android.babyplan.Device.Event.EventDeviceBack;
import com.evlatia.android.babyplan.Device.Fragment.MyDeviceFragment;
import com.evlatia.android.babyplan.Fairyland.Fragment.FairylandFragment;
import com.evlatia.android.babyplan.Index.Event.EventDeviceToRecommend;
import com.evlatia.android.babyplan.Index.Event.EventKeyBoard;
import com.evlatia.android.babyplan.Index.Event.EventKeyBoardHide;
import com.evlatia.android.babyplan.Index.Presenter.IndexPresenter;
import com.evlatia.android.babyplan.Index.View.Interface.IIndexView;
import com.evlatia.android.babyplan.Index.Weigets.FooterButtonView;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Fragment.UserFragment;

import java.io.File;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexActivity extends BaseActivity implements IIndexView {

    /**
     description: 首页
     **/

    @BindView(R.id.box_footer)
    LinearLayout mBoxFooter;
    @BindView(R.id.btn_fairyland)
    FooterButtonView mBtnFairyland;
    @BindView(R.id.btn_device)
    FooterButtonView mBtnDevice;
    @BindView(R.id.btn_chat)
    FooterButtonView mBtnChat;
    @BindView(R.id.btn_me)
    FooterButtonView mBtnMe;
    @BindView(R.id.container)
    FrameLayout mContainer;

    private Handler mHandler = new Handler();

    @BindView(R.id.tv_msg_count)
    TextView mTvMsgCount;


    private IndexPresenter mPresenter;

    private FragmentManager mFragmentManager;
    /**
     * 四个fragment
     */
    private FairylandFragment mFragmentFairyland;
    private MyDeviceFragment mFragmentDevice;
    private UserFragment mFragmentUser;
    private ChatFragment mFragmentChat;

    private String mDeviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        mPresenter = new IndexPresenter(this);

        mDeviceInfo = getIntent().getStringExtra("info");

         /*
        注册个推推送
         */
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiPushIntentService.class);

        setSDK();

        setupFragment();

        checkVersion();

        setMessageCount();

    }

    private void checkVersion() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mPresenter.checkVersion("1", packInfo.versionCode, Tools.VersionUtils.getChannelCode(getApplicationContext()));
    }


    OnCallBackListener mListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setSDK() {
        mListener = new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailed(Object failed) {

            }

            @Override
            public void onBeOffline() {

            }
        };
    }

    /**
     * 初始化四个fragment
     */
    private void setupFragment() {
        mFragmentManager = getSupportFragmentManager();

        // Made again from saved state (the phone turned, the process restored), the manager has
        // brought back the four fragments with their shown/hidden state: take those, add no more.
        mFragmentDevice = (MyDeviceFragment) mFragmentManager.findFragmentByTag("device");
        if (mFragmentDevice != null) {
            mFragmentFairyland = (FairylandFragment) mFragmentManager.findFragmentByTag("fairyland");
            mFragmentChat = (ChatFragment) mFragmentManager.findFragmentByTag("chat");
            mFragmentUser = (UserFragment) mFragmentManager.findFragmentByTag("user");
            return;
        }

        mFragmentDevice = MyDeviceFragment.newInstance(mDeviceInfo,"");
        mFragmentFairyland = FairylandFragment.newInstance("","");
        mFragmentChat = ChatFragment.newInstance("","");
        mFragmentUser = UserFragment.newInstance("","");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        transaction.add(R.id.container, mFragmentFairyland, "fairyland");
        transaction.add(R.id.container, mFragmentDevice, "device");
        transaction.add(R.id.container, mFragmentChat, "chat");
        transaction.add(R.id.container, mFragmentUser, "user");

        transaction.hide(mFragmentFairyland);
        transaction.hide(mFragmentChat);
        transaction.hide(mFragmentUser);

        transaction.commit();

    }

    @OnClick({R.id.btn_fairyland, R.id.btn_device, R.id.btn_chat, R.id.btn_me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_fairyland:
                if(!((FooterButtonView)view).isSelect())
                {
                    releaseBtnState();
                    mBtnFairyland.setSelect(true);

                    replaceFragment(view.getId());
                    EventBus.getDefault().post(new EventFragmentChange(false));

                }
                break;
            case R.id.btn_device:
                if(!((FooterButtonView)view).isSelect())
                {
                    releaseBtnState();
                    mBtnDevice.setSelect(true);

                    replaceFragment(view.getId());

                    EventBus.getDefault().post(new EventFragmentChange(true));
                }
                break;
            case R.id.btn_chat:
                if(!((FooterButtonView)view).isSelect())
                {
                    releaseBtnState();
                    mBtnChat.setSelect(true);

                    closeBadger();

                    replaceFragment(view.getId());

                    EventBus.getDefault().post(new EventFragmentChange(false));
                }
                break;
            case R.id.btn_me:
                if(!((FooterButtonView)view).isSelect())
                {
                    releaseBtnState();
                    mBtnMe.setSelect(true);

                    replaceFragment(view.getId());

                    EventBus.getDefault().post(new EventFragmentChange(false));
                }
                break;
        }
    }

    private void closeBadger()
    {
        ShortcutBadger.removeCount(getContext());

        //把当前设备的消息全部都删除掉
        AppGlobal.daoSession.getMessageEntityDao().queryBuilder()
                .where(MessageEntityDao.Properties.DeviceID.eq(AppGlobal.currentDeviceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        mTvMsgCount.setVisibility(View.GONE);
    }

    /**
     * 设置fragment的显示隐藏
     * @param viewId
     */
    private void replaceFragment(int viewId)
    {
        switch (viewId)
        {
            case R.id.btn_fairyland:
                replaceFragment(mFragmentFairyland);
                break;
            case R.id.btn_device:
                replaceFragment(mFragmentDevice);
                break;
            case R.id.btn_chat:
                replaceFragment(mFragmentChat);
                break;
            case R.id.btn_me:
                replaceFragment(mFragmentUser);
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    private void replaceFragment(Fragment fragment)
    {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        transaction.hide(mFragmentFairyland);
        transaction.hide(mFragmentDevice);
        transaction.hide(mFragmentChat);
        transaction.hide(mFragmentUser);

        transaction.show(fragment);

        transaction.commit();
    }

    private void releaseBtnState()
    {
        mBtnFairyland.setSelect(false);
        mBtnDevice.setSelect(false);
        mBtnChat.setSelect(false);
        mBtnMe.setSelect(false);
    }


    /*===============================================================================*/
    //Event Bus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDeviceBack event) {
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventKeyBoard event) {
        if (event.isShowing())
        {
            if(mBoxFooter.getVisibility() != View.GONE) {
                mBoxFooter.setVisibility(View.GONE);
            }
        }
        else
        {
            if(mBoxFooter.getVisibility() != View.VISIBLE)
            {
                mBoxFooter.setVisibility(View.VISIBLE);

                //键盘消失广播
                EventBus.getDefault().post(new EventKeyBoardHide());
            }
        }
    }

    /**
     * 推荐跳转到蓝精灵Fragment
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDeviceToRecommend event) {
        releaseBtnState();
        mBtnFairyland.setSelect(true);
        replaceFragment(R.id.btn_fairyland);
    }

    /**
     * 解绑设备
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUnbindDevice event) {
        onBackPressed();
    }

    /**
     * 个推来信息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventGeTuiPush6000 event) {
        setMessageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCloseBadger event) {
        closeBadger();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventInstallApk event) {
        File file = new File(event.getStrApkFilePath());
        Uri uri = Uri.fromFile(file);
        //判断文件类型
        String fName = file.getName();
        //获取类型
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length());
        String type = "";
        //如果是apk
        if("apk".equals(end)){
            type = "application/vnd.android.package-archive";
        }else{
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri,type);
        startActivity(intent);
    }

    /*===============================================================================*/
    //业务



    private void setMessageCount() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MessageEntityDao dao = AppGlobal.daoSession.getMessageEntityDao();
                int count = dao.queryBuilder()
                        .where(MessageEntityDao.Properties.DeviceID.eq(AppGlobal.currentDeviceId))
                        .build().list().size();
                if (count > 0) {
                    mTvMsgCount.setVisibility(View.VISIBLE);
                    if (count > 99)
                        mTvMsgCount.setText("...");
                    else
                        mTvMsgCount.setText(count + "");
                } else {
                    mTvMsgCount.setVisibility(View.GONE);
                    mTvMsgCount.setText("");
                }
            }
        }, 400);
    }

    /*===============================================================================*/
    //View


    @Override
    public void onCheckVersionSuccess(CheckVersionBean bean, final int currentCode) {
        if(bean.getErrcode() == 0)
        {
            final CheckVersionBean.DataBean data = bean.getData();
            if(data.getVersion_code() <= currentCode)
            {
                Tools.SystemOut.out("已经是最新版本");
            }
            else
            {
                if("1".equals(data.getMust_update()))
                {
                    DialogForceUpdate forceUpdate = new DialogForceUpdate(this);
                    forceUpdate.setMessage(data.getInfo());
                    forceUpdate.setStrAppDownloadUrl(data.getDownurl());
                    forceUpdate.setStrAppName(data.getName());
                    forceUpdate.setCanceledOnTouchOutside(false);
                    forceUpdate.setCancelable(false);
                    forceUpdate.setOnClickListener(new DialogForceUpdate.OnClickListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    forceUpdate.show();
                }
                else
                {
                    final DialogConfirm confirm = new DialogConfirm(this);
                    confirm.setMessage(data.getInfo());
                    confirm.setTitle("新版本升级");
                    confirm.setOnClickListener(new DialogConfirm.OnClickListener() {
                        @Override
                        public void onConfirm() {

                            Intent updateIntent = new Intent(IndexActivity.this, DownloadApkService.class);
                            updateIntent.putExtra("app_name",data.getName());
                            updateIntent.putExtra("downurl",data.getDownurl());
                            startService(updateIntent);
                        }
                    });
                    confirm.show();
                }
            }
        }
    }

    @Override
    public void onBeOffline() {

    }
}
