/*
 * Callbacks for the custom-plan detail screen after the plan is deleted or updated.
 */
package com.evlatia.android.babyplan.Device.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

public interface ICustomPlanInfoView extends IBaseView{
    void onDelSuccess();

    void onUpdateSuccess();
}
