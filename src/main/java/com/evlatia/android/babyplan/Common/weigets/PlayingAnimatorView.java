/*
 * Scrolls a single built-in TextView leftward inside a RelativeLayout, like a marquee. start moves
 * the text 5 px left and posts this view as a Runnable 5 ms later, and run calls start again, so
 * the loop continues until end or detachment removes the callback. When the text's right edge
 * reaches the left side, it reappears just past the view's right edge. end restores the resting
 * color and puts the text back at the left padding, and the setters restyle the inner TextView.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlatia.android.babyplan.R;

public class PlayingAnimatorView extends RelativeLayout implements Runnable {
    private TextView mTextView;
    /**
     * Created with the view, so it posts to the thread that constructs the view.
     */
    private Handler mHandler = new Handler();

    public PlayingAnimatorView(Context context) {
        super(context);
        init();
    }

    public PlayingAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayingAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mTextView = new TextView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextView.setTextColor(getResources().getColor(R.color.font_333));
        // Placeholder text, shown until setText replaces it.
        mTextView.setText("这里是测试");
        addView(mTextView,params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void start(){
        mTextView.setTextColor(getResources().getColor(R.color.font_Accent));
        int interval = 5;
        // Both edges move by the same amount, which keeps the width; for example, a right edge of
        // 3 becomes -2 and triggers the wrap below.
        int mLeft = mTextView.getLeft() - interval;
        int mTop = mTextView.getTop();
        int mRight = mTextView.getRight() - interval;
        int mBottom = mTextView.getBottom();
        if(mRight <= 0){
            // Restarts with the left edge at the view's measured width, just outside the visible
            // area.
            mLeft = getMeasuredWidth();
            mRight = getMeasuredWidth() + mTextView.getMeasuredWidth();
        }
        mTextView.layout(mLeft, mTop, mRight, mBottom);
        // This repost keeps the animation going, because run calls start again.
        mHandler.postDelayed(this,5);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so that no callback keeps moving a view that has left the window.
        mHandler.removeCallbacks(this);
    }

    public void end(){
        mTextView.setTextColor(getResources().getColor(R.color.font_333));
        // Cancelling first stops a pending tick from moving the text again after it has been
        // reset.
        mHandler.removeCallbacks(this);
        int mLeft = getPaddingLeft()+0;
        int mTop = mTextView.getTop();
        int mRight = mTextView.getMeasuredWidth()+getPaddingLeft();
        int mBottom = mTextView.getBottom();
        mTextView.layout(mLeft, mTop, mRight, mBottom);
    }

    @Override
    public void run() {
        start();
    }

    public void setText(String name){
        mTextView.setText(name);
    }

    /**
     * Takes a color resource id and resolves it here, rather than a raw color value.
     */
    public void setTextColor(int color){
        mTextView.setTextColor(getResources().getColor(color));
    }

    public void setTypeface(Typeface typeface){
        mTextView.setTypeface(typeface);
    }
}
