/*
 * Robolectric tests for the student screens backed by greenDAO. The list screen's action bar opens
 * the add form, and a row opens the info screen. The info screen's action bar opens the edit
 * screen, and its button deletes the student. Helpers type into fields, tap views and menu items,
 * and read the list rows, while assertions check the toasts, whether each screen finishes, and the
 * Student table itself. Two more tests cover the info screen opened without a student id, and ages
 * that are not digits, which throw NumberFormatException out of the tap.
 */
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evlatia.android.babyplan.AppTest;
import com.evlatia.android.babyplan.Common.GreenDao.StudentDao;
import com.evlatia.android.babyplan.Common.Orm.Student;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.View.GreenDaoActivity;
import com.evlatia.android.babyplan.Common.View.GreenDaoActivityAdd;
import com.evlatia.android.babyplan.Common.View.GreenDaoEditActivity;
import com.evlatia.android.babyplan.Common.View.GreenDaoInfoActivity;
import com.evlatia.android.babyplan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The student screens (greenDAO), walked from the list screen that the host starts by name. */
public class StudentTest extends AppTest {

    private static StudentDao dao() {
        return AppGlobal.daoSession.getStudentDao();
    }

    /**
     * The cast to TextView also covers EditText fields, whose text is read the same way.
     */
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
            // The looper is idled in finally so it still runs when the tap throws, as it does in
            // ageParsing.
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Taps the action-bar item as shown (showAsAction always). */
    private static void tapMenu(Activity a, int id) throws Exception {
        // Waits up to 2 s for the action-bar item's view to exist without checking the result; if
        // the view never appears, the next line throws on null. performClick must return true,
        // meaning a click handler ran.
        waitUntil(() -> a.getWindow().getDecorView().findViewById(id) != null, 2000);
        assertTrue(a.getWindow().getDecorView().findViewById(id).performClick());
    }

    /**
     * Sex and image are fixed, and age is typed as text, so callers can pass values that are not
     * digits.
     */
    private static GreenDaoActivityAdd filledAddForm(GreenDaoActivityAdd add, String name, String age) {
        type(add, R.id.et_name, name);
        type(add, R.id.et_sex, "女");
        type(add, R.id.et_age, age);
        type(add, R.id.et_image, "http://img/a.png");
        return add;
    }

    private static List<String> rows(GreenDaoActivity list) {
        ListAdapter adapter = ((ListView) list.findViewById(R.id.list)).getAdapter();
        List<String> rows = new ArrayList<>();
        // Each adapter item is the row's display string, for example "小红  6岁": the name, two
        // spaces, then the age.
        for (int i = 0; i < adapter.getCount(); i++) rows.add((String) adapter.getItem(i));
        return rows;
    }

    /**
     * Adds one student through the screens and ends back on the list; the add screen must show its
     * success toast and finish.
     */
    private static void addFromList(GreenDaoActivity list, String name, String age) throws Exception {
        tapMenu(list, R.id.item_add);
        GreenDaoActivityAdd add = filledAddForm(next(list, GreenDaoActivityAdd.class), name, age);
        tapMenu(add, R.id.item_save);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void listAddOpenEditAndDelete() throws Exception {
        GreenDaoActivity list = open(GreenDaoActivity.class, null);
        // The list starts empty, so the two added students show in the order they were added.
        assertEquals(Arrays.asList(), rows(list));
        addFromList(list, "小红", "6");
        addFromList(list, "小明", "7");
        assertEquals(Arrays.asList("小红  6岁", "小明  7岁"), rows(list));
        Student s = dao().queryBuilder().where(StudentDao.Properties.Name.eq("小红")).unique();
        assertEquals("女", s.getSex());
        assertEquals("http://img/a.png", s.getImg());

        ListView view = list.findViewById(R.id.list);
        // Position 1 with id 1 picks the second row; no item view is needed, so null is passed.
        view.performItemClick(null, 1, 1);
        GreenDaoInfoActivity info = next(list, GreenDaoInfoActivity.class);
        // The id is read back from the table because the info screen shows the stored key.
        long id = dao().queryBuilder().where(StudentDao.Properties.Name.eq("小明")).unique().getId();
        assertEquals("名字：小明", text(info, R.id.name));
        assertEquals("编号：" + id, text(info, R.id.number));
        assertEquals("年龄：7岁", text(info, R.id.age));

        tapMenu(info, R.id.item_edit);
        GreenDaoEditActivity edit = next(info, GreenDaoEditActivity.class);
        assertEquals("小明", text(edit, R.id.et_name));
        assertEquals("7", text(edit, R.id.et_age));
        type(edit, R.id.et_age, "8");
        click(edit, R.id.btn_submit);
        assertEquals("msg:更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // After submit, the open info screen and the list both show the new age without being
        // reopened.
        assertEquals("年龄：8岁", text(info, R.id.age));
        assertEquals(Arrays.asList("小红  6岁", "小明  8岁"), rows(list));

        click(info, R.id.btn);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        assertEquals(Arrays.asList("小红  6岁"), rows(list));
        // detachAll makes load read the database instead of returning the cached entity.
        dao().detachAll();
        assertNull(dao().load(id));
    }

    /** With no student loaded (no id came) the edit item has nothing to edit and opens nothing. */
    @Test
    public void editWithNoStudentLoadedOpensNothing() throws Exception {
        // setup() runs the whole lifecycle with no extras, so no student id arrives and the error
        // toast shows at once.
        ActivityController<GreenDaoInfoActivity> c = Robolectric.buildActivity(GreenDaoInfoActivity.class).setup();
        try {
            assertEquals("传来文件错误", ShadowToast.getTextOfLatestToast());
            tapMenu(c.get(), R.id.item_edit);
            assertNull(shadowOf(c.get()).getNextStartedActivity());
        } finally {
            c.destroy();   // leaves EventBus, so later refreshes don't reach it
        }
    }

    /** Age is typed as text and parsed with Integer.parseInt: digits only, anything else throws and nothing is stored. */
    @Test
    public void ageParsing() throws Exception {
        // "十" is not digits, so parseInt throws and the exception reaches the test through the
        // menu tap, before anything is inserted.
        GreenDaoActivityAdd add = filledAddForm(open(GreenDaoActivityAdd.class, null), "小刚", "十");
        try {
            tapMenu(add, R.id.item_save);
            fail("saved a non-numeric age");
        } catch (NumberFormatException expected) {
        }
        assertEquals(0, dao().queryBuilder().where(StudentDao.Properties.Name.eq("小刚")).count());

        // A null id lets greenDAO assign the key, which insert returns.
        long id = dao().insert(new Student(null, "小兰", "女", "", 5, "2018-01-31 10:00:00"));
        // The s_id extra tells the edit screen which student to load.
        GreenDaoEditActivity edit = open(GreenDaoEditActivity.class, new Intent().putExtra("s_id", id));
        // The trailing non-digit makes parseInt reject "5岁", so the stored age must stay 5.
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
