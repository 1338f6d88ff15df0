/*
 * Callbacks a presenter reports to the add-student screen once a save attempt finishes.
 */
package com.evlatia.android.babyplan.Common.View.Base;

/**
 * 添加学生（greenDao示例）
 */
public interface IStudentAddView {

    void onSaveSuccess();

    void onSaveFailed();

    void onBeOffline();

    void showToast(String msg);
}
