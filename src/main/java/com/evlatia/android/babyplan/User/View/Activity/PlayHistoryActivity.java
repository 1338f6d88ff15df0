/*
 * Shows the play history in a RecyclerView with pull-to-refresh. PlayHistoryPresenter loads the
 * entries and reports through the IPlayHistoryView callbacks, which copy them into mList and
 * notify the adapter. Row actions play, stop or delete an entry through the presenter, and the
 * clear button removes all entries. While the activity is registered on EventBus, each
 * EventRefreshDeviceInfo redraws the rows for the previous and current song in
 * AppGlobal.currentPlaySongId.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Device.Event.EventRefreshDeviceInfo;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Adapter.AdapterPlayHistory;
import com.evlatia.android.babyplan.User.Orm.PlayHistoryEntity;
import com.evlatia.android.babyplan.User.Presenter.PlayHistoryPresenter;
import com.evlatia.android.babyplan.User.View.Interface.IPlayHistoryView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayHistoryActivity extends BaseActivity implements IPlayHistoryView {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.box_empty)
    LinearLayout mBoxEmpty;
    @BindView(R.id.box_loading)
    LinearLayout mBoxLoading;
    @BindView(R.id.SmartRefresh)
    SmartRefreshLayout mSmartRefresh;
    private PlayHistoryPresenter mPresenter;
    /**
     * Passed to the adapter at setup and only changed in place, each change followed by
     * notifyDataSetChanged.
     */
    private List<PlayHistoryEntity> mList = new ArrayList<>();
    private AdapterPlayHistory mAdapterPlayHistory;

    /**
     * The song id last seen in AppGlobal, captured when the activity is created. It is used to
     * find which row to redraw when the playing song changes.
     */
    private int mCurrentSongId = AppGlobal.currentPlaySongId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_history);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mPresenter = new PlayHistoryPresenter(this);
        setupAdapter();
        mPresenter.loadData();

    }

    private void setupAdapter() {
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.loadData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The first entry's id is the anchor passed for the next page, and with an empty
                // list the load-more is ended at once. Load-more is disabled just below, so only
                // refresh triggers unless it is re-enabled.
                if (mList != null && mList.size() > 0) {
                    mPresenter.loadDataMore(mList.get(0).getId());
                } else {
                    mSmartRefresh.finishLoadmore();
                }
            }
        });
        mSmartRefresh.setEnableLoadmore(false);
        mAdapterPlayHistory = new AdapterPlayHistory(getApplicationContext(), mList);
        //设置事件回调 onPlay 重新播放 onDel 删除 onStop 停止播放
        mAdapterPlayHistory.setOnEventListener(new AdapterPlayHistory.onEventListener() {
            @Override
            public void onPlay(PlayHistoryEntity entity) {
                // Play and stop pass the entry's res_id, while delete passes its id.
                mPresenter.play(entity.getRes_id(), entity.getName());
            }

            @Override
            public void onDel(PlayHistoryEntity entity) {
                mPresenter.del(entity.getId(), entity.getName());
            }

            @Override
            public void onStop(PlayHistoryEntity entity) {
                mPresenter.stop(entity.getRes_id(), entity.getName());
            }
        });
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRv.setAdapter(mAdapterPlayHistory);
    }

    @OnClick({R.id.btn_back, R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_clear:
                mPresenter.clearAll();
                break;
        }
    }

    @Override
    public void onLoadDataSuccess(List<PlayHistoryEntity> list) {
        mSmartRefresh.finishRefresh();
        mBoxLoading.setVisibility(View.GONE);
        // An empty result shows the empty box but leaves mList and the adapter as they were.
        if (list.size() == 0) {
            mBoxEmpty.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.GONE);
        } else {
            mBoxEmpty.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
            // A refresh replaces the whole list rather than appending to it.
            mList.clear();
            mList.addAll(list);
            mAdapterPlayHistory.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadDataError(Object failed) {
        mSmartRefresh.finishRefresh();
        mBoxLoading.setVisibility(View.GONE);
        showToast("加载播放历史异常");
    }

    @Override
    public void onLoadDataMoreSuccess(List<PlayHistoryEntity> list) {
        // Appends to the end of the list; an empty page only shows a toast.
        mSmartRefresh.finishLoadmore();
        if (list.size() == 0) {
            showToast("无更多");
        } else {
            mList.addAll(list);
            mAdapterPlayHistory.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadDataMoreError(Object failed) {
        mSmartRefresh.finishLoadmore();
        showToast("加载更多异常");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus keeps no reference after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshDeviceInfo event) {
        // When the playing song has changed, the old song's row is redrawn first and then the new
        // id is stored. The current song's row is redrawn on every event. For example, moving from
        // song 7 to 9 redraws the rows for 7 and 9.
        if (mCurrentSongId != AppGlobal.currentPlaySongId) {
            int previousSong = mCurrentSongId;
            mAdapterPlayHistory.notifyItemChanged(resolvePosition(previousSong));
            mCurrentSongId = AppGlobal.currentPlaySongId;
        }
        mAdapterPlayHistory.notifyItemChanged(resolvePosition(AppGlobal.currentPlaySongId));
    }

    /**
     * Compares each res_id with the id as a decimal string, so 42 matches "42", and returns the
     * first match. If nothing matches it returns 0, so the first row is the one redrawn.
     */
    private int resolvePosition(int currentSongId) {
        int currentPosition = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getRes_id().equals(currentSongId + "")) {
                currentPosition = i;
                break;
            }
        }
        return currentPosition;
    }
}
