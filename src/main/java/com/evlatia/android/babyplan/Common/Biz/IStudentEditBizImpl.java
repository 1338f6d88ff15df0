/*
 * Reads and edits one student row in the local greenDAO database, found by its Id, and answers the
 * listener synchronously on the calling thread.
 */
package com.evlatia.android.babyplan.Common.Biz;

import com.evlatia.android.babyplan.Common.Biz.Base.IStudentEditBiz;
import com.evlatia.android.babyplan.Common.GreenDao.StudentDao;
import com.evlatia.android.babyplan.Common.Orm.Student;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

import org.greenrobot.greendao.query.Query;

public class IStudentEditBizImpl implements IStudentEditBiz {
    private StudentDao mDao = AppGlobal.daoSession.getStudentDao();

    @Override
    public void load(Long autoId, OnCallBackListener onCallBackListener) {
        Query<Student> build =
                mDao.queryBuilder()
                .where(StudentDao.Properties.Id.eq(autoId))
                .build();
        // unique() gives null when no row has this Id, which leads to the failure branch.
        Student student = build.unique();
        if (student != null) {
            onCallBackListener.onSuccess(student);
        } else {
            // Failure here passes null, where update passes the text "失败".
            onCallBackListener.onFailed(null);
        }
    }

    @Override
    public void update(Long id, String name, String sex, String age, String img, OnCallBackListener listener) {
        Query<Student> build =
                mDao.queryBuilder()
                .where(StudentDao.Properties.Id.eq(id))
                .build();
        Student student = build.unique();
        if (student != null) {
            student.setName(name);
            // A non-numeric age throws NumberFormatException here, before mDao.update runs, so the
            // stored row is left unchanged.
            student.setAge(Integer.parseInt(age));
            student.setSex(sex);
            student.setImg(img);
            mDao.update(student);
            // Reads the row back after the write, so the listener receives what the database now
            // returns for this Id.
            Query<Student> reload = mDao.queryBuilder().where(StudentDao.Properties.Id.eq(id)).build();
            Student updated = reload.unique();
            listener.onSuccess(updated);
        } else {
            listener.onFailed("失败");
        }

    }
}
