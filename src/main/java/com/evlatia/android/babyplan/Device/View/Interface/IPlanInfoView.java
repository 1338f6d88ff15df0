/*
 * Callbacks for the plan info screen: the loaded list of alarm entries, and a refresh that
 * finished successfully.
 */
package com.evlatia.android.babyplan.Device.View.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmEntity;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

import java.util.List;

public interface IPlanInfoView extends IBaseView{
    void onLoadDataSuccess(List<AlarmEntity> list);

    void onRefreshSuccess();
}
