package com.evlatia.android.babyplan.Common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evlatia.android.babyplan.AppTest;
import com.evlatia.android.babyplan.Common.GreenDao.StudentDao;
import com.evlatia.android.babyplan.Common.Orm.Student;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.View.GreenDaoActivityAdd;
import com.evlatia.android.babyplan.Common.View.GreenDaoEditActivity;
import com.evlatia.android.babyplan.Common.View.GreenDaoInfoActivity;
import com.evlatia.android.babyplan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The student screens (greenDAO) as the host starts them by name. */
public class StudentTest extends AppTest {

    private static StudentDao dao() {
        return AppGlobal.daoSession.getStudentDao();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Clicks and runs the main looper (ButterKnife's click guard re-arms there). */
    private static void click(Activity a, int id) {
        try {
            tap(a.findViewById(id));
        } finally {
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Taps the action-bar item as shown (showAsAction always). */
    private static void tapMenu(Activity a, int id) throws Exception {
        waitUntil(() -> a.getWindow().getDecorView().findViewById(id) != null, 2000);
        assertTrue(a.getWindow().getDecorView().findViewById(id).performClick());
    }

    private static GreenDaoActivityAdd filledAddForm(String name, String age) {
        GreenDaoActivityAdd add = open(GreenDaoActivityAdd.class, null);
        type(add, R.id.et_name, name);
        type(add, R.id.et_sex, "女");
        type(add, R.id.et_age, age);
        type(add, R.id.et_image, "http://img/a.png");
        return add;
    }

    @Test
    public void addSavesTheStudent() throws Exception {
        GreenDaoActivityAdd add = filledAddForm("小红", "6");
        tapMenu(add, R.id.item_save);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        Student s = dao().queryBuilder().where(StudentDao.Properties.Name.eq("小红")).unique();
        assertEquals("女", s.getSex());
        assertEquals(6, s.getAge());
        assertEquals("http://img/a.png", s.getImg());
    }

    @Test
    public void infoEditAndDelete() throws Exception {
        long id = dao().insert(new Student(null, "小明", "男", "a.png", 7, "2018-01-31 10:00:00"));
        GreenDaoInfoActivity info = open(GreenDaoInfoActivity.class,
                new Intent().putExtra("id", id));
        assertEquals("名字：小明", text(info, R.id.name));
        assertEquals("编号：" + id, text(info, R.id.number));
        assertEquals("年龄：7岁", text(info, R.id.age));
        assertEquals("创建时间：2018-01-31 10:00:00", text(info, R.id.create_time));

        tapMenu(info, R.id.item_edit);
        Intent next = nextActivity(info, 2000);
        assertEquals(GreenDaoEditActivity.class.getName(), next.getComponent().getClassName());
        GreenDaoEditActivity edit = open(GreenDaoEditActivity.class, next);
        assertEquals("小明", text(edit, R.id.et_name));
        assertEquals("7", text(edit, R.id.et_age));
        type(edit, R.id.et_age, "8");
        click(edit, R.id.btn_submit);
        assertEquals("msg:更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals("年龄：8岁", text(info, R.id.age));
        assertEquals(8, dao().load(id).getAge());

        click(info, R.id.btn);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        dao().detachAll();
        assertNull(dao().load(id));
    }

    /** Age is typed as text and parsed with Integer.parseInt: digits only, anything else throws and nothing is stored. */
    @Test
    public void ageParsing() throws Exception {
        GreenDaoActivityAdd add = filledAddForm("小刚", "十");
        try {
            tapMenu(add, R.id.item_save);
            fail("saved a non-numeric age");
        } catch (NumberFormatException expected) {
        }
        assertEquals(0, dao().queryBuilder().where(StudentDao.Properties.Name.eq("小刚")).count());

        long id = dao().insert(new Student(null, "小兰", "女", "", 5, "2018-01-31 10:00:00"));
        GreenDaoEditActivity edit = open(GreenDaoEditActivity.class, new Intent().putExtra("s_id", id));
        type(edit, R.id.et_age, "5岁");
        try {
            click(edit, R.id.btn_submit);
            fail("updated with a non-numeric age");
        } catch (NumberFormatException expected) {
        }
        dao().detachAll();
        assertEquals(5, dao().load(id).getAge());
    }
}
