/*
 * Form for creating one alarm plan from the type and alarm type in its launching intent. The user
 * sets a name (editable only for the custom type), repeat days, a start hour and minute, and an
 * on/off switch. On save these are packed into an AlarmMessage for the presenter. The hour and
 * minute labels start at the current time and are overwritten by two single-wheel pickers. When
 * the presenter reports success, the screen posts EventCustomPlanRefresh and closes.
 */
package com.evlatia.android.babyplan.Device.View.Activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.minonix.sdk.device.DeviceManager;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.DialogChooseDay;
import com.evlatia.android.babyplan.Common.weigets.LoadingView;
import com.evlatia.android.babyplan.Device.Event.EventCustomPlanRefresh;
import com.evlatia.android.babyplan.Device.Presenter.CustomPlanAddPresenter;
import com.evlatia.android.babyplan.Device.View.Interface.ICustomPlanAddView;
import com.evlatia.android.babyplan.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CustomPlanAddActivity extends BaseActivity implements ICustomPlanAddView {
    @BindView(R.id.et_plan_name)
    EditText mEtPlanName;
    @BindView(R.id.tv_plan_name)
    TextView mTvPlanName;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.tv_start_hour)
    TextView mTvStartHour;
    @BindView(R.id.tv_start_minute)
    TextView mTvStartMinute;
    @BindView(R.id.sc_power)
    Switch mScPower;
    @BindView(R.id.LoadingView)
    LoadingView mLoadingView;

    private DialogChooseDay mDialogChooseDay;
    private TimePickerView mDialogChoiceHour, mDialogChoiceMinute;

    /**
     * mStrDays holds the day codes from DialogChooseDay; empty means none chosen, and the save
     * step turns it into "-1".
     */
    private String mType, mStrDays = "";
    private int mAlarmType;
    /**
     * One message object per screen; each save attempt overwrites all six fields before sending
     * it.
     */
    private DeviceManager.AlarmMessage mAlarmMessage = new DeviceManager.AlarmMessage();

    /**
     * Two-digit 24-hour and minute formats; the save step parses the label texts back with
     * Integer.parseInt, so those labels must hold only these outputs.
     */
    private SimpleDateFormat mSfH = new SimpleDateFormat("HH");
    private SimpleDateFormat mSfM = new SimpleDateFormat("mm");
    private Handler mHandler = new Handler();

    private CustomPlanAddPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_plan_add);
        ButterKnife.bind(this);
        StatusBarLightMode(this);
        mPresenter = new CustomPlanAddPresenter(this);
        setupData();
        setupDialog();
    }

    private void setupDialog() {
        mDialogChooseDay = new DialogChooseDay(this);
        mDialogChooseDay.setOnChooseListener(new DialogChooseDay.onChooseListener() {
            @Override
            public void onChoose(String days, String names) {
                Tools.SystemOut.out(days);
                Tools.SystemOut.out(names);
                // An empty selection restores the placeholder and clears mStrDays, so a later save
                // sends "-1".
                if (days.length() == 0) {
                    mTvDay.setText("设置循环天");
                    mStrDays = "";
                } else {
                    mTvDay.setText(names);
                    mStrDays = days;
                }
            }
        });
        setDialog();
    }

    private void setDialog() {
        // In this picker library's setType order (year, month, day, hour, minute, second), only
        // the hour wheel is shown; the picked Date goes through mSfH into the hour label.
        mDialogChoiceHour = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvStartHour.setText(mSfH.format(date));
            }
        }).setType(new boolean[]{false, false, false, true, false, false}).isCenterLabel(false)
                .setTitleText("选择时")
                .setSubmitColor(getResources().getColor(R.color.indexAccent))
                .setCancelColor(getResources().getColor(R.color.font_999))
                .build();
        // Starting the wheels at now matches the labels set in setupData.
        mDialogChoiceHour.setDate(Calendar.getInstance());
        mDialogChoiceMinute = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvStartMinute.setText(mSfM.format(date));
            }
        }).setType(new boolean[]{false, false, false, false, true, false}).isCenterLabel(false)
                .setTitleText("选择分")
                .setSubmitColor(getResources().getColor(R.color.indexAccent))
                .setCancelColor(getResources().getColor(R.color.font_999))
                .build();
        mDialogChoiceMinute.setDate(Calendar.getInstance());
    }

    private void setupData() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        mAlarmType = intent.getIntExtra("alarmType", -1);
        // Only the custom type gets an editable name, seeded with the type label; other types show
        // the type read-only and send it as the plan name.
        if ("自定义".equals(mType)) {
            mEtPlanName.setText("自定义");
            mEtPlanName.setVisibility(View.VISIBLE);
            mTvPlanName.setVisibility(View.GONE);
        } else {
            mTvPlanName.setText(mType);
            mEtPlanName.setVisibility(View.GONE);
            mTvPlanName.setVisibility(View.VISIBLE);
        }
        Date date = new Date();
        mTvStartMinute.setText(mSfM.format(date));
        mTvStartHour.setText(mSfH.format(date));
    }

    @OnClick({R.id.btn_back, R.id.btn_save, R.id.btn_choice_day, R.id.btn_start_hour, R.id.btn_start_minute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_choice_day:
                // With the keyboard open, the dialog waits 300 ms after closing it, so the two are
                // not on screen together.
                if (isSoftShowing()) {
                    Tools.KeyBoardUtils.closeKeyboard(mEtPlanName, getApplicationContext());
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDialogChooseDay.show();
                        }
                    }, 300);
                } else {
                    mDialogChooseDay.show();
                }
                break;
            case R.id.btn_start_hour:
                mDialogChoiceHour.show();
                break;
            case R.id.btn_start_minute:
                mDialogChoiceMinute.show();
                break;
            case R.id.btn_save:
                // Checks run in order: an empty or whitespace-only visible name, then a name over
                // four characters, then a request still running. Only when all three pass is a
                // message sent.
                if (mEtPlanName.getVisibility() == View.VISIBLE && mEtPlanName.getText().toString().trim().equals("")) {
                    showMessage("自定义名字不能为空");
                    mEtPlanName.setText("");
                } else if (mEtPlanName.getText().length() > 4) {
                    showToast("计划名称只能四个字");
                } else if (mLoadingView.getStatus()) {
                    showToast(mLoadingView.getMessage());
                } else {
                    mLoadingView.start("正在添加");
                    if (mStrDays.length() == 0) {
                        mStrDays = "-1";
                    }
                    // Start time is seconds since midnight: labels "07" and "30" give 7*3600 +
                    // 30*60 = 27000.
                    int starTimer = Integer.parseInt(mTvStartHour.getText().toString()) * 60 * 60 + Integer.parseInt(mTvStartMinute.getText().toString()) * 60;
                    String name;
                    if ("自定义".equals(mType)) {
                        name = mEtPlanName.getText().toString();
                    } else {
                        name = mType;
                    }

                    String repeat = mStrDays;
                    int status;
                    // Switch on sends status 1, off sends 0.
                    if (mScPower.isChecked()) {
                        status = 1;
                    } else {
                        status = 0;
                    }

                    String extra = "";
                    mAlarmMessage.alarmType = mAlarmType;
                    mAlarmMessage.alarmTimer = starTimer;
                    mAlarmMessage.alarmName = name;
                    mAlarmMessage.alarmRepeat = repeat;
                    mAlarmMessage.alarmStatus = status;
                    mAlarmMessage.alarmExtra = extra;
                    mPresenter.add(mAlarmMessage);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the spinner, posts a refresh event for any subscriber to reload plans, then leaves the
     * screen.
     */
    @Override
    public void onAddSuccess() {
        mLoadingView.stop();
        showToast("添加成功");
        EventBus.getDefault().post(new EventCustomPlanRefresh());
        onBackPressed();
    }

    /**
     * The keyboard counts as showing when the decor height differs from the visible frame's
     * bottom. With a 1920 px decor, a frame ending at 1920 returns false; a frame ending at 1100
     * leaves 820 and returns true.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return screenHeight - rect.bottom != 0;
    }

}
