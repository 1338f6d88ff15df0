/*
 * Declares a single refresh request whose outcome reaches the caller through an
 * OnCallBackListener.
 */
package com.evlatia.android.babyplan.Common.Biz.Base;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

public interface IStudentBiz {
    //刷新用户信息
    void refresh(OnCallBackListener listener);
}
