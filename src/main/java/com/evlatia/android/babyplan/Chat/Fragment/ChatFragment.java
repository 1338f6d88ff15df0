/*
 * Runs a chat screen with a message list, a text input bar and press-and-hold voice recording,
 * with ChatPresenter doing the loading and sending. onCreate builds the presenter, and
 * onCreateView binds the views, registers for EventBus and asks for the first page; the presenter
 * answers through the IChatView callbacks, which refill the shared mList that AdapterChat
 * displays. A voice press starts RecorderUtils and, once started, a cap timer; release either
 * discards the file or stops the recorder, and on completion the duration is read and the voice is
 * sent. mBooleanSending blocks a second text send until a success, failure or network-error
 * callback clears it. onDestroyView cancels the timer, the posted steps, the recorder and the
 * EventBus registration.
 */
package com.evlatia.android.babyplan.Chat.Fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlatia.android.babyplan.Chat.Adapter.AdapterChat;
import com.evlatia.android.babyplan.Chat.Presenter.ChatPresenter;
import com.evlatia.android.babyplan.Chat.View.Interface.IChatView;
import com.evlatia.android.babyplan.Common.EventBus.BaiduPush.EventGeTuiPush6000;
import com.evlatia.android.babyplan.Common.EventBus.EventCloseBadger;
import com.evlatia.android.babyplan.Common.MinoNixBean.ChatEntity;
import com.evlatia.android.babyplan.Common.Utils.BaseFragment;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Common.Utils.RecorderUtils;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Index.Event.EventKeyBoard;
import com.evlatia.android.babyplan.Index.Event.EventKeyBoardHide;
import com.evlatia.android.babyplan.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own touch listener for the voice button, editor-action listener for the text
 * field's IME send key, and view for the presenter's load and send callbacks.
 */
public class ChatFragment extends BaseFragment implements View.OnTouchListener, TextView.OnEditorActionListener, IChatView {

