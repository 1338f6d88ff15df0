/*
 * Reserves a 1dp strip on each item's right and bottom in getItemOffsets and paints those strips
 * in onDraw. Every item, including those in the last column and row, gets a line to its right and
 * one below.
 */
package com.evlatia.android.babyplan.Fairyland.Tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.R;

/**
 * 网格分割线：每个条目的右边和下边留出一条分割线的宽度，并在那里画线。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;

    public DividerGridItemDecoration(Context context) {
        mSize = Tools.DensityUtils.dp2px(context, 1);
        mPaint.setColor(context.getResources().getColor(R.color.fairyland_divider));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mSize, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children that are currently attached are drawn, so the lines follow what is on
        // screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bounds include the item's margins, so the lines land outside them, inside the
            // space reserved by getItemOffsets.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // 右边的竖线和下边的横线
            c.drawRect(right, top, right + mSize, bottom + mSize, mPaint);
            // The bottom line stops at right, because the vertical strip drawn just before already
            // reaches bottom + mSize and fills the corner.
            c.drawRect(left, bottom, right, bottom + mSize, mPaint);
        }
    }
}
