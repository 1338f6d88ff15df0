/*
 * Contract for fetching device types, with results delivered through an OnCallBackListener.
 */
package com.evlatia.android.babyplan.Device.Biz.Interface;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

public interface IDeviceBiz {
    void getDeviceClassify(OnCallBackListener listener);
}
