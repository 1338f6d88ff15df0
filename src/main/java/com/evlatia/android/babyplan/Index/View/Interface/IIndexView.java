/*
 * Callback contract for an index screen's view: notice of going offline, and a version-check
 * result with its version code.
 */
package com.evlatia.android.babyplan.Index.View.Interface;

import com.evlatia.android.babyplan.Common.Bean.CheckVersionBean;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

public interface IIndexView extends IBaseView {

    @Override
    void onBeOffline();

    void onCheckVersionSuccess(CheckVersionBean checkVersionBeanResponse, int versionCode);


}
