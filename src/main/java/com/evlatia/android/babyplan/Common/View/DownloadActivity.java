/*
 * Screen that runs one file download from buttons and shows its progress. Start builds a
 * DownloadRunnable with the fixed URL, the file name and a Handler, then submits it to the shared
 * fixed thread pool. Stop, continue and delete call into that same runnable. The runnable reports
 * back through Handler messages, which update the progress bar and speed text on the main thread.
 * The click listener is built before it is attached to the buttons.
 */
package com.evlatia.android.babyplan.Common.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlatia.android.babyplan.Common.Runnable.DownloadRunnable;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.R;

public class DownloadActivity extends BaseActivity {

    /**
     * Passed to each DownloadRunnable as its Context.
     */
    private Context mContext = DownloadActivity.this;
    private ProgressBar mProgressBar;
    private Button mBtnStart;
    private Button mBtnStop;
    private Button mBtnContinue;
    private Button mBtnDelFile;

    private TextView mTvSpeed;


    private View.OnClickListener mOnClickListener;
    /**
     * Created in initHandler and handed to each DownloadRunnable, so the worker's messages arrive
     * in handleMessage below.
     */
    private Handler mHandler;
    /**
     * Holds only the most recently started download. It is null until start is first pressed,
     * which is why the other buttons check for null.
     */
    private DownloadRunnable mDownloadRunnable;


    private String mFileUrl = "http://media.example:8090/Api/Resources/animation/id/2143/time/1499076423/str/c187bb94c8e1974419a0a8705ff7c05e";
    private String mFileName = "英汉动漫-第48周-联欢会.mp4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        bindView();
        initHandler();
    }

    private void bindView() {
        // Must run first, because the listener is attached below. If it ran later,
        // mOnClickListener would still be null and the buttons would get no handler.
        bindEvent();
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mBtnStart = (Button) findViewById(R.id.btn_start);
        mBtnStop = (Button) findViewById(R.id.btn_stop);
        mBtnContinue = (Button) findViewById(R.id.btn_continue);
        mBtnDelFile = (Button) findViewById(R.id.btn_del_file);
        mTvSpeed = (TextView) findViewById(R.id.tv_speed);

        mBtnStart.setOnClickListener(mOnClickListener);
        mBtnStop.setOnClickListener(mOnClickListener);
        mBtnContinue.setOnClickListener(mOnClickListener);
        mBtnDelFile.setOnClickListener(mOnClickListener);

    }

    private void bindEvent() {
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //开始
                    case R.id.btn_start:
                        // Each press starts a fresh runnable and overwrites the field, so later
                        // stop, continue and delete reach only this newest one.
                        mDownloadRunnable = new DownloadRunnable(mContext, mHandler
                                , mFileUrl, mFileName, DownloadRunnable.Type.VIDEO);
                        // Runs the download on a pool thread instead of the main thread.
                        AppGlobal.mFixedThreadExecutor.execute(mDownloadRunnable);
                        break;
                    //停止下载
                    case R.id.btn_stop:
                        if (mDownloadRunnable != null)
                            mDownloadRunnable.onStop();
                        break;
                    //继续下载
                    case R.id.btn_continue:
                        if (mDownloadRunnable != null)
                            mDownloadRunnable.onRestart();
                        break;
                    //删除文件
                    case R.id.btn_del_file:
                        if (mDownloadRunnable != null)
                            mDownloadRunnable.delFile();
                        break;
                    default:
                        break;
                }
            }
        };


    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler binds to the Looper of the thread running onCreate, which is the
        // main thread. handleMessage therefore runs there and can touch views, even though the
        // runnable works on a pool thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //文件大小返回
                    case DownloadRunnable.TOTAL_SIZE:
                        // msg.obj must be a boxed Long here and for PROGRESS, or the cast throws.
                        long length = (long) msg.obj;
                        break;
                    //下载进度
                    case DownloadRunnable.PROGRESS:
                        long progress = (long) msg.obj;
                        // Narrows the long to int for setProgress; how full the bar looks depends
                        // on the bar's max.
                        mProgressBar.setProgress((int) progress);
                        break;
                    /*
                    * 下载完成
                    * */
                    case DownloadRunnable.COMPLETE:
                        Tools.SystemOut.out("下载完成");
                        mTvSpeed.setText("完成");
                        break;
                    /*
                    * 下载速度提示
                    * */

                    case DownloadRunnable.SPEED:
                        String speed = (String) msg.obj;
                        mTvSpeed.setText("下载速度" + "  :  " + speed);
                        break;
                    /*
                    * 归0
                    * */
                    case DownloadRunnable.STOP:
                        // On STOP the speed line resets to zero instead of keeping the last
                        // reported speed.
                        mTvSpeed.setText("下载速度" + "  :  " + "0KB");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case Tools.PermissionUtils.REQUEST_CODE:
                //requestCode与申请权限时设置的一致
                //permissions中存储了申请的权限，grantResults为结果
                //可循环遍历判断是否都允许了
                for (int i = 0; i < permissions.length; i++) {
                    Tools.SystemOut.out("返回值：" + (grantResults[i] == PackageManager.PERMISSION_GRANTED));
                }
                break;
            default:
                break;
        }


    }

}
