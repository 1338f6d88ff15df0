/*
 * Callbacks for the student detail screen: the result of loading a Student or deleting it, plus
 * offline and toast notices; a load failure carries an untyped reason object.
 */
package com.evlatia.android.babyplan.Common.View.Base;

import com.evlatia.android.babyplan.Common.Orm.Student;

/**
 * 学生详情（greenDao示例）
 */
public interface IStudentInfoView {

    void onLoadInfoSuccess(Student student);

    void onLoadInfoFailed(Object failed);

    void onDelSuccess();

    void onDelFailed();

    void onBeOffline();

    void showToast(String msg);
}
