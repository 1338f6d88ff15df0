/*
 * Callbacks for the device detail screen, reporting the outcomes of its actions: device details,
 * shutdown, play and stop failures, alarm and baby info, no song playing, version check, renaming
 * with the new name, the custom album list, and volume changes with a success or error message.
 */
package com.evlatia.android.babyplan.Device.View.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.CheckDeviceVersionBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.CustomAlbumEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceInfoBean;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

import java.util.List;

public interface IMyDeviceView extends IBaseView {
    void onGetDeviceDetailSuccess(DeviceInfoBean bean);

    void onShutdownDeviceSuccess();

    void onShutdownDeviceError(String errorMsg);

    void onPlayFailed(String errorMsg);

    void onStopPlayFailed(String errorMsg);

    void onGetAlarm(AlarmEntity alarm);

    void onGetBabySuccess(BabyInfoEntity baby);

    void onNotSongPlay();

    void onCheckVersionSuccess(CheckDeviceVersionBean bean);

    void onCheckVersionError(String message);

    void onChangeNameSuccess(String name);

    void onGetCustomAlbum(List<CustomAlbumEntity> list);

    void onChangeDeviceVolumeError(String errorMsg);

    void onChangeDeviceVolumeSuccess(String msg);
}
