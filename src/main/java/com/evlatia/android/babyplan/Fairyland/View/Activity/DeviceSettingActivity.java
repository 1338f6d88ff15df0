/*
 * Shows and edits two device settings: a child lock and a timed alarm of type -128 behind the
 * auto-power switch. onCreate binds the views, registers on the event bus, builds the switch
 * listeners and the two time pickers, fills the screen from alarm JSON passed in the intent, then
 * asks the presenter for the child-lock state. Switch flips and picker choices become add or edit
 * requests sent through DeviceSettingPresenter. mIsDoing marks a request in flight until a
 * presenter callback clears it; on error the switch is put back, and on success EventAlarmPower is
 * posted. An EventGeTuiPush6001 reloads the child-lock state.
 */
package com.evlatia.android.babyplan.Fairyland.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.minonix.sdk.device.DeviceManager;
import com.evlatia.android.babyplan.Common.EventBus.BaiduPush.EventGeTuiPush6001;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseActivity;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.DialogForceLogout;
import com.evlatia.android.babyplan.Device.Presenter.DeviceSettingPresenter;
import com.evlatia.android.babyplan.Device.View.Activity.CustomPlanActivity;
import com.evlatia.android.babyplan.Device.View.Interface.IDeviceSettingView;
import com.evlatia.android.babyplan.Fairyland.Event.EventAlarmPower;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSettingActivity extends BaseActivity implements IDeviceSettingView{


    @BindView(R.id.sc_auto_power)
    Switch mScAutoPower;
    @BindView(R.id.sc_child_lock)
    Switch mScChildLock;
    @BindView(R.id.sc_play_setting)
    Switch mScPlaySetting;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    private TimePickerView mDialogChoiceHour;
    private TimePickerView mDialogChoiceMinute;
    private CompoundButton.OnCheckedChangeListener childLockListener;
    private CompoundButton.OnCheckedChangeListener autoPowerListener;
    private DeviceSettingPresenter mPresenter;
    /**
     * Set when an add or edit request is sent and cleared by each add or edit callback; while set,
     * switching auto power on only shows a toast and sends nothing.
     */
    private boolean mIsDoing;
    /**
     * The device alarm this screen edits. It is null until one arrives in the intent JSON or is
     * found after a successful add, and while null, edit adds instead of editing.
     */
    private AlarmEntity mAlarmEntity=null;
    private Gson mGson=new Gson();
    /**
     * Swallows the first switch-on of auto power, which setupData causes itself when the passed
     * alarm is enabled, so opening the screen does not resend that alarm. It is cleared when the
     * passed alarm is disabled, and when the alarm is found after an add.
     */
    private boolean isFirst=true;
    /**
     * When true, the next child-lock change resets it and is not sent to the presenter.
     */
    private boolean mStopOnce=false;
    @BindView(R.id.tv_close_hour)
    TextView mTvCloseHour;
    @BindView(R.id.tv_close_minute)
    TextView mTvCloseMinute;
    /**
     * These give two-digit hour and minute text from a picker's Date, and edit parses these labels
     * back into seconds.
     */
    private SimpleDateFormat mSfH=new SimpleDateFormat("HH");
    private SimpleDateFormat mSfM=new SimpleDateFormat("mm");
    @BindView(R.id.box_power)
    LinearLayout mBoxPower;
    @BindView(R.id.box_auto_close)
    LinearLayout mBoxAutoClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mPresenter=new DeviceSettingPresenter(this);
        // setupEvent must run before setupData so the listeners see setupData's setChecked calls,
        // which is what isFirst handles. setupDialog must also run before setupData, which presets
        // the pickers.
        setupEvent();
        setupDialog();
        setupData();
        mPresenter.loadChildState();
    }

    private void setupData() {
        //设置数据
        String json = getIntent().getStringExtra("json");
        // A missing or empty extra leaves mAlarmEntity null, so the screen starts with auto power
        // off.
        if (json!=null&&!"".equals(json)){
            mAlarmEntity = mGson.fromJson(json, AlarmEntity.class);
        }
        if (mAlarmEntity==null){
            //说明没有闹钟
            mScAutoPower.setChecked(false);
        }else {
            // Status 0 means the alarm is disabled. Its switch stays off and fires nothing, so
            // isFirst is cleared here and the next switch-on is sent.
            if (mAlarmEntity.getStatus()==0){
                isFirst=false;
                mScAutoPower.setChecked(false);
            }else {
                mScAutoPower.setChecked(true);
                mBoxPower.setVisibility(View.VISIBLE);
            }
            //设置timer
            int timer = mAlarmEntity.getTimer();
            // The timer text is split on ':' with the hour first and the minute second. Those
            // parts fill the labels and preset both pickers.
            String timeTx = Tools.DateUtils.generateDayTime(timer);
            String[] split = timeTx.split(":");
            mTvCloseHour.setText(split[0]);
            mTvCloseMinute.setText(split[1]);
            Date date=new Date();
            Calendar calendar=Calendar.getInstance();
            // Each picker shows only one column, so only the hour and minute set here matter.
            calendar.set(date.getYear(), date.getMonth(),date.getDay(), Integer.parseInt(split[0]), Integer.parseInt(split[1]),0);
            mDialogChoiceHour.setDate(calendar);
            mDialogChoiceMinute.setDate(calendar);
        }
        //管理员权限
        if (AppGlobal.isManager){
            mBoxAutoClose.setVisibility(View.VISIBLE);
        }else {
            mBoxAutoClose.setVisibility(View.GONE);
        }
    }

    private void setupDialog() {
        // The setType flags show only the hour column. On confirm the label is updated and edit is
        // sent at once with the switch's current state, so a time picked while the switch is off
        // is saved as disabled.
        mDialogChoiceHour = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvCloseHour.setText(mSfH.format(date));
                int status = mScAutoPower.isChecked()?1:0;
                edit(status);
            }
        })

                .setType(new boolean[]{false, false, false, true, false, false})
                .isCenterLabel(false)
                .setTitleText("选择时")
                .setSubmitColor(getResources().getColor(R.color.indexAccent))
                .setCancelColor(getResources().getColor(R.color.font_999))
                .build();

        // The same as the hour picker, but only the minute column is shown.
        mDialogChoiceMinute = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvCloseMinute.setText(mSfM.format(date));
                int status = mScAutoPower.isChecked()?1:0;
                edit(status);
            }
        })

                .setType(new boolean[]{false, false, false, false, true, false})
                .isCenterLabel(false)
                .setTitleText("选择分")
                .setSubmitColor(getResources().getColor(R.color.indexAccent))
                .setCancelColor(getResources().getColor(R.color.font_999))
                .build();
    }

    private void setupEvent() {
        childLockListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tools.SystemOut.out("mStopOnce = "+ mStopOnce);
                // A flagged change is dropped once rather than sent as setChecked.
                if (mStopOnce) {
                    mStopOnce=false;
                } else {
                    mPresenter.setChildLock(isChecked);
                }
            }
        };
        mScChildLock.setOnCheckedChangeListener(childLockListener);

        //下面是关于电源设置的
        autoPowerListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on has three outcomes: a toast while a request is pending, an add when
                // no alarm is known yet, or an edit to status 1 unless this is setupData's own
                // first switch-on.
                if (isChecked){
                    mBoxPower.setVisibility(View.VISIBLE);
                    // 如果是第一次使用
                    if (mIsDoing){
                        showToast("正在执行中");
                    }else if (mAlarmEntity == null) {
                        DeviceManager.AlarmMessage alarmMessage=new DeviceManager.AlarmMessage();
                        // The time is taken in seconds from the two labels; for example "07" and
                        // "30" give 7*3600 + 30*60 = 27000.
                        int timer = Integer.parseInt(mTvCloseHour.getText().toString()) * 60 * 60 + Integer.parseInt(mTvCloseMinute.getText().toString()) * 60;
                        // These values match those edit sends, except that the status is always 1
                        // here, so a new alarm starts enabled with repeat "-1".
                        int alarmType=-128;
                        int alarmTimer=timer;
                        String alarmName="关机";
                        String alarmRepeat="-1";
                        int alarmStatus=1;
                        String alarmExtra="";
                        alarmMessage.alarmType=alarmType;
                        alarmMessage.alarmTimer=alarmTimer;
                        alarmMessage.alarmName=alarmName;
                        alarmMessage.alarmRepeat=alarmRepeat;
                        alarmMessage.alarmStatus=alarmStatus;
                        alarmMessage.alarmExtra=alarmExtra;
                        mPresenter.addAlarm(alarmMessage);
                        mIsDoing=true;
                    }else {
                        if (isFirst){
                            //第一次到达该页面
                            isFirst=false;
                        }else{
                            edit(1);
                        }
                    }
                }else {
                    // Switching off always sends edit(0), even while another request is pending.
                    mBoxPower.setVisibility(View.GONE);
                    edit(0);
                }
            }
        };
        mScAutoPower.setOnCheckedChangeListener(autoPowerListener);
    }

    /**
     * Builds the same alarm message as the add in the switch listener, but with the given status.
     * If an alarm is known, its id is attached and it is edited; otherwise a new alarm is added.
     * Either way mIsDoing is set until a presenter callback.
     */
    private void edit(int statusCode) {
        DeviceManager.AlarmMessage alarmMessage=new DeviceManager.AlarmMessage();
        int timer = Integer.parseInt(mTvCloseHour.getText().toString()) * 60 * 60 + Integer.parseInt(mTvCloseMinute.getText().toString()) * 60;
        int alarmType=-128;
        int alarmTimer=timer;
        String alarmName="关机";
        String alarmRepeat="-1";
        int alarmStatus=statusCode;
        String alarmExtra="";
        alarmMessage.alarmType=alarmType;
        alarmMessage.alarmTimer=alarmTimer;
        alarmMessage.alarmName=alarmName;
        alarmMessage.alarmRepeat=alarmRepeat;
        alarmMessage.alarmStatus=alarmStatus;
        alarmMessage.alarmExtra=alarmExtra;
        if (mAlarmEntity!=null){
            alarmMessage.alarmID=mAlarmEntity.getAlarmId();
            mPresenter.editAlarm(alarmMessage);
        }else {
            mPresenter.addAlarm(alarmMessage);
        }
        mIsDoing=true;
    }

    //设置闹钟成功
    @Override
    public void onAddAlarmSuccess() {
        mIsDoing=false;
        // The add does not answer the new alarm's id, so it is read back from the device; later
        // changes then edit this alarm instead of adding another one.
        MinonixUtil.getInstance().getAlarmList(new OnCallBackListener<AlarmBean>() {
            @Override
            public void onSuccess(AlarmBean bean) {
                // The first alarm of type -128 in the list is kept. If none is there, mAlarmEntity
                // and isFirst are left as they were.
                for (AlarmEntity entity : bean.getAlarms()) {
                    if (entity.getType() == -128) {
                        mAlarmEntity = entity;
                        isFirst = false;
                        break;
                    }
                }
            }

            @Override
            public void onFailed(Object failed) {
            }

            @Override
            public void onBeOffline() {
                DeviceSettingActivity.this.onBeOffline();
            }
        });
        //更新界面
        EventBus.getDefault().post(new EventAlarmPower());
    }

    @Override
    public void onAddAlarmError() {
        //更新闹钟，闹钟状态恢复
        // The listener is detached around setChecked, or it would send the put-back state to the
        // device as a new request.
        mScAutoPower.setOnCheckedChangeListener(null);
        mScAutoPower.setChecked(!mScAutoPower.isChecked());
        mScAutoPower.setOnCheckedChangeListener(autoPowerListener);
        // Box visibility follows the restored state by hand, because the listener that normally
        // sets it was detached during the change.
        mBoxPower.setVisibility(mScAutoPower.isChecked() ? View.VISIBLE : View.GONE);
        mIsDoing=false;
    }

    @Override
    public void onEditAlarmSuccess() {
        mIsDoing=false;
        EventBus.getDefault().post(new EventAlarmPower());
    }

    @Override
    public void onEditAlarmError() {
        // The same restore as onAddAlarmError: the switch is flipped back without notifying its
        // listener, and the box visibility follows it.
        mScAutoPower.setOnCheckedChangeListener(null);
        mScAutoPower.setChecked(!mScAutoPower.isChecked());
        mScAutoPower.setOnCheckedChangeListener(autoPowerListener);
        mBoxPower.setVisibility(mScAutoPower.isChecked() ? View.VISIBLE : View.GONE);
        mIsDoing=false;
    }

    @Override
    public void onLoadChildStateSuccess(int status) {
        // Sync the switch without notifying the listener
        switch (status){
            case 0:
                mScChildLock.setOnCheckedChangeListener(null);
                mScChildLock.setChecked(false);
                mScChildLock.setOnCheckedChangeListener(childLockListener);
                return;
            case 1:
                mScChildLock.setOnCheckedChangeListener(null);
                mScChildLock.setChecked(true);
                mScChildLock.setOnCheckedChangeListener(childLockListener);
                return;
        }
    }

    @OnClick({R.id.btn_custom_plan, R.id.btn_back, R.id.btn_close_hour, R.id.btn_close_minute})
    public void onViewClicked(View view) {
        // The hour and minute buttons only open their pickers; the request is sent when a picker
        // confirms.
        switch (view.getId()) {
            case R.id.btn_back:onBackPressed();break;
            case R.id.btn_custom_plan:
                Intent intent=new Intent(DeviceSettingActivity.this,CustomPlanActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_close_hour:
                // 选择一个时
                mDialogChoiceHour.show();
                break;
            case R.id.btn_close_minute:
                // 选择一个分钟
                mDialogChoiceMinute.show();
            break;
        }
    }


    /**
     * Delivered on the main thread, so the presenter call and any switch update happen on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventGeTuiPush6001 event) {
        // 个推接口
        mPresenter.loadChildState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed screen gets no more push
        // events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onBeOffline() {
        // Offer re-login after being logged out remotely
        if (isDestroyed()) {
            return;
        }
        DialogForceLogout dialogForceLogout = new DialogForceLogout(this);
        dialogForceLogout.setOnClickListener(new DialogForceLogout.OnClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(DeviceSettingActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task, leaving login as the
                // only screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        dialogForceLogout.show();
    }
}
