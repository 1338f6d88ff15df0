/*
 * Records microphone audio into one file at a time, using static state shared between startRecord
 * and stopRecord. The two methods are synchronized and must be called as a pair. The path and
 * start time set by the start call are what the stop call uses to finish, discard or hand over the
 * file.
 */
package com.evlatia.android.babyplan.Common.Utils;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * AAC 录音（.m4a），文件放在 externalCache/audio-cache 下
 * 只有一个录音在进行；2秒及以下算太短，删除文件
 */
public class AudioRecorderUtils {
    private static MediaRecorder mRecorder;
    private static long mStartTime;
    private static String mPath = "";

    /**
     * A second start while a recorder exists is ignored, and the current recording continues.
     */
    public static synchronized void startRecord(Context context) {
        if (mRecorder != null) {
            Tools.SystemOut.out("正在录音");
            return;
        }
        File dir = new File(context.getExternalCacheDir(), "audio-cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mPath = dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".m4a";
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioSamplingRate(16000);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mPath);
            mRecorder.prepare();
            mRecorder.start();
            // The start time is taken only after start succeeds, so the length check in stopRecord
            // measures real recording time.
            mStartTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            Tools.SystemOut.out("录音失败");
            // Releasing and nulling the recorder on failure lets the next startRecord try again.
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * The listener gets exactly one callback: onError when nothing is recording or stop fails,
     * onTooShort when 2000 ms or less have elapsed, otherwise onComplete with the path. For
     * example, 2000 ms counts as too short and 2001 ms as complete.
     */
    public static synchronized void stopRecord(RecorderUtils.onRecordCallBackListener listener) {
        if (mRecorder == null) {
            listener.onError();
            return;
        }
        try {
            // MediaRecorder.stop throws RuntimeException when no valid audio was captured, for
            // example right after start.
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            new File(mPath).delete();
            listener.onError();
            return;
        }
        mRecorder.release();
        mRecorder = null;
        if (System.currentTimeMillis() - mStartTime <= 2000) {
            new File(mPath).delete();
            listener.onTooShort();
        } else {
            listener.onComplete(mPath);
        }
    }
}
