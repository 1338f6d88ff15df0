/*
 * Shows a looping, auto-advancing banner: a ViewPager fills the layout and an IndicatorView of
 * dots sits bottom-centre over it. setImageUrl builds the pages, with a copy of the last item in
 * front and a copy of the first at the back. A swipe past either end lands on a copy, and
 * onPageSelected then moves the pager without animation to the matching real page. startAutoPlay
 * runs a Timer that posts each advance to the UI thread, and stopAutoPlay cancels it.
 */
package com.evlatia.android.babyplan.Fairyland.Weigets;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.evlatia.android.babyplan.Common.Bean.BannerEntity;
import com.evlatia.android.babyplan.Common.Utils.GlideUtils;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerViewPager extends RelativeLayout {
    private LayoutInflater mInflater;
    private ViewPager mViewPager;
    private IndicatorView mIndicatorView;
    /**
     * Banner data; each real page's tag is an index into this list, so its order must match the
     * pages built from it.
     */
    private List<BannerEntity> mListImgUrl = new ArrayList<>();
    /**
     * Pages actually shown: n real ones plus the two copies, n + 2 in all; onPageSelected uses its
     * size to spot the trailing copy.
     */
    private List<View> mListViews = new ArrayList<>();
    /**
     * Both colours stay 0 until set, and only setImageUrl passes them to the indicator, so they
     * must be set before it is called.
     */
    private int mColorIndicatorSelected = 0;
    private int mColorIndicatorNormal = 0;
    /**
     * Current pager position counted with the leading copy (1..n for real pages); the timer thread
     * reads it to pick the next page.
     */
    private int mViewPagerSelected;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Stops a second startAutoPlay call from starting a second timer.
     */
    private boolean isStarting;
    private Handler mHandler = new Handler();
    /**
     * Auto-play interval in milliseconds, read only when startAutoPlay schedules the timer.
     */
    private int mDelay = 3000;
    private View.OnClickListener mClickListener;
    private List<View> mListImageView = new ArrayList<>();
    private onItemClickListener mItemClickListener;

    public BannerViewPager(Context context) {
        super(context);
        init();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The pager is added before the indicator, so the RelativeLayout draws the dots over the
        // images, 8dp above the bottom edge and centred.
        mInflater = LayoutInflater.from(getContext());
        //ViewPager布局参数
        mViewPager = new ViewPager(getContext());
        RelativeLayout.LayoutParams paramsViewPager = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mViewPager, paramsViewPager);
        //指示点的布局参数
        mIndicatorView = new IndicatorView(getContext());
        LayoutParams paramsIndicatorView = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsIndicatorView.bottomMargin = Tools.DensityUtils.dp2px(getContext(), 8);
        paramsIndicatorView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        paramsIndicatorView.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addView(mIndicatorView, paramsIndicatorView);
        setupEvent();
    }

    private void setupEvent() {
        mClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The tag is the real index 0..n-1 set in setImageUrl; the two copy pages get
                    // no tag or listener, so this runs only for real pages.
                    int position = (int) v.getTag(R.string.list_position);
                    mItemClickListener.onClick(mListImgUrl.get(position));
                }
            }
        };
    }

    /**
     * 指示点位置设置
     *
     * @param position
     */
    private void setIndicatorLocation(int position) {
        // Positions are shifted by the leading copy: position 1 shows item 0, so the dot is
        // position - 1. The copy positions 0 and n + 1 fall outside 0..n-1 and are skipped.
        int index = position - 1;
        if (index >= 0 && index <= mListImgUrl.size() - 1) {
            mIndicatorView.setSelected(index);
        }
    }

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setColorIndicatorNormal(int colorIndicatorNormal) {
        mColorIndicatorNormal = colorIndicatorNormal;
    }

    public void setColorIndicatorSelected(int colorIndicatorSelected) {
        mColorIndicatorSelected = colorIndicatorSelected;
    }

    public void setImageUrl(List<BannerEntity> imageUrl) {
        // An empty list keeps the current pages; a null list throws NullPointerException at
        // size().
        if (imageUrl.size() == 0) {
            return;
        }
        mListImgUrl = imageUrl;
        // A new list replaces the pages of an earlier one; the pager's old adapter keeps its own.
        mListImageView = new ArrayList<>();
        mListViews = new ArrayList<>();
        //首轮播放视图
        ImageView imageView = new ImageView(getContext());
        Glide.with(getContext()).load(mListImgUrl.get(mListImgUrl.size() - 1)).into(imageView);
        mListImageView.add(imageView);
        // Leading copy: a page showing the last item, reached by swiping back from the first real
        // page.
        View item = mInflater.inflate(R.layout.item_banner, null);
        ImageView imgViewItem = (ImageView) item.findViewById(R.id.img);
        GlideUtils.load(getContext().getApplicationContext(), mListImgUrl.get(mListImgUrl.size() - 1).getPic(), imgViewItem);
        mListViews.add(item);
        // Real pages at positions 1..n, each tagged with its index into mListImgUrl so the shared
        // click listener can find its entity.
        for (int i = 0; i < mListImgUrl.size(); i++) {
            ImageView imgView = new ImageView(getContext());
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgView.setTag(R.string.list_position, i);
            imgView.setOnClickListener(mClickListener);
            Glide.with(getContext()).load(mListImgUrl.get(i)).into(imgView);
            mListImageView.add(imgView);
            View view = mInflater.inflate(R.layout.item_banner, null);
            view.setTag(R.string.list_position, i);
            view.setOnClickListener(mClickListener);
            ImageView imgViewPage = (ImageView) view.findViewById(R.id.img);
            GlideUtils.load(getContext().getApplicationContext(), mListImgUrl.get(i).getPic(), imgViewPage);
            mListViews.add(view);
        }
        //最后一轮播放视图
        ImageView imageViewEnd = new ImageView(getContext());
        Glide.with(getContext()).load(mListImgUrl.get(0)).into(imageViewEnd);
        mListImageView.add(imageViewEnd);
        // Trailing copy: a page showing the first item, reached by moving forward from the last
        // real page.
        View itemEnd = mInflater.inflate(R.layout.item_banner, null);
        ImageView imgViewItemEnd = (ImageView) itemEnd.findViewById(R.id.img);
        GlideUtils.load(getContext().getApplicationContext(), mListImgUrl.get(0).getPic(), imgViewItemEnd);
        mListViews.add(itemEnd);
        mViewPager.setAdapter(new AdapterViewpager(mListImageView));
        // This second adapter, over the inflated item_banner pages, is the one the pager keeps.
        mViewPager.setAdapter(new AdapterViewpager(mListViews));
        //从第一张真实广告开始显示
        mViewPagerSelected = 1;
        // Start on position 1, the first real item, so there is a page to swipe back to.
        mViewPager.setCurrentItem(1);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * ViewPager指示器坐标监听 对左右轮播滑动进行适配，设置mViewPagerSelected属性
             * @param position
             */
            @Override
            public void onPageSelected(int position) {
                mViewPagerSelected = position;
                //位置判断
                mIndicatorView.setSelected(position);
                // Example with 3 items: pages are [copy of 2, 0, 1, 2, copy of 0]. Landing on page
                // 0 jumps to page 3 (item 2), and landing on page 4 jumps to page 1 (item 0), both
                // without animation so the loop looks seamless.
                if (position == 0) {
                    mViewPager.setCurrentItem(mListImgUrl.size(), false);
                }
                if (position == mListViews.size() - 1) {
                    mViewPager.setCurrentItem(1, false);
                }
                //新方法判断位置
                setIndicatorLocation(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //指示器设置
        mIndicatorView.setColorNormal(mColorIndicatorNormal);
        mIndicatorView.setColorSelected(mColorIndicatorSelected);
        mIndicatorView.setSelected(0);
        mIndicatorView.setCount(mListImgUrl.size());
    }

    /**
     * 开启自动轮播
     */
    public void startAutoPlay() {
        if (!isStarting) {
            isStarting = true;
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread: it reads the position there but hands the
                    // page change to the UI thread through post, since views may only be changed
                    // on that thread.
                    final int position = mViewPagerSelected + 1;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(position);
                        }
                    });
                }
            };
            // The first advance comes after one interval, then one each interval. Moving past the
            // last real page lands on the trailing copy, which onPageSelected returns to page 1.
            mTimer.schedule(mTimerTask, mDelay, mDelay);
        }
    }

    /**
     * 停止自动播放
     */
    public void stopAutoPlay() {
        // Nothing to cancel if auto-play never started. Clearing isStarting lets startAutoPlay
        // build a new Timer, since a cancelled Timer cannot take new tasks.
        if (mTimer == null) return;
        if (mTimerTask == null) return;
        isStarting = false;
        mTimerTask.cancel();
        mTimer.cancel();
        mTimerTask = null;
        mTimer = null;
    }

    /**
     * 更改广告轮播间隔时间
     *
     * @param delay
     */
    public void setAutoDelay(int delay) {
        // Takes effect only at the next startAutoPlay; a running timer keeps its interval until
        // stopped and restarted.
        mDelay = delay;
    }

    /**
     * Holds every page view for its whole life: instantiateItem adds the stored view and
     * destroyItem removes it again, so pages are reused, not rebuilt.
     */
    static class AdapterViewpager extends PagerAdapter {
        private List<View> mViews;

        public AdapterViewpager(List<View> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews.get(position));
        }
    }

    /**
     * Gets the BannerEntity of the tapped real page, typed as Object.
     */
    public interface onItemClickListener {
        void onClick(Object item);
    }


}
