/*
 * Looks up or deletes one student row in the greenDAO database by Id and reports through the
 * listener synchronously.
 */
package com.evlatia.android.babyplan.Common.Biz;

import com.evlatia.android.babyplan.Common.Biz.Base.IStudentInfoBiz;
import com.evlatia.android.babyplan.Common.GreenDao.StudentDao;
import com.evlatia.android.babyplan.Common.Orm.Student;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

import org.greenrobot.greendao.query.Query;

public class StudentInfoBizImpl implements IStudentInfoBiz {

    private StudentDao mDao = null;

    public StudentInfoBizImpl() {
        mDao = AppGlobal.daoSession.getStudentDao();
    }

    @Override
    public void loadInfo(Long autoId, OnCallBackListener callBackListener) {
        Query<Student> build =
                mDao.queryBuilder()
                .where(StudentDao.Properties.Id.eq(autoId))
                .build();
        Student unique = build.unique();
        if (unique != null) {
            callBackListener.onSuccess(unique);
        } else {
            // The failure value is the string "错误", not a Throwable.
            callBackListener.onFailed("错误");
        }
    }

    @Override
    public void del(Long autoId, OnCallBackListener listener) {
        Query<Student> build = mDao.queryBuilder()
                .where(StudentDao.Properties.Id.eq(autoId))
                .build();
        // Checks that the row exists first so a missing Id is reported as a failure; deleting the
        // same Id twice gives onSuccess, then onFailed.
        if (build.unique() != null) {
            mDao.deleteByKey(autoId);
            // Success passes null, since the row is already gone.
            listener.onSuccess(null);
        } else {
            listener.onFailed(null);
        }

    }
}
