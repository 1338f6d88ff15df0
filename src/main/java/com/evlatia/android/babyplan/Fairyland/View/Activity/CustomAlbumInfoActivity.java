/*
 * Shows the tracks of one custom audio album named by the launching intent, with pull-to-refresh,
 * load-more paging, per-row play, stop and delete, and a reset button. The activity only forwards
 * user actions to CustomAlbumInfoPresenter, which answers through the ICustomAlbumInfoView
 * callbacks below. Those callbacks update mList, which the adapter and resolvePosition share, and
 * each change to mList is followed by an adapter notify. EventBus device-refresh events redraw the
 * rows of the previous and current playing song, found by comparing mCurrentSongId with the global
 * AppGlobal.currentPlaySongId.
 */
package com.evlatia.android.babyplan.Fairyland.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.weigets.DialogForceLogout;
import com.evlatia.android.babyplan.Device.Event.EventRefreshDeviceInfo;
import com.evlatia.android.babyplan.Fairyland.Adapter.AdapterCustomAlbumInfo;
import com.evlatia.android.babyplan.Fairyland.Orm.ResourceEntity;
import com.evlatia.android.babyplan.Fairyland.Presenter.CustomAlbumInfoPresenter;
import com.evlatia.android.babyplan.Fairyland.View.Interface.ICustomAlbumInfoView;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//音频专辑→专辑详情
public class CustomAlbumInfoActivity extends BaseActivity implements ICustomAlbumInfoView {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private List<ResourceEntity> mList = new ArrayList<>();
    private AdapterCustomAlbumInfo mAdapterCustomAlbumInfo;
    private CustomAlbumInfoPresenter mPresenter;
    private int mId;
    private String mTitle;
    /**
     * Snapshot of the global playing song id, taken when the activity is constructed;
     * onMessageEvent compares it with the global value to detect a song switch, so it can redraw
     * the row that stopped playing.
     */
    private int mCurrentSongId = AppGlobal.currentPlaySongId;

    @BindView(R.id.box_empty)
    LinearLayout mBoxEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_album_info);
        ButterKnife.bind(this);
        mPresenter = new CustomAlbumInfoPresenter(this);
        // Balanced by the unregister in onDestroy, so events stop reaching this activity once it
        // is gone.
        EventBus.getDefault().register(this);

        setupSmartRefreshLayout();
        // setupParams must run before the initial fetch below, because it reads mId from the
        // intent; the adapter is also created before any presenter callback can notify it.
        setupParams();
        setupAdapter();
        mPresenter.getResourceRefresh(mId);
    }

    private void setupSmartRefreshLayout() {
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The activity passes only the album id, so paging state lives in the presenter.
                mPresenter.getResourceLoadMore(mId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getResourceRefresh(mId);
            }
        });
    }

    private void setupAdapter() {
        mAdapterCustomAlbumInfo = new AdapterCustomAlbumInfo(getApplicationContext(), mList);
        mAdapterCustomAlbumInfo.setOnPlayAndDelListener(new AdapterCustomAlbumInfo.onPlayAndDelListener() {
            @Override
            public void onPlay(ResourceEntity entity) {
                // Play sends the album id and title together with the track id and name; success
                // comes back through onPlayResourceSuccess.
                mPresenter.playResource(mId, mTitle, entity.getId(), entity.getName());
            }

            @Override
            public void onStop(ResourceEntity entity) {
                mPresenter.stopResource(mId, entity.getId(), entity.getName());
            }

            @Override
            public void onDel(ResourceEntity entity) {
                mPresenter.deleteCustomResource(mId, entity.getId());
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRv.setAdapter(mAdapterCustomAlbumInfo);
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void setupParams() {
        Intent intent = getIntent();
        // A missing "id" extra gives 0, which is then passed to every presenter call as the album
        // id.
        mId = intent.getIntExtra("id", 0);
        mTitle = intent.getStringExtra("title");
        mTvTitle.setText(mTitle);
    }

    @Override
    public void onGetResourceRefreshSuccess(List<ResourceEntity> list) {
        mRefreshLayout.finishRefresh();
        // A non-empty page replaces the whole list, while an empty one shows the empty box and
        // hides the list but leaves mList and the adapter untouched; the progress bar is hidden in
        // both cases.
        if (list.size()>0){
            mBoxEmpty.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mList.clear();
            mList.addAll(list);
            mAdapterCustomAlbumInfo.notifyDataSetChanged();
        }else {
            mBoxEmpty.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetResourceRefreshError() {
        // Only the refresh spinner is stopped; the list and view visibility keep their previous
        // state.
        mRefreshLayout.finishRefresh();
        showMessage("获取专辑资源异常");
    }

    @Override
    public void onGetResourceLoadMoreSuccess(List<ResourceEntity> list) {
        mRefreshLayout.finishLoadmore();
        // Each page is appended to the end of mList; an empty page only shows a toast.
        if (list.size() > 0) {
            mList.addAll(list);
            mAdapterCustomAlbumInfo.notifyDataSetChanged();
        } else {
            showToast("无更多数据");
        }
    }

    @Override
    public void onGetResourceLoadMoreError() {
        mRefreshLayout.finishLoadmore();
        showMessage("获取专辑资源异常");
    }

    @OnClick({R.id.btn_back, R.id.btn_rest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_rest:
                // The reset result arrives in onRestAlbumsSuccess, which reloads the first page.
                mPresenter.restAlbums(mId);
                break;
        }
    }

    @Override
    public void onRestAlbumsSuccess() {
        showToast("重置成功");
        // Reloading from the first page replaces the old list with the album's state after the
        // reset.
        mPresenter.getResourceRefresh(mId);
    }

    @Override
    public void onDeleteCustomResourceSuccess() {
        showToast("删除成功");
        mPresenter.getResourceRefresh(mId);
    }

    @Override
    public void onPlayResourceSuccess(String name) {
        showToast("播放：" + name);
    }

    @Override
    public void onBeOffline() {
        // Skips the dialog when the presenter answers after the activity is destroyed, because a
        // dialog cannot be shown on a destroyed activity's window.
        if (!isDestroyed()) {
            DialogForceLogout dialogForceLogout = new DialogForceLogout(this);
            dialogForceLogout.setOnClickListener(new DialogForceLogout.OnClickListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(CustomAlbumInfoActivity.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK drops the existing back stack, so the login screen
                    // becomes the only activity in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
            dialogForceLogout.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshDeviceInfo event) {
        // When the global id has changed, the old song's row is redrawn first to clear its playing
        // mark, and then the snapshot is updated. The current song's row is redrawn in every case,
        // so a status refresh for the same song still updates it.
        if (mCurrentSongId != AppGlobal.currentPlaySongId) {
            mAdapterCustomAlbumInfo.notifyItemChanged(resolvePosition(mCurrentSongId));
            mCurrentSongId = AppGlobal.currentPlaySongId;
        }
        mAdapterCustomAlbumInfo.notifyItemChanged(resolvePosition(AppGlobal.currentPlaySongId));
    }

    /**
     * Linear search that returns the index of the first entry with a matching id, or 0 when none
     * matches, so row 0 is redrawn instead. For ids [5, 9, 12], id 9 gives 1 and id 7 gives 0.
     */
    private int resolvePosition(int currentSongId) {
        int position = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == currentSongId) {
                position = i;
                break;
            }
        }
        return position;
    }

}