    @BindView(R.id.tv_message_title)
    TextView mTvMessageTitle;
    @BindView(R.id.tv_baby_status)
    TextView mTvBabyStatus;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.btn_open_keyboard)
    ImageView mBtnOpenKeyboard;
    @BindView(R.id.btn_open_voice)
    ImageView mBtnOpenVoice;
    @BindView(R.id.btn_voice)
    CircleImageView mBtnVoice;
    @BindView(R.id.btn_send)
    TextView mBtnSend;
    @BindView(R.id.box_message)
    RelativeLayout mBoxMessage;
    Unbinder unbinder;
    @BindView(R.id.img_message_status)
    ImageView mImgMessageStatus;
    @BindView(R.id.tv_message_content)
    TextView mTvMessageContent;
    @BindView(R.id.img_message_loading)
    ImageView mImgMessageLoading;
    /**
     * Built in setupMessageLoadingAnimation; spins the loading image while the recording overlay
     * is up and is cancelled on release, error or cancel.
     */
    ObjectAnimator mAnimatorLoading;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;

    private AdapterChat mAdapterChat;
    /**
     * Main-thread handler for the delayed overlay resets, keyboard events and scrolls;
     * onDestroyView removes all its pending callbacks.
     */
    private Handler mHandler = new Handler();
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set by ACTION_MOVE when the finger leaves the 40 px zone around the press point, and read on
     * ACTION_UP to discard instead of send.
     */
    private boolean mWantCancel;
    /**
     * The same list instance is handed to AdapterChat, so it is only changed in place and followed
     * by notifyDataSetChanged; the entry at index 0 supplies the id for loading older messages.
     */
    private List<ChatEntity> mList = new ArrayList<>();
    /**
     * Reused by every getRingDuring call and released once in onDestroy.
     */
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private boolean mIsStartRecord = false;
    /**
     * closeKeyboard only hides the keyboard while this is false; the layout listener sets it false
     * when the keyboard gap is small.
     */
    private boolean mKeyboardStatus;
    /**
     * Rebuilt by setupEvent right before each stopRecord call that should report its result.
     */
    private RecorderUtils.onRecordCallBackListener mRecorderListener;
    /**
     * Press time from ACTION_DOWN, compared on ACTION_UP against the 2 s minimum.
     */
    private long mDownTime;
    private ChatPresenter mPresenter;
    private CountDownTimer mCountDownTimer;
    /**
     * True from a sendText request until onSendTextSuccess, onSendTextFailed or onNetError resets
     * it.
     */
    private boolean mBooleanSending;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Press point for the slide-to-cancel distance check in ACTION_MOVE.
     */
    private float downX;
    private float downY;
    private String mParam1;
    private String mParam2;

    public ChatFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both values in the arguments bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static ChatFragment newInstance(String param1, String param2) {
        ChatFragment fragment = new ChatFragment();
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
        // Created here so it exists before onCreateView calls loadMsg.
        mPresenter = new ChatPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events are only delivered while the
        // views are bound.
        EventBus.getDefault().register(this);
        mPresenter.loadMsg();
        setupAdapter();
        setupSwipeRefreshLayout();
        setupCountDownTimer();
        setKeyboardEvent(view);
        setupMessageLoadingAnimation();
        mBtnVoice.setOnTouchListener(this);
        mEtContent.setOnEditorActionListener(this);
        return view;
    }

    /**
     * Builds the listener that stopRecord reports to; every path cancels the cap timer, the error
     * and too-short paths show their text for 1 s before resetting, and completion resets at once
     * and sends only when a duration could be read.
     */
    private void setupEvent() {
        mRecorderListener = new RecorderUtils.onRecordCallBackListener() {
            @Override
            public void onError() {
                mCountDownTimer.cancel();
                mTvMessageContent.setText("录制异常");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restMessageStatus();
                    }
                }, 1000);
            }

            @Override
            public void onTooShort() {
                mCountDownTimer.cancel();
                mTvMessageContent.setText("录制时间太短");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restMessageStatus();
                    }
                }, 1000);
            }

            @Override
            public void onComplete(String path) {
                mCountDownTimer.cancel();
                restMessageStatus();
                String during = getRingDuring(path);
                // An empty duration means the file is missing or its metadata unreadable, so a
                // permission hint is shown instead of sending.
                if (during.equals("")) {
                    showMessage("发送语音失败啦！！ \n\n请确保萌宝计划有录音权限");
                } else {
                    mPresenter.sendVoice(path, during);
                }
            }
        };
    }

    private void setupCountDownTimer() {
        // Total and interval are both 60700 ms and onTick is empty, so only onFinish matters:
        // about 60.7 s after start() it stops the recording the same way a normal release does,
        // capping a voice message at about a minute.
        mCountDownTimer = new CountDownTimer(60700, 60700) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                setupEvent();
                RecorderUtils.stopRecord(mRecorderListener);
            }
        };
    }

    private void setupSwipeRefreshLayout() {
        mSrl.setColorSchemeColors(getResources().getColor(R.color.indexAccent));
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Older messages are requested relative to the first entry's id; with nothing
                // loaded there is no anchor, so the spinner is simply stopped.
                if (mList != null && mList.size() > 0) {
                    mPresenter.loadMsgMore(mList.get(0).getId());
                } else {
                    mSrl.setRefreshing(false);
                }
            }
        });
    }

    public void setupAdapter() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mAdapterChat = new AdapterChat(getActivity().getApplicationContext(), mList);
        // Tapping any item hides the keyboard and posts EventCloseBadger.
        mAdapterChat.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                closeKeyboard();
                EventBus.getDefault().post(new EventCloseBadger());
            }
        });
        mRv.setLayoutManager(mLinearLayoutManager);
        mRv.setAdapter(mAdapterChat);
    }


    private void setupMessageLoadingAnimation() {
        // One full turn per second, repeated until cancelled.
        mAnimatorLoading = ObjectAnimator.ofFloat(mImgMessageLoading, "rotation", 0.0F, 360.0F);
        mAnimatorLoading.setDuration(1000);
        mAnimatorLoading.setRepeatCount(ValueAnimator.INFINITE);
    }

    private void setKeyboardEvent(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int sceenHeight = view.getRootView().getHeight();
                // The gap is root height minus visible frame height; e.g. root 1920 with a visible
                // frame 0 to 1000 gives 920, which is over 500 and counts as keyboard open, so the
                // list scrolls to its last item.
                int heightDifference = sceenHeight - (r.bottom - r.top);
                if (heightDifference > 500) {
                    EventBus.getDefault().post(new EventKeyBoard(true));
                    if (mAdapterChat.getItemCount() != 0) {
                        mRv.smoothScrollToPosition(mAdapterChat.getItemCount() - 1);
                    }
                } else {
                    // A gap of 500 px or less counts as closed; the closed event is posted 100 ms
                    // later through mHandler.
                    mKeyboardStatus = false;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new EventKeyBoard(false));
                        }
                    }, 100);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops any voice message the adapter is playing.
        mAdapterChat.stopPlay();
        // The cap timer and the posted steps touch the views, unbound now, so none may run later;
        // a recording still running is stopped (and dropped) with them.
        mCountDownTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        RecorderUtils.stopRecord();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Failures while releasing the retriever are printed and do not stop destruction.
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both mode toggles first hide all five input controls through restBtnStatus, then show their
     * own set, so exactly one of the text bar or the voice button is visible.
     */
    @OnClick({2131296498, 2131296610, 2131296409, 2131296408, 2131296445, 2131296428})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open_keyboard:
                restBtnStatus();
                mEtContent.setVisibility(View.VISIBLE);
                mBtnOpenVoice.setVisibility(View.VISIBLE);
                mBtnSend.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_open_voice:
                restBtnStatus();
                mBtnVoice.setVisibility(View.VISIBLE);
                mBtnOpenKeyboard.setVisibility(View.VISIBLE);
                Tools.KeyBoardUtils.closeKeyboard(mEtContent, getActivity().getApplicationContext());
                break;
            // Empty text is rejected, and while a send is in flight a toast is shown instead of
            // issuing a second request.
            case R.id.btn_send:
                String content = mEtContent.getText().toString();
                if ("".equals(content)) {
                    showToast("文本不能为空");
                } else if (mBooleanSending) {
                    showToast("正在发送中...");
                } else {
                    mBooleanSending = true;
                    mPresenter.sendText(content);
                }
                break;
            case R.id.layout:
                closeKeyboard();
                break;
            default:
                break;
        }
    }

    private void closeKeyboard() {
        if (!mKeyboardStatus) {
            Tools.KeyBoardUtils.closeKeyboard(mEtContent, getActivity().getApplicationContext());
        }
    }

    private void restBtnStatus() {
        mEtContent.setVisibility(View.GONE);
        mBtnOpenKeyboard.setVisibility(View.GONE);
        mBtnOpenVoice.setVisibility(View.GONE);
        mBtnVoice.setVisibility(View.GONE);
        mBtnSend.setVisibility(View.GONE);
    }

    /**
     * Every branch runs inside a try, so an exception from the recorder is printed rather than
     * crashing; the method always returns false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    Tools.SystemOut.out("ACTION_DOWN");
                    mDownTime = System.currentTimeMillis();
                    downX = event.getX();
                    downY = event.getY();
                    mIsStartRecord = true;
                    // The overlay, spinner and cap timer start only once the recorder reports it
                    // started; cancelling before start restarts the 60.7 s cap from zero.
                    RecorderUtils.startRecord(getActivity().getApplicationContext(), new RecorderUtils.onRecordStartListener() {
                        @Override
                        public void onStart() {
                            mBoxMessage.setVisibility(View.VISIBLE);
                            mAnimatorLoading.start();
                            mCountDownTimer.cancel();
                            mCountDownTimer.start();
                        }

                        @Override
                        public void onError() {
                            showMessage("发送语音失败啦！！ \n\n请确保萌宝计划有录音权限\n\n如已设置完权限后请销毁APP进程重启。");
                            mBoxMessage.setVisibility(View.GONE);
                            mAnimatorLoading.cancel();
                            mCountDownTimer.cancel();
                        }
                    });
                    break;
                case MotionEvent.ACTION_UP:
                    Tools.SystemOut.out("ACTION_UP");
                    // The spinner and cap timer stop first, so the timer's onFinish cannot issue a
                    // second stopRecord after release.
                    mAnimatorLoading.cancel();
                    mCountDownTimer.cancel();
                    // A press under 2 s counts as too short. The recorded file is deleted, the
                    // message shows for 1 s, then the overlay resets.
                    if (System.currentTimeMillis() - mDownTime < 2000) {
                        mCountDownTimer.cancel();
                        mTvMessageContent.setText("录制时间太短");
                        RecorderUtils.delRecordFile();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                restMessageStatus();
                            }
                        }, 1000);
                    } else {
                        // Uses the last ACTION_MOVE decision: released outside the zone deletes
                        // the file and shows the cancelled text for 1 s.
                        if (mWantCancel) {
                            mTvMessageContent.setText("已取消发送");
                            RecorderUtils.delRecordFile();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    restMessageStatus();
                                }
                            }, 1000);
                        } else {
                            // Normal release: the result arrives through setupEvent's listener,
                            // whose onComplete sends the voice.
                            setupEvent();
                            RecorderUtils.stopRecord(mRecorderListener);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = event.getX();
                    float currentY = event.getY();
                    // Either axis past 40 px arms cancel; e.g. press at (100,200), move to
                    // (150,210): dx 50 arms it, and moving back within 40 px on both axes disarms
                    // it.
                    if ((Math.abs(downX - currentX) > 40) || (Math.abs(downY - currentY) > 40)) {
                        mTvMessageContent.setText("松开取消");
                        mWantCancel = true;
                    } else {
                        mTvMessageContent.setText("手指滑动取消");
                        mWantCancel = false;
                    }
                    break;
                // The overlay resets at once and the recorder is stopped with no listener passed,
                // so setupEvent's send path is not involved.
                case MotionEvent.ACTION_CANCEL:
                    Tools.SystemOut.out("ACTION_CANCEL");
                    mAnimatorLoading.cancel();
                    mTvMessageContent.setText("已取消发送");
                    restMessageStatus();
                    RecorderUtils.stopRecord();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean voicePermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static Boolean isHasAudioRecordPermission(Context context) {
        return true;
    }

    /**
     * Restores the overlay's icon and default hint text, which ACTION_MOVE and the recorder
     * callbacks overwrite, and hides it.
     */
    private void restMessageStatus() {
        mBoxMessage.setVisibility(View.GONE);
        mImgMessageStatus.setImageResource(R.mipmap.ic_chat_voice_white);
        mTvMessageContent.setText("手指滑动取消");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventKeyBoardHide event) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapterChat.getItemCount() != 0) {
                    mRv.smoothScrollToPosition(mAdapterChat.getItemCount() - 1);
                }
            }
        }, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventGeTuiPush6000 event) {
        Tools.SystemOut.out("接收到设备的推送，刷新聊天列表");
        mPresenter.loadMsgAndRefresh();
    }


    /**
     * Returns the file's duration from METADATA_KEY_DURATION (milliseconds, as text), or "" when
     * the path does not exist or its duration can't be read (an empty or broken recording). It
     * uses the shared retriever.
     */
    public String getRingDuring(String path) throws IllegalArgumentException, SecurityException {
        String duration = "";
        File f = new File(path);
        if (f.exists()) {
            try {
                retriever.setDataSource(path);
                retriever.setDataSource(getContext(), Uri.parse(path));
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } catch (RuntimeException e) {
                // unreadable: the duration stays ""
            }
        } else {
            duration = "";
        }
        // extractMetadata can return null, which is normalised to "" so callers only check for the
        // empty string.
        return duration == null ? "" : duration;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mAdapterChat.stopPlayNotBeNull();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String content = textView.getText().toString();
            if ("".equals(content)) {
                showToast("文本不能为空");
            } else {
                if (!mBooleanSending) {
                    mBooleanSending = true;
                    mPresenter.sendText(content);
                }
            }
        }
        return false;
    }

    @Override
    public void onLoadMsgSuccess(List<ChatEntity> list) {
        // Results that arrive after the fragment is detached or the activity destroyed are dropped
        // and do not touch the views.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // Sorted by ChatEntity's natural order, then copied into mList in place because the
        // adapter holds that instance, and scrolled to the last entry.
        Collections.sort(list);
        mList.clear();
        mList.addAll(list);
        mAdapterChat.notifyDataSetChanged();
        mRv.scrollToPosition(mAdapterChat.getItemCount() - 1);
    }

    @Override
    public void onSendTextSuccess() {
        // Clears the guard and the input, then reloads so the sent message appears from the
        // server's list.
        mBooleanSending = false;
        mEtContent.setText("");
        mPresenter.loadMsgAndRefresh();
    }

    @Override
    public void onSendVoiceSuccess() {
        mPresenter.loadMsgAndRefresh();
    }

    @Override
    public void onLoadMsgMoreSuccess(List<ChatEntity> list) {
        mSrl.setRefreshing(false);
        if (list.size() == 0) {
            showToast("无更多");
        } else {
            Collections.sort(list);
            mList.addAll(0, list);
            mAdapterChat.notifyDataSetChanged();
            mRv.scrollToPosition(list.size() + 4);
        }
    }

    @Override
    public void onSendTextFailed(String content) {
        // Clearing the guard lets the user retry the same text, which stays in the input field.
        mBooleanSending = false;
        showMessage(content);
    }

    @Override
    public void onNetError() {
        super.onNetError();
        // Clears the send guard too, so a text send cut off by the network can be retried.
        mBooleanSending = false;
        showMessage("当前是无网络状态。");
    }
}
