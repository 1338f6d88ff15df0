/*
 * Scrolls as a plain NestedScrollView: each of the three constructors only passes its arguments to
 * the base class, and the state below keeps its declared starting values.
 */
package com.evlatia.android.babyplan.Fairyland.Weigets;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomNestedScrollView extends NestedScrollView {
    private static final String TAG = "CustomNestedScrollView";
    private LinearLayout mBoxLayout;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Footer label texts for the pull-up states: idle, refreshing, nothing more, and release to
     * load.
     */
    private static final String STRING_DEFAULT = "上拉加载更多";
    private static final String STRING_DOING = "正在刷新";
    private static final String STRING_NOT_MORE = "没有更多";
    private static final String STRING_MSG = "松开加载更多";
    private int totalY = 1;
    private float firstY;
    private int currHeight = 0;
    private boolean isPress;
    private boolean showing = false;
    private boolean isLoading = false; // 是否正在刷新
    private RelativeLayout mFooter;
    private RelativeLayout mFooterMsg;
    private TextView mTvMsg;

}
