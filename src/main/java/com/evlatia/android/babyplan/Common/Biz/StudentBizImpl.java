/*
 * Loads every stored student through the greenDAO StudentDao from AppGlobal and passes the list to
 * the listener synchronously.
 */
package com.evlatia.android.babyplan.Common.Biz;

import com.evlatia.android.babyplan.Common.Biz.Base.IStudentBiz;
import com.evlatia.android.babyplan.Common.GreenDao.StudentDao;
import com.evlatia.android.babyplan.Common.Orm.Student;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

import java.util.List;

public class StudentBizImpl implements IStudentBiz {

    private StudentDao mDao = null;

    public StudentBizImpl() {
        mDao = AppGlobal.daoSession.getStudentDao();
    }

    @Override
    public void refresh(OnCallBackListener listener) {
        List<Student> list = mDao.loadAll();
        // An empty list passes this check and still goes to onSuccess; only null reaches onFailed.
        if (list != null) {
            listener.onSuccess(list);
        } else {
            listener.onFailed(null);
        }
    }
}
