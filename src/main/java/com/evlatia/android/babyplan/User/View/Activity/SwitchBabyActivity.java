/*
 * Lists the babies supplied by SwitchBabyPresenter and lets the user pick one. The list lives in
 * mList, which AdapterBabyList was given at creation and which onLoadDataSuccess refills in place.
 * A tap replaces the current-baby row for AppGlobal.currentDeviceId in the greenDAO table, posts
 * EventBabyRefresh on the default EventBus and closes the screen.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoCurrentEntityDao;
import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Adapter.AdapterBabyList;
import com.evlatia.android.babyplan.User.Event.EventBabyRefresh;
import com.evlatia.android.babyplan.User.Orm.BabyInfoCurrentEntity;
import com.evlatia.android.babyplan.User.Presenter.SwitchBabyPresenter;
import com.evlatia.android.babyplan.User.View.Interface.ISwitchBabyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 切换宝贝：列出当前设备的宝贝，点选后设为该设备的当前宝贝并通知刷新。
 */
public class SwitchBabyActivity extends BaseActivity implements ISwitchBabyView {

    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Owned here and handed to the adapter; it is only cleared and refilled, never reassigned, so
     * the adapter keeps working on the same object.
     */
    private List<BabyInfoEntity> mList = new ArrayList<>();
    private AdapterBabyList mAdapter;
    private SwitchBabyPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_baby);
        ButterKnife.bind(this);
        StatusBarLightMode(this);
        mPresenter = new SwitchBabyPresenter(this);
        mAdapter = new AdapterBabyList(getApplicationContext(), mList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                switchBaby((BabyInfoEntity) obj);
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        mPresenter.loadData();
    }

    //当前设备只保留一条“当前宝贝”记录
    private void switchBaby(BabyInfoEntity baby) {
        BabyInfoCurrentEntityDao dao = AppGlobal.daoSession.getBabyInfoCurrentEntityDao();
        // Deletes in SQL every current-baby row of this device before the insert, so the device
        // ends with one. The WithoutDetaching variant leaves any entity objects cached in the
        // greenDAO session untouched.
        dao.queryBuilder().where(BabyInfoCurrentEntityDao.Properties.CurrentDeviceId.eq(AppGlobal.currentDeviceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // A null id leaves the key for the database to assign.
        dao.insert(new BabyInfoCurrentEntity(null, baby.getBabyId(), baby.getNickname(), AppGlobal.currentDeviceId));
        // The event is posted only after the row is written, so subscribers that reload read the
        // new choice.
        EventBus.getDefault().post(new EventBabyRefresh());
        finish();
    }

    @OnClick({R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadDataSuccess(List<BabyInfoEntity> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}
