/*
 * Callbacks for the third binding step: the fetched sound-wave data, and then the bind information
 * for the device.
 */
package com.evlatia.android.babyplan.Device.View.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.BindInfoBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.SoundWaveBean;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

public interface IBindDeviceStepThreeView extends IBaseView {
    void onGetSoundWaveSuccess(SoundWaveBean bean);

    void getBindInfoSuccess(BindInfoBean bean);
}
