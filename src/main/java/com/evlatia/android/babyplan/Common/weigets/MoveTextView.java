/*
 * Hosts one TextView as its first child and centers it. While the starting flag is set, each
 * layout pass shifts the child 10 px further left; clearing the flag resets the offset to zero.
 * start sets the flag and requests a redraw.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class MoveTextView extends ViewGroup {
    private boolean mBooleanStarting = true;
    private int mCellWidth = 0;

    private void init() {

    }

    public void start() {
        mBooleanStarting = true;
        invalidate();
    }

    public MoveTextView(Context context) {
        super(context);
        init();
    }

    public MoveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first child is measured, so the view relies on a single child, which onLayout
        // casts to TextView.
        measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
        if (mBooleanStarting) {

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        TextView mTextView = (TextView) getChildAt(0);
        int cWidth = mTextView.getMeasuredWidth();
        int cHeight = mTextView.getMeasuredHeight();
        int mLeft = (r - l) / 2 - cWidth / 2;
        int mRight = (r - l) / 2 + cWidth / 2;
        int mTop = (b - t) / 2 - cHeight / 2;
        int mBottom = (b - t) / 2 + cHeight / 2;
        if (mBooleanStarting) {
            // Example: in a 200 px wide view with a 60 px child, the centered bounds are 70 to
            // 130. The first pass moves the left edge to 60 and the right edge to 130 + 60 - 10 =
            // 180.
            mCellWidth += 10;
        } else {
            mCellWidth = 0;
        }
        mTextView.layout(mLeft - mCellWidth, mTop, mRight + cWidth - mCellWidth, mBottom);
    }
}
