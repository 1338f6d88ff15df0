/*
 * Declares the callbacks a screen receives when a resource arrives or the app goes offline.
 */
package com.evlatia.android.babyplan.Fairyland.Fragment.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.ResourceBean;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

public interface IPlayResourceView extends IBaseView {
    void onGetResourceSuccess(ResourceBean bean);
    void onBeOffline();
}
