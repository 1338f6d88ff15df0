/*
 * Forwards a new child's details from the add screen to the Biz layer and maps the three callback
 * outcomes back onto the view: success, failure or offline.
 */
package com.evlatia.android.babyplan.Common.Presenter;

import com.evlatia.android.babyplan.Common.Biz.AddStudentBizImpl;
import com.evlatia.android.babyplan.Common.Biz.Base.IAddStudentBiz;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.View.Base.IStudentAddView;

/**
 * ************************************************************
 * 包  名: com.evlatia.android.babyplan.Common.Presenter
 * 说  明:添加孩子表述层实现
 * ************************************************************
 */

public class AddStudentPresenter {
    private IStudentAddView mView;               //View层接口
    private IAddStudentBiz mBiz;                //Biz层接口

    /**
     * 构造器
     */
    public AddStudentPresenter(IStudentAddView view) {
        mView = view;
        mBiz = new AddStudentBizImpl();
    }

    /**
     * The age text is converted with Integer.parseInt before the Biz call, so "12" becomes 12,
     * while a non-numeric or empty age throws NumberFormatException here and no callback fires.
     */
    public void save(String name, String sex, String age, String image) {
        mBiz.save(name, sex, Integer.parseInt(age), image, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                mView.onSaveSuccess();
            }

            @Override
            public void onFailed(Object failed) {
                // The failure payload is dropped; the view only learns that saving failed.
                mView.onSaveFailed();
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }
}
