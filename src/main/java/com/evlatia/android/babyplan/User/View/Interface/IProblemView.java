package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.User.Bean.ProblemBean;

/**
 * 描述：常见问题
 */
public interface IProblemView extends IBaseView {
    //加载成功
    void onGetProblemSuccess(ProblemBean bean);
    //加载失败
    void onGetProblemError(Object data);
}
