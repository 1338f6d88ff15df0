/*
 * Declares a view contract that adds nothing to IBaseView.
 */
package com.evlatia.android.babyplan.Fairyland.Fragment.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

public interface IRecommendView extends IBaseView {
}
