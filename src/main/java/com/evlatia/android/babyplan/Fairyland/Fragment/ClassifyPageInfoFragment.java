/*
 * Shows one category's albums in a two-column pull-to-refresh grid without banners, loading page
 * by page through a ClassifyPageInfoPresenter built with this fragment as its view. Refresh asks
 * for page 1 with getAlbum and load-more for the next page. The results arrive through the
 * single-list IClassifyPageInfoView callbacks, which refill or extend mList in place before
 * notifying the adapter. The first load starts when the fragment becomes visible after its view
 * exists, and a disconnect notice or network error stops any running animation. Views, the
 * EventBus subscription and the network receiver live from onCreateView to onDestroyView.
 */
package com.evlatia.android.babyplan.Fairyland.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evlatia.android.babyplan.Common.Bean.BannerEntity;
import com.evlatia.android.babyplan.Common.BroadcastReceiver.NetStateReceiver;
import com.evlatia.android.babyplan.Common.EventBus.EventNetState;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlbumsEntity;
import com.evlatia.android.babyplan.Common.Utils.BaseFragment;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Fairyland.Adapter.AdapterClassifyPageInfo;
import com.evlatia.android.babyplan.Fairyland.Fragment.Interface.IClassifyPageInfoView;
import com.evlatia.android.babyplan.Fairyland.Presenter.ClassifyPageInfoPresenter;
import com.evlatia.android.babyplan.Fairyland.Tools.DividerGridItemDecoration;
import com.evlatia.android.babyplan.Fairyland.View.Activity.PlayActivity;
import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassifyPageInfoFragment extends BaseFragment implements IClassifyPageInfoView {


    @BindView(R.id.rv)
    RecyclerView mRv;
    Unbinder unbinder;
    private ClassifyPageInfoPresenter mPresenter;

    /**
     * Given to the adapter at construction and only changed in place. No placeholder is added, so
     * an empty first page leaves it empty and the next visibility check refreshes again.
     */
    private List<AlbumsEntity> mList = new ArrayList<>();

    private AdapterClassifyPageInfo mAdapter;
    private GridLayoutManager mGridLayoutManager;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private String mTitle;
    private String mId;
    private Handler mHandler=new Handler();
    /**
     * Next page for load-more: 1 before any load, 2 after a successful refresh, plus one for each
     * non-empty load-more.
     */
    private int mPage = 1;
    /**
     * Lets the delayed visibility check and the Glide clear run only after onCreateView has bound
     * the views.
     */
    private boolean isCreateView = false;
    private NetStateReceiver mNetStateReceiver;


    /**
     * Argument keys written by newInstance and read in onCreate; the id must be an integer string,
     * because refresh and load-more pass it through Integer.parseInt.
     */
    private static final String ID = "param1";
    private static final String TITLE = "param2";

    public ClassifyPageInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mId = getArguments().getString(ID);
            mTitle = getArguments().getString(TITLE);
        }
    }

    @SuppressLint({"NewApi", "ClickableViewAccessibility", "LongLogTag"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_classify_page_info, container, false);
        // Binding comes first, because setupAdapter uses mRv and mRefreshLayout.
        unbinder = ButterKnife.bind(this, view);
        mPresenter = new ClassifyPageInfoPresenter(this);
        // Paired with the unregister in onDestroyView; EventBus throws on a second register of the
        // same subscriber when the view is recreated.
        EventBus.getDefault().register(this);
        setupAdapter();
        //注册广播
        setupReceiver();
        isCreateView = true;
        return view;
    }

    private void setupReceiver() {
        // 注册网络变化的广播
        mNetStateReceiver = new NetStateReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");//监听wifi是开关变化的状态
        mFilter.addAction("android.net.wifi.STATE_CHANGE");        //监听wifi连接状态广播,是否连接了一个有效路由
        // Registered on the host activity and unregistered there in onDestroyView, one for one.
        getActivity().registerReceiver(mNetStateReceiver, mFilter);
    }

    private void setupAdapter() {
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mAdapter = new AdapterClassifyPageInfo(getActivity().getApplicationContext(), mList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                AlbumsEntity bean = (AlbumsEntity) obj;
                Intent mIntent = new Intent(getActivity(), PlayActivity.class);
                // Extras are built as "" + value, so each one is a String and a null field arrives
                // as "null".
                mIntent.putExtra("ALBUM_ID", "" + bean.getId());
                mIntent.putExtra("ALBUM_TITLE", "" + bean.getTitle());
                mIntent.putExtra("ALBUM_DESCRIPTION", "" + bean.getDescription());
                mIntent.putExtra("ALBUM_TOTAL", "" + bean.getTotal());
                mIntent.putExtra("ALBUM_PIC", "" + bean.getImg());
                startActivity(mIntent);
            }
        });
        mRv.addItemDecoration(new DividerGridItemDecoration(getContext()));
        mRv.setLayoutManager(mGridLayoutManager);
        mRv.setNestedScrollingEnabled(false);
        mRv.setAdapter(mAdapter);
        //下拉刷新
        mRefreshLayout.setEnableAutoLoadmore(false);
        // Refresh resets to page 1 and calls getAlbum; load-more sends the current mPage
        // unchanged, since mPage advances only when a non-empty page arrives.
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                mPresenter.getAlbum(Integer.parseInt(mId), mPage);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: after a refresh mPage is 2, so this requests page 2; an empty answer
                // leaves it at 2 for the next try.
                mPresenter.getAlbumListLoadMore(Integer.parseInt(mId), mPage);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        getActivity().unregisterReceiver(mNetStateReceiver);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Keeps id and title in the arguments bundle, which the system restores when it recreates the
     * fragment.
     */
    public static ClassifyPageInfoFragment newInstance(String id, String title) {
        ClassifyPageInfoFragment fragment = new ClassifyPageInfoFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 网络连接变化的回调通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNetState event) {
        // Only DISCONNECT is acted on, ending both animations; ThreadMode.MAIN keeps this on the
        // UI thread.
        switch (event.getState()) {
            case DISCONNECT:
                //没有网络
                mRefreshLayout.finishLoadmore();
                mRefreshLayout.finishRefresh();
                break;
        }
    }

    @Override
    public void onGetAlbumListSuccess(List<AlbumsEntity> list) {
        // Setting 1 and then incrementing leaves mPage at 2. The rows are replaced wholesale, so
        // an empty result clears the grid.
        mPage = 1;
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mPage++;
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onGetAlbumListError(Object msg) {
        // mPage and the rows already shown are kept.
        mRefreshLayout.finishRefresh();
        showMessage(msg.toString());
    }

    @Override
    public void onGetAlbumListLoadMoreSuccess(List<AlbumsEntity> list) {
        // An empty page keeps rows and mPage as they were and shows a toast; the load-more
        // animation is finished either way.
        if (list.size() != 0) {
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
            mPage++;
        } else {
            showToast("无更多");
        }
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onGetAlbumListLoadMoreError(Object msg) {
        showMessage(msg.toString());
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onGetAlbumListSuccess(List<AlbumsEntity> list, List<BannerEntity> banner) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // After 100 ms, auto-refreshes only if nothing is loaded and the view exists; when
            // offline it shows a message instead.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mList.size()==0&&isCreateView) {
                        if (Tools.NetUtils.isConnected(getActivity().getApplicationContext())) {
                            mRefreshLayout.autoRefresh(0);
                        } else {
                            showMessage("网络不可用");
                        }
                    }
                }
            }, 100);

        } else {
            // When hidden, clears Glide's memory cache if the view was created and a context is
            // still attached.
            if (isCreateView && getContext() != null) {
                Glide.get(getContext()).clearMemory();
            }
        }
    }

    @Override
    public void onNetError() {
        // Ends whichever animation is active, then lets BaseFragment handle the error.
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        super.onNetError();
    }
}
