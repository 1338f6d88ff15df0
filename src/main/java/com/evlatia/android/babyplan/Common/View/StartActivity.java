/*
 * Launch screen that counts down from 2 and then routes the user to login or to the device list,
 * based on the single stored user record. On systems below KITKAT it only shows a message and
 * starts nothing else. Otherwise onCreate wires up the database access object, the Retrofit
 * service, the presenter and a main-thread Handler, then starts a one-second Timer. Each tick on
 * the timer thread asks the Handler to redraw the number until it reaches 0. At 0 the tick stops
 * the timer and runs the routing logic: no record goes to login, a fresh login goes to the device
 * list, and an expired one first refreshes the token over the network. onDestroy cancels the timer
 * so no tick runs after the screen is gone.
 */
package com.evlatia.android.babyplan.Common.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatia.android.babyplan.Common.Bean.UserRefreshBean;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.StartPresenter;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.AppSingleton;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.View.Base.IStartView;
import com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.Retrofit.UserService;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity implements IStartView {
    /**
     * Shows the remaining countdown seconds and is redrawn on each timer tick.
     */
    @BindView(R.id.tv_num)
    TextView mTvNum;

    private UserInfoEntityDao mDao;//UserInfoEntity数据库操作对象
    private UserService mService;//retrofit对象
    private Timer mTimer; //2秒定时器
    private TimerTask mTimerTask;//2秒定时器执行事件
    /**
     * Read and decremented by the timer thread and read by the main-thread Handler; 0 triggers the
     * routing step.
     */
    private int mNum = 2; //2秒倒计时数值
    private Handler mHandler;
    private StartPresenter mPresenter; //View与Mode关联对象

    /**
     * The Handler is an anonymous inner class, which lint reports as a possible leak, so that
     * warning is suppressed here.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        //判断系统版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            showMessage("您的系统版本过低\n暂不支持\n请升级到《安卓4.4.4》以上版本");
        } else {
            // The rest of the screen's state is set up only on supported versions, so these fields
            // stay null on the old-version path.
            mDao = AppGlobal.daoSession.getUserInfoEntityDao();
            mService = AppSingleton.getInstance().retrofit.create(UserService.class);
            // Concatenating with "" passes a String, because setText(int) would treat the number
            // as a resource id.
            mTvNum.setText("" + mNum);
            mPresenter = new StartPresenter(this);
            // Created on the main thread, so handleMessage runs there. It reads mNum when the
            // message is handled, not from the message itself, so it shows the field's value at
            // that moment.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            mTvNum.setText("" + mNum);
                            break;
                    }
                }
            };
            // Started last, because the tick uses mDao, mService, mPresenter and mHandler, which
            // must already be set.
            setTimer();

            // Reads the screen size only to log it; nothing else uses these values.
            WindowManager wm = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);

            int width = wm.getDefaultDisplay().getWidth();
            int heigth = wm.getDefaultDisplay().getHeight();
            Tools.SystemOut.out(" 当前手机的分辨率: width = " + width + "   heigth  =  " + heigth);
        }
    }

    /**
     * 定时器2秒
     */
    private void setTimer() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // With mNum starting at 2, the first two ticks (at 1 s and 2 s) only redraw the
                // number. The third tick (at 3 s) sees 0 and routes.
                if (mNum == 0) {
                    // Both are cancelled before routing so no later tick can start a second
                    // navigation.
                    mTimerTask.cancel();
                    mTimer.cancel();
                    // unique() expects at most one stored user row; null means nobody is logged
                    // in.
                    UserInfoEntity entity = mDao.queryBuilder().unique();  //获取数据库UserInfo
                    if (entity == null) { //空跳登录
                        startActivity(new Intent(StartActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        String loginTime = entity.getLoginTime(); //获取登录时间
                        // The login time is stored as a millisecond timestamp string and is parsed
                        // here before the age check.
                        if (isTimeout(Long.valueOf(loginTime))) { //判断是否超时

                            Tools.SystemOut.out(" 已经超时");

                            // Runs on the timer thread, so the message and navigation are posted
                            // to the UI thread. The return skips the token refresh.
                            if (!Tools.NetUtils.isConnected(StartActivity.this)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showMessage("您的网络不可用！" + StartActivity.this.getClass().getSimpleName());
                                        startActivity(new Intent(StartActivity.this, LoginActivity.class));
                                        finish();
                                    }
                                });
                                return;
                            }
                            // The request runs on a new thread and its results are delivered on
                            // the main thread, so onNext and onError can show messages and start
                            // activities directly.
                            mService.refreshToken(entity.getUserId(), entity.getRefreshToken()).subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<UserRefreshBean>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Tools.SystemOut.out(e.toString());
                                            Tools.SystemOut.out("获取Token失败");
                                            startActivity(new Intent(StartActivity.this, LoginActivity.class));
                                            finish();
                                        }

                                        @Override
                                        public void onNext(UserRefreshBean bean) {
                                            // An errcode of 0 means success; any other code shows
                                            // the server's errmsg and goes to login.
                                            if (bean.getErrcode() == 0) { //成功
                                                Tools.SystemOut.out("重新获取Token成功 成功");
                                                UserRefreshBean.DataBean data = bean.getData();
                                                entity.setToken(data.getToken());
                                                entity.setRefreshToken(data.getRefresh_token());
                                                entity.setEffective(data.getEffective());
                                                // Resetting the login time to now means the next
                                                // launch within 119 minutes skips the refresh.
                                                entity.setLoginTime(System.currentTimeMillis() + "");
                                                // Saves the new token, refresh token, effective
                                                // value and login time to the same row before moving
                                                // on.
                                                mDao.update(entity);

                                                mPresenter.sendBehaviorInfoStartup(entity);

                                                startActivity(new Intent(StartActivity.this, DeviceListActivity.class));
                                            } else {
                                                showMessage(bean.getErrmsg());
                                                startActivity(new Intent(StartActivity.this, LoginActivity.class));
                                            }
                                            // Called after either branch so this screen leaves the
                                            // back stack once routing is done.
                                            finish();
                                        }
                                    });
                        } else {

                            // The login is still fresh, so the stored token is used as is and no
                            // network call is made.
                            mPresenter.sendBehaviorInfoStartup(entity);

                            Tools.SystemOut.out(" 还没超时");
                            startActivity(new Intent(StartActivity.this, DeviceListActivity.class));
                            finish();
                        }
                    }
                } else {
                    mHandler.obtainMessage(1).sendToTarget();
                }
                mNum--;
            }
        };
        // First run after 1000 ms, then every 1000 ms.
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers the old-version path, where setTimer never ran and both fields are
        // null.
        if (mTimer != null && mTimerTask != null) {
            mTimerTask.cancel();
            mTimer.cancel();
            mTimerTask = null;
            mTimer = null;
        }
    }

    /**
     * Left empty so the back key does nothing during the countdown.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 判断是否超时
     */
    private boolean isTimeout(Long time) {
        // `time` is a millisecond timestamp. Integer division truncates to whole minutes: 119 min
        // 59 s gives 119 and counts as timed out, while 118 min 59 s gives 118 and does not.
        long curr = System.currentTimeMillis();
        return (curr - time) / (1000 * 60) >= 119;  //判断时间相差分钟数是否 大于等于 119分钟
    }
}
