/*
 * Callbacks reporting whether a nickname change succeeded or failed with a message.
 */
package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

public interface IFamilyChangeNameView extends IBaseView {
    //修改成功(改昵称)
    void onChangeNameSuccess();
    //改昵称出错
    void onChangeNameError(String msg);
}
