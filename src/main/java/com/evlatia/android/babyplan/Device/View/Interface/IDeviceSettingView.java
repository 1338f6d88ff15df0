/*
 * Callbacks for device settings: success or error of adding and of editing alarms, and the loaded
 * child-mode state as an int.
 */
package com.evlatia.android.babyplan.Device.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

public interface IDeviceSettingView extends IBaseView {
    void onAddAlarmSuccess();

    void onAddAlarmError();

    void onEditAlarmError();

    void onEditAlarmSuccess();

    /**
     * 儿童模式状态回调
     * @param state
     */
    void onLoadChildStateSuccess(int state);
}
