/* Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the layout API the app calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新布局：开始/结束刷新与加载更多
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setEnableAutoLoadmore(boolean enable);

    boolean autoRefresh(int delayed);

    boolean autoLoadmore(int delayed);

    boolean isRefreshing();

    boolean isLoading();
}
