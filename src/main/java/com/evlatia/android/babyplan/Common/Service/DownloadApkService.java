/*
 * Downloads one APK at a time in the background and shows its progress in a custom notification
 * with a cancel button. onStartCommand starts the download on the shared executor. The download
 * runnable reports back through mHandler with message codes: total size, progress, complete, stop
 * and timeout. The handler redraws the notification, posts EventInstallApk with the saved file
 * path on completion, and ends the service. mRunnable is the shared busy flag. It is set when a
 * download starts and cleared only in finishDownload, and it controls whether a new start is
 * accepted, whether a cancel reaches anything and whether late progress is still drawn.
 */
package com.evlatia.android.babyplan.Common.Service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.evlatia.android.babyplan.Common.EventBus.EventInstallApk;
import com.evlatia.android.babyplan.Common.Runnable.DownloadApkRunnable;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * APK下载服务
 * 启动参数 "app_name"（保存的文件名）和 "downurl"（下载地址）；文件存到 Tools.FilePathUtils.APK_PATH，
 * 通知栏显示进度，可取消；下载完成发送 EventInstallApk(文件路径) 由首页安装
 */
public class DownloadApkService extends Service {

    /**
     * Action of the intent that the notification's cancel button sends back to this same service.
     */
    public static final String ACTION_CANCEL = "com.evlatia.android.babyplan.download.cancel";
    private static final String CHANNEL_ID = "download";
    private static final int NOTIFY_ID = 12093;

    /**
     * Non-null only between a successful start and the handler's terminal case; all reads and
     * writes happen on the main thread, so no locking is used.
     */
    private DownloadApkRunnable mRunnable;
    private String mStrAppName = "";
    /**
     * Formatted total size, kept so that every progress line can repeat it before the percentage.
     */
    private String mStrLength = "";
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    private RemoteViews mRemoteViews;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 文件总大小
                case DownloadApkRunnable.TOTAL_SIZE:
                    // For example, a total of 5242880 bytes becomes "5.00MB" and the bar is drawn
                    // at 0.
                    mStrLength = Tools.NumberUtils.getFormatSize((long) msg.obj);
                    updateNotify(0, mStrLength);
                    break;
                // 下载进度
                case DownloadApkRunnable.PROGRESS:
                    long progress = (long) msg.obj;
                    // msg.obj is a boxed Long percentage: 42 puts the bar at 42 of max 100 and the
                    // text at "5.00MB  42%".
                    updateNotify((int) progress, mStrLength + "  " + progress + "%");
                    break;
                // 下载完成
                case DownloadApkRunnable.COMPLETE:
                    Tools.SystemOut.out("下载完成");
                    mNotificationManager.cancel(NOTIFY_ID);
                    // The path is rebuilt from APK_PATH and the same bare name handed to the
                    // runnable, so it points at the file just written.
                    EventBus.getDefault().post(new EventInstallApk(new File(Tools.FilePathUtils.APK_PATH, mStrAppName).getAbsolutePath()));
                    finishDownload();
                    break;
                // 已取消
                case DownloadApkRunnable.STOP:
                    // delFile must run before finishDownload, because finishDownload sets
                    // mRunnable to null.
                    mRunnable.delFile();
                    mNotificationManager.cancel(NOTIFY_ID);
                    finishDownload();
                    break;
                // 下载超时
                case DownloadApkRunnable.TIME_OUT:
                    // The notification is made dismissable before the final update. updateNotify
                    // still draws here because mRunnable is cleared only afterwards, in
                    // finishDownload.
                    mBuilder.setOngoing(false);
                    updateNotify(0, "下载超时");
                    finishDownload();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later require a channel before notify; IMPORTANCE_LOW keeps repeated
            // progress updates silent.
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // Cancel is checked before the busy check so that it reaches a running download. The
        // service is not stopped here; it ends only when the handler gets a terminal message.
        if (ACTION_CANCEL.equals(intent.getAction())) {
            if (mRunnable != null) {
                mRunnable.onStop();
            }
            return START_NOT_STICKY;
        }
        if (mRunnable != null) {
            Tools.SystemOut.out("已经在下载");
            return START_NOT_STICKY;
        }
        String name = intent.getStringExtra("app_name");
        String url = intent.getStringExtra("downurl");
        // getName strips any directory parts, so the saved file and the posted path sit directly
        // under APK_PATH; a null name becomes "".
        mStrAppName = name == null ? "" : new File(name).getName();
        mStrLength = "";
        // The notification is built before the runnable exists, so mRemoteViews and mBuilder are
        // ready before any message can reach updateNotify.
        showNotify();
        mRunnable = new DownloadApkRunnable(getApplicationContext(), mHandler, url, mStrAppName, DownloadApkRunnable.Type.APK);
        // Runs on the executor held in AppGlobal, which must already be created.
        AppGlobal.mFixedThreadExecutor.execute(mRunnable);
        return START_NOT_STICKY;
    }

    private void showNotify() {
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_download);
        mRemoteViews.setTextViewText(R.id.tv_name, mStrAppName);
        mRemoteViews.setTextViewText(R.id.tv_length, "");
        mRemoteViews.setProgressBar(R.id.progressBar, 100, 0, false);
        Intent cancel = new Intent(this, DownloadApkService.class).setAction(ACTION_CANCEL);
        // Request code 1 with FLAG_UPDATE_CURRENT; a tap sends ACTION_CANCEL to onStartCommand.
        mRemoteViews.setOnClickPendingIntent(R.id.btn_cancel, PendingIntent.getService(this, 1, cancel, PendingIntent.FLAG_UPDATE_CURRENT));
        // setOngoing keeps the notification from being swiped away during the download, and
        // setOnlyAlertOnce stops each re-post under NOTIFY_ID from alerting again.
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContent(mRemoteViews)
                .setWhen(System.currentTimeMillis())
                .setTicker("正在下载 " + mStrAppName)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.mipmap.logo_100);
        mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
    }

    private void updateNotify(int progress, String text) {
        // 完成或取消后定时器可能还会送来一次进度，不再显示
        if (mRunnable == null) {
            return;
        }
        mRemoteViews.setProgressBar(R.id.progressBar, 100, progress, false);
        mRemoteViews.setTextViewText(R.id.tv_length, text);
        // Re-posts under the same id, so the existing notification is updated in place and no new
        // one is added.
        mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
    }

    private void finishDownload() {
        // Clearing the flag lets a later start command begin a fresh download.
        mRunnable = null;
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
