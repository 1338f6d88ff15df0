/*
 * Inserts a new student row through the greenDAO session held in AppGlobal, stamps it with the
 * current time, and reports the outcome to the listener synchronously.
 */
package com.evlatia.android.babyplan.Common.Biz;

import com.evlatia.android.babyplan.Common.Biz.Base.IAddStudentBiz;
import com.evlatia.android.babyplan.Common.GreenDao.StudentDao;
import com.evlatia.android.babyplan.Common.Orm.Student;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;

import java.text.SimpleDateFormat;

public class AddStudentBizImpl implements IAddStudentBiz {
    private StudentDao mDao = null;

    public AddStudentBizImpl() {
        mDao = AppGlobal.daoSession.getStudentDao();
    }
    /**
     * Field initializers run before the constructor body, so the format is ready when save runs;
     * it gives 24-hour time to the second.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @Override
    public void save(String name, String sex, int age, String image, OnCallBackListener listener) {
        String time = mFormat.format(System.currentTimeMillis());
        long insert = mDao.insert(new Student(null, name, sex, image, age,time));
        Tools.SystemOut.out("insert = " + insert);
        // Any nonzero row id counts as success, and both branches pass null data.
        if (insert != 0) {
            listener.onSuccess(null);
        } else {
            listener.onFailed(null);
        }
    }
}
