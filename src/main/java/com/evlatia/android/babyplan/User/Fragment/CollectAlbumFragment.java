/*
 * Shows a paged, pull-to-refresh list of collected albums whose data comes from a
 * CollectPresenter, which reports back through the ICollectView callbacks. onCreateView binds the
 * views, creates the presenter, registers on EventBus, wires refresh and the adapter, then starts
 * the first load. Refresh replaces the shared list in place, while load-more appends to it. A
 * TEXT/EDIT mode kept in the adapter controls the delete and select-all box and turns refresh off
 * while editing. The host activity must implement OnFragmentAlbumListener, which receives the
 * total count and each mode change.
 */
package com.evlatia.android.babyplan.User.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evlatia.android.babyplan.Common.MinoNixBean.CollectEntity;
import com.evlatia.android.babyplan.Common.Utils.BaseFragment;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Fairyland.Event.EventCollectRefresh;
import com.evlatia.android.babyplan.Fairyland.View.Activity.PlayActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Adapter.AdapterCollectList;
import com.evlatia.android.babyplan.User.Interface.OnAlbumObject;
import com.evlatia.android.babyplan.User.Presenter.CollectPresenter;
import com.evlatia.android.babyplan.User.View.Interface.ICollectView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CollectAlbumFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CollectAlbumFragment extends BaseFragment implements ICollectView, OnAlbumObject {

    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same key.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Box holding the delete and select-all buttons, shown only in EDIT mode by toggleModel;
     * onDelSuccess also uses its null state to tell whether the views are still bound.
     */
    @BindView(R.id.box_btn)
    LinearLayout mBoxBtn;
    /**
     * onLoadDataSuccess shows exactly one of mBoxContent and mBoxEmpty.
     */
    @BindView(R.id.box_content)
    RelativeLayout mBoxContent;
    @BindView(R.id.box_empty)
    RelativeLayout mBoxEmpty;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Released in onDestroyView; ButterKnife's unbind sets the bound view fields back to null,
     * which the null checks in the presenter callbacks rely on.
     */
    Unbinder unbinder;

    /**
     * The same instance is handed to the adapter, so it is only ever changed in place (clear,
     * addAll) and then followed by notifyDataSetChanged.
     */
    private List<CollectEntity> mList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private AdapterCollectList mAdapter;

    /**
     * Host activity, set in onAttach and cleared in onDetach; toggleModel calls it without a null
     * check.
     */
    private OnFragmentAlbumListener mListener;

    private CollectPresenter mPresenter;

    public CollectAlbumFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CollectAlbumFragment.
     */
    public static CollectAlbumFragment newInstance(String param1, String param2) {
        CollectAlbumFragment fragment = new CollectAlbumFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments travel in a Bundle so onCreate can read them back after the system recreates
        // the fragment through the empty constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_collect_album, container, false);
        // Binding must come first because setupSmartRefreshLayout and setupAdapter use
        // mRefreshLayout and mRv.
        unbinder = ButterKnife.bind(this, view);

        // The presenter is created before the listeners are wired and the load starts, since both
        // use mPresenter.
        mPresenter = new CollectPresenter(this);
        // Matched by the unregister in onDestroyView, so each created view registers exactly once.
        EventBus.getDefault().register(this);
        setupSmartRefreshLayout();
        setupAdapter();
        mPresenter.loadDataAndRefresh();
        return view;
    }

    private void setupSmartRefreshLayout() {
        // Pull-down restarts from the first page through loadDataAndRefresh; pull-up fetches the
        // next page through loadMore.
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

    private void setupAdapter() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new AdapterCollectList(getActivity(), mList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                // The adapter is expected to pass a CollectEntity; any other object makes this
                // cast throw.
                CollectEntity bean = (CollectEntity) obj;
                Intent intent = new Intent(getActivity(), PlayActivity.class);
                // Each extra is built by string concatenation, so a numeric cid of 12 becomes "12"
                // and a null value becomes "null".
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

    /**
     * Forwards the total only while a host is attached; between onDetach and a late result the
     * count is dropped.
     */
    public void onCallback(int total) {
        if (mListener != null) {
            mListener.onCallbackAlbum(total);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnFragmentAlbumListener fails at attach time with a
        // RuntimeException.
        if (context instanceof OnFragmentAlbumListener) {
            mListener = (OnFragmentAlbumListener) context;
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
        // Unregistering here stops EventCollectRefresh from triggering reloads after the views are
        // gone.
        EventBus.getDefault().unregister(this);

        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
    }

    @OnClick({R.id.btn_del, R.id.btn_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_del:
                // The adapter's current selection, handed unchanged to the presenter's del.
                List<Integer> checked = mAdapter.getSelected();
                // Writes every entry to Tools.SystemOut; this has no effect on what gets deleted.
                for (int i = 0; i < mList.size(); i++) {
                    Tools.SystemOut.out(mList.get(i).toString());
                }
                // An empty selection shows a toast and never reaches the presenter.
                if (checked.size() == 0) {
                    showToast("未选中");
                    break;
                }
                mPresenter.del(checked);
                break;
            case R.id.btn_select_all:
                mAdapter.checkedAll();
                break;
        }
    }

    @Override
    public void onLoadDataSuccess(List<CollectEntity> list, int count) {
        // The spinner is stopped before the view check, and the count is still reported to the
        // host even if the views have been unbound.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        onCallback(count);
        // Nothing more is shown once the views are unbound.
        if (mBoxEmpty == null) {
            return;
        }
        // For an empty result, only the empty box is shown; mList and the adapter keep their
        // previous contents.
        if (list.size() == 0) {
            mBoxEmpty.setVisibility(View.VISIBLE);
            mBoxContent.setVisibility(View.GONE);
        } else {
            mBoxEmpty.setVisibility(View.GONE);
            mBoxContent.setVisibility(View.VISIBLE);
            mList.clear();
            mList.addAll(list);

            // A reload always returns to text mode.
            if (mAdapter.getModel() == AdapterCollectList.Model.EDIT) {
                // Switches back to TEXT, which hides the button box and re-enables refresh and
                // load-more.
                toggleModel();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDelSuccess() {
        showToast("删除成功");
        // A delete result arriving after unbind changes nothing on screen.
        if (mBoxBtn == null) {
            return;
        }
        // Flips the mode and then reloads; onLoadDataSuccess flips it again only if the mode is
        // still EDIT.
        toggleModel();
        mPresenter.loadDataAndRefresh();
    }


    @Override
    public void onLoadDataError() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMoreSuccess(List<CollectEntity> list) {
        // Results that arrive after unbind are dropped without touching mList.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishLoadmore();
        // An empty page leaves the list untouched and only shows a toast.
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
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
        }
    }

    //收藏界面发送了收藏事件，刷新当前的列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCollectRefresh event) {
        // Every refresh event restarts loading from the first page.
        mPresenter.loadDataAndRefresh();
    }

    //获取当前界面的模式，是 text or edit
    @Override
    public AdapterCollectList.Model onGetModel() {
        return mAdapter.getModel();
    }

    //获取模式，外界需要使用
    public AdapterCollectList.Model getModel() {
        return mAdapter.getModel();
    }

    //切换当前的模式，如果是 edit 切换到 text 则隐藏全选和删除的 box
    public void toggleModel() {
        // Needs bound views and an attached host, since it touches mBoxBtn, mRefreshLayout and
        // mListener directly. EDIT disables refresh and load-more so the list cannot be replaced
        // while rows are being selected.
        AdapterCollectList.Model model = mAdapter.getModel();
        switch (model) {
            case EDIT:
                mAdapter.setModel(AdapterCollectList.Model.TEXT);
                mListener.onModelChange(AdapterCollectList.Model.TEXT);
                mBoxBtn.setVisibility(View.GONE);

                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setEnableLoadmore(true);
                break;
            case TEXT:
                mAdapter.setModel(AdapterCollectList.Model.EDIT);
                mListener.onModelChange(AdapterCollectList.Model.EDIT);
                mBoxBtn.setVisibility(View.VISIBLE);

                mRefreshLayout.setEnableRefresh(false);
                mRefreshLayout.setEnableLoadmore(false);
                break;
        }
    }


    /**
     * Implemented by the host activity: onCallbackAlbum receives the total from each full load,
     * and onModelChange receives each mode switch.
     */
    public interface OnFragmentAlbumListener {
        void onCallbackAlbum(int total);

        void onModelChange(AdapterCollectList.Model model);
    }
}
