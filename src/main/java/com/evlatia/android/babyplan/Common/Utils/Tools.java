/*
 * Groups stateless helpers as static nested classes, so callers write Tools.X.method. The only
 * stored state is the SharedPreferences handle, which stays null until init runs. Some helpers
 * depend on globals in AppGlobal: the DAO session for GreenDaoUtils. Other code in this set builds
 * on these helpers: DownloadApkService uses NumberUtils and FilePathUtils, MyFileNameGenerator
 * uses MD5Utils, and CustomGridItemTagDecoration uses DensityUtils.
 */
package com.evlatia.android.babyplan.Common.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evlatia.android.babyplan.BuildConfig;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCompressListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 工具类集合
 */
public class Tools {

    /**
     * 日志输出
     */
    public static class SystemOut {
        public static void out(String msg) {
            // Writes to standard output, which Android sends to logcat.
            System.out.println(msg);
        }
    }

    /**
     * 日期时间
     */
    public static class DateUtils {

        private static String format(String pattern, Date date) {
            // A new SimpleDateFormat is made on each call because instances are not thread-safe to
            // share.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        }

        //当前时间 yyyy-MM-dd HH:mm:ss
        public static String getCurrentDateThree() {
            return format("yyyy-MM-dd HH:mm:ss", new Date());
        }

        //当前日期 yyyy-MM-dd
        public static String getCurrentDateTwo() {
            return format("yyyy-MM-dd", new Date());
        }

        //当前时间到分钟 yyyy-MM-dd HH:mm
        public static String getCurrentTimeMinute() {
            return format("yyyy-MM-dd HH:mm", new Date());
        }

        //秒数转时长 mm:ss，超过一小时 HH:mm:ss
        public static String generateTime(int seconds) {
            // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as
            // "01:02:05"; 125 seconds has no hours and is shown as "02:05".
            int hours = seconds / 3600;
            int minutes = seconds % 3600 / 60;
            int second = seconds % 60;
            if (hours > 0) {
                return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, second);
            }
            return String.format(Locale.CHINA, "%02d:%02d", minutes, second);
        }

        //一天中的秒数转 HH:mm
        public static String generateDayTime(int secondsOfDay) {
            // The hours wrap at 24, so 90000 seconds (25 hours) is shown as "01:00"; leftover
            // seconds are dropped.
            int hours = secondsOfDay / 3600 % 24;
            int minutes = secondsOfDay % 3600 / 60;
            return String.format(Locale.CHINA, "%02d:%02d", hours, minutes);
        }

        //"yyyy年MM月dd日" 转毫秒，解析失败返回0
        public static long getStringToDate(String time) {
            try {
                // The result is midnight of the parsed day in the default time zone; a failed
                // parse returns 0, which is the same value as the epoch.
                return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).parse(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * 尺寸转换
     */
    public static class DensityUtils {
        public static int dp2px(Context context, float dp) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 rounds to the nearest pixel: 5dp at density 2.75 gives 13.75 + 0.5 =
            // 14.25, which truncates to 14.
            return (int) (dp * scale + 0.5f);
        }
    }

    /**
     * 文件存放目录，都以"/"结尾（APP的外部存储目录）
     */
    public static class FilePathUtils {
        /**
         * Computed once, when the class is loaded, from the external storage root plus this
         * package's data folder.
         */
        private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + BuildConfig.APPLICATION_ID + "/files/";
        public static final String APK_PATH = ROOT + "apk/";
        public static final String VIDEO_PATH = ROOT + "video/";
        public static final String VOICE_PATH = ROOT + "voice/";
    }

    /**
     * 文件大小
     */
    public static class FileUtils {
        //字节数转 B/KB/MB/GB
        public static String computeSize(double bytes) {
            // Always two decimals: 512 gives "512.00B", 1536 gives "1.50KB" and 5242880 gives
            // "5.00MB".
            DecimalFormat df = new DecimalFormat("0.00");
            if (bytes < 1024) {
                return df.format(bytes) + "B";
            } else if (bytes < 1024 * 1024) {
                return df.format(bytes / 1024) + "KB";
            } else if (bytes < 1024 * 1024 * 1024) {
                return df.format(bytes / 1024 / 1024) + "MB";
            }
            return df.format(bytes / 1024 / 1024 / 1024) + "GB";
        }
    }

    /**
     * 网络文件
     */
    public static class HttpUtils {
        //网络文件的大小，失败返回0
        public static long getFileSize(String url) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("GET");
                // Integer division accepts any status from 200 to 299.
                if (connection.getResponseCode() / 100 == 2) {
                    // getContentLength returns an int, and it gives -1 when the response carries
                    // no known length.
                    return connection.getContentLength();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return 0;
        }
    }

    /**
     * 流
     */
    public static class IOUtils {
        /**
         * Null is ignored, and a failure to close is printed rather than thrown.
         */
        public static void closeInputStream(InputStream is) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * SharedPreferences，init 后使用
     */
    public static class SharedPreferencesUtils {
        /**
         * Stays null until init runs, so getInt or putInt called before init throws
         * NullPointerException.
         */
        private static SharedPreferences mSp;

        public static void init(Context context) {
            if (mSp == null) {
                // The application context is kept rather than the caller's, so the static handle
                // does not hold on to an activity.
                mSp = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
            }
        }

        public static int getInt(String key) {
            // A missing key reads as 0.
            return mSp.getInt(key, 0);
        }

        public static void putInt(String key, int value) {
            // apply writes to disk asynchronously, while later reads in this process already see
            // the new value.
            mSp.edit().putInt(key, value).apply();
        }
    }

    /**
     * 数字格式
     */
    public static class NumberUtils {
        //字节数转 KB/MB/GB
        public static String getFormatSize(long size) {
            return FileUtils.computeSize(size);
        }
    }

    /**
     * 网络
     */
    public static class NetUtils {
        //是否有可用网络
        public static boolean isConnected(Context context) {
            return com.minonix.appcommon.util.NetUtils.isNetworkAvailable(context);
        }
    }

    /**
     * 接口请求：新线程中执行，结果在主线程交给 listener
     */
    public static class RxUtils {
        public static <T> Subscription request(Observable<T> observable, final OnCallBackListener listener) {
            // Each call subscribes on a new thread and delivers results on the main thread. onNext
            // goes to onSuccess and onError to onFailed, while completion is ignored.
            // Unsubscribing the returned Subscription stops any further callbacks.
            return observable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<T>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            listener.onFailed(e);
                        }

                        @Override
                        public void onNext(T bean) {
                            listener.onSuccess(bean);
                        }
                    });
        }
    }

