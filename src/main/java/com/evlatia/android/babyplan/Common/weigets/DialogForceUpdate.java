/*
 * Offers an app update in a dialog and downloads and installs the package when its button is
 * tapped. The same button moves through three states. With no download running, it starts a
 * DownloadApkRunnable on the shared executor. While one is running, it only logs. After the
 * runnable reports completion, it launches the installer for the saved file. The runnable reports
 * back through mHandler, which updates the size, percent and progress bar on the thread that built
 * the dialog and changes the state fields. Callers set the file name, URL and message after
 * construction and before the first tap, because the runnable reads them when it is created.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlatia.android.babyplan.Common.Runnable.DownloadApkRunnable;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.R;

import java.io.File;

/**
 * 更新弹框
 */
public class DialogForceUpdate extends Dialog {
    private TextView mTvMessage;
    private TextView mTvName;//更新标题
    private TextView mTvLength;//总大小
    private TextView mTvCurrent;//当前下载大小
    private ProgressBar mProgressBar;//下载进度
    private RelativeLayout mBoxDownload;//容器
    private TextView mBtnConfirm;//确认按钮
    /**
     * Called on every tap, before the download logic runs.
     */
    private OnClickListener mListener;//确认监听
    private String mStrAppName = "";
    private String mStrAppDownloadUrl = "";
    /**
     * Non-null while a download is in flight; cleared on timeout so that the next tap starts over.
     */
    private DownloadApkRunnable mDownloadRunnable = null;
    /**
     * Created without an explicit Looper, so it delivers messages on the thread that constructs
     * the dialog. The download thread posts here instead of touching views directly.
     */
    private Handler mHandler = null;
    /**
     * Set only by the COMPLETE message; once it is true, every tap opens the installer instead of
     * downloading.
     */
    private boolean mBooleanDownloadComplete = false;

    public DialogForceUpdate(@NonNull Context context) {
        this(context, R.style.dialog_transparent_style);
    }

    public DialogForceUpdate(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupHandler();//初始化Handler
        init(context);
    }

    protected DialogForceUpdate(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupHandler();//初始化Handler
        init(context);
    }

    @SuppressLint("HandlerLeak")
    private void setupHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 文件总大小
                    case DownloadApkRunnable.TOTAL_SIZE: {
                        // The payload must be a boxed Long for this cast to succeed.
                        long length = (long) msg.obj;
                        mTvLength.setText(Tools.NumberUtils.getFormatSize(length));
                    }
                    break;
                    // 下载进度
                    case DownloadApkRunnable.PROGRESS: {
                        // The progress area appears on the first progress message, not when the
                        // download is started.
                        if (mBoxDownload.getVisibility() == View.GONE) {
                            mBoxDownload.setVisibility(View.VISIBLE);
                        }
                        long current = (long) msg.obj;
                        // The same value drives both the bar position and the percent label.
                        mProgressBar.setProgress((int) current);
                        mTvCurrent.setText(current + "%");
                    }
                    break;
                    // 下载完成
                    case DownloadApkRunnable.COMPLETE:
                        Tools.SystemOut.out("下载完成");
                        mBtnConfirm.setText("下载完成，单击安装！");
                        mBooleanDownloadComplete = true;
                        break;
                    // 下载速度
                    case DownloadApkRunnable.SPEED: {
                        String speed = (String) msg.obj;
                    }
                    break;
                    // 下载超时
                    case DownloadApkRunnable.TIME_OUT:
                        // Dropping the runnable reference lets the next tap create a fresh
                        // download.
                        mBtnConfirm.setText("超时了单击重试");
                        mDownloadRunnable = null;
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void init(final Context context) {
        int screenWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_force_update, null);
        Window window = getWindow();
        setContentView(view);
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // For example, a 1080 px display gives an 864 px wide dialog.
        p.width = (int) (screenWidth * 0.8);
        window.setAttributes(p);

        mTvMessage = (TextView) view.findViewById(R.id.tv_message);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvLength = (TextView) view.findViewById(R.id.tv_length);
        mTvCurrent = (TextView) view.findViewById(R.id.tv_current);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mBoxDownload = (RelativeLayout) view.findViewById(R.id.box_download);
        mBtnConfirm = (TextView) view.findViewById(R.id.confirm);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm();
                }
                if (mBooleanDownloadComplete) {
                    //下载完成，放安装
                    File mFile = new File(Tools.FilePathUtils.APK_PATH, mStrAppName);
                    Intent intent = getFileIntent(mFile);
                    context.startActivity(intent);
                } else {
                    if (mDownloadRunnable != null) {
                        Tools.SystemOut.out("已经在下载");
                    } else {
                        // The runnable receives the handler plus the URL and file name as they are
                        // at this moment, so later setter calls do not change a download already
                        // created.
                        mDownloadRunnable = new DownloadApkRunnable(context, mHandler, mStrAppDownloadUrl, mStrAppName, DownloadApkRunnable.Type.APK);
                        AppGlobal.mFixedThreadExecutor.execute(mDownloadRunnable);
                    }
                }
            }
        });
    }

    public void setStrAppName(String name) {
        // Keeps only the last path segment as the saved file name, so "dir/app.apk" becomes
        // "app.apk", while the title shows the full string; null becomes empty. This must run
        // after construction, because init creates mTvName.
        this.mStrAppName = name == null ? "" : new File(name).getName();
        mTvName.setText(name);
    }

    public void setStrAppDownloadUrl(String url) {
        this.mStrAppDownloadUrl = url;
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onConfirm();
    }

    /**
     * 下载完成后打开文件（图片、APK等）
     */
    public static Intent getFileIntent(File f) {
        // A file-scheme URI that points directly at the downloaded file.
        Uri uri = Uri.fromFile(f);
        String type = getMIMEType(f);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // NEW_TASK lets the intent start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);
        return intent;
    }

    /**
     * 辨别后缀名
     */
    public static String getMIMEType(File f) {
        String type = "";
        String fName = f.getName();
        // Takes the text after the last dot, so "app.apk" gives "apk". A name with no dot yields
        // the whole name, because lastIndexOf returns -1 and the substring starts at 0.
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length());
        // The comparison is case-sensitive, so "APK" falls through to the wildcard type.
        if ("apk".equals(end)) {
            type = "application/vnd.android.package-archive";
        } else {
            type = "*/*";
        }
        return type;
    }
}
