/*
 * Single callback that hands the settings screen its loaded push settings entity.
 */
package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.Bean.SettingPushEntity;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

/**
 * 描述：我的——设置
 */
public interface ISettingView extends IBaseView {
    void onLoadSettingSuccess(SettingPushEntity entity);
}
