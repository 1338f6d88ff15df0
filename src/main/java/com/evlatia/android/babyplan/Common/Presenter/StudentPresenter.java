/*
 * Refreshes the child list through the Biz layer and hands the result, a list of Student, to the
 * view, or reports failure or offline status.
 */
package com.evlatia.android.babyplan.Common.Presenter;

import com.evlatia.android.babyplan.Common.Biz.Base.IStudentBiz;
import com.evlatia.android.babyplan.Common.Biz.StudentBizImpl;
import com.evlatia.android.babyplan.Common.Orm.Student;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.View.Base.IStudentView;

import java.util.List;

/**
 * ************************************************************
 * 包  名: com.evlatia.android.babyplan.Common.Presenter
 * 说  明:孩子表述层实现
 * ************************************************************
 */

public class StudentPresenter {
    private IStudentView mView;
    private IStudentBiz mBiz;

    /**
     * 构造器
     */
    public StudentPresenter(IStudentView view) {
        mView = view;
        mBiz = new StudentBizImpl();
    }

    /**
     * 刷新
     */
    public void refresh() {
        mBiz.refresh(new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                // The cast is unchecked: only the List type is checked here, and element types are
                // checked when items are read.
                List<Student> list = (List<Student>) data;
                mView.onRefreshSuccess(list);
            }

            @Override
            public void onFailed(Object failed) {
                // The failure payload is dropped; the view only learns that the refresh failed.
                mView.onRefreshFailed();
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }
}
