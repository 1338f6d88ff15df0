/*
 * Shows a row of colored tabs and a matching pager of category pages, built from a tag list that
 * the presenter loads. The presenter is asked for tags the first time onHiddenChanged is called
 * with hidden true. onGetTagsSuccess then moves any tag whose title contains 热门 to the front, and
 * setTabLayout and setViewPager build the tabs and pages from that same order, so tab i and page i
 * share a position. Selecting a tab moves the pager, and selecting a page selects the tab. A
 * result from the classify screen selects a tab by its position.
 */
package com.evlatia.android.babyplan.Fairyland.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlatia.android.babyplan.Common.Utils.BaseFragment;
import com.evlatia.android.babyplan.Fairyland.Adapter.TabAdapter;
import com.evlatia.android.babyplan.Fairyland.Fragment.Interface.IFairylandView;
import com.evlatia.android.babyplan.Fairyland.Orm.TagEntity;
import com.evlatia.android.babyplan.Fairyland.Presenter.FairylandPresenter;
import com.evlatia.android.babyplan.Fairyland.View.Activity.SearchActivity;
import com.evlatia.android.babyplan.Fairyland.View.Activity.TabClassifyActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.View.Activity.PlayHistoryActivity;

import java.util.ArrayList;
import java.util.List;

public class FairylandFragment extends BaseFragment implements  IFairylandView{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Passed when the classify screen is launched and checked in onActivityResult to recognize its
     * result.
     */
    public static final int REQUEST_CODE = 0x3042;
    private TabAdapter adapter;
    private String mParam1;
    private String mParam2;
    private LayoutInflater mInflate;
    Unbinder unbinder;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Filled by setTabLayout and only ever appended to. Its size also bounds the positions
     * accepted from the classify screen and sets the pager's offscreen limit.
     */
    private List<String> mListTabTitles = new ArrayList<>();
    private FairylandPresenter mPresenter;

    /**
     * Color resources are handed out to tabs in turn, and each tab keeps its entry as its tag so
     * the listeners can restore it.
     */
    private int[] colors = new int[]{R.color.tab_1, R.color.tab_2, R.color.tab_3, R.color.tab_4, R.color.tab_5, R.color.tab_6};
    /**
     * Next color slot. It wraps to 0 after the sixth tab and is not reset between builds.
     */
    private int colorIndex = 0;


    public FairylandFragment() {
        // Required empty public constructor
    }

    public static FairylandFragment newInstance(String param1, String param2) {
        FairylandFragment fragment = new FairylandFragment();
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
        mPresenter = new FairylandPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fairyland_index, container, false);
        unbinder = ButterKnife.bind(this, view);
        mInflate = LayoutInflater.from(getContext());

