package com.evlatia.android.babyplan.Common.Biz.Base;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

/**
 * Version check; every argument, including versionCode, is passed as a String.
 */
public interface ICommonBiz {
    //版本检测
    void checkVersion(String api,String type,String versionCode,OnCallBackListener listener);
}
