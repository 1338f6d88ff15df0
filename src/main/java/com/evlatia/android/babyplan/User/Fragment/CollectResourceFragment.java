/*
 * Shows a paged, pull-to-refresh list of collected resources, where each row can play, stop or
 * delete through a CollectResourcePresenter that reports back through ICollectResourceView.
 * onCreateView binds the views, registers on EventBus, creates the presenter and wires the
 * adapter, then starts the first load. Refresh replaces the shared list in place, while load-more
 * appends to it. On each EventRefreshDeviceInfo it compares its remembered song id with
 * AppGlobal.currentPlaySongId and redraws the affected rows. The host activity must implement
 * OnFragmentResourceListener to receive the total count.
 */
package com.evlatia.android.babyplan.User.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evlatia.android.babyplan.Common.MinoNixBean.CollectEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseFragment;
import com.evlatia.android.babyplan.Device.Event.EventRefreshDeviceInfo;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Adapter.AdapterCollectResource;
import com.evlatia.android.babyplan.User.Presenter.CollectResourcePresenter;
import com.evlatia.android.babyplan.User.View.Interface.ICollectResourceView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CollectResourceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CollectResourceFragment extends BaseFragment implements ICollectResourceView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Host activity, set in onAttach and cleared in onDetach; onCallback skips it when null.
     */
    private OnFragmentResourceListener mListener;

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.box_empty)
    RelativeLayout mBoxEmpty;
    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Visible until the first full load finishes, either successfully or with an error.
     */
    @BindView(R.id.progressBar2)
    ProgressBar mProgressBar2;
    Unbinder unbinder;

    /**
     * Shared with the adapter, so it is only changed in place and followed by a notify call.
     */
    private List<CollectEntity> mList = new ArrayList<>();
    private AdapterCollectResource mAdapter;
    private CollectResourcePresenter mPresenter;

    /**
     * Captured when the fragment is constructed, then updated in onMessageEvent to remember which
     * row was last drawn as playing.
     */
    private int mCurrentSongId = AppGlobal.currentPlaySongId;

    public CollectResourceFragment() {
        // Required empty public constructor
    }


    public static CollectResourceFragment newInstance(String param1, String param2) {
        CollectResourceFragment fragment = new CollectResourceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_resource, container, false);
        // Binding must come before setupAdapter, which uses mSmartRefreshLayout and mRv.
        unbinder = ButterKnife.bind(this, view);

        EventBus.getDefault().register(this);
        mPresenter = new CollectResourcePresenter(this);
        setupAdapter();
        mPresenter.loadData();
        return view;
    }


    private void setupAdapter() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.loadDataAndRefresh();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.loadMoreData();
            }
        });

        mAdapter = new AdapterCollectResource(getActivity(), mList);
        // Each row action passes its entity straight to the presenter; the fragment keeps no play
        // or delete state of its own.
        mAdapter.setOnPlayAndDelListener(new AdapterCollectResource.onPlayAndDelListener() {
            @Override
            public void onPlay(CollectEntity entity) {
                mPresenter.play(entity);
            }

            @Override
            public void onStop(CollectEntity entity) {
                mPresenter.stop(entity);
            }

            @Override
            public void onDel(CollectEntity entity) {
                mPresenter.del(entity);
            }
        });

        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations were turned off just above so notifyItemChanged redraws a row without
        // a cross-fade; that cast assumes the default item animator.
        mRv.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        mRv.setAdapter(mAdapter);
    }


    /**
     * Forwards the total only while a host is attached.
     */
    public void onCallback(int total) {
        if (mListener != null) {
            mListener.onCallbackResource(total);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentResourceListener) {
            mListener = (OnFragmentResourceListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops EventRefreshDeviceInfo from reaching a fragment whose adapter rows are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadDataSuccess(List<CollectEntity> list, int count) {
        // The count is reported before the view check, so the host is updated even after unbind.
        onCallback(count);
        // A result may arrive after onDestroyView has unbound the views; then nothing is shown.
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.finishRefresh();
        // An empty result hides the list and the spinner, shows the empty box and a toast, and
        // leaves mList as it was.
        if (list.size() == 0) {
            mBoxEmpty.setVisibility(View.VISIBLE);

            mRv.setVisibility(View.GONE);

            mProgressBar2.setVisibility(View.GONE);
            showToast("无更多");
        } else {
            mProgressBar2.setVisibility(View.GONE);

            mBoxEmpty.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
            // Replaced in place so the adapter, which holds this same list, sees the new rows.
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLoadDataError() {
        // The spinner is hidden only while the views are bound.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mProgressBar2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreDataSuccess(List<CollectEntity> list) {
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.finishLoadmore();
        // An empty page leaves the list untouched and only shows a toast.
        if (list.size() == 0) {
            showToast("无更多");
        } else {
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreDataError() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    // Redraw the previously playing row and the currently playing row
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshDeviceInfo event) {
        // When the playing id has changed, the old row is redrawn before the id is updated.
        // Example: remembered id 5 at position 2 and global id 9 at position 4 give
        // notifyItemChanged(2), then notifyItemChanged(4) below.
        if (mCurrentSongId != AppGlobal.currentPlaySongId) {
            mAdapter.notifyItemChanged(resolvePosition(mCurrentSongId));
            mCurrentSongId = AppGlobal.currentPlaySongId;
        }
        // The current row is redrawn even when the id is unchanged, so a play-state change on the
        // same song still shows.
        mAdapter.notifyItemChanged(resolvePosition(AppGlobal.currentPlaySongId));
    }

    /**
     * Linear search by getRid that returns the first match. If no row matches, it returns 0.
     * Example: rids [3, 7, 9] give 2 for 9 and 0 for 42.
     */
    private int resolvePosition(int currentSongId) {
        int position = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getRid() == currentSongId) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Implemented by the host activity, which receives the total count from each full load.
     */
    public interface OnFragmentResourceListener {
        void onCallbackResource(int total);
    }
}
