/*
 * Runs the player screen for one album. It reads the album fields from the launching Intent, fills
 * the header views, asks the presenter for recommendations and the collect state, and builds pages
 * of episode ranges. Episode picks come back from the fragments through the listener callbacks,
 * which pass the episode file through an HTTP caching proxy into the IjkVideoView. A main-thread
 * Handler ticks once a second to copy position and duration into the seek bar and time labels
 * while playing. A Timer blocks further episode switches for two seconds after each one, and
 * onConfigurationChanged resizes the player between portrait and landscape.
 */
package com.evlatia.android.babyplan.Fairyland.View.Activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.myijkplayer.widget.media.IjkVideoView;
import com.danikula.videocache.HttpProxyCacheServer;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlbumsEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.CustomAlbumEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.ResourceBean;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.GlideUtils;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Common.Utils.MyApplication;
import com.evlatia.android.babyplan.Common.Utils.Tools.SystemOut;
import com.evlatia.android.babyplan.Common.weigets.DialogChooseAlbum;
import com.evlatia.android.babyplan.Fairyland.Adapter.AdapterPlayEpisode;
import com.evlatia.android.babyplan.Fairyland.Adapter.AdapterResource;
import com.evlatia.android.babyplan.Fairyland.Adapter.TabChoiceAdapter;
import com.evlatia.android.babyplan.Fairyland.Adapter.TabEpisodeAdapter;
import com.evlatia.android.babyplan.Fairyland.Bean.EpisodeInfoBean;
import com.evlatia.android.babyplan.Fairyland.Bean.EpisodeListBean;
import com.evlatia.android.babyplan.Fairyland.Event.EventCollectRefresh;
import com.evlatia.android.babyplan.Fairyland.Fragment.PlayEpisodeChoiceFragment;
import com.evlatia.android.babyplan.Fairyland.Fragment.PlayResourceFragment;
import com.evlatia.android.babyplan.Fairyland.Fragment.PlayResourceSingleFragment;
import com.evlatia.android.babyplan.Fairyland.Presenter.PlayPresenter;
import com.evlatia.android.babyplan.Fairyland.Tools.DividerGridItemDecoration;
import com.evlatia.android.babyplan.Fairyland.View.Interface.IPlayView;
import com.evlatia.android.babyplan.Fairyland.Weigets.CustomViewPager;
import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayActivity extends BaseActivity implements IPlayView, PlayResourceFragment.OnFragmentInteractionListener, PlayEpisodeChoiceFragment.OnFragmentInteractionChoiceListener {
    /**
     * Keys for the Intent extras, all read as strings; an ALBUM_ID of "0" selects single-resource
     * mode, and any other id, together with ALBUM_TOTAL, must parse as an int.
     */
    public static final String ALBUM_ID       = "ALBUM_ID";
    public static final String ALBUM_TITLE    = "ALBUM_TITLE";
    public static final String ALBUM_PIC      = "ALBUM_PIC";
    public static final String ALBUM_TOTAL    = "ALBUM_TOTAL";
    public static final String ALBUM_DESCRIPTION    = "ALBUM_DESCRIPTION";
    public static final String ALBUM_RESOURCE_ID    = "ALBUM_RESOURCE_ID";
    @BindView(R.id.videoView)
    IjkVideoView mVideoView;
    @BindView(R.id.hud_view)
    TableLayout mHudView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.cb_toggle)
    CheckBox mCbToggle;
    @BindView(R.id.img_loading)
    ImageView mImgLoading;
    @BindView(R.id.tv_current)
    TextView mTvCurrent;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    /**
     * Shared buffer behind mFormatter; stringForTime empties it before each format so the two are
     * reused instead of reallocated every tick.
     */
    private StringBuilder mFormatBuilder;
    private Formatter     mFormatter;
    @BindView(R.id.box_control)
    LinearLayout mBoxControl;
    @BindView(R.id.box_top)
    LinearLayout mBoxTop;
    @BindView(R.id.btn_share_top)
    ImageView    mBtnShareTop;
    @BindView(R.id.btn_collect_top)
    ImageView    mBtnCollectTop;
    @BindView(R.id.btn_download_top)
    ImageView    mBtnDownloadTop;
    @BindView(R.id.tv_title_top)
    TextView     mTvTitleTop;
    @BindView(R.id.btn_clock_top)
    ImageView    mBtnClockTop;
    @BindView(R.id.btn_share)
    ImageView    mBtnShare;
    @BindView(R.id.btn_collect)
    ImageView    mBtnCollect;
    @BindView(R.id.btn_download)
    ImageView    mBtnDownload;
    @BindView(R.id.btn_next)
    ImageView    mBtnNext;
    @BindView(R.id.btn_select)
    TextView     mBtnSelect;
    @BindView(R.id.box_panel)
    RelativeLayout mBoxPanel;
    @BindView(R.id.rv_episode)
    RecyclerView mRvEpisode;
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.viewPagerSelect)
    ViewPager    mViewPagerChoice;
    /**
     * Built anew by each setupPager call, replacing the previous pages in mViewPager.
     */
    private TabEpisodeAdapter    mTabAdapter;
    private TabChoiceAdapter     mTabChoiceAdapter;
    /**
     * Range pages for mViewPager; mList holds their labels at the same indexes, so a label
     * position equals a page index.
     */
    private List<Fragment>       mFragmentList       = new ArrayList<>();
    /**
     * Pages for mViewPagerChoice, each covering up to 40 episodes.
     */
    private List<Fragment>       mFragmentChoiceList = new ArrayList<>();
    private List<String>         mList               = new ArrayList<>();
    private AdapterPlayEpisode   mAdapterEpisode;
    private GridLayoutManager    mGridLayoutManager;
    private GridLayoutManager    mGridLayoutManagerRecommend;
    private DividerGridItemDecoration mItemDecoration;
    private AdapterResource mAdapterRecommend;
    private List<AlbumsEntity> mListRecommend = new ArrayList<>();
    private PlayPresenter mPresenter;
    /**
     * Stays true until the toggle is first checked after a data load, so the loading spinner is
     * forced on only for that first start; onNewIntent sets it back to true.
     */
    private boolean isAddPlayHistory = true;
    /**
     * True during the two-second lockout after an episode switch; set on the UI thread and cleared
     * from the Timer thread in setupDuration.
     */
    private boolean mLocationDuration = false;
    @BindView(R.id.rv_recommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.btn_more_recommend)
    TextView     mBtnMoreRecommend;
    @BindView(R.id.tv_intro)
    TextView     mTvIntro;
    private String mStrAlbumID;
    private String mStrTitle;
    private String mStrTotal;
    private String mStrPic;
    private String mStrDescription;
    private String mStrResourceId;
    @BindView(R.id.box_play_view)
    RelativeLayout mBoxPlayView;
    @BindView(R.id.box_content)
    NestedScrollView mBoxContent;
    @BindView(R.id.tv_title_bar)
    TextView mTvTitleBar;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_play_total)
    TextView mTvPlayTotal;
    @BindView(R.id.box_cover)
    View     mBoxCover;
    /**
     * Last episode handed to play().
     */
    private EpisodeInfoBean.DataBean mEpisodeInfoFirst;
    /**
     * Set only by onFragmentInteraction so onPrepared checks the toggle and starts playback; the
     * first episode from onGetEpisodeListSuccess leaves it false, so that one waits for the user.
     */
    private boolean mImmediatelyPlay;
    /**
     * Mirrors the collect icon; written by onCheckCollectSuccess and onAddCollectSuccess and read
     * by the collect button.
     */
    private boolean mIsCollected;
    private DialogChooseAlbum mDialogChooseAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Views must be bound before any setup below touches them.
        ButterKnife.bind(this);
        mItemDecoration    = new DividerGridItemDecoration(this);
        // The presenter and the adapters must exist before getData, which calls the presenter and
        // setupPager, and setupPager notifies mAdapterEpisode.
        mPresenter         = new PlayPresenter(this);
        setupAdapter();
        setupDialog();
        setupVideoView();
        getData(getIntent());
        // Only the ticker runnable uses the formatter, and it is first posted when playback
        // starts, so creating it after getData is early enough.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    private void setupDialog() {
        mDialogChooseAlbum = new DialogChooseAlbum(this);
        // The dialog reports the chosen album and the ids to add; an album id of -1 goes to the
        // collect-all request, and any other id goes to that custom album.
        mDialogChooseAlbum.setOnAddToAlbumAllListener(new DialogChooseAlbum.onAddToAlbumAllListener() {
            @Override
            public void onAdd(CustomAlbumEntity album, List<Integer> listIds) {
                if (album.getId() == -1) {
                    mPresenter.addCollectAll(listIds);
                } else {
                    mPresenter.addCustomAlbum(album.getId(), listIds);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With background play enabled, the player is handed to the background instead of being
        // stopped and released.
        if (!mVideoView.isBackgroundPlayEnabled()){
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView.stopBackgroundPlay();
        }else {
            mVideoView.enterBackground();
        }
        // Both pending runnables are removed so neither touches views after destroy.
        mHandler.removeCallbacks(run);
        mHandler.removeCallbacks(mRunnableControl);
        // Cancelling the Timer ends its thread; the task is cancelled too so it cannot clear the
        // lockout afterwards.
        if (mTimerDuration != null){
            mTimerDuration.cancel();
            mTimerDuration = null;
        }
        if (mTimerTaskDuration != null){
            mTimerTaskDuration.cancel();
            mTimerTaskDuration = null;
        }
    }

    private Timer mTimerDuration;
    private TimerTask mTimerTaskDuration;

    // allows switching episodes again after 2 seconds
    private void setupDuration() {
        // Cancelling the old Timer keeps one lockout pending, so each call restarts the full
        // two-second window.
        if (mTimerDuration != null){
            mTimerDuration.cancel();
        }
        mTimerDuration = new Timer();
         mTimerTaskDuration = new TimerTask() {
            @Override
            public void run() {
                mLocationDuration = false;
            }
        } ;
        // Fires once, after 2000 ms, on the Timer's own thread.
        mTimerDuration.schedule(mTimerTaskDuration,2000);
    }

    /**
     * Called from onCreate and onNewIntent, so each call overwrites the album fields and rebuilds
     * the pager and the header views.
     */
    private void getData(Intent intent) {
        mStrAlbumID     = intent.getStringExtra(ALBUM_ID);
        mStrTitle       = intent.getStringExtra(ALBUM_TITLE);
        mStrTotal       = intent.getStringExtra(ALBUM_TOTAL);
        mStrPic         = intent.getStringExtra(ALBUM_PIC);
        mStrDescription = intent.getStringExtra(ALBUM_DESCRIPTION);
        mStrResourceId  = intent.getStringExtra(ALBUM_RESOURCE_ID);
        SystemOut.out("mStrAlbumID    = " + mStrAlbumID);
        SystemOut.out("mStrTitle      = " + mStrTitle);
        SystemOut.out("mStrTotal      = " + mStrTotal);
        SystemOut.out("mStrPic        = " + mStrPic);
        SystemOut.out("mStrDescription= " + mStrDescription);
        SystemOut.out("mStrResourceId = " + mStrResourceId);
        // The literal "empty" selects the bundled default image; putting the constant first keeps
        // a null extra from throwing.
        if ("empty".equals(mStrPic)) {
            GlideUtils.load(getApplicationContext(),R.drawable.ic_img_default,mImgCover);
        }else {
            GlideUtils.load(getApplicationContext(),mStrPic,mImgCover);
        }
        mTvTitle.setText(mStrTitle);
        mTvTitleBar.setText(mStrTitle);
        mTvIntro.setText(mStrDescription);
        mTvState.setText(mStrTotal+"集");
        mTvPlayTotal.setText("暂无播放次数");
        // Recommendations are requested on every load, and the result replaces the list in
        // onGetAlbumRecommendSuccess.
        mPresenter.getAlbumRecommend();
        // Album id "0" means a single resource: one page, no collect check, and the collect button
        // hidden. Otherwise mStrTotal must parse as an int or parseInt throws
        // NumberFormatException.
        if ("0".equals(mStrAlbumID)){
            setupPager();
            mBtnCollect.setVisibility(View.GONE);
        }else {
            setupPager(Integer.parseInt(mStrTotal));
            mPresenter.checkCollect(mStrAlbumID);
        }
    }

    /**
     * Builds one page from the resource id with a single label; the choice pager is not given a
     * new adapter here.
     */
    private void setupPager() {
        mList.clear();
        mFragmentList.clear();
        mFragmentChoiceList.clear();
        mList.add("1-10集");
        mFragmentList.add(PlayResourceSingleFragment.newInstance(mStrResourceId,mStrTitle,mStrTitle));
        // mAdapterEpisode holds mList itself, so notifying redraws the new labels.
        mAdapterEpisode.notifyDataSetChanged();
        mTabAdapter = new TabEpisodeAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mTabAdapter);

    }

    /**
     * Splits the album into 10-episode pages. For total 25, size = ceil(2.5) = 3, giving labels
     * "1-10", "11-20", "21-30" and pages 1 to 3. The upper bound in a label is always start+10,
     * even on a last partial page.
     */
    private void setupPager(int total) {
        mList.clear();
        mFragmentList.clear();
        mFragmentChoiceList.clear();
        int np = 1;
        // Any total below 10, including 0 or a negative value, still gets one page labelled 1-10.
        if (total>=10){
            int size = (int) Math.ceil(total / 10.0);
            int start = 0;
            for (int i = 0; i < size; i++) {
                mList.add((start+np) + "-" + (start+10) + "集");
                start += 10;
            }
            for (int i = 1; i <= size; i++) {
                // Page numbers passed to the fragments start at 1, while label indexes start at 0.
                mFragmentList.add(PlayResourceFragment.newInstance(Integer.parseInt(mStrAlbumID), i, mStrTitle));
            }
        }else {
            mList.add((np)+"-" + (10) + "集");
            mFragmentList.add(PlayResourceFragment.newInstance(Integer.parseInt(mStrAlbumID), 1, mStrTitle));
        }
        mAdapterEpisode.notifyDataSetChanged();
        mTabAdapter = new TabEpisodeAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mTabAdapter);
        // For total 85, size = ceil(2.125) = 3 choice pages with indexes "0", "1" and "2", each
        // given the total as a string; below 40 there is a single page "0".
        if (total>=40){
            int size = (int) Math.ceil(total / 40.0);
            for (int i = 0; i < size; i++) {
                mFragmentChoiceList.add(PlayEpisodeChoiceFragment.newInstance(""+i,""+total));
            }
        }else {
            mFragmentChoiceList.add(PlayEpisodeChoiceFragment.newInstance("0",""+total));
        }
        mTabChoiceAdapter = new TabChoiceAdapter(getSupportFragmentManager(), mFragmentChoiceList);
        mViewPagerChoice.setAdapter(mTabChoiceAdapter);
    }

    private void setupVideoView() {
        // The spinner rotates forever from here on; later code only changes its visibility.
        ObjectAnimator objectAnimator =  ObjectAnimator.ofFloat(mImgLoading,"rotation",0,360);
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.start();

        // The toggle is the single play and pause switch, and setChecked calls from code also fire
        // this listener, so onPrepared, onCompletion, onError and resetState start or stop
        // playback through it.
        mCbToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (isAddPlayHistory){
                        isAddPlayHistory = false;
                        mImgLoading.setVisibility(View.VISIBLE);
                    }
                    startPlay();
                }
                else {
                    stopPlay();
                    mImgLoading.setVisibility(View.GONE);
                }
            }
        });
        mVideoView.setHudView(mHudView);
        // The seek bar max is the duration in milliseconds, the same unit the ticker and the seek
        // handler use.
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                SystemOut.out("mVideoView 准备完毕");
                mSeekBar.setMax(mVideoView.getDuration());
                SystemOut.out("mVideoView  mImmediatelyPlay = "+mImmediatelyPlay);
                // Auto-start happens only after a switch made in the app, and the flag is cleared
                // so a later prepare does not start playback by itself.
                if (mImmediatelyPlay){
                    mImmediatelyPlay = false;
                    mCbToggle.setChecked(true);
                }
            }
        });
        // Stops the ticker and unchecks the toggle, which pauses through stopPlay.
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                showToast("播放完毕");
                SystemOut.out("mVideoView 播放完毕");
                removeRunnable();
                mCbToggle.setChecked(false);
            }
        });
        // Errors reset the controls the same way completion does: the ticker stops and the toggle
        // is unchecked.
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                showToast("播放错误   i = "+what +" i1 = "+extra);
                SystemOut.out("mVideoView 播放错误");
                removeRunnable();
                mCbToggle.setChecked(false);
                return false;
            }
        });
        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                SystemOut.out("mVideoView onInfo  =  i ="+what+"   i1 = "+extra);
                // 701/702: buffering start/end, 3: video rendering started
                if (what == 701)mImgLoading.setVisibility(View.VISIBLE);
                if (what == 702)mImgLoading.setVisibility(View.GONE);
                if (what == 3)mImgLoading.setVisibility(View.GONE);
                return false;
            }
        });
        // Seeking happens only when the thumb is released; progress changes during the drag are
        // ignored.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SystemOut.out("mSeekBar onStartTrackingTouch seekBar.getProgress = "+seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SystemOut.out("mSeekBar onStopTrackingTouch seekBar.getProgress = "+seekBar.getProgress());
                // The progress is in milliseconds because the max was set to the duration in
                // onPrepared.
                mVideoView.seekTo(seekBar.getProgress());
            }
        });
    }

    private void startPlay() {
        mVideoView.start();
        // The first tick comes one second after start; the ticker then posts itself again until
        // removeRunnable.
        mHandler.postDelayed(run, 1000);
        // The cover image is hidden once, on the first start, and nothing in this class shows it
        // again.
        if (mImgCover.getVisibility() == View.VISIBLE){
            mImgCover.setVisibility(View.GONE);
        }
    }

    private void stopPlay() {
        // Pausing also removes the ticker, so the time labels stay frozen at their last values.
        if (mVideoView != null) {
            mVideoView.pause();
            removeRunnable();
        }
    }

    private void setupAdapter() {
        // The adapter shares mList by reference, so setupPager's changes appear after a notify.
        mAdapterEpisode = new AdapterPlayEpisode(getApplicationContext(), mList);
        mAdapterEpisode.setOnItemClickListener(new AdapterPlayEpisode.onItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                // Tapping a range label selects it and jumps the pager without animation.
                mAdapterEpisode.setSelected(position);
                mViewPager.setCurrentItem(position,false);
            }
        });
        // Span 1 with horizontal orientation lays the range labels out as a single scrolling row.
        mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        mGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvEpisode.setLayoutManager(mGridLayoutManager);
        mRvEpisode.setAdapter(mAdapterEpisode);

        // Recommendations are laid out in two columns.
        mGridLayoutManagerRecommend = new GridLayoutManager(getApplicationContext(), 2);
        mAdapterRecommend = new AdapterResource(getApplicationContext(), mListRecommend);
        mAdapterRecommend.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                // Opens another PlayActivity for the tapped album. Each value is turned into a
                // string with "" +, so a null field arrives as "null", and no resource id is
                // passed.
                AlbumsEntity  bean   = (AlbumsEntity) obj;
                Intent        intent = new Intent(PlayActivity.this, PlayActivity.class);
                intent.putExtra(ALBUM_ID,""+bean.getId());
                intent.putExtra(ALBUM_TITLE,""+bean.getTitle());
                intent.putExtra(ALBUM_DESCRIPTION,""+bean.getDescription());
                intent.putExtra(ALBUM_TOTAL,""+bean.getTotal());
                intent.putExtra(ALBUM_PIC,""+bean.getImg());
                startActivity(intent);
            }
        });
        mRvRecommend.addItemDecoration(mItemDecoration);
        // Nested scrolling is off so the grid scrolls with the enclosing NestedScrollView instead
        // of on its own.
        mRvRecommend.setNestedScrollingEnabled(false);
        mRvRecommend.setLayoutManager(mGridLayoutManagerRecommend);
        mRvRecommend.setAdapter(mAdapterRecommend);

        // Swiping the pager keeps the selected label in step and scrolls it into view, the reverse
        // of the label click above.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mAdapterEpisode.setSelected(position);
                mRvEpisode.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onGetAlbumSuccess(ResourceBean bean) {
    }

    @Override
    public void onGetAlbumRecommendSuccess(List<AlbumsEntity> list) {
        // Refills the list in place, because the adapter holds this same list.
        mListRecommend.clear();
        mListRecommend.addAll(list);
        mAdapterRecommend.notifyDataSetChanged();
    }

    @Override
    public void onGetAlbumRecommendError(Object error) {
        SystemOut.out(error.toString());
        showToast("获取详情推荐异常");
    }

    @Override
    public void onGetEpisodeListSuccess(EpisodeListBean bean) {
        SystemOut.out(bean.toString());
        // An errcode of 0 means success. The first entry is loaded but not started, and get(0)
        // throws if the data list is empty.
        if (bean.getErrcode() == 0) {
            mEpisodeInfoFirst = bean.getData().get(0);
            play(mEpisodeInfoFirst);
        }else {
           showToast(bean.getErrmsg());
        }
    }

    @Override
    public void onCheckCollectSuccess(ResourceBean bean) {
        mBtnCollect.setVisibility(View.VISIBLE);
        // A favorites value of 0 means not collected; any other value counts as collected.
        if (bean.getFavorites() == 0){
            mBtnCollect.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_collect_normal));
            mIsCollected = false;
        }else {
            mBtnCollect.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_collect_selected));
            mIsCollected = true;
        }
    }

    @Override
    public void onAddCollectSuccess() {
        showToast("收藏成功");
        mIsCollected = true;
        mBtnCollect.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_collect_selected));
        // Posts an event so any screen subscribed on the default bus can refresh its collect list.
        EventBus.getDefault().post(new EventCollectRefresh());
    }

    @Override
    public void addCustomAlbumSuccess(int size) {
        // The callback can arrive after the activity is destroyed; the message is skipped in that
        // case.
        if (!isDestroyed()){
            showMessage("已添加当前页面"+size+"条数据到自定义专辑");
        }
    }

    @Override
    public void onFragmentInteraction(EpisodeInfoBean.DataBean bean) {
        // A tap at 0 s switches episodes, a tap at 1 s shows the toast and is ignored, and a tap
        // after 2 s is accepted again.
        if (mLocationDuration){
            showToast("操作过于频繁");
            return;
        }
        mLocationDuration = true;
        setupDuration();
        clearPlayState();
        mEpisodeInfoFirst = bean;
        // The flag must be set before play(), so the onPrepared for the new path sees it and
        // checks the toggle.
        mImmediatelyPlay = true;
        // Unchecking the toggle here pauses the current episode and removes the ticker through the
        // toggle listener.
        resetState();
        removeRunnable();
        // Drops any pending auto-hide of the controls.
        mHandler.removeCallbacks(mRunnableControl);
        mImgLoading.setVisibility(View.VISIBLE);
        play(bean);
    }

    @Override
    public void onFragmentInteractionChoice(Integer position) {
        clearPlayState();
        mLocationDuration = true;
        setupDuration();
        mBoxPanel.setVisibility(View.GONE);
    }

    private void clearPlayState() {
        mSeekBar.setProgress(0);
        mTvCurrent.setText("00:00");
        mTvTotal.setText("00:00");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the scroll content, lets the player fill the height, and shows the top
        // bar, next and select controls. Portrait restores the height from a dimension resource,
        // hides those controls and closes the panel. Any other orientation changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            mBoxContent.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mBoxPlayView.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mBoxPlayView.setLayoutParams(layoutParams);
            mTvTitleTop.setVisibility(View.VISIBLE);
            mBtnClockTop.setVisibility(View.VISIBLE);
            mBtnDownloadTop.setVisibility(View.VISIBLE);
            mBtnShareTop.setVisibility(View.VISIBLE);
            mBtnCollectTop.setVisibility(View.VISIBLE);
            mBtnClockTop.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnSelect.setVisibility(View.VISIBLE);
        }else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            mBoxContent.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mBoxPlayView.getLayoutParams();
            layoutParams.height =(int) getResources().getDimension(R.dimen.y120);
            mBoxPlayView.setLayoutParams(layoutParams);
            mTvTitleTop.setVisibility(View.GONE);
            mBtnClockTop.setVisibility(View.GONE);
            mBtnDownloadTop.setVisibility(View.GONE);
            mBtnShareTop.setVisibility(View.GONE);
            mBtnCollectTop.setVisibility(View.GONE);
            mBtnClockTop.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.GONE);
            mBtnSelect.setVisibility(View.GONE);
            mBoxPanel.setVisibility(View.GONE);
        }
        super.onConfigurationChanged(newConfig);
    }

    private void removeRunnable() {
        mHandler.removeCallbacks(run);
    }
    private void play(EpisodeInfoBean.DataBean bean) {
        // A playing video is stopped before the new path is set. setVideoPath starts preparing,
        // and onPrepared decides whether playback begins.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mVideoView.stopBackgroundPlay();
            mVideoView.stopPlayback();
        }
        String        url   = bean.getFile();
        // HttpProxyCacheServer turns the remote URL into a local proxy URL, so the player reads
        // through the proxy, which caches the file as it streams.
        HttpProxyCacheServer proxy = MyApplication.getProxy(this);
        String        proxyUrl = proxy.getProxyUrl(url);
        SystemOut.out("Use proxy url " + proxyUrl + " instead of original url " + url);
        mVideoView.setVideoPath(proxyUrl);
        mTvTitleTop.setText(bean.getItem());
        SystemOut.out("作品地址  = " + proxyUrl);
    }

    /**
     * Hides the controls and the top bar five seconds after toggleControl shows them; it does
     * nothing if they are already hidden.
     */
    Runnable mRunnableControl = new Runnable() {
        @Override
        public void run() {
            if (mBoxControl.getVisibility() == View.VISIBLE) {
                mBoxControl.setVisibility(View.GONE);
                mBoxTop.setVisibility(View.GONE);
                mVideoView.setSystemUiVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Created during construction on the main thread, so all posted runnables run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Ticker that copies position and duration into the seek bar and labels, then posts itself
     * again one second later until its callbacks are removed.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            mSeekBar.setProgress(mVideoView.getCurrentPosition());
            mSeekBar.setSecondaryProgress(mVideoView.getBufferPercentage());
            int position = mVideoView.getCurrentPosition();
            int duration = mVideoView.getDuration();
            if (mTvTotal != null) {
                mTvTotal.setText(stringForTime(duration));
            }
            if (mTvCurrent != null) {
                mTvCurrent.setText(stringForTime(position));
            }
            mHandler.postDelayed(run,1000 );
        }
    };
    /**
     * Uses integer division: 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as
     * "1:02:05"; 65000 ms has no hours and shows as "01:05".
     */
    private String stringForTime(int timeMs) {
        int        totalSeconds = timeMs / 1000;
        int        seconds      = totalSeconds % 60;
        int        minutes      = (totalSeconds / 60) % 60;
        int        hours        = totalSeconds / 3600;
        // Empties the shared buffer so the returned text holds only this value.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }
    /**
     * Like clearPlayState but also unchecks the toggle, which pauses playback through the toggle
     * listener.
     */
    private void resetState() {
        mSeekBar.setProgress(0);
        mTvCurrent.setText("00:00");
        mTvTotal.setText("00:00");
        mCbToggle.setChecked(false);
    }

    @OnClick({R.id.btn_back, R.id.btn_share_top, R.id.btn_collect_top, R.id.btn_download_top, R.id.btn_share, R.id.btn_collect,  R.id.btn_download, R.id.btn_next, R.id.btn_full,  R.id.btn_select, R.id.btn_clock_top, R.id.btn_more_recommend,R.id.btn_add_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back first closes an open panel. Otherwise it finishes the activity in portrait
                // and rotates to portrait in landscape.
                if (mBoxPanel.getVisibility() == View.VISIBLE){
                    mBoxPanel.setVisibility(View.GONE);
                }else {
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        finish();
                    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                break;
            case R.id.btn_share_top:
                showToast("开发中");
                break;
            case R.id.btn_share:
                showToast("分享");
                break;
            case R.id.btn_collect:
                if (mIsCollected) {
                    showMessage("你已经收藏啦！！");
                } else {
                    // Reachable only for a real album, because the button is hidden in "0" mode;
                    // the id must parse as an int.
                    mPresenter.addCollect(Integer.parseInt(mStrAlbumID), mStrTitle);
                }
                break;
            case R.id.btn_download_top:
                showToast("开发中");
                break;
            case R.id.btn_download:
                showToast("下载");
                break;
            case R.id.btn_add_all:
                List<Integer> listId = new ArrayList<>();
                // Takes the ids from the range page currently shown; a page of any other type adds
                // an empty list.
                Fragment fragment = mFragmentList.get(mViewPager.getCurrentItem());
                List<Integer> ids = new ArrayList<>();
                if (fragment instanceof PlayResourceFragment){
                    ids = ((PlayResourceFragment) fragment).getIds();
                }else if (fragment instanceof PlayResourceSingleFragment){
                    ids = ((PlayResourceSingleFragment) fragment).getIds();
                }
                listId.addAll(ids);
                SystemOut.out("添加的数量："+listId.size());
                mDialogChooseAlbum.setIds(listId);
                mDialogChooseAlbum.show();
                break;
            case R.id.btn_next:
                break;
            case R.id.btn_full:
                toggleScreen();
                break;
            case R.id.btn_select:
                mBoxPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_clock_top:
                showToast("开发中");
                break;
            case R.id.btn_more_recommend:
                // Requests the recommendations again, and the result replaces the current list.
                mPresenter.getAlbumRecommend();
                break;
        }
    }

    private void toggleControl(View view) {
        // The pending auto-hide is removed first, so an older timer cannot hide freshly shown
        // controls early.
        mHandler.removeCallbacks(mRunnableControl);
        if (mBoxControl.getVisibility() == View.VISIBLE) {
            mBoxControl.setVisibility(View.GONE);
            mBoxTop.setVisibility(View.GONE);
            mVideoView.setSystemUiVisibility(View.INVISIBLE);
        } else {
            mBoxControl.setVisibility(View.VISIBLE);
            mBoxTop.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mRunnableControl, 5000);
            mVideoView.setSystemUiVisibility(View.VISIBLE);
        }
    }

    private void toggleScreen() {
        // Requests the opposite orientation; the requested value stays fixed until it is requested
        // again.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back rotates to portrait instead of leaving the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An existing instance getting a new album scrolls back to the top, arms the first-play
        // spinner again and reloads all data from the new Intent.
        mBoxContent.smoothScrollTo(0, 0);
        isAddPlayHistory = true;
        getData(intent);
    }
}
