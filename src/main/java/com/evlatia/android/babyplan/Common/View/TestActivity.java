/*
 * Test screen that gathers manual triggers for components used elsewhere in the app. Each public
 * method taking a View is a click handler for one test. The recording handlers share mPath:
 * stopRecorder stores the file path that playRecorder later plays through a single MediaPlayer,
 * which onDestroy releases. The other handlers exercise notifications and the download service,
 * the loading view, the playing animator, a date picker and the in-app browser. A delayed post
 * from onCreate starts a scrolling animation of the song name.
 */
package com.evlatia.android.babyplan.Common.View;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.evlatia.android.babyplan.Common.Service.DownloadApkService;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.AudioRecorderUtils;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.RecorderUtils;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.DialogChoiceHour;
import com.evlatia.android.babyplan.Common.weigets.LoadingView;
import com.evlatia.android.babyplan.Common.weigets.PlayingAnimatorView;
import com.evlatia.android.babyplan.Device.Weigets.TogglePlayView;
import com.evlatia.android.babyplan.Fairyland.View.Activity.BrowserActivity;
import com.evlatia.android.babyplan.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TestActivity extends BaseActivity {
    @BindView(R.id.TogglePlayView)
    TogglePlayView mTogglePlayView;
    @BindView(R.id.LoadingView)
    LoadingView mLoadingView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.box_song)
    RelativeLayout mBoxSong;
    @BindView(R.id.PlayingAnimatorView)
    PlayingAnimatorView mPlayingAnimatorView;
    /**
     * Created once in onCreate and shown each time onDialogChoiceHour is clicked.
     */
    private DialogChoiceHour dialogChoiceHour;

    private static final int NO_3 = 3;
    /**
     * Action string shared by the notification button's PendingIntent and the receiver's
     * IntentFilter; the two must match for the click to arrive.
     */
    public static final String ONCLICK = "com.app.onclick";

    /**
     * Fixed id, so repeated calls to openNotifyTest replace the same notification instead of
     * adding new ones.
     */
    private int notifyId = 12092;

    private MediaPlayer mMediaPlayer;
    /**
     * Null until a recording completes in stopRecorder; playRecorder does nothing while it is
     * null.
     */
    private String mPath;

    /**
     * Created during construction on the main thread, so posted Runnables run on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);

        // Delayed by 1000 ms so layout has run; before measurement, the widths read in
        // setSongNameAnim would be 0.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setSongNameAnim();
            }
        },1000);

        mTogglePlayView.setOnClickListener(new TogglePlayView.onClickListener() {

            @Override
            public void onSwitch(TogglePlayView.ClickType type) {
                switch (type) {
                    case PLAY:
                        showToast("播放");
                        break;
                    case STOP:
                        showToast("暂停");
                        break;
                }
            }
        });

        dialogChoiceHour = new DialogChoiceHour(this);
    }

    /**
     * 设置歌曲播放动画
     */
    private void setSongNameAnim() {
        // The text starts at the container's right edge and ends one text-width past the left
        // edge, so it fully crosses. With a 300 px box and 500 px text, translationX runs from 300
        // to -500 every 4000 ms, repeating indefinitely.
        float translationXStart = mBoxSong.getMeasuredWidth();
        float translationXEnd = - mTvName.getMeasuredWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTvName, "translationX", translationXStart, translationXEnd);
        animator.setDuration(4000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void startRecorder(View view) {
        // Starts recording with the application context; both callbacks are left empty.
        RecorderUtils.startRecord(getApplicationContext(), new RecorderUtils.onRecordStartListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }
        });
    }

    public void stopRecorder(View view) {
        // A successful stop stores the file path for playRecorder; a too-short recording only
        // shows a message and leaves mPath unchanged.
        RecorderUtils.stopRecord(new RecorderUtils.onRecordCallBackListener() {
            @Override
            public void onError() {

            }

            @Override
            public void onTooShort() {
                showMessage("时间太短");
            }

            @Override
            public void onComplete(String path) {
                showMessage(path);
                mPath = path;
            }
        });
    }

    public void playRecorder(View view) {
        // Nothing recorded yet: there is nothing to play.
        if (mPath == null) {
            return;
        }
        try {
            // Each call releases the previous MediaPlayer and builds a new one.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.setDataSource(mPath);
            // prepare() blocks until the file is ready; a missing or unreadable file ends in the
            // catch with nothing played.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources and drops the reference so nothing uses it after the
        // screen is gone.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 测试APK版本更新
     */
    public void openNotify(View view) {
        // The download service reads the file name and download address from the "app_name" and
        // "downurl" extras.
        Intent updateIntent = new Intent(this, DownloadApkService.class);
        updateIntent.putExtra("app_name", "huawei.apk");
        updateIntent.putExtra("downurl", "http://203.0.113.10:8091/Public/Uploads/Apps/20171024/59eefee8037c9.apk");
        startService(updateIntent);
    }

    public void openNotifyTest(View view) {
        IntentFilter filter_click = new IntentFilter();
        filter_click.addAction(ONCLICK);

        // Registered on each call to listen for the notification button's broadcast.
        registerReceiver(receiver_onclick, filter_click);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_download);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        mRemoteViews.setTextViewText(R.id.tv_name, "周杰伦");
        mRemoteViews.setTextViewText(R.id.tv_length, "20MB");

        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // updates its extras.
        Intent buttonIntent = new Intent(ONCLICK);
        PendingIntent intentCancel = PendingIntent.getBroadcast(this, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_cancel, intentCancel);


        mBuilder.setContent(mRemoteViews)
                .setWhen(System.currentTimeMillis())
                .setTicker("正在播放")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.logo_100);

        Notification notify = mBuilder.build();
        // Assigning the field replaces the flags the builder set, leaving only ONGOING_EVENT, so
        // the notification stays in place until cancelled by id.
        notify.flags = Notification.FLAG_ONGOING_EVENT;
        mNotificationManager.notify(notifyId, notify);
    }


    private BroadcastReceiver receiver_onclick = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares the action to ONCLICK and only logs; clicking the button does not remove
            // the notification.
            if (intent.getAction().equals(ONCLICK)) {
                Tools.SystemOut.out("接收到消息");
            }
        }
    };

    public void onDialogChoiceHour(View view) {
        dialogChoiceHour.show();
    }

    public void onLoadingStart(View view) {
        mLoadingView.start("正在执行呢");
        Tools.SystemOut.out("status = " + mLoadingView.getStatus());
    }

    public void onLoadingStop(View view) {
        mLoadingView.stop();
        Tools.SystemOut.out("status = " + mLoadingView.getStatus());
    }

    public void onAudioRecorderStart(View view) {
        // The recorder start runs on a new background thread rather than the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AudioRecorderUtils.startRecord(TestActivity.this);
            }
        }).start();
    }

    public void onAudioRecorderEnd(View view) {
        // The stop also runs on its own thread, and the listener's callbacks run on whatever
        // thread AudioRecorderUtils calls them from.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AudioRecorderUtils.stopRecord(new RecorderUtils.onRecordCallBackListener() {
                    @Override
                    public void onError() {
                        showToast("onError");
                    }

                    @Override
                    public void onTooShort() {
                        showToast("onTooShort");
                    }

                    @Override
                    public void onComplete(String path) {
                        showToast("onComplete : path = " + path);
                        Tools.SystemOut.out("path = " + path);
                    }
                });
            }
        }).start();
    }

    public void onStartAnimator(View view){
        mPlayingAnimatorView.start();
    }

    public void onEndAnimator(View view){
        mPlayingAnimatorView.end();
    }

    public void onTimePickerView(View view) {
        // 可选范围：起始年份至今
        Calendar startDate = Calendar.getInstance();
        // The range starts today's month and day in the configured start year and ends now.
        startDate.set(Calendar.YEAR, AppGlobal.TimePickerStartTime);
        Calendar endDate = Calendar.getInstance();
        // 时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // In SimpleDateFormat, "mm" is minutes, so only the selected date's minute field
                // is logged.
                SimpleDateFormat sf = new SimpleDateFormat("mm");
                Tools.SystemOut.out("时间 ： " + sf.format(date));
            }
        })

                // 年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setTitleText("分选择")
                .setSubmitColor(getResources().getColor(R.color.indexAccent))
                .setCancelColor(getResources().getColor(R.color.font_999))
                .setRangDate(startDate, endDate)
                .build();
        // Opens the picker on the current date, which is the end of the range.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    public void onOpenBrowser(View view) {
        // BrowserActivity reads the page title and address from the "title" and "url" extras.
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("title", "萌宝陪伴家园-功能介绍");
        intent.putExtra("url", "https://intro.example/article");
        startActivity(intent);
    }
}
