/*
 * Full-size overlay with a spinner and a message, built in code and hidden until start() is
 * called. start records the message and raises the view above its siblings, and stop hides it.
 * getStatus and getMessage report the last state; the message is kept after stop.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlatia.android.babyplan.R;

/**
 * 加载中遮罩：start(message) 显示转圈和提示并拦截点击，stop() 隐藏
 * getStatus() 为 true 表示正在执行，getMessage() 为当前提示
 */
public class LoadingView extends LinearLayout {
    private TextView mTvMessage;
    private boolean mStatus = false;
    private String mMessage = "";

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.weigets_loading_bg));
        // 显示时吃掉点击，下面的界面不可操作
        setClickable(true);
        addView(new ProgressBar(context));
        mTvMessage = new TextView(context);
        mTvMessage.setTextColor(getResources().getColor(R.color.white));
        addView(mTvMessage);
        // Hidden at first, so adding it to a layout has no visible effect until start().
        setVisibility(GONE);
    }

    public void start(String message) {
        mStatus = true;
        mMessage = message;
        mTvMessage.setText(message);
        setVisibility(VISIBLE);
        // Moves the overlay to the top of its parent's drawing order so it covers sibling views.
        bringToFront();
    }

    public void stop() {
        // mMessage is not cleared, so getMessage still returns the last text after stop.
        mStatus = false;
        setVisibility(GONE);
    }

    public boolean getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }
}
