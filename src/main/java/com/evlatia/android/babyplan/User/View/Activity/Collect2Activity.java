/*
 * Shows the user's collections on two swipeable pages: single tracks at index 0 and albums at
 * index 1. Tapping a title switches to its page. Each fragment reports its item count through its
 * listener interface, and that count goes into the matching title. The album fragment also reports
 * its display model, so the edit button's label follows it. The edit button is visible only on the
 * album page and only toggles the album fragment's model.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Fairyland.Adapter.TabAdapter;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Adapter.AdapterCollectList;
import com.evlatia.android.babyplan.User.Fragment.CollectAlbumFragment;
import com.evlatia.android.babyplan.User.Fragment.CollectResourceFragment;

import java.util.ArrayList;
import java.util.List;

public class Collect2Activity extends BaseActivity implements
        CollectAlbumFragment.OnFragmentAlbumListener,
        CollectResourceFragment.OnFragmentResourceListener {
    @BindView(R.id.tv_title_resource)
    TextView mTvTitleResource;
    @BindView(R.id.tv_title_album)
    TextView mTvTitleAlbum;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.btn_edit)
    TextView mBtnEdit;
    private TabAdapter mAdapter;
    /**
     * The order of adds fixes the indexes used in onPageSelected and onViewClicked: resource
     * first, album second.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private CollectResourceFragment mFragmentResource;
    private CollectAlbumFragment mFragmentAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect2);
        ButterKnife.bind(this);
        setupViewPager();
    }

    private void setupViewPager() {
        mFragmentResource= CollectResourceFragment.newInstance("", "");
        mFragments.add(mFragmentResource);
        mFragmentAlbum= CollectAlbumFragment.newInstance("", "");
        mFragments.add(mFragmentAlbum);
        //适配器
        mAdapter = new TabAdapter(getSupportFragmentManager(), mFragments);
        // A limit equal to the page count keeps both fragments alive off screen, so swiping does
        // not recreate either one.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        //设置适配器
        mViewPager.setAdapter(mAdapter);
        //viewPager页面的监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {//监听某个页面被选中
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0://音乐
                        mTvTitleResource.setTextColor(getApplicationContext().getResources().getColor(R.color.font_Accent));
                        mTvTitleAlbum.setTextColor(getApplicationContext().getResources().getColor(R.color.font_999));
                        mBtnEdit.setVisibility(View.GONE);
                        break;
                    case 1://专辑
                        mTvTitleResource.setTextColor(getApplicationContext().getResources().getColor(R.color.font_999));
                        mTvTitleAlbum.setTextColor(getApplicationContext().getResources().getColor(R.color.font_Accent));
                        mBtnEdit.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @OnClick({R.id.btn_back, R.id.tv_title_resource, R.id.tv_title_album, R.id.btn_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_title_resource:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_title_album:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.btn_edit:
                // On page 0 this does nothing, because only the album fragment has an edit model
                // here.
                int currentItem = mViewPager.getCurrentItem();
                switch (currentItem){
                    case 1:
                        mFragmentAlbum.toggleModel();
                        break;
                }
                break;
        }
    }

    @Override
    public void onCallbackAlbum(int total) {
        // Example: a total of 12 makes the album title read 专辑/12.
        mTvTitleAlbum.setText("专辑/" + total);
    }

    @Override
    public void onModelChange(AdapterCollectList.Model model) {
        // TEXT labels the button as edit and EDIT labels it as cancel, so the label names the
        // action the next tap will take.
        switch (model) {
            case TEXT:
                mBtnEdit.setText("编辑");
                break;
            case EDIT:
                mBtnEdit.setText("取消");
                break;
        }
    }

    @Override
    public void onCallbackResource(int total) {
        // Called by the resource fragment with its count, for example 5 gives 单曲/5.
        mTvTitleResource.setText("单曲/" + total);
    }
}
