/*
 * Plays a sound wave that carries the Wi-Fi name and password to a device, then polls until the
 * device reports its binding. onCreate asks the presenter for the wave, and onGetSoundWaveSuccess
 * loads its file into the MediaPlayer asynchronously. While the file loads, a self-reposting
 * runnable animates dots on the confirm button; onPrepared stops it and enables the button. The
 * user plays or replays the wave, then presses next, which starts polling getBindInfo every 2.5
 * seconds until getBindInfoSuccess ends it. The music stream volume is raised on entry and
 * restored in onDestroy.
 */
package com.evlatia.android.babyplan.Device.View.Activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.MinoNixBean.BindInfoBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.SoundWaveBean;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.GlideUtils;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Device.Presenter.BindDeviceStepThreePresenter;
import com.evlatia.android.babyplan.Device.View.Interface.IBindDeviceStepThreeView;
import com.evlatia.android.babyplan.R;

import java.io.IOException;

public class BindDeviceStepThreeActivity extends BaseActivity implements IBindDeviceStepThreeView {


    @BindView(R.id.tv_title)
    TextView     mTvTitle;
    @BindView(R.id.img_gif)
    ImageView    mImgGif;
    @BindView(R.id.btn_confirm)
    Button       mBtnConfirm;
    @BindView(R.id.img_loading_gif)
    ImageView    mImgLoadingGif;
    @BindView(R.id.box_load_and_play)
    LinearLayout mBoxLoadAndPlay;
    @BindView(R.id.btn_replay)
    Button       mBtnReplay;
    @BindView(R.id.box_replay)
    LinearLayout mBoxReplay;
    @BindView(R.id.box_connect)
    LinearLayout mBoxConnect;
    @BindView(R.id.box_success)
    LinearLayout mBoxSuccess;

