/*
 * Lists the user's babies and routes taps. The presenter loads the list on creation, on
 * pull-to-refresh and whenever an EventBabyRefresh arrives on the main thread. Tapping a row asks
 * the presenter to check that baby id first. The check callbacks either open BabyInfoActivity with
 * the entity as JSON, reload the list when the baby is gone, or clear the task and return to the
 * device list when none remain.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Adapter.AdapterBabyList;
import com.evlatia.android.babyplan.User.Event.EventBabyRefresh;
import com.evlatia.android.babyplan.User.Event.EventBabyRefreshOnUserFragment;
import com.evlatia.android.babyplan.User.Presenter.BabyListPresenter;
import com.evlatia.android.babyplan.User.View.Interface.IBabyListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabyListActivity extends BaseActivity implements IBabyListView {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The adapter holds this same list; the success callbacks clear and refill it in place.
     */
    private List<BabyInfoEntity> mList = new ArrayList<>();

    private LinearLayoutManager mLinearLayoutManager;
    private AdapterBabyList mAdapterBabyList;

    private BabyListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_list);
        ButterKnife.bind(this);
        StatusBarLightMode(BabyListActivity.this);

        mPresenter = new BabyListPresenter(BabyListActivity.this);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        setupAdapter();
        setSwipeRefreshLayout();

        mPresenter.getBabyList();
    }

    private void setSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.indexAccent));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh success callback posts EventBabyRefresh, which this activity also
                // receives, so a pull triggers a second load through getBabyList.
                mPresenter.refreshBaby();
            }
        });
    }

    private void setupAdapter() {
        mAdapterBabyList = new AdapterBabyList(getApplicationContext(), mList);
        mAdapterBabyList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                BabyInfoEntity bean = (BabyInfoEntity) obj;
                // The row click does not open details directly; the presenter first checks the
                // baby id.
                mPresenter.getBabyListCheck(bean.getBabyId());
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRv.setAdapter(mAdapterBabyList);
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(mLinearLayoutManager);
    }

    @OnClick({R.id.btn_back, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_add:
                startActivity(new Intent(this, BabyAddActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBabyRefresh event) {
        mPresenter.getBabyList();
    }

    @Override
    public void onGetBabyListSuccess(List<BabyInfoEntity> list) {
        mList.clear();
        mList.addAll(list);
        mAdapterBabyList.notifyDataSetChanged();

        mSwipeRefreshLayout.setRefreshing(false);

        // Each successful load tells the user fragment to update its baby data.
        EventBus.getDefault().post(new EventBabyRefreshOnUserFragment());
    }

    @Override
    public void onRefreshBabySuccess(List<BabyInfoEntity> list) {
        mList.clear();
        mList.addAll(list);
        mAdapterBabyList.notifyDataSetChanged();

        mSwipeRefreshLayout.setRefreshing(false);

        //刷新下Baby
        EventBus.getDefault().post(new EventBabyRefresh());
    }

    @Override
    public void onGetBabyListCheckEmptyData() {
        showToast("当前没有宝宝，返回设备列表。");
        // NEW_TASK with CLEAR_TASK makes the device list the only screen in a new task, dropping
        // this activity.
        final Intent intent = new Intent(BabyListActivity.this, DeviceListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onGetBabyListCheckBabyExits(BabyInfoEntity entity) {
        // The entity is serialized under "obj", the key BabyInfoActivity.onCreate parses.
        startActivity(new Intent(BabyListActivity.this, BabyInfoActivity.class).putExtra("obj", new Gson().toJson(entity)));
    }

    @Override
    public void onGetBabyListCheckBabyNotExits() {
        showMessage("宝宝的数据丢失啦！");
        // The tapped baby is missing, so the list is reloaded to drop stale rows.
        mPresenter.getBabyList();
    }
}
