/* Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): a ViewGroup around one
 * content child. Pulling down at the top of the content (or autoRefresh) starts a refresh and calls
 * onRefresh; pulling up at its bottom (or autoLoadmore) starts loading more and calls onLoadmore.
 * The header/footer from the default creators is shown above/below the content until
 * finishRefresh/finishLoadmore. No drag animation.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private View mContent;
    private View mHeader;
    private View mFooter;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private float mDownY;
    private boolean mDownAtTop;
    private boolean mDownAtBottom;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupBars();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupBars();
    }

    /**
     * 第一个子 View 为内容，header/footer 由默认的 Creater 生成
     */
    private void setupBars() {
        // The first child always becomes the content, even if it implements RefreshHeader or
        // RefreshFooter, and the header and footer come only from the static creators; the library
        // also accepts header and footer children declared in XML.
        if (mContent == null && getChildCount() > 0) {
            mContent = getChildAt(0);
        }
        if (mHeader == null && sHeaderCreater != null) {
            mHeader = sHeaderCreater.createRefreshHeader(getContext(), this).getView();
            mHeader.setVisibility(GONE);
            addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null && sFooterCreater != null) {
            mFooter = sFooterCreater.createRefreshFooter(getContext(), this).getView();
            mFooter.setVisibility(GONE);
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int used = 0;
        for (View bar : new View[]{mHeader, mFooter}) {
            if (bar != null && bar.getVisibility() != GONE) {
                bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                used += bar.getMeasuredHeight();
            }
        }
        if (mContent != null && mContent.getVisibility() != GONE) {
            int contentHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, height - used), MeasureSpec.EXACTLY);
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = mContent.getMeasuredHeight() + used;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int top = 0;
        if (mHeader != null && mHeader.getVisibility() != GONE) {
            mHeader.layout(0, 0, width, mHeader.getMeasuredHeight());
            top = mHeader.getMeasuredHeight();
        }
        if (mContent != null && mContent.getVisibility() != GONE) {
            mContent.layout(0, top, width, top + mContent.getMeasuredHeight());
            top += mContent.getMeasuredHeight();
        }
        if (mFooter != null && mFooter.getVisibility() != GONE) {
            mFooter.layout(0, top, width, top + mFooter.getMeasuredHeight());
        }
    }

    /**
     * 手势：按下时内容在顶部且下拉超过 1/6 高度 → 刷新；在底部且上拉超过 1/6 高度 → 加载更多
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownAtTop = mContent == null || !mContent.canScrollVertically(-1);
                mDownAtBottom = mContent == null || !mContent.canScrollVertically(1);
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                float distance = getHeight() / 6f;
                // In this stub, refresh or load-more starts only when the finger lifts, judged by
                // the distance alone, and nothing moves during the drag; the library moves the
                // content and header or footer with the finger while pulling.
                if (dy > distance && mDownAtTop) {
                    autoRefresh(0);
                } else if (-dy > distance && mDownAtBottom) {
                    autoLoadmore(0);
                } else if (dy < 0 && mEnableAutoLoadmore && mContent != null
                        && !mContent.canScrollVertically(1) && mContent.canScrollVertically(-1)) {
                    // 滑到底部自动加载更多
                    autoLoadmore(0);
                }
                break;
            default:
                break;
        }
        // 允许刷新时从按下起接管手势，即使没有子 View 接收（如列表为空被隐藏时）
        return super.dispatchTouchEvent(ev) || mEnableRefresh;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.mRefreshListener = listener;
        this.mLoadmoreListener = listener;
        return this;
    }

    /**
     * 开始刷新（delayed 毫秒后），显示 header 并回调 onRefresh
     */
    public boolean autoRefresh(int delayed) {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        if (delayed > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoRefresh(0);
                }
            }, delayed);
            return true;
        }
        mRefreshing = true;
        setBarVisibility(mHeader, VISIBLE);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    /**
     * 开始加载更多（delayed 毫秒后），显示 footer 并回调 onLoadmore
     */
    public boolean autoLoadmore(int delayed) {
        if (!mEnableLoadmore || mRefreshing || mLoading) {
            return false;
        }
        if (delayed > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoLoadmore(0);
                }
            }, delayed);
            return true;
        }
        mLoading = true;
        setBarVisibility(mFooter, VISIBLE);
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        setBarVisibility(mHeader, GONE);
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        mLoading = false;
        setBarVisibility(mFooter, GONE);
        return this;
    }

    private void setBarVisibility(View bar, int visibility) {
        if (bar != null) {
            bar.setVisibility(visibility);
        }
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        this.mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        this.mEnableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        this.mEnableAutoLoadmore = enable;
        return this;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }
}
