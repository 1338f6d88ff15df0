package com.evlatia.android.babyplan.Common.Biz.Base;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

/**
 * Version check; every argument, including code, is passed as a String.
 */
public interface ICommonBiz {
    //版本检测
    void checkVersion(String type,String code,String channel,OnCallBackListener listener);
}
