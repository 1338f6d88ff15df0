package com.evlatia.android.babyplan.Common.Biz.Base;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

public interface IUploadBiz {
    /**
     * file is passed as a String, not a File; the outcome arrives via the listener.
     */
    void uploadFIle(String api,String type,String file, OnCallBackListener listener);
}
