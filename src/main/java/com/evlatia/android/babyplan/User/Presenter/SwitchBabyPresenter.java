/*
 * Loads the locally stored baby records tied to the currently selected device and passes them to
 * the switch-baby view, reading the greenDAO table directly.
 */
package com.evlatia.android.babyplan.User.Presenter;

import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.User.View.Interface.ISwitchBabyView;

public class SwitchBabyPresenter extends BasePresenter<ISwitchBabyView>{
    private ISwitchBabyView mView;

    private final BabyInfoEntityDao mDaoBaby;

    public SwitchBabyPresenter(ISwitchBabyView view) {
        super(view);
        mView = view;

        mDaoBaby = AppGlobal.daoSession.getBabyInfoEntityDao();
    }

    public void loadData() {

        // Unlike UserPresenter.getBabyList, no row limit is applied, so the view gets every
        // matching row, or an empty list.
        mView.onLoadDataSuccess(mDaoBaby.queryBuilder().where(BabyInfoEntityDao.Properties.DeviceId.eq(AppGlobal.currentDeviceId)).list());
    }
}
