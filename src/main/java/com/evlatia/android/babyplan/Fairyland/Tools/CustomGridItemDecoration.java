/*
 * Gives every grid item 4dp of space on each side. Two neighbouring items therefore end up 8dp
 * apart, while the outer edge gets 4dp.
 */
package com.evlatia.android.babyplan.Fairyland.Tools;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlatia.android.babyplan.Common.Utils.Tools;

/**
 * 选集网格的间距：每个格子四周留出相同的空白。
 */
public class CustomGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public CustomGridItemDecoration(Context context) {
        // Converted to pixels once, for the current screen density.
        mSpace = Tools.DensityUtils.dp2px(context, 4);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
