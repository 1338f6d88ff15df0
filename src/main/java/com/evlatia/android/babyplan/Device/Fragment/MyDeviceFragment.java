/*
 * Shows one bound device and the active baby in two switchable panels, and drives the device's
 * playback, volume, name, power and settings through MyDevicePresenter, which answers through the
 * IMyDeviceView callbacks below. The device arrives as JSON in the fragment arguments and is
 * parsed once in onCreate. onCreateView then binds views, creates the presenter, registers with
 * EventBus, requests baby, custom albums, alarm and version, and starts a CountDownTimer that asks
 * for device detail every two seconds. Each detail answer refreshes the name, volume, battery,
 * current song and play controls, and writes the playing song's id and state into AppGlobal.
 * Polling pauses while the volume bar is dragged or the user goes offline, and stops when the view
 * or fragment is destroyed.
 */
package com.evlatia.android.babyplan.Device.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.evlatia.android.babyplan.Common.EventBus.EventFragmentChange;
import com.evlatia.android.babyplan.Common.EventBus.EventPlaySuccess;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.CheckDeviceVersionBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.CustomAlbumEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceInfoBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseFragment;
import com.evlatia.android.babyplan.Common.Utils.GlideUtils;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.DialogChangeDeviceName;
import com.evlatia.android.babyplan.Common.weigets.DialogConfirm;
import com.evlatia.android.babyplan.Device.Adapter.AdapterCustomAlbum;
import com.evlatia.android.babyplan.Device.Event.EventDeviceBack;
import com.evlatia.android.babyplan.Device.Event.EventDeviceRefresh;
import com.evlatia.android.babyplan.Device.Event.EventRefreshDeviceInfo;
import com.evlatia.android.babyplan.Device.Orm.DeviceEntity;
import com.evlatia.android.babyplan.Device.Presenter.MyDevicePresenter;
import com.evlatia.android.babyplan.Device.View.Activity.BindDeviceStepOneActivity;
import com.evlatia.android.babyplan.Device.View.Activity.CustomPlanActivity;
import com.evlatia.android.babyplan.Device.View.Activity.DeviceInfoActivity;
import com.evlatia.android.babyplan.Device.View.Interface.IMyDeviceView;
import com.evlatia.android.babyplan.Device.Weigets.TogglePlayModelView;
import com.evlatia.android.babyplan.Device.Weigets.TogglePlayView;
import com.evlatia.android.babyplan.Fairyland.Event.EventAlarmPower;
import com.evlatia.android.babyplan.Fairyland.Tools.DividerGridItemDecoration;
import com.evlatia.android.babyplan.Fairyland.View.Activity.CustomAlbumInfoActivity;
import com.evlatia.android.babyplan.Fairyland.View.Activity.DeviceSettingActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Event.EventBabyRefresh;
import com.evlatia.android.babyplan.User.Event.EventBabyRefreshOnUserFragment;
import com.evlatia.android.babyplan.User.View.Activity.SwitchBabyActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyDeviceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyDeviceFragment extends BaseFragment implements IMyDeviceView {
    private static final String TAG = "MyDeviceFragment";
    /**
     * Argument key for the device JSON that onCreate parses into mDeviceBean.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Argument key for the second string argument, kept as mParam2.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * mBoxChild and mBoxDevice are the two panels; the switch buttons handled in onViewClicked
     * make one visible and hide the other.
     */
    @BindView(R.id.box_child)
    LinearLayout mBoxChild;
    @BindView(R.id.box_device)
    LinearLayout mBoxDevice;
    @BindView(R.id.btn_close)
    Button mBtnClose;
    @BindView(R.id.img_battery_status)
    ImageView mImgBatteryStatus;
    @BindView(R.id.img_bg_left)
    ImageView mImgBgLeft;
    @BindView(R.id.img_bg_right)
    ImageView mImgBgRight;
    @BindView(R.id.img_child_child)
    CircleImageView mImgChildChild;
    @BindView(R.id.img_child_device)
    CircleImageView mImgChildDevice;
    @BindView(R.id.img_child_state)
    ImageView mImgChildState;
    @BindView(R.id.img_device_child)
    CircleImageView mImgDeviceChild;
    @BindView(R.id.img_device_device)
    CircleImageView mImgDeviceDevice;
    @BindView(R.id.img_device_state)
    ImageView mImgDeviceState;
    /**
     * Shown when the version check reports at least one update module, hidden when the list is
     * empty.
     */
    @BindView(R.id.img_red_point)
    ImageView mImgRedPoint;
    @BindView(R.id.img_volume)
    ImageView mImgVolume;
    @BindView(R.id.linearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.rv_custom_album)
    RecyclerView mRvCustomAlbum;
    @BindView(R.id.seekBar_volume)
    SeekBar mSeekBarVolume;
    /**
     * Both toggle views send commands when tapped and are also set from outside by polling
     * results, so their state follows the device rather than only the last tap.
     */
    @BindView(R.id.TogglePlayModelView)
    TogglePlayModelView mTogglePlayModelView;
    @BindView(R.id.TogglePlayView)
    TogglePlayView mTogglePlayView;
    @BindView(R.id.tv_battery)
    TextView mTvBattery;
    @BindView(R.id.tv_child_child_name)
    TextView mTvChildChildName;
    @BindView(R.id.tv_child_device_name)
    TextView mTvChildDeviceName;
    @BindView(R.id.tv_current_song)
    TextView mTvCurrentSong;
    @BindView(R.id.tv_device_child_name)
    TextView mTvDeviceChildName;
    @BindView(R.id.tv_device_device_name)
    TextView mTvDeviceDeviceName;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Null until onGetAlarm answers; onViewClicked passes it as JSON to DeviceSettingActivity.
     */
    private AlarmEntity mAlarmEntity;
    /**
     * Raw JSON from the ARG_PARAM1 argument; mDeviceBean below is its parsed form.
     */
    private String mDeviceInfo;
    private Gson mGson = new Gson();
    /**
     * Its name is updated whenever polling reports a different one, so each rename posts
     * EventDeviceRefresh only once.
     */
    private DeviceEntity mDeviceBean;
    private String mParam2;
    private MyDevicePresenter mPresenter;
    /**
     * The same list object is given to AdapterCustomAlbum in setupAdapter, so onGetCustomAlbum
     * refills it in place instead of reassigning it.
     */
    private List<CustomAlbumEntity> mListCustomAlbum = new ArrayList<>();
    private AdapterCustomAlbum mAdapterCustomAlbum;
    /**
     * Runs the delayed offline message that setupView posts.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnableDelayMessage;
    private DialogChangeDeviceName mDialogChangeDeviceName;
    /**
     * Built in setupCountDownTimer; each tick polls device detail.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set when a volume drag ends, so that only the volume reply following a drag restarts the
     * polling that onStartTrackingTouch cancelled.
     */
    private boolean mBooleanCanStart = false;

    /**
     * The framework re-creates fragments through this constructor, so all state has to come from
     * the arguments that newInstance stores.
     */
    public MyDeviceFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyDeviceFragment.
     */
    public static MyDeviceFragment newInstance(String param1, String param2) {
        MyDeviceFragment fragment = new MyDeviceFragment();
        Bundle args = new Bundle();
        // param1 must be device JSON that Gson can map to DeviceEntity, because setupView reads
        // its name and online flag.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mDeviceInfo and mDeviceBean stay null.
        if (getArguments() != null) {
            mDeviceInfo = getArguments().getString(ARG_PARAM1);
            mDeviceBean = mGson.fromJson(mDeviceInfo, DeviceEntity.class);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_device, container, false);
        // Binding comes first because every setup call below touches bound views.
        unbinder = ButterKnife.bind(this, view);
        // The presenter exists before registering with EventBus, because the subscriber methods
        // call mPresenter as soon as an event arrives.
        mPresenter = new MyDevicePresenter(this);
        EventBus.getDefault().register(this);
        loadSwitchBackground();
        setupRunnable();
        setupView();
        setupAdapter();
        setupDialog();
        setupEvent();
        setupCountDownTimer();
        mPresenter.getBaby();
        mPresenter.getCustomAlbum();
        mPresenter.getAlarm();
        mPresenter.checkVersion();
        // Started only after every listener and the timer itself exist, since each tick calls into
        // the presenter.
        mCountDownTimer.start();
        return view;
    }

    private void setupCountDownTimer() {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms with a 2,000 ms interval gives about 43,200 polls;
        // onFinish does nothing, so polling ends after a day unless start() is called again, as
        // the volume callbacks do, which resets the full day.
        mCountDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 2 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mPresenter.getDeviceDetail();
            }

            @Override
            public void onFinish() {

            }
        };
    }

    private void setupDialog() {
        mDialogChangeDeviceName = new DialogChangeDeviceName(getActivity());
        mDialogChangeDeviceName.setListener(new DialogChangeDeviceName.onConfirmListener() {
            @Override
            public void onConfirm(String name) {
                // Checks run in order: byte length of the untrimmed name, then blank after trim,
                // then at most 6 characters after trim. Android's default charset is UTF-8, so
                // "ab" (2 bytes) fails the first check, a single CJK character (3 bytes) passes
                // it, and "abcdefg" (7 characters) fails the last.
                if (name.getBytes().length < 3) {
                    showToast("名称必须大于3个字节哦");
                    return;
                }
                if ("".equals(name.trim())) {
                    showToast("名字不能为空哦！");
                    return;
                }
                if (name.trim().length() > 6) {
                    Toast.makeText(getContext(), "设备名字只限6个字以内", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed name is sent, and the dialog closes only after every check passes,
                // so a rejected name stays open for editing.
                mPresenter.changeName(name.trim());
                mDialogChangeDeviceName.dismiss();
            }
        });
    }

    private void loadSwitchBackground() {
        // One option set serves both background images; loading through the application context
        // keeps these requests from depending on the fragment's lifecycle.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).centerCrop();
        Glide.with(getActivity().getApplicationContext())
                .load(R.drawable.ic_my_device_left)
                .apply(options)
                .into(mImgBgLeft);
        Glide.with(getActivity().getApplicationContext())
                .load(R.drawable.ic_my_device_right)
                .apply(options)
                .into(mImgBgRight);

    }

    private void setupRunnable() {
        mRunnableDelayMessage = new Runnable() {
            @Override
            public void run() {
                // Posted with a delay from setupView when the device is offline at start.
                showMessage("您的设备不在线，请先开机设备。");
            }
        };
    }

    private void setupView() {
        // Title and both device name views start from the argument data; polling later replaces
        // them with the name the server reports.
        mTvTitle.setText(mDeviceBean.getName());
        mBtnClose.setText("关闭设备");
        GlideUtils.load(getActivity().getApplicationContext(), AppGlobal.mImgUrl, mImgChildDevice);
        mTvChildDeviceName.setText(mDeviceBean.getName());
        mTvDeviceDeviceName.setText(mDeviceBean.getName());
        GlideUtils.load(getActivity().getApplicationContext(), AppGlobal.mImgUrl, mImgDeviceDevice);

        // Both state icons show the same online flag, one in each panel.
        if (mDeviceBean.getOnline()) {
            mImgChildState.setImageResource(R.mipmap.ic_my_device_enable);
            mImgDeviceState.setImageResource(R.mipmap.ic_my_device_enable);
        } else {
            mImgChildState.setImageResource(R.mipmap.ic_my_device_off);
            mImgDeviceState.setImageResource(R.mipmap.ic_my_device_off);
            // The message appears 2,000 ms after the view is built; onDestroyView removes it if
            // the view goes first.
            mHandler.postDelayed(mRunnableDelayMessage, 2000);
        }
    }

    private void setupAdapter() {
        mAdapterCustomAlbum = new AdapterCustomAlbum(getActivity().getApplicationContext(), mListCustomAlbum);
        mAdapterCustomAlbum.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                // Items are CustomAlbumEntity objects, and their id and title are passed to
                // CustomAlbumInfoActivity.
                CustomAlbumEntity bean = (CustomAlbumEntity) obj;
                startActivity(new Intent(getActivity(), CustomAlbumInfoActivity.class)
                        .putExtra("id", bean.getId())
                        .putExtra("title", bean.getTitle())
                );
            }
        });
        mRvCustomAlbum.addItemDecoration(new DividerGridItemDecoration(getActivity().getApplicationContext()));
        // Albums are laid out two per row.
        mRvCustomAlbum.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        mRvCustomAlbum.setAdapter(mAdapterCustomAlbum);
    }

    private void setupEvent() {
        mSeekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops polling so that setProgress in onGetDeviceDetailSuccess does not move the
                // thumb while the user drags it.
                mCountDownTimer.cancel();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position is sent; onProgressChanged sends nothing while dragging.
                mBooleanCanStart = true;
                mPresenter.changeDeviceVolume(seekBar.getProgress());
            }
        });
        mTogglePlayView.setOnClickListener(new TogglePlayView.onClickListener() {
            @Override
            public void onSwitch(TogglePlayView.ClickType type) {
                // The tapped type names the action: PLAY resumes playback, STOP pauses it.
                switch (type) {
                    case PLAY:
                        showToast("播放");
                        mPresenter.resumePlay();
                        break;
                    case STOP:
                        showToast("暂停");
                        mPresenter.stopPlay();
                        break;
                }
            }
        });
        mTogglePlayModelView.setOnClickListener(new TogglePlayModelView.onClickListener() {
            @Override
            public void onSwitch(TogglePlayModelView.ClickModel type) {
                // SINGLE and ORDER correspond to the play modes 1 and 4 that
                // onGetDeviceDetailSuccess reads back from the device.
                switch (type) {
                    case SINGLE:
                        mPresenter.playModeSingle();
                        break;
                    case ORDER:
                        mPresenter.playModeOrder();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Polling stops with the view it fills; onCreateView starts it again for the next view.
        mCountDownTimer.cancel();
        // Drops the pending offline message so it cannot show after the view is gone.
        mHandler.removeCallbacks(mRunnableDelayMessage);
        // Pairs with the register call in onCreateView, so each new view registers again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ButterKnife attaches onViewClicked as the click listener of every view id in this list; the
     * switch below then tells them apart by R.id.
     */
    @OnClick({
            2131296410,
            2131296356,
            2131296804,
            2131296794,
            2131296353,
            2131296429,
            2131296384,
            2131296361,
            2131296400,
            2131296443,
            2131296442,
            2131296370,
            2131296392,
            2131296407})
    public void onViewClicked(View view) {
        Intent intent;
        // Each case handles one tapped view; ids not listed leave the method without doing
        // anything.
        switch (view.getId()) {
            case R.id.btn_back:
                // Leaving this screen is left to whichever subscriber handles EventDeviceBack.
                EventBus.getDefault().post(new EventDeviceBack());
                break;

            case R.id.btn_unbind:
                // Unbinding is sent only after the user confirms in the dialog.
                DialogConfirm dialogConfirm = new DialogConfirm(getActivity());
                dialogConfirm.setTitle("注意");
                dialogConfirm.setMessage("确定要解除绑定嘛？");
                dialogConfirm.setOnClickListener(new DialogConfirm.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        mPresenter.unbindDevice();
                    }
                });
                dialogConfirm.show();

                break;
            case R.id.btn_update:
                intent = new Intent(getActivity(), DeviceInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_plan:
                intent = new Intent(getActivity(), CustomPlanActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_child_child_name:
                getActivity().startActivity(new Intent(getActivity(), SwitchBabyActivity.class));
                break;
            // btn_child_device and btn_device_child flip between the two panels.
            case R.id.btn_child_device:
                mBoxChild.setVisibility(View.GONE);
                mBoxDevice.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_device_child:
                mBoxChild.setVisibility(View.VISIBLE);
                mBoxDevice.setVisibility(View.GONE);

                break;
            // Forward and next only send commands; the song title updates on a later poll.
            case R.id.btn_forward:
                mPresenter.forwardSong();
                break;
            case R.id.btn_next:
                mPresenter.NextSong();
                break;
            // Shutdown also waits for confirmation, and the prompt names the device from
            // mDeviceBean.
            case R.id.btn_close:
                DialogConfirm dialogConfirmShutdownDevice = new DialogConfirm(getActivity());
                dialogConfirmShutdownDevice.setTitle("注意");
                dialogConfirmShutdownDevice.setMessage("确定要关闭" + mDeviceBean.getName() + "的设备嘛？");
                dialogConfirmShutdownDevice.setOnClickListener(new DialogConfirm.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        mPresenter.shutdownDevice();
                    }
                });
                dialogConfirmShutdownDevice.show();
                break;
            case R.id.btn_change_network:
                Intent intentChangeNetwork = new Intent(getActivity(), BindDeviceStepOneActivity.class);
                // The "type" extra set to "config" opens the bind flow for changing the device's
                // network.
                intentChangeNetwork.putExtra("type","config");
                startActivity(intentChangeNetwork);
                break;
            case R.id.tv_device_device_name:
                // Guards against showing the dialog on an activity that is already destroyed; the
                // dialog opens pre-filled with the name currently shown.
                if (!getActivity().isDestroyed()) {
                    mDialogChangeDeviceName.setName(mTvDeviceDeviceName.getText().toString());
                    mDialogChangeDeviceName.show();
                }
                break;
            case R.id.btn_setting:
                intent = new Intent(getActivity(), DeviceSettingActivity.class);
                // If onGetAlarm has not answered yet, mAlarmEntity is null and Gson writes the
                // string "null".
                intent.putExtra("json",mGson.toJson(mAlarmEntity));
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onGetBabySuccess(BabyInfoEntity entity) {
        Tools.SystemOut.out("onGetBabySuccess  》》》 " + mGson.toJson(entity));
        // Any sex other than "boy" uses the girl default. A default image is used only when img is
        // exactly empty, and both panels always get the same image and nickname.
        if ("boy".equals(entity.getSex())) {
            if ("".equals(entity.getImg())) {
                GlideUtils.load(getActivity().getApplicationContext(), R.mipmap.ic_default_boy, mImgDeviceChild);
                GlideUtils.load(getActivity().getApplicationContext(), R.mipmap.ic_default_boy, mImgChildChild);
            } else {
                GlideUtils.load(getActivity().getApplicationContext(), entity.getImg(), mImgDeviceChild);
                GlideUtils.load(getActivity().getApplicationContext(), entity.getImg(), mImgChildChild);
            }
        } else {
            if ("".equals(entity.getImg())) {
                GlideUtils.load(getActivity().getApplicationContext(), R.mipmap.ic_default_girl, mImgDeviceChild);
                GlideUtils.load(getActivity().getApplicationContext(), R.mipmap.ic_default_girl, mImgChildChild);
            } else {
                GlideUtils.load(getActivity().getApplicationContext(), entity.getImg(), mImgDeviceChild);
                GlideUtils.load(getActivity().getApplicationContext(), entity.getImg(), mImgChildChild);
            }
        }
        mTvDeviceChildName.setText(entity.getNickname());
        mTvChildChildName.setText(entity.getNickname());
    }

    @Override
    public void onGetDeviceDetailSuccess(DeviceInfoBean bean) {
        // A poll sent before the view went can answer after it; there is nothing to show then.
        if (mTvChildDeviceName == null) {
            return;
        }
        // Both panels' name views take the polled name on every tick.
        mTvChildDeviceName.setText(bean.getName());
        mTvDeviceDeviceName.setText(bean.getName());
        // Example: mDeviceBean holds "A" and the poll reports "B", so one EventDeviceRefresh is
        // posted and mDeviceBean becomes "B"; the next poll with "B" posts nothing.
        if (!mDeviceBean.getName().equals(bean.getName())) {
            EventBus.getDefault().post(new EventDeviceRefresh());
            mDeviceBean.setName(bean.getName());
        }
        // Volume is overwritten on every poll, which is why a drag cancels the timer first.
        mSeekBarVolume.setProgress(bean.getVolume());
        int battery = bean.getBattery();
        setBattery(battery);
        // setBattery has already picked a level icon; when charging, restBatteryStatus(0) is
        // issued after it, so the charging icon is the last one requested and the percentage is
        // hidden.
        if (bean.isPower()) {
            restBatteryStatus(0);//充电
            mTvBattery.setVisibility(View.GONE);
        } else {
            mTvBattery.setVisibility(View.VISIBLE);
            mTvBattery.setText(battery + "%");
        }
        DeviceInfoBean.PlayinfoBean playInfo = bean.getPlayinfo();
        // The title is shown only when every link of the chain is present; any null falls back to
        // the no-song text.
        if (playInfo != null && playInfo.getExtras() != null && playInfo.getExtras().getContent() != null && playInfo.getExtras().getContent().getTitle() != null) {
            mTvCurrentSong.setText("《" + playInfo.getExtras().getContent().getTitle() + "》");
        } else {
            mTvCurrentSong.setText("暂无歌曲哦！");
        }
        if (playInfo != null) {
//        readying/loading/start/pause/stop
            if (playInfo.getExtras() != null && playInfo.getExtras().getContent() != null) {
                // AppGlobal keeps the playing song's id and state for other screens; an id of 0
                // marks that no content is known.
                AppGlobal.currentPlaySongId = playInfo.getExtras().getContent().getId();
            } else {
                AppGlobal.currentPlaySongId = 0;
            }
            // Posted on every poll that carries play info, so subscribers are told about every two
            // seconds.
            EventBus.getDefault().post(new EventRefreshDeviceInfo());
            String status = playInfo.getStatus();
            AppGlobal.currentPlaySongState = status;
            // readying, loading and start mean audio is active, so the toggle offers STOP; pause,
            // stop and any other value offer PLAY; a null status leaves the toggle as it was.
            if (status != null) {
                switch (status) {
                    case "readying":
                        mTogglePlayView.setModel(TogglePlayView.ClickType.STOP);
                        break;
                    case "loading":
                        mTogglePlayView.setModel(TogglePlayView.ClickType.STOP);
                        break;
                    case "start":
                        mTogglePlayView.setModel(TogglePlayView.ClickType.STOP);
                        break;
                    case "pause":
                        mTogglePlayView.setModel(TogglePlayView.ClickType.PLAY);
                        break;
                    case "stop":
                        mTogglePlayView.setModel(TogglePlayView.ClickType.PLAY);
                        break;
                    default:
                        mTogglePlayView.setModel(TogglePlayView.ClickType.PLAY);
                        break;
                }
            }
            int playInfoMode = playInfo.getMode();
            // Only modes 1 and 4 change the mode view; 0 and any other value leave it unchanged.
            if (playInfoMode != 0) {
                switch (playInfoMode) {
                    case 1:
                        mTogglePlayModelView.setModel(TogglePlayModelView.ClickModel.SINGLE);
                        break;
                    case 4:
                        mTogglePlayModelView.setModel(TogglePlayModelView.ClickModel.ORDER);
                        break;
                }
            }
        } else {
            // With no play info, the song id is cleared and the toggle offers PLAY.
            AppGlobal.currentPlaySongId = 0;
            mTogglePlayView.setModel(TogglePlayView.ClickType.PLAY);
        }
    }

    private void setBattery(int level) {
        int state;
        // Example: 80 gives 4, 60 gives 3, 30 gives 2, and exactly 25 gives 1; anything above 100,
        // at or below 25, or negative also gives 1.
        if (level <= 100 && level > 75) {
            state = 4;
        } else if (level <= 75 && level > 50) {
            state = 3;
        } else if (level <= 50 && level > 25) {
            state = 2;
        } else {
            state = 1;
        }
        restBatteryStatus(state);
    }

    private void restBatteryStatus(int status) {
        // 0 is the charging icon, 1 to 4 are low to full; any other value loads nothing.
        switch (status) {
            case 0:
                GlideUtils.load(getActivity().getApplicationContext(), R.mipmap.ic_device_battery_charge, mImgBatteryStatus);
                break;
            case 1:
                GlideUtils.load(getActivity().getApplicationContext(), R.mipmap.ic_device_battery_low, mImgBatteryStatus);
                break;
            case 2:
                GlideUtils.load(getActivity().getApplicationContext(), R.mipmap.ic_device_battery_2, mImgBatteryStatus);
                break;
            case 3:
                GlideUtils.load(getActivity().getApplicationContext(), R.mipmap.ic_device_battery_3, mImgBatteryStatus);
                break;
            case 4:
                GlideUtils.load(getActivity().getApplicationContext(), R.mipmap.ic_device_battery_4, mImgBatteryStatus);
                break;
        }
    }

    @Override
    public void onShutdownDeviceSuccess() {
        showToast("关闭成功");
    }

    @Override
    public void onShutdownDeviceError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onGetCustomAlbum(List<CustomAlbumEntity> categories) {
        // Clearing and refilling the shared list and then notifying keeps the adapter in step with
        // the new data.
        mListCustomAlbum.clear();
        mListCustomAlbum.addAll(categories);
        mAdapterCustomAlbum.notifyDataSetChanged();
    }

    @Override
    public void onNotSongPlay() {
        showMessage("当前无播放歌曲");
        // Resets the toggle to PLAY because there is nothing playing to pause.
        mTogglePlayView.setModel(TogglePlayView.ClickType.PLAY);
    }

    @Override
    public void onChangeNameSuccess(String name) {
        // Only the device panel's name view is set here; the child panel's name and mDeviceBean
        // follow on the next poll.
        mTvDeviceDeviceName.setText(name);
        EventBus.getDefault().post(new EventDeviceRefresh());
    }

    @Override
    public void onGetAlarm(AlarmEntity entity) {
        mAlarmEntity = entity;
    }

    @Override
    public void onPlayFailed(String msg) {
        showMessage(msg);
    }

    @Override
    public void onStopPlayFailed(String msg) {
        showMessage(msg);
    }

    @Override
    public void onCheckVersionSuccess(CheckDeviceVersionBean bean) {
        // The answer can arrive after the activity is destroyed; the red point is then left
        // untouched.
        if (!getActivity().isDestroyed()) {
            List<CheckDeviceVersionBean.UpdateModulesBean> modules = bean.getUpdate_modules();
            // No update modules hides the red point; one or more shows it.
            if (modules.size() == 0) {
                mImgRedPoint.setVisibility(View.GONE);
            } else {
                mImgRedPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCheckVersionError(String s) {
        showToast(s);
    }

    @Override
    public void onChangeDeviceVolumeSuccess(String msg) {
        // Restarts polling once after a drag, and clearing the flag keeps later volume replies
        // from restarting it again.
        if (mBooleanCanStart) {
            mCountDownTimer.start();
            mBooleanCanStart = false;
        }
    }

    @Override
    public void onChangeDeviceVolumeError(String msg) {
        // A failed volume change also restarts polling, so a failure does not leave the screen
        // without updates.
        if (mBooleanCanStart) {
            mCountDownTimer.start();
            mBooleanCanStart = false;
        }
        showMessage(msg);
    }

    @Override
    public void onBeOffline() {
        super.onBeOffline();
        // Polling stops once the user goes offline; it starts again only through onCreateView or a
        // volume reply after a drag.
        mCountDownTimer.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBabyRefresh event) {
        // Both baby refresh events re-fetch the baby, so a switch or edit made elsewhere updates
        // both panels.
        mPresenter.getBaby();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBabyRefreshOnUserFragment event) {
        mPresenter.getBaby();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFragmentChange event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventAlarmPower event) {
        // Re-fetches the alarm so the JSON passed to DeviceSettingActivity is current.
        mPresenter.getAlarm();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlaySuccess event) {
        // 该事件管理播放成功事件
        Tools.SystemOut.out("播放成功 改变状态");
        // Sets the same STOP state that a polled "start" status would, so the toggle updates
        // before the next poll.
        mTogglePlayView.setModel(TogglePlayView.ClickType.STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels again for the case where the fragment is destroyed while onDestroyView's cancel
        // was followed by a restart; calling cancel on a stopped CountDownTimer has no effect.
        mCountDownTimer.cancel();
    }

    @Override
    public void onNetError() {
        super.onNetError();
    }

}