    /**
     * 版本
     */
    public static class VersionUtils {
        //渠道号 meta-data CHANNEL，没有时 C_000
        public static String getChannelCode(Context context) {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // When the manifest has no meta-data at all, metaData is null and the resulting
                // exception falls through to the default.
                Object value = ai.metaData.get("CHANNEL");
                if (value != null) {
                    return value.toString();
                }
            } catch (Exception e) {
                ;
            }
            return "C_000";
        }
    }

    /**
     * 数据库
     */
    public static class GreenDaoUtils {
        //清除登录用户的数据（用户、设备、宝宝、家庭成员）
        public static void clearLoginData() {
            // Requires AppGlobal.daoSession to be set. It empties five tables one after another
            // without a transaction.
            AppGlobal.daoSession.getUserInfoEntityDao().deleteAll();
            AppGlobal.daoSession.getDeviceEntityDao().deleteAll();
            AppGlobal.daoSession.getBabyInfoEntityDao().deleteAll();
            AppGlobal.daoSession.getBabyInfoCurrentEntityDao().deleteAll();
            AppGlobal.daoSession.getUsersBeanEntityDao().deleteAll();
        }
    }

    /**
     * 图片
     */
    public static class ImageUtils {
        //按质量压缩图片并覆盖原文件，完成后回调
        public static void compressImage(String path, int quality, OnCompressListener listener) {
            // The whole file is decoded at full size, then written back over the same path as a
            // JPEG.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                SystemOut.out("图片读取失败 " + path);
                // The listener is called only after a successful write; a decode or write failure
                // returns without calling it.
                return;
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on both the success and failure paths, so the decoded bitmap is always
                // freed.
                bitmap.recycle();
            }
            listener.onSuccess();
        }

        //读取图片的旋转角度
        public static int readPictureDegree(String path) {
            try {
                ExifInterface exif = new ExifInterface(path);
                // Only the three pure rotations map to an angle; normal, flipped and transposed
                // orientations, and read failures, return 0.
                switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return 0;
        }

        //旋转图片
        public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
            if (bitmap == null || degree == 0) {
                // Null or 0 returns the same object; otherwise a new rotated bitmap is returned
                // and the source is not recycled here.
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
    }

    /**
     * Bitmap
     */
    public static class BitmapUtils {
        public static void recycleBitmap(Bitmap bitmap) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 软键盘
     */
    public static class KeyBoardUtils {
        public static void closeKeyboard(EditText editText, Context context) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * MD5
     */
    public static class MD5Utils {
        //32位小写
        public static String encrypt(String text) {
            try {
                byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // Masking with 0xff turns each signed byte into 0 to 255, printed as two
                    // lowercase hex digits, so a 16-byte digest gives 32 characters.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 运行时权限，结果在 onRequestPermissionsResult 的 123
     */
    public static class PermissionUtils {
        public static final int REQUEST_CODE = 123;

        public static void apply(Activity activity, String[] permissions) {
            List<String> list = new ArrayList<>();
            for (String permission : permissions) {
                // Only permissions not yet granted are requested. When all are granted, no request
                // is made and onRequestPermissionsResult is not called.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
            if (!list.isEmpty()) {
                ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]), REQUEST_CODE);
            }
        }
    }

    /**
     * 正则校验
     */
    public static class REUtils {
        //手机号码
        public static boolean verifyMobile(String text) {
            // A 1, then a digit from 3 to 9, then nine more digits, for 11 digits in all.
            return text != null && Pattern.matches("^1[3-9]\\d{9}$", text);
        }

        //11位数字
        public static boolean mustBe11Number(String text) {
            return text != null && Pattern.matches("^\\d{11}$", text);
        }

        //全是数字
        public static boolean allNumber(String text) {
            return text != null && Pattern.matches("^\\d+$", text);
        }

        //数字和字母的组合（两者都要有）
        public static boolean mustNumberAndAlphabet(String text) {
            // The two lookaheads reject strings made only of digits or only of letters, so
            // "abc123" passes while "123", "abc" and "ab_1" fail.
            return text != null && Pattern.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]+$", text);
        }
    }
}
