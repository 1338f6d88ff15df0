/*
 * Lets the user edit one custom plan (an alarm) passed in as JSON: its name, start hour and
 * minute, repeat days and on/off switch. The plan can then be saved or deleted through the
 * presenter. onCreate must bind views and build the day, hour and minute pickers before setupData,
 * because setupData seeds those pickers and labels from the decoded AlarmEntity. On save, the
 * labels are read back, packed into a reused DeviceManager.AlarmMessage and sent with update. The
 * success callbacks stop the loading view, post EventCustomPlanRefresh on EventBus and close the
 * screen. LoadingView's status works as a busy flag, so a second save or delete is refused while
 * one is pending.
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
import com.google.gson.Gson;
import com.minonix.sdk.device.DeviceManager;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmEntity;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.DialogChooseDay;
import com.evlatia.android.babyplan.Common.weigets.LoadingView;
import com.evlatia.android.babyplan.Device.Event.EventCustomPlanRefresh;
import com.evlatia.android.babyplan.Device.Presenter.CustomPlanInfoPresenter;
import com.evlatia.android.babyplan.Device.View.Interface.ICustomPlanInfoView;
import com.evlatia.android.babyplan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义计划修改
 */
public class CustomPlanInfoActivity extends BaseActivity implements ICustomPlanInfoView {
    @BindView(R.id.tv_plan_name)
    TextView mTvPlanName;//计划名称
    @BindView(R.id.et_plan_name)
    EditText mEtPlanName;//计划名称
    @BindView(R.id.tv_start_hour)
    TextView mTvStartHour;//开始时
    @BindView(R.id.tv_start_minute)
    TextView mTvStartMinute;//开始分
    @BindView(R.id.sc_power)
    Switch mScPower;//开关
    @BindView(R.id.LoadingView)
    LoadingView mLoadingView;
    @BindView(R.id.tv_day)
    TextView mTvDay;

    private CustomPlanInfoPresenter mPresenter;
    private DialogChooseDay mDialogChooseDay;
    private TimePickerView mDialogChoiceHour;
    private TimePickerView mDialogChoiceMinute;


    private Handler mHandler = new Handler();
    /**
     * Built-in plan names, filled in setupData; a plan whose name is in this list gets a read-only
     * label, and any other name gets an editable field.
     */
    private List<String> mListType = new ArrayList<>();
    /**
     * Also decides at save time whether the original name or the typed text is sent.
     */
    private String mType;//计划原名称
    private AlarmEntity mEntity;
    /**
     * Day string from the day dialog; empty means no repeat, and save turns empty into "-1".
     */
    private String mStrDays = "";
    /**
     * Reused for every save; all six fields are overwritten before each update call.
     */
    private DeviceManager.AlarmMessage mAlarmMessage = new DeviceManager.AlarmMessage();
    private Gson mGson = new Gson();
    /**
     * Formats a picked Date as a two-digit hour (mSfM does the same for minutes), which save later
     * turns back into numbers with Integer.parseInt.
     */
    private SimpleDateFormat mSfH = new SimpleDateFormat("HH");
    private SimpleDateFormat mSfM = new SimpleDateFormat("mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_plan_info);
        ButterKnife.bind(this);
        StatusBarLightMode(this);
        mPresenter = new CustomPlanInfoPresenter(this);
        // Must run before setupData, which calls setDays and setDate on these dialogs.
        setupDialog();
        setupData();
    }

