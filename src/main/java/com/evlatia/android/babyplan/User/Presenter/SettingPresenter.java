/*
 * Keeps a single push-notification setting in a greenDAO table. loadSetting creates a row with
 * status true when the table is empty, then shows the first row. setPushSetting writes the new
 * status into that first row and does nothing if the table is still empty, so loadSetting must run
 * first.
 */
package com.evlatia.android.babyplan.User.Presenter;

import com.evlatia.android.babyplan.Common.Bean.SettingPushEntity;
import com.evlatia.android.babyplan.Common.GreenDao.SettingPushEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.User.View.Interface.ISettingView;

import java.util.List;

public class SettingPresenter extends BasePresenter {

    private ISettingView mView;
    private  final SettingPushEntityDao mDao;

    public SettingPresenter(ISettingView view) {
        super(view);
        this.mView = view;
        this.mDao = AppGlobal.daoSession.getSettingPushEntityDao();

    }

    public void loadSetting() {

        List<SettingPushEntity> list = mDao.loadAll();
        // On first use the table is empty, so a row is created with the push setting on (true).
        // The reload that follows then always has an element 0.
        if (list.size() == 0) {//未存储过--创建
            mDao.insert(new SettingPushEntity(null, true));
        }
        mView.onLoadSettingSuccess(mDao.loadAll().get(0));

    }

    public void setPushSetting(boolean isChecked) {
        List<SettingPushEntity> list = mDao.loadAll();
        // On an empty table the change is dropped without error; only the first row is ever
        // updated.
        if (list.size() != 0) {
            SettingPushEntity entity = list.get(0);
            entity.setStatus(isChecked);
            mDao.update(entity);
        }
    }
}
