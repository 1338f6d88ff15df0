/*
 * Writes debug lines to logcat, cutting a long message into 4000-character pieces unless split is
 * false.
 */
package com.minonix.appcommon.util;

import android.util.Log;

/**
 * 调试日志。logcat 单条最多约 4000 字符，split 为 true 时长文本分段输出。
 */
public class LogUtils {

    private static final int MAX_LENGTH = 4000;

    public static void d(String tag, String msg) {
        d(tag, msg, true);
    }

    public static void d(String tag, String msg, boolean split) {
        if (msg == null) {
            msg = "null";
        }
        if (!split || msg.length() <= MAX_LENGTH) {
            Log.d(tag, msg);
            return;
        }
        // Example: 9000 characters are logged as pieces starting at 0, 4000 and 8000, sized 4000,
        // 4000 and 1000.
        for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
            Log.d(tag, msg.substring(i, Math.min(msg.length(), i + MAX_LENGTH)));
        }
    }
}
