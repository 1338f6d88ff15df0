/*
 * Shows one day's alarms in a two-column grid with pull-to-refresh. PlanInfoPresenter loads the
 * day passed in through newInstance and calls back onLoadDataSuccess, which refills the list the
 * adapter was given. A pull calls refresh, and onRefreshSuccess posts EventCustomPlanRefresh on
 * EventBus; onMessageEvent then receives it and reloads the same day. Tapping an item opens
 * CustomPlanInfoActivity with that alarm as JSON. The bus registration and the view bindings last
 * from onCreateView to onDestroyView.
 */
package com.evlatia.android.babyplan.Device.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmEntity;
import com.evlatia.android.babyplan.Common.Utils.BaseFragment;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Device.Adapter.AdapterPlanInfo;
import com.evlatia.android.babyplan.Device.Event.EventCustomPlanRefresh;
import com.evlatia.android.babyplan.Device.Presenter.PlanInfoPresenter;
import com.evlatia.android.babyplan.Device.View.Activity.CustomPlanInfoActivity;
import com.evlatia.android.babyplan.Device.View.Interface.IPlanInfoView;
import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanInfoFragment extends BaseFragment implements IPlanInfoView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mCurrentDay;
    private String mParam2;
    Unbinder unbinder;
    @BindView(R.id.rv) RecyclerView mRv;
    @BindView(R.id.SmartRefreshLayout) SmartRefreshLayout mSmartRefreshLayout;
    private AdapterPlanInfo mAdapterPlanInfo;
    /**
     * Given to the adapter in setupAdapter; onLoadDataSuccess refills it in place and then calls
     * notifyDataSetChanged.
     */
    private List<AlarmEntity> mList = new ArrayList<>();
    private Gson mGson = new Gson();
    private GridLayoutManager mGridLayoutManager;
    private PlanInfoPresenter mPresenter;
    @BindView(R.id.box_message) LinearLayout mBoxMessage;

    public PlanInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 当前日期
     * @param param2 预留
     * @return A new instance of fragment PlanInfoFragment.
     */
    public static PlanInfoFragment newInstance(String param1, String param2) {
        PlanInfoFragment fragment = new PlanInfoFragment();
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
            // Without arguments mCurrentDay stays null and loadData receives null.
            mCurrentDay = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_plan_info, container, false);
        // Binding must happen before setupAdapter and setupSmartRefreshLayout, which use the
        // @BindView fields; unbind in onDestroyView clears them again.
        unbinder = ButterKnife.bind(this, view);

        mPresenter = new PlanInfoPresenter(this);
        // Paired with the unregister in onDestroyView so each view lifetime has one registration;
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        //设置适配器
        setupAdapter();
        //设置下拉刷新
        setupSmartRefreshLayout();
        //加载数据
        mPresenter.loadData(mCurrentDay);
        return view;
    }

    private void setupSmartRefreshLayout() {
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.refresh();
            }
        });
    }

    private void setupAdapter() {
        mAdapterPlanInfo = new AdapterPlanInfo(getActivity().getApplicationContext(), mList);
        mAdapterPlanInfo.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                AlarmEntity entity = (AlarmEntity) obj;
                //进入闹钟详情
                Intent i = new Intent(getActivity(), CustomPlanInfoActivity.class);
                // The alarm is passed as a Gson JSON string under the extra key json.
                i.putExtra("json", mGson.toJson(entity));
                startActivity(i);
            }
        });
        // Two columns; the application context is used, so neither the adapter nor the layout
        // manager is handed the Activity itself.
        mGridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        mRv.setLayoutManager(mGridLayoutManager);
        mRv.setAdapter(mAdapterPlanInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Must stay paired with the register call in onCreateView, or a recreated view would
        // register a second time.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCustomPlanRefresh event) {
        // Any EventCustomPlanRefresh on the default bus reloads this day, including the one this
        // fragment posts after its own pull-to-refresh.
        mPresenter.loadData(mCurrentDay);
    }

    @Override
    public void onLoadDataSuccess(List<AlarmEntity> list) {
        // The list must be non-null; an empty one hides the grid and shows the message box
        // instead.
        if (list.size() == 0) {
            mRv.setVisibility(View.GONE);
            mBoxMessage.setVisibility(View.VISIBLE);
        } else {
            mRv.setVisibility(View.VISIBLE);
            mBoxMessage.setVisibility(View.GONE);
            mList.clear();
            mList.addAll(list);
            //添加四个空的闹钟对象
            mList.add(new AlarmEntity());
            mList.add(new AlarmEntity());
            mList.add(new AlarmEntity());
            mList.add(new AlarmEntity());
            mAdapterPlanInfo.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshSuccess() {
        mSmartRefreshLayout.finishRefresh();
        // The post reaches every subscriber of this event type, this fragment included, so
        // onMessageEvent reloads the data once the spinner stops.
        EventBus.getDefault().post(new EventCustomPlanRefresh());
    }
}
