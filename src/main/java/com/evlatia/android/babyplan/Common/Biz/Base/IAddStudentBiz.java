package com.evlatia.android.babyplan.Common.Biz.Base;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

/**
 * Saves a new baby; age is an int here, while IStudentEditBiz.update takes it as a String.
 */
public interface IAddStudentBiz {
    //保存宝宝信息
    void save(String name, String sex, int age, String image, OnCallBackListener listener);
}
