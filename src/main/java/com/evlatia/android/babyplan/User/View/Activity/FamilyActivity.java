/*
 * Shows the family group's members in a three-column grid and lets a manager switch the grid into
 * a delete mode or a change-manager mode, then submit the checked members through FamilyPresenter;
 * a non-manager only gets a button to leave the group. The presenter reports back through the
 * IFamilyView methods, and onLoadUserSuccess rebuilds three lists: mListNormal, mListEdit and
 * mListCurrent, the one the adapter renders. setModel swaps mListCurrent's contents whenever the
 * mode changes. EventBus events from other screens, such as a rename, reset the mode and reload.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evlatia.android.babyplan.Common.EventBus.BaiduPush.EventGeTuiPush82;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.MinoNixBean.UsersBeanEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.weigets.DialogConfirm;
import com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Adapter.AdapterFamily;
import com.evlatia.android.babyplan.User.Event.EventFamilyRefresh;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.Presenter.FamilyPresenter;
import com.evlatia.android.babyplan.User.View.Interface.IFamilyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyActivity extends BaseActivity implements IFamilyView {

    /**
     * Serialises a member to JSON for the "json" extra read by FamilyChangeNameActivity.
     */
    private Gson mGson = new Gson();
    private UserInfoEntityDao mDaoUser;
    /**
     * Handed to the adapter by reference and only cleared and refilled in place, never reassigned,
     * so the adapter always sees its current contents.
     */
    private List<UsersBeanEntity> mListCurrent = new ArrayList<>();
    /**
     * Members whose id differs from the adapter's user id, shown in Del and Change modes so the
     * current user cannot check themself.
     */
    private List<UsersBeanEntity> mListEdit = new ArrayList<>();
    /**
     * All loaded members, plus a trailing invite tile when the current user is the manager; shown
     * in Normal mode.
     */
    private List<UsersBeanEntity> mListNormal = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * Third-party id of the locally stored user, compared with each member's userid to work out
     * isSelfManager.
     */
    private String mUserId = "";


    @BindView(R.id.btn_del)
    TextView mBtnDel;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.box_content)
    LinearLayout mBoxContent;
    @BindView(R.id.box_loading)
    ProgressBar mBoxLoading;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    private AdapterFamily mAdapter;
    private FamilyPresenter mPresenter;
    /**
     * True only when a loaded member matches mUserId and carries the manager flag; recomputed on
     * every load and deciding what btn_submit does.
     */
    private boolean isSelfManager = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family);
        ButterKnife.bind(this);
        StatusBarLightMode(this);
        // Registered here and unregistered in onDestroy, so the two subscriber methods run only
        // while the activity exists.
        EventBus.getDefault().register(this);
        mPresenter = new FamilyPresenter(this);
        mDaoUser = AppGlobal.daoSession.getUserInfoEntityDao();
        // Expects one stored user record; its third-party id identifies the current user among the
        // loaded members.
        UserInfoEntity user = mDaoUser.queryBuilder().unique();
        mUserId = user.getThird_userid();
        setupSwipeRefreshLayout();
        setupAdapter();
        // First load; the loading spinner stays until onLoadUserSuccess swaps it for the content
        // box.
        mPresenter.loadUser();
    }

    private void setupSwipeRefreshLayout() {
        mSrl.setColorSchemeColors(getResources().getColor(R.color.indexAccent));
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads one second after the pull; before loading it returns to Normal mode with
                // the green change-manager button, so a refresh also abandons any delete or change
                // selection.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBtnSubmit.setText("更改管理员");
                        setModel(AdapterFamily.Model.Normal);
                        mBtnDel.setText("删除");
                        mBtnSubmit.setBackground(getResources().getDrawable(R.drawable.bg_btn_green));
                        mPresenter.loadUser();
                    }
                }, 1000);
            }
        });
    }

    //设置适配器功能
    private void setupAdapter() {
        mAdapter = new AdapterFamily(getApplicationContext(), mListCurrent);
        mAdapter.setOnInviteListener(new AdapterFamily.OnClickInviteListener() {
            @Override
            public void onClick() {
                startActivity(new Intent(FamilyActivity.this, InviteUserActivity.class));
            }
        });
        mAdapter.setOnItemClickListener(new AdapterFamily.OnItemClickListener() {
            @Override
            public void onClick() {

            }
        });
        mAdapter.setOnItemClickChangeNameListener(new AdapterFamily.OnItemClickChangeNameListener() {
            @Override
            public void onChangeName(UsersBeanEntity entity) {
                // Renaming yourself is refused; any other member is passed to
                // FamilyChangeNameActivity as JSON.
                if (entity.getUserid().equals(mAdapter.getUserId())) {
                    showMessage("自己不能修改昵称哦！");
                } else {
                    startActivity(new Intent(FamilyActivity.this, FamilyChangeNameActivity.class).putExtra("json", mGson.toJson(entity)));
                }
            }
        });
        mRv.setNestedScrollingEnabled(false);

        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
    }

    @OnClick({R.id.btn_back, R.id.btn_del, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_del:
                // btn_del toggles between Normal and Del: entering Del makes btn_submit a red
                // delete button and the toggle a cancel, leaving restores the green change-manager
                // button.
                if (mAdapter.getModel() == AdapterFamily.Model.Normal) {
                    setModel(AdapterFamily.Model.Del);
                    mBtnDel.setText("取消");
                    mBtnSubmit.setText("删除");
                    mBtnSubmit.setBackground(getResources().getDrawable(R.drawable.bg_btn_red));
                } else {
                    setModel(AdapterFamily.Model.Normal);
                    mBtnDel.setText("删除");
                    mBtnSubmit.setText("更改管理员");
                    mBtnSubmit.setBackground(getResources().getDrawable(R.drawable.bg_btn_green));
                }
                break;
            case R.id.btn_submit:
                // For a non-manager btn_submit means leaving the group; confirming calls
                // unbindDevice, whose success opens DeviceListActivity on a cleared task.
                if (!isSelfManager) {
                    DialogConfirm dialog = new DialogConfirm(FamilyActivity.this);
                    dialog.setTitle("注意");
                    dialog.setMessage("您确定退出家庭组嘛？");
                    dialog.setOnClickListener(new DialogConfirm.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            mPresenter.unbindDevice();
                        }
                    });
                    dialog.show();
                    return;
                }
                if (mAdapter.getModel() == AdapterFamily.Model.Normal) {
                    // Change mode opens only when the adapter's getSize exceeds 2; otherwise just
                    // a message is shown.
                    if (mAdapter.getSize() <= 2) {
                        showMessage("暂无人员可操作");
                        return;
                    }
                    // Change mode hides the delete toggle and relabels btn_submit as save, so the
                    // next press sends the checked members to changeManage.
                    mBtnDel.setVisibility(View.GONE);
                    setModel(AdapterFamily.Model.Change);
                    mBtnSubmit.setText("保存");
                } else if (mAdapter.getModel() == AdapterFamily.Model.Del) {
                    mPresenter.del(mAdapter.getChecked());
                } else if (mAdapter.getModel() == AdapterFamily.Model.Change) {
                    mPresenter.changeManage(mAdapter.getChecked());
                }
                break;
        }
    }

    //用于切换模式
    private void setModel(AdapterFamily.Model model) {
        // Sets the adapter mode first, then empties mListCurrent and refills it from mListNormal
        // for Normal or mListEdit for Del and Change before notifying; the tips text is visible
        // only in Normal.
        mAdapter.setModel(model);
        mListCurrent.clear();
        mTvTips.setVisibility(View.GONE);
        switch (model) {
            case Normal:
                mListCurrent.addAll(mListNormal);
                mTvTips.setVisibility(View.VISIBLE);
                break;
            case Del:
                mListCurrent.addAll(mListEdit);
                break;
            case Change:
                mListCurrent.addAll(mListEdit);
                break;
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadUserSuccess(List<UsersBeanEntity> users) {
        mSrl.setRefreshing(false);
        mBoxContent.setVisibility(View.VISIBLE);
        mBoxLoading.setVisibility(View.GONE);
        mListCurrent.clear();
        mListEdit.clear();
        mListNormal.clear();
        mListNormal.addAll(users);
        // Reset before scanning; e.g. members [A, B] where B has the manager flag and B's id
        // equals mUserId gives true, stopping at B.
        isSelfManager = false;
        for (int i = 0; i < users.size(); i++) {
            UsersBeanEntity item = users.get(i);
            if (mUserId.equals(item.getUserid()) && item.getManager()) {
                isSelfManager = true;
                break;
            }
        }
        if (isSelfManager){
            // The invite tile is a placeholder member appended only for a manager, after the real
            // members.
            mListNormal.add(new UsersBeanEntity(null, "", false, false, "", "邀请家人", false));
            mBtnDel.setVisibility(View.VISIBLE);
            // A manager who is the only member gets neither the delete toggle nor btn_submit.
            if (users.size() == 1) {
                mBtnSubmit.setVisibility(View.GONE);
                mBtnDel.setVisibility(View.GONE);
            } else {
                mBtnSubmit.setVisibility(View.VISIBLE);
                mBtnDel.setVisibility(View.VISIBLE);
            }
        }else {
            // NotManager mode is treated like Normal by onBackPressed, so back leaves the screen;
            // btn_submit is relabelled for leaving the group.
            mAdapter.setModel(AdapterFamily.Model.NotManager);
            mBtnDel.setVisibility(View.GONE);
            mBtnSubmit.setText("退出家庭组");
        }

        // E.g. members [A, B, C] with the adapter's getUserId() equal to A's id give mListEdit [B,
        // C].
        for (int i = 0; i < users.size(); i++) {
            if (!users.get(i).getUserid().equals(mAdapter.getUserId())) {
                mListEdit.add(users.get(i));
            }
        }
            // After every load the adapter shows the normal list.
            mListCurrent.addAll(mListNormal);
            mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDelSuccess() {
        // Reloads, returns to Normal mode and posts EventFamilyRefresh; this activity is
        // subscribed too, so its own handler also runs setModel and loadUserAndRefresh.
        mPresenter.loadUserAndRefresh();
        setModel(AdapterFamily.Model.Normal);
        mBtnDel.setText("删除");
        mBtnSubmit.setText("更改管理员");
        mBtnSubmit.setBackground(getResources().getDrawable(R.drawable.bg_btn_green));
        EventBus.getDefault().post(new EventFamilyRefresh());
    }

    @Override
    public void onChangeSuccess() {
        // Same reset as after a deletion, but no event is posted.
        mPresenter.loadUserAndRefresh();
        setModel(AdapterFamily.Model.Normal);
        mBtnDel.setText("删除");
        mBtnSubmit.setText("更改管理员");
        mBtnSubmit.setBackground(getResources().getDrawable(R.drawable.bg_btn_green));
    }

    @Override
    public void onUnbindDeviceSuccess() {
        showToast("解绑成功");
        Intent intent = new Intent(FamilyActivity.this, DeviceListActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, so back cannot return here
        // after leaving the group.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFamilyRefresh event) {
        setModel(AdapterFamily.Model.Normal);
        mPresenter.loadUserAndRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventGeTuiPush82 event) {
        mBtnSubmit.setText("更改管理员");
        setModel(AdapterFamily.Model.Normal);
        mPresenter.loadUser();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back leaves only from Normal or NotManager; from Del or Change it unchecks every
        // edit-list member and restores Normal mode and its buttons instead.
        if (mAdapter.getModel() == AdapterFamily.Model.Normal||mAdapter.getModel() == AdapterFamily.Model.NotManager) {
            super.onBackPressed();
        } else {
            for (int i = 0; i < mListEdit.size(); i++) {
                mListEdit.get(i).setChecked(false);
            }
            setModel(AdapterFamily.Model.Normal);
            mBtnDel.setVisibility(View.VISIBLE);
            mBtnSubmit.setText("更改管理员");
            mBtnSubmit.setBackground(getResources().getDrawable(R.drawable.bg_btn_green));
            mBtnDel.setText("删除");
        }
    }
}