        return view;
    }

    /**
     * Cleared after the first tag request, so later hide/show changes neither fetch tags nor build
     * tabs again.
     */
    private boolean mBooleanLoadOnce = true;
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden && mBooleanLoadOnce) {
            mPresenter.getTags();
            mBooleanLoadOnce = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public void onGetTagsSuccess(List<TagEntity> list) {


        //修改热门的位置

        for (int i = 0; i < list.size(); i++) {
            TagEntity tagEntity = list.get(i);
            if (tagEntity != null){
                String title = tagEntity.getTitle();
                if (title != null){
                    if (!"".equals(title) && title.indexOf("热门")>=0){ //找到热门所在的对象的下标，然后用一个tag存起来，加到第一个 位置上
                        // Removing at i and reinserting at 0 only shifts the earlier entries right
                        // by one, so the next item stays at i+1 and the loop skips nothing. With
                        // several matches each is moved in turn and the last one ends up first;
                        // for example, [A, 热门X, B] becomes [热门X, A, B].
                        list.remove(i);
                        list.add(0,tagEntity);
                    }
                }
            }
        }

        // Tabs and pages are both built from the reordered list, so the 热门 tag gets tab 0 and the
        // special first page.
        setTabLayout(list);
        setViewPager(list);
    }

    /**
     * 设置标签布局
     * @param list
     */
    private void setTabLayout(final List<TagEntity> list) {
        //现将标题对象转换为字符串对象并存到相应的集合里
        for (int i = 0; i < list.size(); i++) {
            mListTabTitles.add(list.get(i).getTitle());
        }
        for (int i = 0; i < mListTabTitles.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // Each tab gets its own inflated view. The unselected look is colored text on a white
            // background.
            View view = mInflate.inflate(R.layout.tab_item, null);
            TextView tv = (TextView) view.findViewById(R.id.tab_tv);
            tv.setTextColor(getContext().getResources().getColor(colors[colorIndex]));
            tv.setText(mListTabTitles.get(i));
            GradientDrawable drawable = (GradientDrawable) tv.getBackground();
            drawable.setColor(Color.WHITE);

            tab.setCustomView(view);
            // The color resource id is stored on the tab so the listener below can recolor it
            // without knowing its index.
            tab.setTag(colors[colorIndex]);
            mTabLayout.addTab(tab);

            // With 8 tags, tabs 1–6 get tab_1..tab_6 and tabs 7 and 8 wrap back to tab_1 and
            // tab_2.
            colorIndex++;
            if (colorIndex >= colors.length) {
                colorIndex = 0;
            }
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tv = (TextView) customView.findViewById(R.id.tab_tv);
                GradientDrawable drawable = (GradientDrawable) tv.getBackground();
                // The selected look inverts the unselected one: the background takes the tab's
                // color and the text turns white.
                drawable.setColor(getContext().getResources().getColor((int)tab.getTag()));
                tv.setTextColor(Color.WHITE);
                // The guard avoids looping with onPageSelected, which selects the tab when the
                // pager moves. Passing false switches pages without the scroll animation.
                if (mViewPager.getCurrentItem() != tab.getPosition()) {
                    mViewPager.setCurrentItem(tab.getPosition(),false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tv = (TextView) customView.findViewById(R.id.tab_tv);
                GradientDrawable drawable = (GradientDrawable) tv.getBackground();
                // An unselected tab gets a transparent background and text in its own color.
                drawable.setColor(Color.TRANSPARENT);
                tv.setTextColor(getContext().getResources().getColor((int)tab.getTag()));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tv = (TextView) customView.findViewById(R.id.tab_tv);
                GradientDrawable drawable = (GradientDrawable) tv.getBackground();
                drawable.setColor(getContext().getResources().getColor((int)tab.getTag()));
                tv.setTextColor(Color.WHITE);

                if (mViewPager.getCurrentItem() != tab.getPosition()) {
                    mViewPager.setCurrentItem(tab.getPosition(),false);
                }
            }
        });
        // TabLayout already marks the first added tab as selected, so this call reaches
        // onTabReselected, which applies the same highlighted look. With an empty tag list
        // getTabAt returns null here.
        mTabLayout.getTabAt(0).select();
    }

    private void setViewPager(List<TagEntity> list){
        // Page 0 is a ClassifyPageInfoFirstFragment for the front tag and the rest are
        // ClassifyPageInfoFragment. Each page gets its tag id as a string plus its title, and an
        // empty list throws on get(0).
        final List<Fragment> fragments = new ArrayList<>();
        //热门不同，
        fragments.add(ClassifyPageInfoFirstFragment.newInstance(String.valueOf(list.get(0).getId()),list.get(0).getTitle()));

        for (int i = 1; i < list.size(); i++) {
            fragments.add(ClassifyPageInfoFragment.newInstance(String.valueOf(list.get(i).getId()),list.get(i).getTitle()));
        }
        //设置预加载，默认预加载一页
        mViewPager.setOffscreenPageLimit(mListTabTitles.size());
        //初始化小首页的ViewPager，传递fragment集合
        adapter = new TabAdapter(getChildFragmentManager(), fragments);
        // The offscreen limit set above equals the tab count, so each page stays alive once
        // created.
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting only when the tab isn't already selected matches the guard in the tab
                // listener, so the two listeners don't trigger each other back and forth.
                if (!mTabLayout.getTabAt(position).isSelected()) {
                    mTabLayout.getTabAt(position).select();
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.btn_tab_classify, R.id.btn_search, R.id.btn_play_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tab_classify:
                Intent intent = new Intent(getActivity(), TabClassifyActivity.class);
                // Started for a result so onActivityResult can jump to the tab chosen there. The
                // search and history screens are just started.
                startActivityForResult(intent,REQUEST_CODE);
                break;
            case R.id.btn_search:
                Intent intent1 = new Intent(getContext(), SearchActivity.class);
                startActivity(intent1);
                break;
            case R.id.btn_play_history:
                Intent intent2 = new Intent(getActivity(), PlayHistoryActivity.class);
                startActivity(intent2);
                break;
        }
    }


    //重写acivity 页面回调的方法，获取分类界面的返回信息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && data != null){
            // A missing position extra becomes 0, which selects the first tab. Positions at or
            // beyond the title count are ignored.
            int position = data.getIntExtra("position", 0);
            if (position < mListTabTitles.size()){
                switchPage(position);
            }
        }
    }

    /**
     * 切换到点击的tab
     * @param position
     */
    private void switchPage(int position) {
        // Selecting the tab fires onTabSelected, which moves the pager to the same position.
        mTabLayout.getTabAt(position).select();
    }
}
