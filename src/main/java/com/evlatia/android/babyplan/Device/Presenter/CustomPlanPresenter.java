/*
 * Loads the full custom plan list from the server through the MinonixUtil singleton and mirrors it
 * into the local greenDao alarm table for display. loadData replaces the table's contents by
 * expanding each alarm into one row per day it applies to, then calls onLoadDataSuccess. An empty
 * list leads to onEmptyData instead. Failures and offline results are passed to the view without
 * touching the table.
 */
package com.evlatia.android.babyplan.Device.Presenter;

import com.evlatia.android.babyplan.Common.GreenDao.AlarmEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Device.View.Interface.ICustomPlanView;

import java.util.List;

/**
 * Description : 自定义计划
 */
public class CustomPlanPresenter extends BasePresenter {
    private ICustomPlanView mView;
    /**
     * This is the local alarm table, fetched once from the app-wide session; each successful load
     * replaces its contents.
     */
    private final AlarmEntityDao mDao;

    public CustomPlanPresenter(ICustomPlanView view) {
        super(view);
        mView = view;
        //初始化greenDao
        mDao = AppGlobal.daoSession.getAlarmEntityDao();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // The fetch runs through the base presenter's work helper, with the request placed in
        // onTodo.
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
                        // With an empty list the table is cleared and only onEmptyData is called.
                        if (alarms.size() != 0) {
                            //清空表
                            mDao.deleteAll();
                            // The table is cleared first so that alarms removed on the server do
                            // not linger here, and each remaining alarm becomes one row per day,
                            // with currentDay set to that day.
                            for (int i = 0; i < alarms.size(); i++) {
                                AlarmEntity entity = alarms.get(i);
                                //跳过类型为-128的条目
                                if (entity.getType() == -128) {
                                    continue;
                                }
                                // A repeat value of exactly "-1" takes its one day from the week
                                // field. Example: week 7 gives a single row with currentDay 7.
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
                                        // A week outside 1 to 7 falls back to day 1, so the alarm
                                        // is still stored once.
                                        default:
                                            entity.setCurrentDay(1);
                                            mDao.insert(generateNew(entity));
                                            break;
                                    }
                                } else {
                                    // Each digit 1 to 7 present in the repeat string adds a row
                                    // for that day, wherever it appears. Example: "1,7" gives rows
                                    // with currentDay 1 and 7, while a digit listed twice still
                                    // gives one row.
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
                            // Called once, after every row has been inserted.
                            mView.onLoadDataSuccess();
                        } else {
                            mDao.deleteAll();
                            mView.onEmptyData();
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
     * Builds a new row from the entity's current state with null as the first constructor
     * argument. This lets one source entity, changed by setCurrentDay before each insert, yield
     * several rows that differ only in currentDay.
     */
    private AlarmEntity generateNew(AlarmEntity entity) {
        return new AlarmEntity(null, entity.getAlarmId(), entity.getTimer(),
                entity.getTimezone(), entity.getType(),
                entity.getName(), entity.getSound(), entity.getRepeat(), entity.getStatus(), entity.getExtra(), entity.getWeek(), entity.getCurrentDay());
    }

}
