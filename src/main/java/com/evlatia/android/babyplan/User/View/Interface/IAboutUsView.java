package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.Bean.CheckVersionBean;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

/**
 * 描述：关于我们
 */
public interface IAboutUsView extends IBaseView {
    //检查版本更新成功
    void onCheckVersionSuccess(CheckVersionBean bean, int versionCode);
}
