package com.evlatia.android.babyplan.Common.Utils;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * All state is static, so only one recording exists app-wide, and mPath always refers to the
 * latest file.
 */
public class RecorderUtils {
    private static MediaRecorder mRecorder;
    private static long mStartTime;
    private static long mEndTime;
    private static String mPath = "";

    public static void startRecord(Context context, onRecordStartListener startListener) {
        try {
            // A recording still running is stopped before the new one starts. If that stop fails
            // (it throws when no audio was captured yet), the recorder is released, onError is
            // called and no new recording begins.
            if (mRecorder != null) {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            startListener.onError();
            return;
        }
        // MediaRecorder requires this order: source, format, encoder and output file, then prepare
        // and start.
        mRecorder = new MediaRecorder();
        File file = new File(context.getExternalCacheDir(), "record-cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Files are named by start time in milliseconds, for example
        // record-cache/1500000000000.amr.
        mPath = file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".amr";
        //① 设置音频文件的来源：MIC麦克风
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //② 设置音频输出格式：AMR_NB
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        //设置采样率
        mRecorder.setAudioSamplingRate(8000);
        //③ 设置音频编码方式：AMR_NB
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        //❹ 设置录音存放地址
        mRecorder.setOutputFile(mPath);
        try {
            //❺ 准备、开始
            mRecorder.prepare();
            // 记录开始录音时间
            mStartTime = System.currentTimeMillis();
            // The start time is taken before start(), so the measured length includes startup
            // time.
            mRecorder.start();
            startListener.onStart();
        } catch (IOException e) {
            // On a prepare failure the recorder is released and cleared, so stopRecord then
            // reports onError.
            startListener.onError();
            Tools.SystemOut.out("录音失败");
            mRecorder.release();
            mRecorder = null;
        }
    }

    public interface onRecordStartListener {
        void onStart();
        void onError();
    }
    public interface onRecordCallBackListener {
        void onError();
        void onComplete(String path);
        void onTooShort();
    }

    public static void delRecordFile() {
        File file = new File(mPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * ❻ 停止录音
     * <p>
     * 录音时间不超过2秒（或没有录到声音）时删除录音文件并回调 onTooShort，否则回调 onComplete 返回文件路径
     */
    public static void stopRecord(onRecordCallBackListener listener) {
        if (mRecorder == null) {
            listener.onError();
            return;
        }
        // stop() throws when no audio was captured yet, as when stopping right after the start;
        // such a recording counts as too short.
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            stopped = false;
        }
        mRecorder.release(); // 释放资源
        mRecorder = null;
        mEndTime = System.currentTimeMillis();
        // 2000 ms or less counts as too short: a 2000 ms recording is deleted, while a 2001 ms
        // recording is delivered.
        if (!stopped || mEndTime - mStartTime <= 2000) {
            delRecordFile();
            listener.onTooShort();
        } else {
            listener.onComplete(mPath);
        }
    }

    /**
     * Cancels a recording silently: the file is deleted and no listener is called. Does nothing
     * when not recording.
     */
    public static void stopRecord() {
        if (mRecorder != null) {
            // stop() throws when no audio was captured yet; the recorder is released and the file
            // deleted all the same.
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mRecorder.release(); // 释放资源
            mRecorder = null;
            delRecordFile();
        }
    }
}
