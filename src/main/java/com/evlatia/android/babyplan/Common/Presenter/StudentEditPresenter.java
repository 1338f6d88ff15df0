/*
 * Connects the child edit screen to its Biz layer. load fetches a child by id and update saves the
 * edited fields. Each translates the callback into a view method, casting Student results from the
 * untyped payload.
 */
package com.evlatia.android.babyplan.Common.Presenter;

import com.evlatia.android.babyplan.Common.Biz.Base.IStudentEditBiz;
import com.evlatia.android.babyplan.Common.Biz.IStudentEditBizImpl;
import com.evlatia.android.babyplan.Common.Orm.Student;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.View.Base.IStudentEditView;

/**
 * ************************************************************
 * 包  名: com.evlatia.android.babyplan.Common.Presenter
 * 说  明:孩子编辑表述层实现
 * ************************************************************
 */

public class StudentEditPresenter {
    private IStudentEditView mView;               //View层接口
    private IStudentEditBiz mBiz;                //Biz层接口

    /**
     * 构造器
     */
    public StudentEditPresenter(IStudentEditView view) {
        mView = view;
        mBiz = new IStudentEditBizImpl();
    }

    /**
     * 显示
     */
    public void load(Long id) {
        mBiz.load(id, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                // The Biz layer must pass a Student as data; any other type throws
                // ClassCastException here.
                Student student = (Student) data;
                mView.onLoadSuccess(student);
            }

            @Override
            public void onFailed(Object failed) {
                mView.onLoadFailed();
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * 更新
     */
    public void update(Long id, String name, String sex, String age, String image) {
        // Unlike AddStudentPresenter, age is passed on as text, so no number parsing happens at
        // this level; the updated Student comes back in onSuccess.
        mBiz.update(id, name, sex, age, image, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                Student student = (Student) data;
                mView.onUpdateSuccess(student);
            }

            @Override
            public void onFailed(Object failed) {
                // The failure payload is dropped here, so the view cannot show the reason.
                mView.onUpdateFailed();
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }


}
