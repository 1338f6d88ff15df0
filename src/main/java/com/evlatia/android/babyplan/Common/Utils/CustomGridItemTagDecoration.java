/*
 * Puts the same padding on all four sides of each item.
 */
package com.evlatia.android.babyplan.Common.Utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 标签网格的间距：每个标签四周留出相同的空白
 */
public class CustomGridItemTagDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    public CustomGridItemTagDecoration(Context context) {
        // With 5dp on every side, two neighbouring tags end up 10dp apart while the outer edge of
        // the grid gets 5dp.
        mSpace = Tools.DensityUtils.dp2px(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
