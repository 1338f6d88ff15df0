/*
 * Callbacks for the edit-student screen: the result of loading one Student, then the result of
 * updating it, plus offline and toast notices.
 */
package com.evlatia.android.babyplan.Common.View.Base;

import com.evlatia.android.babyplan.Common.Orm.Student;

/**
 * 编辑学生（greenDao示例）
 */
public interface IStudentEditView {

    void onLoadSuccess(Student student);

    void onLoadFailed();

    void onUpdateSuccess(Student student);

    void onUpdateFailed();

    void onBeOffline();

    void showToast(String msg);
}
