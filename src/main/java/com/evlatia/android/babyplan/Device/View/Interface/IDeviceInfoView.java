/*
 * Callbacks for the device info screen: hardware details, the results of a version check (a normal
 * check, its error message and a separate first check), and whether starting a device update
 * succeeded or failed with a message.
 */
package com.evlatia.android.babyplan.Device.View.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.CheckDeviceVersionBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceHardInfoEntity;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

import java.util.List;

public interface IDeviceInfoView extends IBaseView {
    void onLoadInfoSuccess(List<DeviceHardInfoEntity> list);

    void onCheckVersionSuccess(CheckDeviceVersionBean bean);

    void onCheckVersionError(String errorMsg);

    void onCheckVersionFirstSuccess(CheckDeviceVersionBean bean);

    void onUpdateDeviceVersion();

    void onUpdateDeviceFailed(String msg);
}
