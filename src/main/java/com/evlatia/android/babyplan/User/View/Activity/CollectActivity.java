/*
 * Lists the user's collected albums from CollectPresenter in a RecyclerView, with pull to refresh,
 * load more, and an edit mode for selecting and deleting rows. mList is the list given to
 * AdapterCollectList: a load replaces its contents, load more appends to it, and each change ends
 * with notifyDataSetChanged. The adapter's model drives the UI. toggleShow flips the model, shows
 * or hides the select-all/delete bar, and turns paging off while editing. A successful delete
 * leaves edit mode and reloads, and an EventCollectRefresh on the EventBus also triggers a reload.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evlatia.android.babyplan.Common.MinoNixBean.CollectEntity;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Fairyland.Event.EventCollectRefresh;
import com.evlatia.android.babyplan.Fairyland.View.Activity.PlayActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Adapter.AdapterCollectList;
import com.evlatia.android.babyplan.User.Presenter.CollectPresenter;
import com.evlatia.android.babyplan.User.View.Interface.ICollectView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectActivity extends BaseActivity implements ICollectView {

    @BindView(R.id.btn_edit)
    TextView mBtnEdit;
    @BindView(R.id.box_content)
    RelativeLayout mBoxContent;
    @BindView(R.id.box_btn)
    LinearLayout mBoxBtn;
    @BindView(R.id.box_empty)
    RelativeLayout mBoxEmpty;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    private AdapterCollectList mAdapter;
    private CollectPresenter mPresenter;
    /**
     * Owned by this activity and handed to the adapter in setupAdapter. Change it only on the main
     * thread, and follow every change with a notify call.
     */
    private List<CollectEntity> mList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        StatusBarLightMode(this);
        mPresenter = new CollectPresenter(this);
        // Registered before the first load; onDestroy unregisters it so the bus stops delivering
        // events to this activity.
        EventBus.getDefault().register(this);
        setupSmartRefreshLayout();
        setupAdapter();
        mPresenter.loadData();
    }

    private void setupSmartRefreshLayout(){
        // Refresh reloads from the start and reports through onLoadDataSuccess; load more reports
        // through onLoadMoreSuccess.
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.loadDataAndRefresh();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.loadMore();
            }
        });
    }

    private void setupAdapter(){
        mLinearLayoutManager = new LinearLayoutManager(CollectActivity.this);
        mAdapter = new AdapterCollectList(getApplicationContext(),mList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                // Every extra is built as "" + value, so PlayActivity receives strings, and a null
                // field arrives as the text "null".
                CollectEntity bean = (CollectEntity) obj;
                Intent intent = new Intent(CollectActivity.this, PlayActivity.class);
                intent.putExtra("ALBUM_ID", "" + bean.getCid());
                intent.putExtra("ALBUM_TITLE", "" + bean.getTitle());
                intent.putExtra("ALBUM_DESCRIPTION", "" + bean.getDescription());
                intent.putExtra("ALBUM_TOTAL", "" + bean.getTotal());
                intent.putExtra("ALBUM_PIC", "" + bean.getPic());
                startActivity(intent);
            }
        });
        mRv.setLayoutManager(mLinearLayoutManager);
        mRv.setAdapter(mAdapter);
    }

    @OnClick({R.id.btn_back, R.id.btn_edit, 2131296567, 2131296682, R.id.btn_select_all, R.id.btn_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_edit:
                toggleShow(mBtnEdit);
                break;
            case R.id.btn_del:
                // Every row is logged before deleting. With nothing selected, the code only shows
                // a toast and stays in edit mode.
                List<Integer> checked = mAdapter.getSelected();
                for (int i = 0; i < mList.size(); i++) {
                    Tools.SystemOut.out(mList.get(i).toString());
                }
                if (checked.size() == 0) {
                    showToast("未选中");
                } else {
                    mPresenter.del(checked);
                }
                break;
            case R.id.btn_select_all:
                mAdapter.checkedAll();
                break;
        }
    }


    /**
     * Flips between TEXT and EDIT, then matches the UI. In EDIT, pull refresh and load more are
     * off, so the list is not replaced or extended while rows are being selected.
     */
    private void toggleShow(View view) {
        TextView tv = (TextView)view;
        if (mAdapter.getModel() == AdapterCollectList.Model.TEXT) {
            mAdapter.setModel(AdapterCollectList.Model.EDIT);
        } else if (mAdapter.getModel() == AdapterCollectList.Model.EDIT) {
            mAdapter.setModel(AdapterCollectList.Model.TEXT);
        }

        // The label names the action the next tap performs: edit while in TEXT, cancel while in
        // EDIT.
        if (mAdapter.getModel() == AdapterCollectList.Model.TEXT) {//编辑
            mBoxBtn.setVisibility(View.GONE);
            tv.setText("编辑");
            mRefreshLayout.setEnableLoadmore(true);
            mRefreshLayout.setEnableRefresh(true);
        } else if (mAdapter.getModel() == AdapterCollectList.Model.EDIT) {//取消
            tv.setText("取消");
            mRefreshLayout.setEnableLoadmore(false);
            mRefreshLayout.setEnableRefresh(false);
            mBoxBtn.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onLoadDataSuccess(List<CollectEntity> list, int count) {
        mRefreshLayout.finishRefresh();
        // An empty result switches to the empty view and hides the edit button, so edit mode
        // cannot be entered with nothing to select.
        if (list.size() == 0) {
            mBoxEmpty.setVisibility(View.VISIBLE);
            mBoxContent.setVisibility(View.GONE);
            mBtnEdit.setVisibility(View.GONE);
            showToast("无更多");
        } else {
            mBoxEmpty.setVisibility(View.GONE);
            mBoxContent.setVisibility(View.VISIBLE);
            mBtnEdit.setVisibility(View.VISIBLE);
            // Replaces the list rather than appending, because this path serves both the first
            // load and pull to refresh.
            mList.clear();
            mList.addAll(list);
            // A reload during edit mode drops back to TEXT, which also turns refresh and load more
            // back on.
            if (mAdapter.getModel() == AdapterCollectList.Model.EDIT) {
                toggleShow(mBtnEdit);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDelSuccess() {
        showToast("删除成功");
        // Delete can only be reached from the edit bar, so this flips EDIT back to TEXT before the
        // reload.
        toggleShow(mBtnEdit);
        mPresenter.loadDataAndRefresh();
    }


    @Override
    public void onLoadDataError() {
        // Only stops the refresh indicator; the current rows stay on screen.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMoreSuccess(List<CollectEntity> list) {
        mRefreshLayout.finishLoadmore();
        // An empty page ends load more and leaves the list unchanged.
        if (list.size() == 0) {
            showToast("无更多");
        } else {
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreError() {
        showToast("加载更多异常");
        mRefreshLayout.finishLoadmore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCollectRefresh event) {
        mPresenter.loadDataAndRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops any refresh or load-more indicator still running when the activity closes.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }
}
