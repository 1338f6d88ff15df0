/*
 * A single callback telling the custom-plan add screen that the new plan was saved.
 */
package com.evlatia.android.babyplan.Device.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

public interface ICustomPlanAddView extends IBaseView{
    void onAddSuccess();
}
