/*
 * Callbacks for the device-type picker: the loaded type classification, plus going offline, which
 * is redeclared from IBaseView.
 */
package com.evlatia.android.babyplan.Device.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.Device.Bean.DeviceTypeBean;

public interface IBindDeviceClassifyView extends IBaseView{
    void onLoadClassifySuccess(DeviceTypeBean bean);

    @Override
    void onBeOffline();
}
