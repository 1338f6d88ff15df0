package com.evlatia.android.babyplan.Common.Biz.Base;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

public interface IUploadBiz {
    /**
     * path is passed as a String, not a File; the outcome arrives via the listener.
     */
    void uploadFIle(String userId,String token,String path, OnCallBackListener listener);
}
