/*
 * Downloads one file from a URL into the voice, video or APK directory chosen by Type and resumes
 * from the byte count stored under the file name in SharedPreferences. run reads the size and the
 * stored offset and skips the request if the file is already complete. Otherwise it asks for the
 * rest with a Range header, truncates the file to the saved offset and appends from there. After
 * each chunk the count is saved again, and a Timer from bindTimer reads it every second to post
 * SPEED and PROGRESS to the Handler. onStop sets a flag checked once per chunk, onRestart clears
 * it and resubmits this object, and delFile resets the offset and removes the file.
 */
package com.evlatia.android.babyplan.Common.Runnable;

import android.content.Context;
import android.os.Handler;

import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Tools.FilePathUtils;
import com.evlatia.android.babyplan.Common.Utils.Tools.FileUtils;
import com.evlatia.android.babyplan.Common.Utils.Tools.HttpUtils;
import com.evlatia.android.babyplan.Common.Utils.Tools.IOUtils;
import com.evlatia.android.babyplan.Common.Utils.Tools.SharedPreferencesUtils;
import com.evlatia.android.babyplan.Common.Utils.Tools.SystemOut;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下载
 */
public class DownloadRunnable implements Runnable {

    /**
     * Values for Message.what posted to mHandler: TOTAL_SIZE and PROGRESS carry a Long, SPEED
     * carries a String, and STOP, COMPLETE and TIME_OUT carry no object.
     */
    public static final int TOTAL_SIZE = 121;
    public static final int PROGRESS = 122;
    public static final int COMPLETE = 123;
    public static final int SPEED = 124;
    public static final int STOP = 125;
    public static final int TIME_OUT = 126;
    /**
     * 文件总大小
     */
    private long contentLength;

    private Context mContext;
    /**
     * 主线程的handler
     */
    private Handler mHandler;
    /**
     * 下载的地址
     */
    private String mUrl;
    /**
     * 存储的名字
     */
    private String mName;

    /**
     * Set by onStop and onRestart on the caller's thread and read by the download loop on the
     * executor thread, hence volatile.
     */
    private volatile boolean isPause;
    /**
     * 已下载的字节数
     */
    int finished = -2000;

    /**
     * 定时器
     */
    private Timer mTimer;

    /**
     * 定时器任务
     */
    private TimerTask mTimerTask;

    /**
     * 文件路径选择  voice/video/apk
     */
    public enum Type {
        VOICE,
        VIDEO,
        APK
    }

    /**
     * 文件路径选择  voice/video/apk
     */
    private Type mType = Type.VOICE;

    /**
     * 构造方法
     *
     * @param url     下载地址
     * @param name    存储名称
     * @param context 上下文
     * @param handler 主线程的handler
     */
    public DownloadRunnable(Context context, Handler handler, String url, String name, Type type) {
        this.mContext = context;
        this.mHandler = handler;
        this.mUrl = url;
        this.mName = name;
        this.mType = type;
        // Sets up the store that holds the resume offset read and written by run and the timer.
        SharedPreferencesUtils.init(mContext);
    }

