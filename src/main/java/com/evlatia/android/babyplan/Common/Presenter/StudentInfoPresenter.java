/*
 * Drives the child detail screen. loadInfo fetches one child by id and del removes it, each
 * through the Biz layer, with results mapped to the view's success, failure and offline methods.
 */
package com.evlatia.android.babyplan.Common.Presenter;

import com.evlatia.android.babyplan.Common.Biz.Base.IStudentInfoBiz;
import com.evlatia.android.babyplan.Common.Biz.StudentInfoBizImpl;
import com.evlatia.android.babyplan.Common.Orm.Student;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.View.Base.IStudentInfoView;

/**
 * ************************************************************
 * 包  名: com.evlatia.android.babyplan.Common.Presenter
 * 说  明:孩子详细信息表述层实现
 * ************************************************************
 */

public class StudentInfoPresenter {
    private IStudentInfoView mView;           //View层接口
    /**
     * Created in the constructor and used by both loadInfo and del.
     */
    private IStudentInfoBiz mBiz;             //Biz层接口

    /**
     * 构造器
     */
    public StudentInfoPresenter(IStudentInfoView view) {
        mView = view;
        mBiz = new StudentInfoBizImpl();
    }

    /**
     * 显示明细
     */
    public void loadInfo(Long id) {
        mBiz.loadInfo(id, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                // data is cast to Student, so the Biz layer has to deliver that type on success.
                Student student = (Student) data;
                mView.onLoadInfoSuccess(student);
            }

            @Override
            public void onFailed(Object failed) {
                // Unlike delete, the load failure payload is handed to the view unchanged.
                mView.onLoadInfoFailed(failed);
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * 删除
     */
    public void del(Long id) {
        // Only the outcome matters for delete; the success payload is ignored.
        mBiz.del(id, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                mView.onDelSuccess();
            }

            @Override
            public void onFailed(Object failed) {
                mView.onDelFailed();
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

}
