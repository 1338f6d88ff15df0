/*
 * Adds a custom plan through the MinonixUtil singleton, then refreshes the local alarm table from
 * the server's full list. add sends the new alarm and, only on success, calls loadData. loadData
 * fetches every alarm, wipes the greenDao table and inserts one row per day that each alarm
 * applies to, then reports the add to the view. Failure and offline results from either request go
 * straight to the view, so onAddSuccess only fires after the table has been rebuilt.
 */
package com.evlatia.android.babyplan.Device.Presenter;

import com.minonix.sdk.device.DeviceManager;
import com.evlatia.android.babyplan.Common.GreenDao.AlarmEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Device.View.Interface.ICustomPlanAddView;

import java.util.List;

/**
 * Description : 自定义计划添加
 */
public class CustomPlanAddPresenter extends BasePresenter {

    /**
     * Kept as the add-specific view type, separate from the base class, so the presenter can call
     * onAddSuccess and the other callbacks of this screen.
     */
    private ICustomPlanAddView mView;
    /**
     * Access to the local alarm table, taken once from the app-wide session; loadData treats the
     * table as a copy of the server list and overwrites it completely.
     */
    private final AlarmEntityDao mDao;

    public CustomPlanAddPresenter(ICustomPlanAddView view) {
        super(view);
        mView = view;
        //初始化greenDao
        mDao = AppGlobal.daoSession.getAlarmEntityDao();
    }

    /**
     * 添加计划
     *
     * @param alarmMessage 添加的计划内容
     */
    public void add(DeviceManager.AlarmMessage alarmMessage) {
        // Both the add request and the reload after it run through the base presenter's work
        // helper, with the actual call placed in onTodo.
        work(new CallBack() {
            @Override
            public void onTodo() {
                //添加计划
                MinonixUtil.getInstance().addAlarm(alarmMessage, new OnCallBackListener() {
                    // The add is not reported on its own; the view hears of it only when the
                    // reload finishes writing the table.
                    @Override
                    public void onSuccess(Object data) {
                        //添加成功后重新拉取布点
                        loadData();
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showMessage("添加异常");
                    }

                    @Override
                    public void onBeOffline() {
                        // Being offline is a separate outcome from failure and is passed on
                        // unchanged rather than shown as a message.
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    /**
     * 加载数据
     */
    public void loadData() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                //拉取布点
                MinonixUtil.getInstance().getAlarmList(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        //把bean解析
                        AlarmBean bean = (AlarmBean) data;
                        // The cast above assumes the success payload is an AlarmBean; any other
                        // type throws ClassCastException.
                        List<AlarmEntity> alarms = bean.getAlarms();
                        // When the server returns no alarms, nothing happens: the old table stays
                        // as it was and the view gets no callback at all.
                        if (alarms.size() != 0) {
                            //清空表
                            mDao.deleteAll();
                            // Each server alarm becomes one local row per day it applies to, and
                            // currentDay on that row records the day.
                            for (int i = 0; i < alarms.size(); i++) {
                                AlarmEntity entity = alarms.get(i);
                                //跳过类型为-128的条目
                                if (entity.getType() == -128) {
                                    continue;
                                }
                                // A repeat value of exactly "-1" takes its single day from the
                                // week field instead of from the repeat string. Example: week 3
                                // gives one row with currentDay 3.
                                if ("-1".equals(entity.getRepeat())) {
                                    switch (entity.getWeek()) {
                                        case 1:
                                            entity.setCurrentDay(1);
                                            mDao.insert(generateNew(entity));
                                            break;
                                        case 2:
                                            entity.setCurrentDay(2);
                                            mDao.insert(generateNew(entity));
                                            break;
                                        case 3:
                                            entity.setCurrentDay(3);
                                            mDao.insert(generateNew(entity));
                                            break;
                                        case 4:
                                            entity.setCurrentDay(4);
                                            mDao.insert(generateNew(entity));
                                            break;
                                        case 5:
                                            entity.setCurrentDay(5);
                                            mDao.insert(generateNew(entity));
                                            break;
                                        case 6:
                                            entity.setCurrentDay(6);
                                            mDao.insert(generateNew(entity));
                                            break;
                                        case 7:
                                            entity.setCurrentDay(7);
                                            mDao.insert(generateNew(entity));
                                            break;
                                        // A week outside 1 to 7, such as 0, falls back to day 1,
                                        // so the alarm still gets exactly one row.
                                        default:
                                            entity.setCurrentDay(1);
                                            mDao.insert(generateNew(entity));
                                            break;
                                    }
                                } else {
                                    // Each digit 1 to 7 found anywhere in the repeat string adds a
                                    // row for that day, so separators are ignored and a repeated
                                    // digit still gives one row. Example: "1,3,5" gives rows with
                                    // currentDay 1, 3 and 5, while the digits 0, 8 and 9 add
                                    // nothing.
                                    if (entity.getRepeat().indexOf("1") != -1) {
                                        entity.setCurrentDay(1);
                                        mDao.insert(generateNew(entity));
                                    }
                                    if (entity.getRepeat().indexOf("2") != -1) {
                                        entity.setCurrentDay(2);
                                        mDao.insert(generateNew(entity));
                                    }
                                    if (entity.getRepeat().indexOf("3") != -1) {
                                        entity.setCurrentDay(3);
                                        mDao.insert(generateNew(entity));
                                    }
                                    if (entity.getRepeat().indexOf("4") != -1) {
                                        entity.setCurrentDay(4);
                                        mDao.insert(generateNew(entity));
                                    }
                                    if (entity.getRepeat().indexOf("5") != -1) {
                                        entity.setCurrentDay(5);
                                        mDao.insert(generateNew(entity));
                                    }
                                    if (entity.getRepeat().indexOf("6") != -1) {
                                        entity.setCurrentDay(6);
                                        mDao.insert(generateNew(entity));
                                    }
                                    if (entity.getRepeat().indexOf("7") != -1) {
                                        entity.setCurrentDay(7);
                                        mDao.insert(generateNew(entity));
                                    }
                                }
                            }
                            // Reached only after the whole list has been written, and only when
                            // the list was not empty.
                            mView.onAddSuccess();
                        }
                    }

                    @Override
                    public void onFailed(Object failed) {
                        //异常
                        mView.showMessage("加载计划异常");
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    /**
     * Builds a separate row object from the entity's current state, passing null as the first
     * constructor argument. A copy is needed because the same source entity is changed by
     * setCurrentDay before each insert, and each copy keeps the currentDay of that moment.
     */
    private AlarmEntity generateNew(AlarmEntity entity) {
        return new AlarmEntity(null, entity.getAlarmId(), entity.getTimer(),
                entity.getTimezone(), entity.getType(),
                entity.getName(), entity.getSound(), entity.getRepeat(), entity.getStatus(), entity.getExtra(), entity.getWeek(), entity.getCurrentDay());
    }
}