    /**
     * Created in setupMediaPlayer, reset and given a new source for each wave, and released in
     * onDestroy.
     */
    private MediaPlayer                 mMediaPlayer;
    /**
     * Created with the activity on the main thread, so both runnables run there and may touch
     * views.
     */
    private Handler                     mHandler             = new Handler();
    private Runnable                    mCountDownRunnable;
    private Runnable                    mBindInfoRunnable;
    private BindDeviceStepThreePresenter mPresenter;
    private String                      mSsid;
    private String                      mPwd;
    /**
     * Dot animation state: each tick adds a dot, and the seventh tick empties the buffer, so the
     * label cycles from one to six dots and then none.
     */
    private int                         strCount;
    private StringBuffer                sb                   = new StringBuffer();
    private AudioManager                mAudioManager;
    /**
     * Target playback volume computed in onCreate.
     */
    private int                         mMaxVolume           = 0;
    /**
     * The user's own music volume, saved in onCreate so onDestroy can restore it.
     */
    private int                         mCurrentVolume       = 0;
    private String                      mTypeID;
    /**
     * Set once the device reports bound; after that the back button goes to the device list
     * instead of stepping back.
     */
    private boolean                     mIsComplete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device_step_three);
        ButterKnife.bind(this);
        //            设置状态栏文字颜色
        StatusBarLightMode(this);

        // The type extra only changes the title; step two forwards it only when it is "config".
        String type = getIntent().getStringExtra("type"); //判断是否从配置页面跳转过来
        if (type != null && type.equals("config")) {
            mTvTitle.setText("配置网络");
        }
        String typeID = getIntent().getStringExtra("typeid");
        if (typeID != null) {
            mTypeID = typeID;
        }

        setupRunnable();
        setupMediaPlayer();
        GlideUtils.load(getApplicationContext(), R.drawable.ic_bind_three, mImgGif);


        // The presenter reports back through the IBindDeviceStepThreeView callbacks below, so it
        // must exist before getSoundWave is called.
        mPresenter = new BindDeviceStepThreePresenter(this);

        Intent intent = getIntent();
        mSsid = intent.getStringExtra("ssid");
        mPwd = intent.getStringExtra("pwd");

        Tools.SystemOut.out("ssid = " + mSsid);


        mPresenter.getSoundWave(mSsid, mPwd);

        // Stays unclickable until onPrepared, so start is never called on a player that is not
        // prepared.
        mBtnConfirm.setClickable(false);

        GlideUtils.load(getApplicationContext(), R.drawable.ic_loading_gif, mImgLoadingGif);
        // Starts the loading-dots animation. onPrepared (or a failed load) removes it.
        mHandler.post(mCountDownRunnable);


        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        /***设置音量大小,按机型取最大音量的比例*/
        double volumeRatio;
        // One listed model gets 70% of the maximum volume; every other model gets 80%.
        switch (Build.MODEL){
            case "MX5":
                volumeRatio = 0.8;
                break;
            case "LON-L29":
                volumeRatio = 0.7;
                break;
            default:
                volumeRatio = 0.8;
        }
        // The cast truncates: a maximum of 15 gives 12 at 0.8 and 10 (from 10.5) at 0.7.
        mMaxVolume = (int) (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volumeRatio);//按比例计算播放音量
        mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Flag 0 changes the volume without showing the system volume panel.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mMaxVolume, 0);
        Tools.SystemOut.out("mMaxVolume = " + mMaxVolume + "  -   mCurrentVolume = " + mCurrentVolume);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both runnables repost themselves, so they must be removed here or they would keep firing
        // on views of a destroyed activity.
        mHandler.removeCallbacks(mCountDownRunnable);
        mMediaPlayer.pause();
        mMediaPlayer.release();
        mHandler.removeCallbacks(mBindInfoRunnable);


        // Puts back the volume captured in onCreate.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void setupMediaPlayer() {

        mMediaPlayer = new MediaPlayer();
        // When playback ends, the load-and-play box is replaced by the replay box with its button
        // enabled again.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Tools.SystemOut.out("播放完毕");
                mBoxLoadAndPlay.setVisibility(View.GONE);
                mBoxReplay.setVisibility(View.VISIBLE);
                mBtnReplay.setText("重新播放声波");
                mBtnReplay.setClickable(true);
                mBtnReplay.setBackground(getResources().getDrawable(R.drawable.bg_btn_green));
            }
        });

        // Fires after prepareAsync finishes; only then can confirm start playback, and the loading
        // animation stops.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mBtnConfirm.setText("发 送 音 波");
                mBtnConfirm.setBackground(getResources().getDrawable(R.drawable.bg_btn_green));
                mBtnConfirm.setClickable(true);
                mHandler.removeCallbacks(mCountDownRunnable);
            }
        });
    }

    private void setupRunnable() {
        mCountDownRunnable = new Runnable() {
            @Override
            public void run() {
                sb.append(".");
                strCount++;
                if (strCount > 6) {
                    sb = new StringBuffer();
                    strCount = 0;
                }
                mBtnConfirm.setText("正在加载音波" + sb.toString());
                // Reschedules itself every second until onPrepared, a failed load or onDestroy
                // removes it.
                mHandler.postDelayed(mCountDownRunnable, 1000);

            }
        };
        //循环获取绑定信息
        mBindInfoRunnable = new Runnable() {
            @Override
            public void run() {
                // Polls every 2.5 seconds; getBindInfoSuccess, the back button, onBackPressed and
                // onDestroy remove it.
                mPresenter.getBindInfo();
                mHandler.postDelayed(mBindInfoRunnable, 2500);
            }
        };
    }

    @Override
    public void onGetSoundWaveSuccess(SoundWaveBean bean) {
        // The wave response can arrive after the activity is gone, when the player has already
        // been released.
        if (!isDestroyed()) {
            Tools.SystemOut.out("原地址：" + bean.getData().getFile());
            try {
                // reset returns the player to idle, which setDataSource requires if a source was
                // set before.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(bean.getData().getFile());
                // Returns at once; onPrepared enables the confirm button later.
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                // The wave cannot be loaded: the dots stop and the user is told.
                mHandler.removeCallbacks(mCountDownRunnable);
                showMessage("获取音波异常");
            }
        }
    }

    @Override
    public void getBindInfoSuccess(BindInfoBean bean) {
        // Both branches stop polling; only the bound case shows success, sets mIsComplete and
        // passes the bean with mTypeID to the presenter.
        if (bean.isIsBinded()) {
            mBoxConnect.setVisibility(View.GONE);
            mBoxSuccess.setVisibility(View.VISIBLE);
            mIsComplete = true;
            mHandler.removeCallbacks(mBindInfoRunnable);
            //发送绑定信息到服务器
            mPresenter.sendBindInfoToServe(bean, mTypeID);

        } else {
            // Otherwise the user sees the bindtel value and is returned to the replay box, where
            // next can start polling again.
            showMessage("该设备已被绑定，为保证宝宝使用安全，请联系用户" + bean.getBindtel() + "邀请您加入家庭组。");
            mBoxConnect.setVisibility(View.GONE);
            mBoxReplay.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(mBindInfoRunnable);
        }
    }

    /**
     * The boxes move from load-and-play to replay to connect and then success; these buttons move
     * between them.
     */
    @OnClick({R.id.btn_back, R.id.btn_next, R.id.btn_confirm, R.id.btn_replay,R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // During polling, back returns to the replay box and stops polling instead of
                // leaving the screen.
                if (mIsComplete) {
                    gotoDeviceList();
                }else {
                    if (mBoxConnect.getVisibility() == View.VISIBLE) {
                        mBoxConnect.setVisibility(View.GONE);
                        mBoxReplay.setVisibility(View.VISIBLE);
                        mHandler.removeCallbacks(mBindInfoRunnable);
                    } else {
                        super.onBackPressed();
                    }
                }
                break;
            // Pauses any playback, shows the connect box and starts polling at once, without the
            // 2.5 second delay.
            case R.id.btn_next:
                mBtnReplay.setText("重新播放声波");
                mBtnReplay.setClickable(true);
                mBtnReplay.setBackground(getResources().getDrawable(R.drawable.bg_btn_green));
                mMediaPlayer.pause();
                mBoxReplay.setVisibility(View.GONE);
                mBoxConnect.setVisibility(View.VISIBLE);
                mHandler.post(mBindInfoRunnable);
                break;


            // Starts playback and switches straight to the replay box; onCompletion later sets the
            // same replay button state again.
            case R.id.btn_confirm:
                mMediaPlayer.start();
                mBtnConfirm.setText("正在播放");
                mBtnConfirm.setClickable(false);
                mBtnConfirm.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
                mBoxLoadAndPlay.setVisibility(View.GONE);
                mBoxReplay.setVisibility(View.VISIBLE);
                mBtnReplay.setText("重新播放声波");
                mBtnReplay.setClickable(true);
                mBtnReplay.setBackground(getResources().getDrawable(R.drawable.bg_btn_green));
                break;
            // The replay button is greyed out while playing and re-enabled by onCompletion.
            case R.id.btn_replay:
                mMediaPlayer.start();
                mBtnReplay.setText("正在播放");
                mBtnReplay.setClickable(false);
                mBtnReplay.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
                break;
            case R.id.btn_complete:
                gotoDeviceList();
                break;
        }
    }

    private void gotoDeviceList() {
        Intent intent = new Intent(BindDeviceStepThreeActivity.this, DeviceListActivity.class);
        // Clearing the task leaves the device list as the only activity, so back cannot return to
        // the binding steps.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Same as the btn_back path for an unfinished binding, but it does not check mIsComplete.
        if (mBoxConnect.getVisibility() == View.VISIBLE) {
            mBoxConnect.setVisibility(View.GONE);
            mBoxReplay.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(mBindInfoRunnable);
        } else {
            super.onBackPressed();
        }

    }
}
