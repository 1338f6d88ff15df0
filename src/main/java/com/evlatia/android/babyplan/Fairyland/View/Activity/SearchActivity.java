/*
 * Search screen that shows one of three panels (history, live suggestions or results) under a
 * search field, with a list of recommendations beside them. SearchPresenter does the work: it
 * loads recommendations, history, suggestions and paged results, and watches the field through
 * setupSearchEditTextEvent. It reports back through the ISearchView callbacks here, which refill
 * the shared lists and switch panels through hideAllBox. The two boolean flags are shared with the
 * presenter. They decide when suggestion results may open the suggestion panel, and the presenter
 * reads one of them through getCanFuzzy.
 */
package com.evlatia.android.babyplan.Fairyland.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evlatia.android.babyplan.Common.MinoNixBean.SearchBean;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.DialogForceLogout;
import com.evlatia.android.babyplan.Fairyland.Adapter.AdapterSearchFuzzy;
import com.evlatia.android.babyplan.Fairyland.Adapter.AdapterSearchHistory;
import com.evlatia.android.babyplan.Fairyland.Adapter.AdapterSearchRecommend;
import com.evlatia.android.babyplan.Fairyland.Adapter.AdapterSearchResult;
import com.evlatia.android.babyplan.Fairyland.Bean.AnimationRecommendBean;
import com.evlatia.android.babyplan.Fairyland.Orm.SearchHistory;
import com.evlatia.android.babyplan.Fairyland.Presenter.SearchPresenter;
import com.evlatia.android.babyplan.Fairyland.View.Interface.ISearchView;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements ISearchView {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.btn_del_text)
    ImageView mBtnDelText;
    @BindView(R.id.rv_recommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.rv_fuzzy)
    RecyclerView mRvFuzzy;
    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;
    @BindView(R.id.rv_result)
    RecyclerView mRvResult;
    @BindView(R.id.box_history)
    LinearLayout mBoxHistory;
    @BindView(R.id.box_fuzzy)
    LinearLayout mBoxFuzzy;
    @BindView(R.id.box_result)
    LinearLayout mBoxResult;
    @BindView(R.id.box_result_msg)
    TextView mBoxResultMsg;
    @BindView(R.id.SmartRefresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.box_history_view)
    LinearLayout mBoxHistoryView;


    /**
     * Each adapter is built around one of the lists below, so callbacks refill these same list
     * objects in place (clear, then addAll) and call notifyDataSetChanged instead of replacing
     * them.
     */
    private LinearLayoutManager mLinearLayoutManagerRecommend;
    private GridLayoutManager mGridLayoutManagerHistory;
    private LinearLayoutManager mLinearLayoutManagerFuzzy;
    private LinearLayoutManager mLinearLayoutManagerResult;


    private AdapterSearchRecommend mAdapterSearchRecommend;
    private AdapterSearchFuzzy mAdapterSearchFuzzy;
    private AdapterSearchHistory mAdapterSearchHistory;
    private AdapterSearchResult mAdapterSearchResult;

    private List<AnimationRecommendBean.DataBean> mListRecommend = new ArrayList<>();
    private List<SearchBean.ResourcesBean> mListFuzzy = new ArrayList<>();
    private List<SearchHistory> mListHistory = new ArrayList<>();
    private List<SearchBean.ResourcesBean> mListResult = new ArrayList<>();

    private TextWatcher mTextWatcher;
    /**
     * While true, onGetFuzzySuccess drops incoming suggestions. A history tap and onCloseFuzzy set
     * it; onAfterTextChanged clears it so typing shows suggestions again.
     */
    private boolean mBooleanIsShowing = false;
    /**
     * Returned to the presenter by getCanFuzzy. A history tap sets it to false only while it
     * writes the keyword into the field, then restores it to true.
     */
    private boolean mBooleanCanFuzzy = true;
    /**
     * Last keyword handed over by the presenter through setKeyword; pull-to-refresh and load-more
     * reuse it.
     */
    private String mKeyword;

    private SearchPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before setupAdapter and setupSearchEditTextEvent, because both
        // use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mPresenter = new SearchPresenter(this);
        StatusBarLightMode(this);
        setupAdapter();
        mPresenter.getSearchRecommendList();
        mPresenter.getHistory();
        mPresenter.setupSearchEditTextEvent(mEtSearch);
    }

    private void setupAdapter() {

        // Pull-down repeats the current search from the first page, and pull-up asks the presenter
        // for the next page of the same keyword.
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.loadMore(mKeyword);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Tools.KeyBoardUtils.closeKeyboard(mEtSearch, getApplicationContext());
                mPresenter.getResult(mKeyword);
            }
        });

        mLinearLayoutManagerRecommend = new LinearLayoutManager(getApplicationContext());
        mAdapterSearchRecommend = new AdapterSearchRecommend(getApplicationContext(), mListRecommend);
        mAdapterSearchRecommend.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                // The tapped recommendation is cast but not used; the tap only shows a toast.
                AnimationRecommendBean.DataBean bean = (AnimationRecommendBean.DataBean) obj;
                showMessage("暂时不跳转");

            }
        });
        mRvRecommend.setLayoutManager(mLinearLayoutManagerRecommend);
        mRvRecommend.setAdapter(mAdapterSearchRecommend);


        mLinearLayoutManagerFuzzy = new LinearLayoutManager(getApplicationContext());
        mAdapterSearchFuzzy = new AdapterSearchFuzzy(getApplicationContext(), mListFuzzy);
        mAdapterSearchFuzzy.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                SearchBean.ResourcesBean bean = (SearchBean.ResourcesBean) obj;


                // Searching a suggestion runs the full search with its name and also records that
                // name in history.
                mPresenter.getResult(bean.getName());
                mPresenter.insertHistory(bean.getName());
                Tools.KeyBoardUtils.closeKeyboard(mEtSearch, getApplicationContext());
            }
        });
        mRvFuzzy.setLayoutManager(mLinearLayoutManagerFuzzy);
        mRvFuzzy.setAdapter(mAdapterSearchFuzzy);


        mAdapterSearchResult = new AdapterSearchResult(getApplicationContext(), mListResult);
        mAdapterSearchResult.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                SearchBean.ResourcesBean bean = (SearchBean.ResourcesBean) obj;
                // Every extra is a String. "" + value turns a null name, cname or id into the text
                // "null". An empty picture URL is sent as "empty", so a bean with pic "" gives
                // ALBUM_PIC "empty".
                Intent intent = new Intent(SearchActivity.this, PlayActivity.class);
                intent.putExtra("ALBUM_ID", "0");
                intent.putExtra("ALBUM_TITLE", "" + bean.getName());
                intent.putExtra("ALBUM_DESCRIPTION", "" + bean.getCname());
                intent.putExtra("ALBUM_TOTAL", "1");
                String pic = "".equals(bean.getPic()) ? "empty" : bean.getPic();
                intent.putExtra("ALBUM_PIC", pic);
                intent.putExtra("ALBUM_RESOURCE_ID", "" + bean.getId());
                startActivity(intent);
                Tools.SystemOut.out(new Gson().toJson(bean));

            }
        });
        mLinearLayoutManagerResult = new LinearLayoutManager(getApplicationContext());
        mRvResult.setLayoutManager(mLinearLayoutManagerResult);
        mRvResult.setAdapter(mAdapterSearchResult);


        // History keywords are laid out in two columns.
        mGridLayoutManagerHistory = new GridLayoutManager(getApplicationContext(), 2);
        mAdapterSearchHistory = new AdapterSearchHistory(getApplicationContext(), mListHistory);
        mAdapterSearchHistory.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                // mTextWatcher is created further down in setupAdapter, but this listener only
                // runs on a tap, after setup has finished, so it is non-null here.
                mEtSearch.addTextChangedListener(mTextWatcher);
                // Raising mBooleanIsShowing first makes onGetFuzzySuccess ignore any suggestions
                // that the setText below triggers. Lowering mBooleanCanFuzzy lets the presenter
                // see that the text change comes from code.
                mBooleanIsShowing = true;
                mBooleanCanFuzzy = false;
                SearchHistory history = (SearchHistory) obj;
                mEtSearch.setText(history.getKeyword());
                // Puts the cursor after the last character; for the keyword "abc" the selection
                // index is 3.
                mEtSearch.setSelection(history.getKeyword().length());
                mPresenter.getResult(history.getKeyword());
                Tools.KeyBoardUtils.closeKeyboard(mEtSearch, getApplicationContext());
                mBooleanCanFuzzy = true;
            }
        });
        mRvHistory.setAdapter(mAdapterSearchHistory);
        mRvHistory.setLayoutManager(mGridLayoutManagerHistory);


        // All three callbacks are empty, so attaching this watcher changes nothing about how the
        // field behaves.
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        };

    }


    @OnClick({R.id.btn_cancel, R.id.btn_del_text, R.id.btn_clear_history,R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                cancel();
                break;
            case R.id.btn_clear_history:
                mPresenter.clearHistory();
                break;
            case R.id.btn_del_text:
                // Emptying the field and then showing history brings the screen back to its
                // starting panel.
                mEtSearch.setText("");
                showHistoryBox();
                break;
            case R.id.btn_refresh:
                mPresenter.getSearchRecommendList();
                break;
        }
    }


    /**
     * Used by both the cancel button and the back key. When the suggestion panel is open, it only
     * empties the field and hides the keyboard. Otherwise it closes the activity.
     */
    private void cancel() {
        if (mBoxFuzzy.getVisibility() == View.VISIBLE) {
            mEtSearch.setText("");
            Tools.KeyBoardUtils.closeKeyboard(mEtSearch, getApplicationContext());
        } else {
            finish();
        }
    }

    /**
     * Hides all three panels; each show method calls this first so that only one panel stays
     * visible.
     */
    private void hideAllBox() {
        mBoxHistory.setVisibility(View.GONE);
        mBoxFuzzy.setVisibility(View.GONE);
        mBoxResult.setVisibility(View.GONE);
    }

    /**
     * 显示快速搜索列表
     */
    @Override
    public void showFuzzyBox() {
        hideAllBox();
        mBoxFuzzy.setVisibility(View.VISIBLE);
    }

    /**
     * 显示搜索历史盒子
     */
    @Override
    public void showHistoryBox() {
        hideAllBox();
        mBoxHistory.setVisibility(View.VISIBLE);
    }

    /**
     * 显示结果盒子
     */
    @Override
    public void showResultBox() {
        hideAllBox();
        mBoxResult.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetSearchRecommendListSuccess(AnimationRecommendBean bean) {


        // Keeps at most the first six items. Ten items from the server give six, and four give
        // four. subList is a view of data, and addAll copies its items into mListRecommend.
        List<AnimationRecommendBean.DataBean> data = bean.getData();
        List<AnimationRecommendBean.DataBean> subList = data.subList(0, Math.min(6, data.size()));
        mListRecommend.clear();
        mListRecommend.addAll(subList);
        mAdapterSearchRecommend.notifyDataSetChanged();

    }

    @Override
    public void onGetFuzzySuccess(List<SearchBean.ResourcesBean> resources) {
        // Suggestions replace the list and open their panel only while mBooleanIsShowing is false.
        if (!mBooleanIsShowing) {
            mListFuzzy.clear();
            mListFuzzy.addAll(resources);
            mAdapterSearchFuzzy.notifyDataSetChanged();
            showFuzzyBox();
        }
    }

    @Override
    public void onGetResultSuccess(List<SearchBean.ResourcesBean> resources) {
        // The refresh indicator is stopped first, so it also stops when the result is empty.
        mSmartRefresh.finishRefresh();
        showResultBox();
        Tools.KeyBoardUtils.closeKeyboard(mEtSearch, getApplicationContext());
        // An empty result hides the list and shows the message view instead. mListResult keeps its
        // previous items, but they stay hidden.
        if (resources.size() == 0) {
            mSmartRefresh.setVisibility(View.GONE);
            mBoxResultMsg.setVisibility(View.VISIBLE);
        } else {
            mSmartRefresh.setVisibility(View.VISIBLE);
            mBoxResultMsg.setVisibility(View.GONE);
            mListResult.clear();
            mListResult.addAll(resources);
            mAdapterSearchResult.notifyDataSetChanged();
        }

    }

    @Override
    public void getHistorySuccess(List<SearchHistory> list) {
        // The whole history section is hidden when there are no saved keywords, so that no empty
        // header shows.
        if (list.size() > 0) {
            mBoxHistoryView.setVisibility(View.VISIBLE);
        } else {
            mBoxHistoryView.setVisibility(View.GONE);
        }
        mListHistory.clear();
        mListHistory.addAll(list);
        mAdapterSearchHistory.notifyDataSetChanged();
    }

    @Override
    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    @Override
    public void onLoadMoreSuccess(List<SearchBean.ResourcesBean> resources) {
        // Load-more appends to the current results rather than replacing them. An empty page adds
        // nothing but still ends the load-more indicator.
        mListResult.addAll(resources);
        mAdapterSearchResult.notifyDataSetChanged();
        mSmartRefresh.finishLoadmore();
    }

    @Override
    public void onBeOffline() {
        // The isDestroyed check keeps the dialog from being shown on an activity that has already
        // been torn down.
        if (!isDestroyed()) {
            DialogForceLogout dialogForceLogout = new DialogForceLogout(this);
            dialogForceLogout.setOnClickListener(new DialogForceLogout.OnClickListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK starts login in a fresh task and removes
                    // this screen and everything under it, so back cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
            dialogForceLogout.show();
        }
    }

    @Override
    public void onAfterTextChanged() {
        mBooleanIsShowing = false;
    }

    @Override
    public void onCloseFuzzy() {
        mBooleanIsShowing = true;
    }

    @Override
    public boolean getCanFuzzy() {
        return mBooleanCanFuzzy;
    }

    @Override
    public void toggle(boolean show) {
        // The presenter calls this to show the clear-text button or hide it.
        if (show) {
            mBtnDelText.setVisibility(View.VISIBLE);
        } else {
            mBtnDelText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same rule as the cancel button, so when the suggestion panel is open,
        // back clears the search instead of leaving the screen.
        cancel();
    }
}
