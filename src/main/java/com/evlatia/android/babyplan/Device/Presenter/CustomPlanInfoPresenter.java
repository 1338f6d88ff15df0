/*
 * Edits or deletes one custom plan through the MinonixUtil singleton, then rebuilds the local
 * alarm table from the server list. update and del each send their request and, on success, call
 * loadData with a tag naming the operation that finished. loadData wipes the greenDao table and
 * re-inserts one row per day for each alarm. It then uses the tag to choose between
 * onUpdateSuccess and onDelSuccess. Failures and offline results are passed to the view, and no
 * success callback fires until the reload succeeds.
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
import com.evlatia.android.babyplan.Device.View.Interface.ICustomPlanInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 计划详情类
 */
public class CustomPlanInfoPresenter extends BasePresenter {

    /**
     * These tags are passed to loadData. Their values only need to differ, since loadData compares
     * only against UPDATE.
     */
    private static final int UPDATE = 123;
    /**
     * Any tag other than UPDATE, this one included, ends in onDelSuccess.
     */
    private static final int DELETE = 321;

    private ICustomPlanInfoView mView;
    /**
     * This is the local alarm table, fetched once from the app-wide session and rewritten in full
     * by every reload.
     */
    private final AlarmEntityDao mDao;

    public CustomPlanInfoPresenter(ICustomPlanInfoView view) {
        super(view);
        mView = view;
        //初始化greenDao
        mDao = AppGlobal.daoSession.getAlarmEntityDao();
    }

    /**
     * 修改计划
     *
     * @param alarmMessage 修改的计划内容
     */
    public void update(DeviceManager.AlarmMessage alarmMessage) {
        // The edit goes through the base presenter's work helper, with the request placed in
        // onTodo.
        work(new CallBack() {
            @Override
            public void onTodo() {
                //修改计划
                MinonixUtil.getInstance().editAlarm(alarmMessage, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The reload is chained inside the success callback so the table reflects
                        // the edit before the view is told.
                        loadData(UPDATE);
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showMessage("更改异常");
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
     * 加载数据
     */
    public void loadData(int type) {
        // type is a tag from the caller, not an alarm type. Example: loadData(DELETE) compares 321
        // with 123, the test fails, and onDelSuccess is called.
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
                        // The table is cleared before the size check, so an empty server list, as
                        // after deleting the last plan, leaves an empty table.
                        mDao.deleteAll();
                        if (alarms.size() != 0) {
                            for (int i = 0; i < alarms.size(); i++) {
                                // Each alarm is spread into one row per day it applies to, with
                                // currentDay holding that day.
                                AlarmEntity entity = alarms.get(i);
                                //跳过类型为-128的条目
                                if (entity.getType() == -128) {
                                    continue;
                                }
                                // A repeat value of exactly "-1" uses the week field for its
                                // single day. Example: week 5 gives one row with currentDay 5.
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
                                        // A week outside 1 to 7 falls back to day 1, so such an
                                        // alarm still gets one row.
                                        default:
                                            entity.setCurrentDay(1);
                                            mDao.insert(generateNew(entity));
                                            break;
                                    }
                                } else {
                                    // Every digit 1 to 7 that appears in the repeat string adds
                                    // one row for that day. Example: "246" gives rows with
                                    // currentDay 2, 4 and 6, while "0" or "9" gives none.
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
                        }
                        // Reached for empty and non-empty lists alike, so a delete that leaves no
                        // alarms is still reported as a success.
                        if (type == UPDATE) {
                            mView.onUpdateSuccess();
                        } else {
                            mView.onDelSuccess();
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
     * Copies the entity with null as the first constructor argument. Because setCurrentDay changes
     * the same source object before each insert, each copy keeps its own day.
     */
    private AlarmEntity generateNew(AlarmEntity entity) {
        return new AlarmEntity(null, entity.getAlarmId(), entity.getTimer(),
                entity.getTimezone(), entity.getType(),
                entity.getName(), entity.getSound(), entity.getRepeat(), entity.getStatus(), entity.getExtra(), entity.getWeek(), entity.getCurrentDay());
    }

    /**
     * 根据id删除计划
     *
     * @param alarmId 计划id
     */
    public void del(final String alarmId) {
        // Deletion goes through the base presenter's work helper like the other requests.
        work(new CallBack() {
            @Override
            public void onTodo() {
                // deleteAlarm takes a list of ids, so the single id is wrapped in a one-element
                // list.
                ArrayList<String> params = new ArrayList<>();
                params.add(alarmId);
                MinonixUtil.getInstance().deleteAlarm(params, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The DELETE tag makes the reload end in onDelSuccess.
                        loadData(DELETE);
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showMessage("删除异常");
                    }

                    @Override
                    public void onBeOffline() {
                        // Being offline is passed on unchanged rather than shown as an error
                        // message.
                        mView.onBeOffline();
                    }
                });
            }
        });
    }
}
