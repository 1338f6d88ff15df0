/*
 * Runs the search screen: it loads recommended searches, watches the search EditText to fetch
 * suggestions while typing and to start a full search on the keyboard's search action, keeps a
 * local search history, and pages through results. setupSearchEditTextEvent links input to
 * getResult and insertHistory. getResult starts a keyword at page 1, and loadMore continues from
 * the shared mPage counter that each successful result moves forward. History reads and writes and
 * the search report start directly on the calling thread, while remote searches run inside
 * CallBacks handed to work.
 */
package com.evlatia.android.babyplan.Fairyland.Presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.GreenDao.SearchHistoryDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior.SearchParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorBean;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorParams;
import com.evlatia.android.babyplan.Common.MinoNixBean.SearchBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Fairyland.Bean.AnimationRecommendBean;
import com.evlatia.android.babyplan.Fairyland.Biz.Impl.ResourceBizImpl;
import com.evlatia.android.babyplan.Fairyland.Biz.Interface.IResourceBiz;
import com.evlatia.android.babyplan.Fairyland.Orm.SearchHistory;
import com.evlatia.android.babyplan.Fairyland.View.Interface.ISearchView;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;

import java.util.List;

public
class SearchPresenter extends BasePresenter
{
    private ISearchView mView;
    private IResourceBiz mBiz;
    private final SearchHistoryDao mSearchHistoryDao;
    /**
     * Sends the "search" report that getResult triggers for each new keyword.
     */
    private IUserBehaviorBiz mBizBehavior;

    // 当前分页
    private int mPage = 1;

    public SearchPresenter(ISearchView view)
    {
        super(view);
        this.mView = view;
        this.mBiz = new ResourceBizImpl();
        mSearchHistoryDao = AppGlobal.daoSession.getSearchHistoryDao();
        mBizBehavior = new UserBehaviorBizImpl();
    }

