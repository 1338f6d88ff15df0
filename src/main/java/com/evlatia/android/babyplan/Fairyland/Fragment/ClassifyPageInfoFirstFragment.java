/*
 * Shows one category's albums in a two-column pull-to-refresh grid with banners, loading page by
 * page through a ClassifyPageInfoPresenter built with this fragment as its view. Refresh asks for
 * the first page and load-more for the next one, and the results arrive through the
 * IClassifyPageInfoView callbacks, which refill or extend mList and mBanner in place before
 * notifying the adapter. The first load starts when the fragment becomes visible after its view
 * exists. A disconnect notice from EventBus or a network error stops any running animation. Views,
 * the EventBus subscription and the network receiver are set up in onCreateView and released in
 * onDestroyView.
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
import com.evlatia.android.babyplan.Fairyland.Adapter.AdapterClassifyPageInfoFirst;
import com.evlatia.android.babyplan.Fairyland.Fragment.Interface.IClassifyPageInfoView;
import com.evlatia.android.babyplan.Fairyland.Presenter.ClassifyPageInfoPresenter;
import com.evlatia.android.babyplan.Fairyland.Tools.DividerGridItemDecoration;
import com.evlatia.android.babyplan.Fairyland.View.Activity.BrowserActivity;
import com.evlatia.android.babyplan.Fairyland.View.Activity.PlayActivity;
import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassifyPageInfoFirstFragment extends BaseFragment implements IClassifyPageInfoView {


    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Set in onCreateView and released in onDestroyView; bound views are only usable between those
     * two calls.
     */
    Unbinder unbinder;
    private ClassifyPageInfoPresenter mPresenter;
    /**
     * Given to the adapter at construction and only changed in place with clear and addAll before
     * notifyDataSetChanged, never reassigned.
     */
    private List<BannerEntity> mBanner = new ArrayList<>();

    /**
     * Changed in place like mBanner; its size is the "nothing loaded yet" test in
     * setUserVisibleHint.
     */
    private List<AlbumsEntity> mList = new ArrayList<>();

    private AdapterClassifyPageInfoFirst mAdapter;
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
     * Guards the delayed visibility check and the Glide clear, because setUserVisibleHint can be
     * called before the view exists.
     */
    private boolean isCreateView = false;
    private NetStateReceiver mNetStateReceiver;


    /**
     * Argument keys shared by newInstance and onCreate; the id must be an integer string, since
     * refresh and load-more pass it through Integer.parseInt.
     */
    private static final String ID = "param1";
    private static final String TITLE = "param2";

    public ClassifyPageInfoFirstFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mId stays null and Integer.parseInt throws on the first refresh, so
        // build this fragment through newInstance.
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
        // Binding must come first: setupAdapter uses mRv and mRefreshLayout, which stay null until
        // bound.
        unbinder = ButterKnife.bind(this, view);
        mPresenter = new ClassifyPageInfoPresenter(this);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, which a recreated view would otherwise cause.
        EventBus.getDefault().register(this);
        setupAdapter();
        //注册广播
        setupReceiver();
        // Set last, so the delayed visibility check only triggers a refresh once the adapter and
        // refresh listener are in place.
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
        // Registered on the host activity, so it must be unregistered on that same activity in
        // onDestroyView, one call for each registration.
        getActivity().registerReceiver(mNetStateReceiver, mFilter);
    }

    private void setupAdapter() {
        // Two albums per row.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mAdapter = new AdapterClassifyPageInfoFirst(getActivity().getApplicationContext(), mList, mBanner);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                AlbumsEntity bean = (AlbumsEntity) obj;
                Intent mIntent = new Intent(getActivity(), PlayActivity.class);
                // Each extra is built as "" + value, so PlayActivity always receives Strings and a
                // null field arrives as the text "null".
                mIntent.putExtra("ALBUM_ID", "" + bean.getId());
                mIntent.putExtra("ALBUM_TITLE", "" + bean.getTitle());
                mIntent.putExtra("ALBUM_DESCRIPTION", "" + bean.getDescription());
                mIntent.putExtra("ALBUM_TOTAL", "" + bean.getTotal());
                mIntent.putExtra("ALBUM_PIC", "" + bean.getImg());
                startActivity(mIntent);
            }
        });
        mAdapter.setOnItemClickHeadListener(new AdapterClassifyPageInfoFirst.OnItemClickBannerListener() {
            @Override
            public void onClickBanner(BannerEntity entity) {
                Tools.SystemOut.out("单击了  = " + entity.toString());
                // A banner tap opens its link in BrowserActivity under the banner title, then
                // reports the click through the presenter.
                Intent mIntent = new Intent(getActivity(), BrowserActivity.class);
                mIntent.putExtra("title", entity.getTitle());
                mIntent.putExtra("url", entity.getLink());
                startActivity(mIntent);
                mPresenter.sendBehaviorClickAd(entity);
            }
        });
        mRv.addItemDecoration(new DividerGridItemDecoration(getContext()));
        mRv.setLayoutManager(mGridLayoutManager);
        mRv.setNestedScrollingEnabled(false);
        mRv.setAdapter(mAdapter);
        //下拉刷新
        mRefreshLayout.setEnableAutoLoadmore(false);
        // Refresh restarts at page 1 with getAlbumFirst, which returns albums and banners
        // together; load-more sends the current mPage unchanged, because mPage only advances when
        // a page arrives.
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                mPresenter.getAlbumFirst(Integer.parseInt(mId), mPage);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: after a refresh mPage is 2, so the first load-more requests page 2; if
                // it comes back empty, mPage stays 2 and the next pull asks for page 2 again.
                mPresenter.getAlbumListLoadMore(Integer.parseInt(mId), mPage);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the view binding, the activity receiver and the EventBus subscription made in
        // onCreateView, so a recreated view can register them again.
        unbinder.unbind();
        getActivity().unregisterReceiver(mNetStateReceiver);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Keeps id and title in the arguments bundle, which the system restores when it recreates the
     * fragment.
     */
    public static ClassifyPageInfoFirstFragment newInstance(String id, String title) {
        ClassifyPageInfoFirstFragment fragment = new ClassifyPageInfoFirstFragment();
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
        // Only DISCONNECT is acted on, ending both the refresh and load-more animations;
        // ThreadMode.MAIN delivers on the UI thread, which touching the layout requires.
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

    }

    @Override
    public void onGetAlbumListSuccess(List<AlbumsEntity> list, List<BannerEntity> banner) {
        // Setting 1 and then incrementing below leaves mPage at 2, the page the next load-more
        // will request.
        mPage = 1;
        mList.clear();
        // An empty entity always sits at index 0, so album data starts at index 1. mList is never
        // empty after a successful load, even when list is empty, and the visibility check then no
        // longer refreshes.
        mList.add(0,new AlbumsEntity());
        mList.addAll(list);
        // Banners are replaced wholesale on each successful refresh; an empty banner list leaves
        // none.
        mBanner.clear();
        mBanner.addAll(banner);
        mAdapter.notifyDataSetChanged();
        mPage++;
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onGetAlbumListError(Object msg) {
        // Only the refresh animation is ended; mPage and the rows already shown are kept.
        mRefreshLayout.finishRefresh();
        showMessage(msg.toString());
    }

    @Override
    public void onGetAlbumListLoadMoreSuccess(List<AlbumsEntity> list) {
        // An empty page leaves rows and mPage unchanged and shows a toast; the load-more animation
        // is finished in both branches.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // After a 100 ms delay, auto-refreshes only if no rows exist yet and the view was
            // created; otherwise it does nothing.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mList.size()==0&&isCreateView) {
                        // When offline it shows a message instead of starting a refresh.
                        if (Tools.NetUtils.isConnected(getActivity().getApplicationContext())) {
                            mRefreshLayout.autoRefresh(0);
                        } else {
                            showMessage("网络不可用");
                        }
                    }
                }
            }, 100);

        } else {
            // When hidden, Glide's memory cache is cleared, but only if the view was created and a
            // context is still attached.
            if (isCreateView && getContext() != null) {
                Glide.get(getContext()).clearMemory();
            }
        }
    }

    @Override
    public void onNetError() {
        // Ends whichever animation is running before BaseFragment handles the error.
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        super.onNetError();
    }
}
