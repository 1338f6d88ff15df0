/*
 * Wraps a platform MediaPlayer inside a SurfaceView that fills the frame, and implements
 * MediaController's control interface. Two flags carry the state. mPrepared gates every call that
 * needs a prepared player, and mTargetPlaying records whether the caller wants playback, so
 * onPrepared can start it late. The surface callbacks and setVideoPath both attach the display
 * when the other side already exists, so either order works. setVideoPath releases the old player
 * first, so each path gets a fresh player with fresh listeners.
 */
package com.renvolix.myijkplayer.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放器视图：一个 SurfaceView 加 android.media.MediaPlayer，对外给出 IMediaPlayer 的回调。
 * setVideoPath 后异步准备，准备好之前调用 start 会在准备好时开始播放。
 * 本应用不在后台继续播放，isBackgroundPlayEnabled 总是 false。
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    private final SurfaceView mSurfaceView;
    /**
     * Set while the surface exists and null otherwise, so setVideoPath can attach a surface
     * created before the player.
     */
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    /**
     * True only between onPrepared and the next release. It guards calls that MediaPlayer does not
     * allow before preparation.
     */
    private boolean mPrepared;
    /**
     * The caller's wish, not the player's state. start sets it, and pause, completion, error and
     * release(true) clear it.
     */
    private boolean mTargetPlaying;
    private int mBufferPercentage;
    private TableLayout mHudView;
    /** 交给回调的播放器对象 */
    private final IMediaPlayer mIMediaPlayer = new IMediaPlayer() {
    };
    /**
     * All four listeners are optional, and each callback checks its listener for null before
     * calling it.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Attaches the surface to a player that was made before the surface existed.
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaches the surface so the player no longer draws to a destroyed surface.
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        // Passing false keeps mTargetPlaying, so a start() made before a new path was set still
        // applies to it.
        release(false);
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before the listener runs, so getDuration or seekTo called from the listener
                // reach the player.
                mPrepared = true;
                updateHud();
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mIMediaPlayer);
                }
                // Acts on an earlier request. For example, start() called and preparation
                // finishing a moment later plays without a second call.
                if (mTargetPlaying) {
                    mp.start();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Cleared so that a later preparation for a new path does not start by itself.
                mTargetPlaying = false;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mIMediaPlayer);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mTargetPlaying = false;
                // Returning false, including when no listener is set, lets MediaPlayer go on to
                // call onCompletion, per the platform's error contract.
                return mOnErrorListener != null && mOnErrorListener.onError(mIMediaPlayer, what, extra);
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return mOnInfoListener != null && mOnInfoListener.onInfo(mIMediaPlayer, what, extra);
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Percent from 0 to 100 as reported by MediaPlayer, kept for getBufferPercentage.
                mBufferPercentage = percent;
            }
        });
        // Without a surface yet, surfaceCreated attaches the display later instead.
        if (mSurfaceHolder != null) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
        }
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(path));
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mIMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /** 调试信息：视频的宽和高 */
    public void setHudView(TableLayout hudView) {
        mHudView = hudView;
    }

    private void updateHud() {
        if (mHudView == null) {
            return;
        }
        // Clears older entries so only one line shows. For a video 1280 wide and 720 high, the
        // text reads "1280x720".
        mHudView.removeAllViews();
        TextView tv = new TextView(getContext());
        tv.setText(mMediaPlayer.getVideoWidth() + "x" + mMediaPlayer.getVideoHeight());
        mHudView.addView(tv);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        // true also drops a pending start, so a later preparation does not play.
        release(true);
    }

    /** 释放播放器；clearTargetState 为 true 时也取消"准备好就播放" */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            // The player is reset before release, and the field is nulled so later calls see no
            // player.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // These are cleared even when there was no player, so getBufferPercentage reads 0
        // afterwards.
        mPrepared = false;
        mBufferPercentage = 0;
        if (clearTargetState) {
            mTargetPlaying = false;
        }
    }

    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    /** 离开界面时只保留声音 */
    public void enterBackground() {
        if (mMediaPlayer != null) {
            // mPrepared and mTargetPlaying are left unchanged, so the controls keep working
            // without a surface.
            mMediaPlayer.setDisplay(null);
        }
    }

    /** 结束后台播放：释放播放器 */
    public void stopBackgroundPlay() {
        release(true);
    }

    @Override
    public void start() {
        mTargetPlaying = true;
        // Before preparation only the flag is recorded, and onPrepared acts on it.
        if (mPrepared) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        // Cleared even before preparation, which cancels a pending auto-start.
        mTargetPlaying = false;
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public int getDuration() {
        // Returns -1 until the player is prepared, so callers can tell an unknown length from a
        // real one.
        return mPrepared ? mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (mPrepared) {
            mMediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        // False before preparation even after start(), because mTargetPlaying is not consulted.
        return mPrepared && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // Returns 0 when no player exists, for example after release.
        return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
    }
}
