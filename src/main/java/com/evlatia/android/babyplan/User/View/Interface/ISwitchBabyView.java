/*
 * Single callback that delivers the list of baby entities shown on a baby-switching screen.
 */
package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

import java.util.List;

public interface ISwitchBabyView extends IBaseView {
    //获取宝贝列表成功
    void onLoadDataSuccess(List<BabyInfoEntity> list);
}
