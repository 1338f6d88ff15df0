/*
 * Callbacks for the student list screen: a refreshed list of Student records, a refresh failure,
 * or a notice that the login has lapsed.
 */
package com.evlatia.android.babyplan.Common.View.Base;

import com.evlatia.android.babyplan.Common.Orm.Student;

import java.util.List;

/**
 * 学生列表（greenDao示例）
 */
public interface IStudentView {

    void onRefreshSuccess(List<Student> list);

    void onRefreshFailed();

    void onBeOffline();
}
