/*
 * Keeps a local per-weekday copy of the alarm plan and serves it to the plan view. refresh fetches
 * the alarm list from the server through MinonixUtil, empties the AlarmEntity table and stores one
 * row for each weekday an alarm applies to. loadData reads back the rows for one day, ordered by
 * time, so it only sees what the last successful refresh wrote. Both methods report to the same
 * IPlanInfoView.
 */
package com.evlatia.android.babyplan.Device.Presenter;

import com.evlatia.android.babyplan.Common.GreenDao.AlarmEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Device.View.Interface.IPlanInfoView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlanInfoPresenter extends BasePresenter{

    private IPlanInfoView mView;
    /**
     * Alarm table from the shared greenDAO session; in this class refresh is its only writer and
     * loadData its reader.
     */
    private final AlarmEntityDao mDao;

    public PlanInfoPresenter(IPlanInfoView iPlanInfoView) {
        super(iPlanInfoView);
        mView = iPlanInfoView;
        mDao = AppGlobal.daoSession.getAlarmEntityDao();
    }

    public void loadData(String currentday){
        // Only rows whose CurrentDay matches the given day are read, so an alarm repeating on
        // three days is found once on each of those days.
        final List<AlarmEntity> list = mDao.queryBuilder().where(AlarmEntityDao.Properties.CurrentDay.eq(currentday)).build().list();
        Collections.sort(list, new Comparator<AlarmEntity>() {
            @Override
            public int compare(AlarmEntity o1, AlarmEntity o2) {
                // Ascending by timer using explicit comparisons: timers 900, 300, 600 come back as
                // 300, 600, 900, and equal timers keep their query order because Collections.sort
                // is stable.
                return o1.getTimer() > o2.getTimer() ? 1 : o1.getTimer() < o2.getTimer() ? -1 : 0;
            }
        });

        // An empty list is still delivered, so a day without alarms still produces a callback.
        mView.onLoadDataSuccess(list);
    }

    public void refresh(){
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getAlarmList(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The cast assumes the success payload of getAlarmList is always an
                        // AlarmBean.
                        AlarmBean alarmBean = (AlarmBean) data;
                        List<AlarmEntity> alarms = alarmBean.getAlarms();
                        // An empty server list leaves no alarm: the stored rows are cleared and
                        // the view told, as below.
                        if(alarms.size()==0){
                            mDao.deleteAll();
                            mView.onRefreshSuccess();
                            return;
                        }
                        // The table is replaced, not merged: rows from the previous refresh are
                        // removed before the new ones are written, so an alarm dropped on the
                        // server also disappears locally.
                        mDao.deleteAll();
                        for (int i = 0; i < alarms.size(); i++) {

                            AlarmEntity entity = alarms.get(i);
                            // Entries of type -128 are left out of the local table entirely.
                            if(entity.getType()==-128){
                                continue;
                            }

                            // A repeat of "-1" marks a single-day alarm, stored under its week
                            // value; a week outside 1 to 7, such as 0, is filed under day 1 by the
                            // default branch.
                            if("-1".equals(entity.getRepeat())){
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
                                    default:
                                        entity.setCurrentDay(1);
                                        mDao.insert(generateNew(entity));
                                        break;
                                }
                            }else {
                                // Any other repeat string is scanned for each digit 1 to 7, and
                                // each digit found yields one row. For example, repeat "1,3,5"
                                // inserts three copies with currentDay 1, 3 and 5, and a string
                                // holding none of those digits inserts nothing. The same entity is
                                // changed before each copy, so setCurrentDay has to come before
                                // generateNew.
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
                        // Carries no data; the stored rows are read back through loadData.
                        mView.onRefreshSuccess();
                    }

                    @Override
                    public void onFailed(Object failed) {
                        // On failure the table is left as it was, and the view shows "plan loading
                        // error".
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
     *  复制一个对象，缺省id
     * @param entity
     * @return
     */
    private AlarmEntity generateNew(AlarmEntity entity) {
        // Copies every field except the id, which is left null so that each copy is inserted as a
        // fresh row instead of carrying the server entity's id. currentDay is whatever the caller
        // last set on the source entity.
        return new AlarmEntity(null, entity.getAlarmId(),
                entity.getTimer(), entity.getTimezone(),
                entity.getType(), entity.getName(), entity.getSound(),
                entity.getRepeat(), entity.getStatus(),
                entity.getExtra(), entity.getWeek(),
                entity.getCurrentDay());
    }

}
