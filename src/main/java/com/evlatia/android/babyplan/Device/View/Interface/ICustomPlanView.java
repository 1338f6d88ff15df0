/*
 * Callbacks for the custom plan list: data was loaded, or there is nothing to show.
 */
package com.evlatia.android.babyplan.Device.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

public interface ICustomPlanView extends IBaseView{
    void onLoadDataSuccess();

    void onEmptyData();
}
