/*
 * Shows a week of custom plans as seven day tabs over a swipeable pager, and opens the add-plan
 * flow. onCreate creates the presenter and the plan-type dialog, then asks the presenter to load.
 * Whichever callback comes back, success or empty, fills mListTab through setupTabLayout and only
 * then builds one page per label in setViewPager. Tab selection and page selection drive each
 * other through two listeners, each guarded so a change is not echoed back.
 */
package com.evlatia.android.babyplan.Device.View.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.weigets.DialogChoosePlanType;
import com.evlatia.android.babyplan.Common.weigets.DialogForceLogout;
import com.evlatia.android.babyplan.Device.Fragment.PlanInfoFragment;
import com.evlatia.android.babyplan.Device.Presenter.CustomPlanPresenter;
import com.evlatia.android.babyplan.Device.View.Interface.ICustomPlanView;
import com.evlatia.android.babyplan.Fairyland.Adapter.TabAdapter;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomPlanActivity extends BaseActivity implements ICustomPlanView {
    @BindView(R.id.box_loading)
    LinearLayout mBoxLoading;
    @BindView(R.id.box_content)
    LinearLayout mBoxContent;
    @BindView(R.id.box_add)
    RelativeLayout mBoxAdd;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private TabAdapter mTabAdapter;
    private CustomPlanPresenter mPresenter;
    private DialogChoosePlanType mDialogChoosePlanType;
    private Handler mHandler = new Handler();
    /**
     * Day labels filled by setupTabLayout; setViewPager sizes its pages and offscreen limit from
     * this list, so it is empty until a load callback arrives.
     */
    private List<String> mListTab = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_plan);
        ButterKnife.bind(this);
        StatusBarLightMode(this);
        mPresenter = new CustomPlanPresenter(this);
        setupDialog();
        mPresenter.loadData();
    }

    /**
     * The dialog is built once here; the img_add click only shows it. After a choice the dialog is
     * dismissed first, and the next screen starts 300 ms later on the main-thread handler, so the
     * transition does not begin in the same step as the dismissal.
     */
    private void setupDialog() {
        mDialogChoosePlanType = new DialogChoosePlanType(this);
        mDialogChoosePlanType.setOnChoiceListener(new DialogChoosePlanType.onChoiceListener() {
            @Override
            public void onChoice(final String name, final int alarmType) {
                mDialogChoosePlanType.dismiss();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(CustomPlanActivity.this, CustomPlanAddActivity.class);
                        // CustomPlanAddActivity.setupData reads "type" and "alarmType"; it falls
                        // back to -1 if alarmType is missing.
                        intent.putExtra("type", name);
                        intent.putExtra("alarmType", alarmType);
                        startActivity(intent);
                    }
                }, 300);
            }
        });
    }

    /**
     * Creates one PlanInfoFragment per label, so setupTabLayout must have run first or the pager
     * has no pages.
     */
    private void setViewPager() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < mListTab.size(); i++) {
            // Each page gets a 1-based index as a string: tab index 0 passes "1" and index 6
            // passes "7".
            fragments.add(PlanInfoFragment.newInstance(i + 1 + "", ""));
        }
        // A limit equal to the page count (7) keeps every day's fragment alive instead of
        // recreating far-away pages.
        mViewPager.setOffscreenPageLimit(mListTab.size());
        mTabAdapter = new TabAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes. The isSelected guard avoids
                // re-selecting a tab that is already current.
                if (!mTabLayout.getTabAt(position).isSelected()) {
                    mTabLayout.getTabAt(position).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupTabLayout() {
        mListTab.add("周一");
        mListTab.add("周二");
        mListTab.add("周三");
        mListTab.add("周四");
        mListTab.add("周五");
        mListTab.add("周六");
        mListTab.add("周日");
        for (int i = 0; i < mListTab.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View customView = getLayoutInflater().inflate(R.layout.tab_item_custom_plan, null);
            TextView tv = (TextView) customView.findViewById(R.id.tab_tv);
            tv.setTextColor(getResources().getColor(R.color.font_999));
            tv.setText(mListTab.get(i));
            // The cast requires the tab_tv background in the item layout to be a shape drawable;
            // any other drawable type throws ClassCastException here and in the listener.
            GradientDrawable drawable = (GradientDrawable) tv.getBackground();
            drawable.setColor(Color.TRANSPARENT);
            tab.setCustomView(customView);
            mTabLayout.addTab(tab);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_tv);
                GradientDrawable drawable = (GradientDrawable) tv.getBackground();
                drawable.setColor(getContext().getResources().getColor(R.color.tab_1));
                tv.setTextColor(Color.WHITE);
                // Skips the jump when a swipe already moved the pager; false turns off the scroll
                // animation for tab taps.
                if (mViewPager.getCurrentItem() != tab.getPosition()) {
                    mViewPager.setCurrentItem(tab.getPosition(), false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_tv);
                GradientDrawable drawable = (GradientDrawable) tv.getBackground();
                drawable.setColor(Color.TRANSPARENT);
                tv.setTextColor(getContext().getResources().getColor(R.color.font_999));
            }

            // Styles like onTabSelected because the first addTab already marks tab 0 selected
            // before this listener exists, so the select() below arrives here as a reselection.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_tv);
                GradientDrawable drawable = (GradientDrawable) tv.getBackground();
                drawable.setColor(getContext().getResources().getColor(R.color.tab_1));
                tv.setTextColor(Color.WHITE);
                if (mViewPager.getCurrentItem() != tab.getPosition()) {
                    mViewPager.setCurrentItem(tab.getPosition(), false);
                }
            }
        });
        // Runs tab 0 through the listener so it gets the highlighted style, which the construction
        // loop never applies.
        mTabLayout.getTabAt(0).select();
    }

    @OnClick({R.id.btn_back, R.id.img_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.img_add:
                mDialogChoosePlanType.show();
                break;
            default:
                break;
        }
    }

    /**
     * Success and empty data both build the same seven-day screen, then swap the loading box for
     * the content box.
     */
    @Override
    public void onLoadDataSuccess() {
        setupTabLayout();
        setViewPager();
        mBoxContent.setVisibility(View.VISIBLE);
        mBoxLoading.setVisibility(View.GONE);
    }

    @Override
    public void onEmptyData() {
        setupTabLayout();
        setViewPager();
        mBoxContent.setVisibility(View.VISIBLE);
        mBoxLoading.setVisibility(View.GONE);
    }

    @Override
    public void onBeOffline() {
        // Skips the dialog once the activity is destroyed, because a dialog cannot be shown on a
        // dead window.
        if (!isDestroyed()) {
            DialogForceLogout dialogForceLogout = new DialogForceLogout(this);
            dialogForceLogout.setOnClickListener(new DialogForceLogout.OnClickListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(CustomPlanActivity.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the current task, so back
                    // from login cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
            dialogForceLogout.show();
        }
    }
}