    private void setupDialog() {
        //星期
        mDialogChooseDay = new DialogChooseDay(this);
        mDialogChooseDay.setOnChooseListener(new DialogChooseDay.onChooseListener() {
            @Override
            public void onChoose(String days, String names) {
                Tools.SystemOut.out(days);
                Tools.SystemOut.out(names);
                // An empty day selection resets the label to the prompt text and clears mStrDays.
                if (days.length() == 0) {
                    mTvDay.setText("设置循环天");
                    mStrDays = "";
                } else {
                    mTvDay.setText(names);
                    mStrDays = days;
                }
            }
        });
        //时
        mDialogChoiceHour = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the hour column is enabled (fourth flag of setType); the chosen hour goes
                // into the label that save parses.
                mTvStartHour.setText(mSfH.format(date));
            }
        }).setType(new boolean[]{false, false, false, true, false, false})
                .isCenterLabel(false)
                .setTitleText("选择时")
                .setSubmitColor(getResources().getColor(R.color.indexAccent))
                .setCancelColor(getResources().getColor(R.color.font_999))
                .build();
        //分
        mDialogChoiceMinute = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the minute column is enabled (fifth flag of setType); the chosen minute
                // goes into the label that save parses.
                mTvStartMinute.setText(mSfM.format(date));
            }
        }).setType(new boolean[]{false, false, false, false, true, false})
                .isCenterLabel(false)
                .setTitleText("选择分")
                .setSubmitColor(getResources().getColor(R.color.indexAccent))
                .setCancelColor(getResources().getColor(R.color.font_999))
                .build();
    }


    private void setupData() {
        //计划名称
        mListType.add(getResources().getString(R.string.custom_plan_btn_wake_up));
        mListType.add(getResources().getString(R.string.custom_plan_btn_class));
        mListType.add(getResources().getString(R.string.custom_plan_btn_afternoon));
        mListType.add(getResources().getString(R.string.custom_plan_btn_work));
        mListType.add(getResources().getString(R.string.custom_plan_btn_water));
        mListType.add(getResources().getString(R.string.custom_plan_btn_eat));
        mListType.add(getResources().getString(R.string.custom_plan_btn_play));
        mListType.add(getResources().getString(R.string.custom_plan_btn_sleep));
        //获取传过来的计划
        Intent intent = getIntent();
        // Needs a "json" extra holding an AlarmEntity; mEntity is used below without a null check.
        mEntity = mGson.fromJson(intent.getStringExtra("json"), AlarmEntity.class);
        //设置计划名字
        mType = mEntity.getName();
        // A name outside the built-in list is shown in the editable field; a built-in name is
        // shown in the fixed label.
        if (!mListType.contains(mType)) {
            mEtPlanName.setVisibility(View.VISIBLE);
            mTvPlanName.setVisibility(View.GONE);
            mEtPlanName.setText(mType);
        } else {
            mEtPlanName.setVisibility(View.GONE);
            mTvPlanName.setVisibility(View.VISIBLE);
            mTvPlanName.setText(mType);
        }
        // Fills the edit field whichever view is visible, so the four-character check on save also
        // applies to built-in names.
        mEtPlanName.setText(mType);
        //设置开始时分
        String[] split = Tools.DateUtils.generateDayTime(mEntity.getTimer()).split(":");
        mTvStartHour.setText(split[0]);
        mTvStartMinute.setText(split[1]);
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        // Date.getYear counts years from 1900, hence the +1900; only the hour and minute matter to
        // the pickers, with seconds fixed at 0.
        calendar.set(currentDate.getYear() + 1900, currentDate.getMonth(), currentDate.getDate(), Integer.parseInt(split[0]), Integer.parseInt(split[1]), 0);
        mDialogChoiceHour.setDate(calendar);
        mDialogChoiceMinute.setDate(calendar);
        //设置计划开关
        if (mEntity.getStatus() == 1) {
            mScPower.setChecked(true);
        } else {
            mScPower.setChecked(false);
        }
        //星期初始化
        mDialogChooseDay.setDays(mEntity.getRepeat());
        // "-1" is the no-repeat value, the same one save writes for an empty selection.
        if ("-1".equals(mEntity.getRepeat())) {
            mTvDay.setText("设置循环天");
        } else {
            mTvDay.setText(mDialogChooseDay.getDaysName());
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_choice_day, R.id.btn_del, R.id.btn_save, R.id.btn_start_hour, R.id.btn_start_minute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_choice_day:
                //重复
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
            case R.id.btn_del:
                //删除
                if (mLoadingView.getStatus()) {
                    showToast(mLoadingView.getMessage());
                } else {
                    mLoadingView.start("正在删除");
                    // The result arrives through onDelSuccess.
                    mPresenter.del(mEntity.getAlarmId());
                }

                break;
            case R.id.btn_save:
                //保存
                if (mEtPlanName.getVisibility() == View.VISIBLE && mEtPlanName.getText().toString().trim().equals("")) {
                    showMessage("自定义名字不能为空");
                    mEtPlanName.setText("");
                } else if (mEtPlanName.getText().length() > 4) {
                    showToast("计划名称只能四个字");
                } else {
                    if (mLoadingView.getStatus()) {
                        showToast(mLoadingView.getMessage());
                    } else {
                        mLoadingView.start("正在保存");
                        //星期原始数据
                        mStrDays = mDialogChooseDay.getDays();
                        //如果星期为空
                        if (mStrDays.length() == 0) {
                            mStrDays = "-1";
                        }
                        //混合时分秒,单位是秒
                        int hour = Integer.parseInt(mTvStartHour.getText().toString());
                        int minute = Integer.parseInt(mTvStartMinute.getText().toString());
                        // Seconds since midnight, for example 07:30 gives 7*3600 + 30*60 = 27000.
                        int timer = hour * 60 * 60 + minute * 60;
                        //名字
                        String alarmName;
                        // A built-in plan keeps its original name; a custom plan takes the edited
                        // text.
                        if (mListType.contains(mType)) {
                            alarmName = mType;
                        } else {
                            alarmName = mEtPlanName.getText().toString();
                        }
                        String alarmRepeat = mStrDays;
                        int alarmStatus = mScPower.isChecked() ? 1 : 0;
                        String alarmExtra = "无";
                        mAlarmMessage.alarmID = mEntity.getAlarmId();
                        mAlarmMessage.alarmTimer = timer;
                        mAlarmMessage.alarmName = alarmName;
                        mAlarmMessage.alarmRepeat = alarmRepeat;
                        mAlarmMessage.alarmStatus = alarmStatus;
                        mAlarmMessage.alarmExtra = alarmExtra;
                        // The result arrives through onUpdateSuccess.
                        mPresenter.update(mAlarmMessage);
                    }

                }
                break;
            case R.id.btn_start_hour:
                //开始时
                mDialogChoiceHour.show();
                break;
            case R.id.btn_start_minute:
                //开始分
                mDialogChoiceMinute.show();
                break;
        }
    }

    @Override
    public void onUpdateSuccess() {
        //修改成功
        mLoadingView.stop();
        showToast("更改成功");
        // Tells EventCustomPlanRefresh subscribers to reload before this screen closes.
        EventBus.getDefault().post(new EventCustomPlanRefresh());
        onBackPressed();
    }

    @Override
    public void onDelSuccess() {
        mLoadingView.stop();
        showToast("删除成功");
        // Same refresh event as after an update, so listeners drop the deleted plan.
        EventBus.getDefault().post(new EventCustomPlanRefresh());
        onBackPressed();
    }

    /**
     * 判断软件盘是否展示
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取当前视图的高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //屏幕的高度 - 视图的高度
        int softHeight = screenHeight - rect.bottom;
        if (softHeight == 0) {
            return false;
        }
        return true;
    }
}
