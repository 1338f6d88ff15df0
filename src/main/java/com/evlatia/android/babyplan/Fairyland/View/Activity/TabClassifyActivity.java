/*
 * Full tag category screen: TabClassifyPresenter loads the tags, OnGetTabsSuccess moves the
 * popular ones to the front, and a four-column grid shows them. When the user taps a tag, the
 * screen returns that tag's position to the caller and closes.
 */
package com.evlatia.android.babyplan.Fairyland.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.CustomGridItemTagDecoration;
import com.evlatia.android.babyplan.Fairyland.Adapter.AdapterTabClassify;
import com.evlatia.android.babyplan.Fairyland.Fragment.FairylandFragment;
import com.evlatia.android.babyplan.Fairyland.Orm.TagEntity;
import com.evlatia.android.babyplan.Fairyland.Presenter.TabClassifyPresenter;
import com.evlatia.android.babyplan.Fairyland.View.Interface.ITabClassifyView;
import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类页面
 */

public class TabClassifyActivity extends BaseActivity implements ITabClassifyView {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;

    private List<TagEntity> mList = new ArrayList<>();
    private GridLayoutManager mGridLayoutManager;
    private AdapterTabClassify mAdapterTabClassify;

    private TabClassifyPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_classify);
        // setupAdapter runs before getTabs, so the adapter already exists when the presenter
        // reports tags, even if it reports them at once.
        ButterKnife.bind(this);
        setupAdapter();
        mPresenter = new TabClassifyPresenter(this);
        mPresenter.getTabs();
    }


    private void setupAdapter() {
        // The adapter is built around mList, and OnGetTabsSuccess refills that same list in place.
        mAdapterTabClassify = new AdapterTabClassify(getApplicationContext(), mList);
        mAdapterTabClassify.setOnItemClickListener(new AdapterTabClassify.onItemClickListener() {
            @Override
            public void onItemClick(TagEntity bean, int position) {
                // The caller gets the tapped index in the "position" extra, with
                // FairylandFragment.REQUEST_CODE passed to setResult as the result code. The index
                // refers to the reordered list, in which popular tags come first.
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(FairylandFragment.REQUEST_CODE, intent);
                finish();
            }
        });
        mRv.addItemDecoration(new CustomGridItemTagDecoration(this));
        mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        // Nested scrolling is turned off for the grid, and the grid uses four columns.
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(mGridLayoutManager);
        mRv.setAdapter(mAdapterTabClassify);
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void OnGetTabsError(Object message) {
        // On a load error, only a toast is shown and the grid keeps its current contents.
        showMessage("加载全部分类异常");
    }

    @Override
    public void OnGetTabsSuccess(List<TagEntity> list) {
        // Moves every tag whose title contains "热门" to the front and reorders the passed list in
        // place. After remove(i) and add(0, tag), the items before i shift by one, so i+1 is still
        // the next unvisited item and none are skipped. Later matches end up ahead of earlier
        // ones. For example, [A, 热门1, B, 热门2] becomes [热门2, 热门1, A, B].
        for (int i = 0; i < list.size(); i++) {
            TagEntity tag = list.get(i);
            if (tag != null) {
                String title = tag.getTitle();
                if (title != null && title.length() != 0) {
                    if (title.indexOf("热门") >= 0) {
                        list.remove(i);
                        list.add(0, tag);
                    }
                }
            }
        }
        // The reordered list is copied into mList; the list that was passed in is itself changed
        // by the loop above.
        mList.clear();
        mList.addAll(list);
        mAdapterTabClassify.notifyDataSetChanged();
    }
}
