package com.evlatia.android.babyplan.Common.Biz.Base;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

/**
 * Here age is a String, while IAddStudentBiz.save takes an int.
 */
public interface IStudentEditBiz {
    //加载宝宝信息
    void load(Long autoId, OnCallBackListener listener);
    //修改宝宝信息
    void update(Long autoId,String name, String sex, String age,String img, OnCallBackListener listener);
}