    /**
     * 绑定Timer
     */
    private void bindTimer() {
        // Cancels any earlier timer so a restarted run never leaves two tickers posting.
        clearTimerTask();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {

                //每秒运行一次进来的
                if (currPosition == 0 && lastPosition == 0) {
                    currPosition = SharedPreferencesUtils.getInt(mName);
                    lastPosition = currPosition;
                }

                currPosition = SharedPreferencesUtils.getInt(mName);

                // Bytes gained since the last tick, e.g. 409600 then 512000 gives 102400; a tick
                // with no growth sends no SPEED.
                if (currPosition > lastPosition) {
                    double bytes = currPosition - lastPosition;
                    String speed = FileUtils.computeSize(bytes);
                    mHandler.obtainMessage(SPEED, speed).sendToTarget();
                    lastPosition = currPosition;
                }

                // Long arithmetic avoids int overflow of finished*100; e.g. 1024000 of 2048000
                // bytes gives 50.
                mHandler.obtainMessage(PROGRESS, (finished * 100L) / contentLength).sendToTarget();

            }
        };
        // Runs at once and then every 1000 ms on the Timer's own thread.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * 清楚定时器任务
     */
    private void clearTimerTask() {

        // Both are nulled so the pause branch and the finally block can each call this safely
        // twice.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private int lastPosition = 0;
    private int currPosition = 0;

    /**
     * 暂停
     */
    public void onStop() {
        SystemOut.out("暂停");
        isPause = true;
    }

    /**
     * 重新开始
     */
    public void onRestart() {
        SystemOut.out("重新开始");
        this.isPause = false;
        // run picks up at the stored offset, so bytes already written are kept and only the rest
        // is requested.
        AppGlobal.mFixedThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        contentLength = HttpUtils.getFileSize(mUrl);
        mHandler.obtainMessage(TOTAL_SIZE, contentLength).sendToTarget();
        URL url;
        HttpURLConnection connection = null;
        InputStream is = null;
        RandomAccessFile raf = null;

        try {
            int start = SharedPreferencesUtils.getInt(mName);
            // A stored offset at or past the size leaves nothing to request, e.g. size 4096 with
            // 4096 stored returns with no message; a size of 0 with a stored count of 0 also lands
            // here.
            if (start >= contentLength) {
                if (contentLength == 0) {
                    // The size could not be read (the server is unreachable or refuses), a failure.
                    mHandler.obtainMessage(TIME_OUT).sendToTarget();
                }
                return;
            }
            // finished starts at the resume offset so the Range header, the seek and the progress
            // all count from there.
            finished = start;
            String path = "";
            if (mType == Type.VOICE) {
                path = FilePathUtils.VOICE_PATH;
            } else if (mType == Type.VIDEO) {
                path = FilePathUtils.VIDEO_PATH;
            } else if (mType == Type.APK) {
                path = FilePathUtils.APK_PATH;
            }
            File downloadPathFile = new File(path);
            if (!downloadPathFile.exists()) {
                downloadPathFile.mkdirs();
            }
            File file = new File(path, mName);

            if (!file.exists()) {
                file.createNewFile();
            }

            // Answers without opening a connection: e.g. a 2048000-byte file with stored offset 0
            // and a reported size of 2048000 goes straight to COMPLETE.
            if (start == 0 && file.length() == contentLength) {
                mHandler.obtainMessage(PROGRESS, (long) 100).sendToTarget();
                mHandler.obtainMessage(COMPLETE).sendToTarget();
                SharedPreferencesUtils.putInt(mName, 0);
                return;
            }
            url = new URL(mUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            // Requests bytes from the saved offset onward, e.g. offset 409600 sends
            // bytes=409600-<size>.
            connection.setRequestProperty("Range", "bytes=" + finished + "-"
                    + contentLength);
            connection.setReadTimeout(10000);
            raf = new RandomAccessFile(file, "rwd");
            // The file holds only the bytes saved so far, so a full-length file with no saved
            // offset is a finished download.
            raf.setLength(finished);
            // New bytes are written right after the kept ones.
            raf.seek(finished);
            String code = connection.getResponseCode() + "";
            //206请求部分资源成功
            //200 表示请求全部资源
            if ("200".equals(code)) {
                // The server ignored Range and sends the whole file, so it is written from the start.
                finished = 0;
                raf.seek(0);
            }
            // Any status beginning with 20, such as 200 or 206, is treated as success.
            boolean flag = code.startsWith("20");
            if (flag) {
                is = connection.getInputStream();
                byte[] buffer = new byte[1024 * 100];
                int len;
                int available = is.available();
                bindTimer();
                while ((len = is.read(buffer)) != -1) {
                    raf.write(buffer, 0, len);
                    finished += len;

                    // Saved after every chunk, so a pause or failure leaves this as the resume
                    // point for the next run.
                    SharedPreferencesUtils.putInt(mName, finished);

                    // Pausing stops the timer and posts STOP; the stored offset already holds
                    // every byte written so far.
                    if (isPause) {
                        clearTimerTask();
                        mHandler.obtainMessage(STOP).sendToTarget();
                        return;
                    }
                }
                // Stopping short of the size posts nothing and keeps the stored offset for a later
                // resume; on success the offset is reset to 0.
                if (finished >= contentLength) {
                    mHandler.obtainMessage(PROGRESS, (long) 100).sendToTarget();
                    mHandler.obtainMessage(COMPLETE).sendToTarget();
                    SharedPreferencesUtils.putInt(mName, 0);
                }
            } else {
                // An error status such as 404 fails the download like any other error.
                mHandler.obtainMessage(TIME_OUT).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof SocketTimeoutException) {
                SystemOut.out("下载的时候超时了");
            }
            // Every failure, a timeout or any other, is reported with TIME_OUT.
            mHandler.obtainMessage(TIME_OUT).sendToTarget();

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            IOUtils.closeInputStream(is);
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Stops the timer on every exit path, whether success, failure or pause.
            clearTimerTask();
        }
    }

    public void delFile() {
        // Resets the stored offset so the next run starts from zero, then deletes the file under
        // VIDEO_PATH whatever the Type.
        File file = new File(FilePathUtils.VIDEO_PATH + mName);
        SharedPreferencesUtils.putInt(mName, 0);
        boolean result = file.delete();
        if (result) {
            SystemOut.out("删除成功");
        }
    }
}
