/*
 * Pages through the user's collection list, fetched through MinonixUtil with a fixed first
 * argument of 2, and reports each page to the collect view. The next page number lives in mPage,
 * which all three loaders share. loadDataAndRefresh restarts from page 1, replaces the local
 * CollectEntity table with that page, and restores the previous page number if the request fails.
 * loadMore appends its page to the local table and advances only on a non-empty page. del sends a
 * list of ids for removal. Every request is issued from inside the inherited work callback.
 */
package com.evlatia.android.babyplan.User.Presenter;

import com.evlatia.android.babyplan.Common.GreenDao.CollectEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.MinoNixBean.CollectEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.CollectListBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Fairyland.Biz.Impl.ResourceBizImpl;
import com.evlatia.android.babyplan.Fairyland.Biz.Interface.IResourceBiz;
import com.evlatia.android.babyplan.User.View.Interface.ICollectView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:收藏Presenter
 */
public class CollectPresenter extends BasePresenter {

    private ICollectView mView;
    private IResourceBiz mBiz;
    private final UserInfoEntityDao mDao;
    private final CollectEntityDao mDaoCollect;

    /**
     * The next page to request, starting at 1. The order in which loadData, loadDataAndRefresh and
     * loadMore are called decides which page each one fetches.
     */
    private int mPage = 1;

    public CollectPresenter(ICollectView view) {
        super(view);
        this.mView = view;
        this.mBiz = new ResourceBizImpl();
        mDao = AppGlobal.daoSession.getUserInfoEntityDao();
        mDaoCollect = AppGlobal.daoSession.getCollectEntityDao();
    }

    /**
     * 加载收藏数据
     */
    public void loadData() {
        work(new BasePresenter.CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getCollectionList(2, mPage, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        CollectListBean bean = (CollectListBean) o;
                        List<CollectEntity> list = bean.getList();
                        mView.onLoadDataSuccess(list, bean.getCount());
                        // Unlike loadMore, this advances even when the returned list is empty, and
                        // the page is not written to the local table.
                        mPage++;
                    }

                    @Override
                    public void onFailed(Object o) {
                        mView.showMessage("加载收藏数据异常");
                        mView.onLoadDataError();
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    /**
     * 加载并刷新
     */
    public void loadDataAndRefresh() {
        work(new BasePresenter.CallBack() {
            @Override
            public void onTodo() {
                // The page is saved so a failed refresh can restore it. Example: after pages 1 to
                // 3 have loaded, mPage is 4 and is reset to 1. Success leaves it at 2; a failure
                // or going offline puts it back to 4.
                final int tempPage = mPage;
                mPage = 1;
                MinonixUtil.getInstance().getCollectionList(2, mPage, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        CollectListBean bean = (CollectListBean) o;
                        List<CollectEntity> list = bean.getList();
                        // The local table is cleared and then refilled, so after a refresh it
                        // holds only the first page.
                        mDaoCollect.deleteAll();
                        mDaoCollect.insertInTx(list);
                        mView.onLoadDataSuccess(list, bean.getCount());
                        mPage++;
                    }

                    @Override
                    public void onFailed(Object o) {
                        mView.showMessage("加载收藏数据异常");
                        mView.onLoadDataError();
                        mPage = tempPage;
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                        mPage = tempPage;
                    }
                });
            }
        });
    }

    /**
     * 删除收藏数据
     *
     * @param ids
     */
    public void del(final List<Integer> ids) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // The cast requires the caller to pass an ArrayList; any other List implementation
                // throws ClassCastException here.
                MinonixUtil.getInstance().deleteCollection((ArrayList<Integer>) ids, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // The view is told only that deletion succeeded; reloading the list is
                        // left to the view.
                        mView.onDelSuccess();
                    }

                    @Override
                    public void onFailed(Object o) {
                        mView.showMessage("删除异常");
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        work(new BasePresenter.CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getCollectionList(2, mPage, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        CollectListBean bean = (CollectListBean) o;
                        List<CollectEntity> list = bean.getList();
                        // Rows are appended, so between refreshes the local table accumulates
                        // every page loaded since the last refresh.
                        mDaoCollect.insertInTx(list);
                        mView.onLoadMoreSuccess(list);
                        // An empty page leaves mPage unchanged. Example: if page 3 comes back
                        // empty, the next loadMore asks for page 3 again.
                        if (list.size() > 0)
                            mPage++;
                    }

                    @Override
                    public void onFailed(Object o) {
                        mView.onLoadMoreError();
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }
}
