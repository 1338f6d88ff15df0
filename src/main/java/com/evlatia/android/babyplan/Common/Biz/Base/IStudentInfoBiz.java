/*
 * Declares unbinding and loading of one baby record, each keyed by a Long autoId and reporting
 * through an OnCallBackListener.
 */
package com.evlatia.android.babyplan.Common.Biz.Base;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

public interface IStudentInfoBiz {
    //解除绑定
    void del(Long autoId, OnCallBackListener listener);
    //加载宝宝信息
    void loadInfo(Long autoId, OnCallBackListener listener);
}