    // 获取搜索推荐列表
    public void getSearchRecommendList()
    {
        work(new CallBack() {
            @Override
            public void onTodo()
            {
                mBiz.getSearchRecommendList(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data)
                    {
                        // The cast relies on this request reporting an AnimationRecommendBean; the
                        // bean goes to the view unchanged.
                        AnimationRecommendBean bean = (AnimationRecommendBean)data;
                        mView.onGetSearchRecommendListSuccess(bean);
                    }

                    @Override
                    public void onFailed(Object failed)
                    {
                        mView.showToast("获取推荐异常");
                    }

                    @Override
                    public void onBeOffline()
                    {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    // 初始化搜索事件
    public void setupSearchEditTextEvent(final EditText etSearch)
    {
        // Handles only the IME search action; other editor actions fall through to the return
        // below untouched.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 按下搜索键的时候，隐藏模糊搜索提示框
                if(actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    mView.onCloseFuzzy();
                    String keyword = v.getText().toString();
                    // A keyword of only spaces counts as empty: the field is cleared, a toast is
                    // shown, and nothing is searched or saved.
                    if("".equals(keyword.trim()))
                    {
                        etSearch.setText("");
                        mView.showToast("搜索数据不能为空");
                    }
                    else
                    {
                        // The trimmed keyword is used for both the search and the history, so "
                        // cat " and "cat" end up as the same history entry.
                        getResult(keyword.trim());
                        insertHistory(keyword.trim());
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs.
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs after every edit, including edits made by setText in code, such as the
                // clearing done above.
                final String keyword = s.toString();
                // 切换删除搜索关键字动画(显示)
                if(keyword.trim().length() > 0)
                {
                    mView.toggle(true);

                    // 获取模糊查询的数据
                    if(mView.getCanFuzzy())
                        mView.onAfterTextChanged();

                    // The suggestion request is sent for every non-blank change whether or not
                    // getCanFuzzy is true, because that if guards only onAfterTextChanged; it
                    // always asks for page 1 of the trimmed keyword.
                    work(new CallBack() {
                        @Override
                        public void onTodo()
                        {
                            MinonixUtil.getInstance().searchResource(keyword.trim(), 1, 1, new OnCallBackListener() {
                                @Override
                                public void onSuccess(Object data)
                                {
                                    // The resources list may hold all matches or only part of
                                    // them, depending on the search conditions.
                                    SearchBean bean = (SearchBean)data;
                                    List<SearchBean.ResourcesBean> resources = bean.getResources();
                                    // 获取到模糊查询的列表数据 , 可能为全部的，也可能为部分的（搜索条件）
                                    mView.onGetFuzzySuccess(resources);

                                }

                                @Override
                                public void onFailed(Object failed)
                                {
                                    mView.showToast("获取搜索建议异常");
                                }

                                @Override
                                public void onBeOffline()
                                {
                                    mView.onBeOffline();
                                }
                            });
                        }
                    });
                }
                // 切换删除搜索关键字动画(隐藏)
                else if(keyword.trim().length() == 0)
                {
                    // Reached when the text is empty or whitespace only; history takes the place
                    // of suggestions.
                    mView.toggle(false);
                    // 显示历史列表
                    mView.showHistoryBox();
                    // 隐藏模糊搜索列表
                    mView.onCloseFuzzy();
                }
            }
        });
    }

    // 插入搜索记录
    public void insertHistory(String keyword)
    {
        // Matching is exact, so keywords that differ in case or spacing are kept as separate rows.
        List<SearchHistory> listExits = mSearchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.Keyword.eq(keyword)).build().list();

        if(listExits.size() > 0)
        {
            // Every earlier row with this keyword is removed, so a keyword is stored at most once.
            for(int i = 0 ; i<listExits.size() ;i++)
                mSearchHistoryDao.delete(listExits.get(i));
        }
        SearchHistory history = new SearchHistory();
        history.setKeyword(keyword);
        // A new row is inserted instead of keeping the old one, so the keyword moves to the top of
        // getHistory's descending-Id order when new rows get larger ids; e.g. history c, b, a plus
        // a search for a becomes a, c, b.
        mSearchHistoryDao.insert(history);
        // The view is refreshed right away, so it never shows the deleted duplicate.
        getHistory();
    }

    // 获取搜索记录
    public void getHistory()
    {
        // Returns at most six rows, highest Id first; older rows stay in the table but are not
        // returned until clearHistory deletes them.
        List<SearchHistory> list = mSearchHistoryDao.queryBuilder().limit(6).orderDesc(SearchHistoryDao.Properties.Id).build().list();
        mView.getHistorySuccess(list);
    }

    // 根据keyword搜索动画
    public void getResult(final String keyword)
    {
        // Resetting here makes each new keyword start from page 1, and loadMore carries on from
        // this value.
        mPage = 1;
        mView.setKeyword(keyword);

        // The report is sent before the request, so it is sent even when the search fails.
        sendBehaviorInfoSearch(keyword);
        work(new CallBack() {
            @Override
            public void onTodo()
            {
                // mPage is read when onTodo runs, not when getResult is called.
                Tools.SystemOut.out("page = "+mPage);
                MinonixUtil.getInstance().searchResource(keyword, 1, mPage, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data)
                    {
                        SearchBean bean = (SearchBean)data;
                        List<SearchBean.ResourcesBean> resources = bean.getResources();
                        mView.onGetResultSuccess(resources);
                        // Raised only on success: after getResult loads page 1, mPage is 2, so the
                        // next loadMore fetches page 2 and then 3; a failed request leaves it
                        // unchanged, so a retry asks for the same page again.
                        mPage++;
                    }

                    @Override
                    public void onFailed(Object failed)
                    {
                        mView.showToast("搜索异常");
                    }

                    @Override
                    public void onBeOffline()
                    {
                        mView.onBeOffline();
                    }
                });
            }
        });

    }

    // 清空搜索历史
    public void clearHistory()
    {
        // Deletes every row, then refreshes, so the view receives an empty list.
        mSearchHistoryDao.deleteAll();
        getHistory();
    }

    // 获取更多数据
    public void loadMore(final String keyword)
    {
        // Unlike getResult, it neither resets mPage nor sends a report, so it must follow a
        // getResult for the same keyword to page correctly.
        mView.setKeyword(keyword);

        work(new CallBack() {
            @Override
            public void onTodo()
            {
                Tools.SystemOut.out("page = "+mPage);
                MinonixUtil.getInstance().searchResource(keyword, 1, mPage, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data)
                    {
                        SearchBean bean = (SearchBean)data;
                        List<SearchBean.ResourcesBean> resources = bean.getResources();

                        // The results go to onLoadMoreSuccess rather than onGetResultSuccess, so
                        // the view can add them to the list it already has.
                        mView.onLoadMoreSuccess(resources);
                        mPage++;

                    }

                    @Override
                    public void onFailed(Object failed)
                    {
                        mView.showToast("搜索异常");
                    }

                    @Override
                    public void onBeOffline()
                    {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    public void sendBehaviorInfoSearch(final String keyword)
    {

        BehaviorParams params = new BehaviorParams();
        SearchParams searchParams = new SearchParams();
        params.setType("search");

        // greenDAO's unique() returns null when no user row exists and throws on more than one, so
        // the report is sent only when exactly one user row is stored.
        UserInfoEntity userInfoEntity = AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().build().unique();
        if(userInfoEntity != null)
        {
            searchParams.setUserid(userInfoEntity.getUserId());
            searchParams.setToken(userInfoEntity.getToken());
            searchParams.setKeyword(keyword);
            params.setData(searchParams);

            Tools.SystemOut.out("大数据 》》》  搜索 ： 参数       keyword : "+keyword );

            mBizBehavior.behavior(params, new OnCallBackListener() {
                @Override
                public void onSuccess(Object data)
                {
                    BehaviorBean bean = (BehaviorBean) data;
                    // An errcode of 0 is logged as success and anything else as failure; the
                    // outcome never reaches the view.
                    if(bean.getErrcode() == 0)
                    {
                        Tools.SystemOut.out("大数据 》》》  搜索 ： 成功");
                    }
                    else
                    {
                        Tools.SystemOut.out("大数据 》》》  搜索 ： 失败");
                    }
                }

                @Override
                public void onFailed(Object failed)
                {
                    Tools.SystemOut.out("大数据 》》》  收藏资源 ： "+failed.toString());
                }

                @Override
                public void onBeOffline()
                {

                }
            });
        }
    }
}
