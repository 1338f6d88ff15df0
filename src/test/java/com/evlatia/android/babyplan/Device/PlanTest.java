/*
 * Exercises the play-plan screens reached from the device tab's btn_plan. CustomPlanActivity shows
 * a week of seven tabs, each a PlanInfoFragment whose grid lists the device's alarms for that day.
 * The img_add type dialog, CustomPlanAddActivity and CustomPlanInfoActivity add, change and delete
 * alarms in the server state. Alarms are seeded with alarm() and read back with find() and
 * cells(), and cells() lays a day's grid out at a fixed size so that its rows exist. The last case
 * checks that pull-to-refresh and reopening the screen drop alarms removed on the device.
 */
package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlatia.android.babyplan.Device.Fragment.PlanInfoFragment;
import com.evlatia.android.babyplan.Device.View.Activity.CustomPlanActivity;
import com.evlatia.android.babyplan.Device.View.Activity.CustomPlanAddActivity;
import com.evlatia.android.babyplan.Device.View.Activity.CustomPlanInfoActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.stubserver.State;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Play plans (btn_plan of the device tab): the week's tabs, adding, editing and deleting a plan. */
public class PlanTest extends DeviceTabBase {

    @Test
    public void plansShowOnTheirDaysAndAreAddedEditedAndDeleted() throws Exception {
        // Timers are seconds after midnight: 22*3600 is 22:00, 7*3600 is 07:00 and 10*3600+30*60
        // is 10:30. Repeat is a string of day digits, or "-1" for a one-shot alarm shown on its
        // week day.
        openDevice("13900060101", d -> {
            d.alarms.add(alarm("91001", -128, "关机", 22 * 3600, "-1", 3));
            d.alarms.add(alarm("91002", 1, "起床", 7 * 3600, "135", 1));
            d.alarms.add(alarm("91003", 5, "喝水", 10 * 3600 + 30 * 60, "-1", 2));
        });
        CustomPlanActivity plans = openPlans();
        TabLayout tabs = plans.findViewById(R.id.tabLayout);
        // Tabs are indexed 0 for Monday to 6 for Sunday, while cells() and page() number days 1 to
        // 7.
        assertEquals(7, tabs.getTabCount());
        assertEquals("周一", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
        assertEquals("周日", ((TextView) tabs.getTabAt(6).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
        // the day split: "135" on Monday, Wednesday, Friday; the one-shot "-1" on its week day; no power-off
        assertEquals("[起床 07:00]", cells(plans, 1).toString());
        assertEquals("[喝水 10:30]", cells(plans, 2).toString());
        assertEquals("[起床 07:00]", cells(plans, 3).toString());
        assertEquals("[]", cells(plans, 4).toString());
        assertEquals("[起床 07:00]", cells(plans, 5).toString());
        assertEquals("[]", cells(plans, 7).toString());

        // add: 自定义 → name, Tuesday and Thursday, 09:15, off → save
        CustomPlanAddActivity add = chooseType(plans, 8, "自定义");
        ((EditText) add.findViewById(R.id.et_plan_name)).setText("读书");
        // Days 2 and 4 checked in the day dialog read back as the two day labels in tv_day.
        chooseDays(add, 2, 4);
        assertEquals("周二 周四", ((TextView) add.findViewById(R.id.tv_day)).getText().toString());
        tap(add, R.id.btn_start_hour);
        // Hour 9 and minute 15 give a timer of 9*3600 + 15*60 = 33300 seconds.
        SettingTest.pick(9);
        tap(add, R.id.btn_start_minute);
        SettingTest.pick(15);
        // Tapping sc_power here leads to a saved status of 0, where the seeded alarms carry 1.
        tap(add, R.id.sc_power);
        tap(add, R.id.btn_save);
        assertTrue(toastSays("添加成功"));
        assertTrue(add.isFinishing());
        State.Alarm added = stand(() -> find("读书"));
        // Row 8, the custom type, is saved with type 0, and days 2 and 4 become repeat "24".
        assertEquals(0, added.type);
        assertEquals(9 * 3600 + 15 * 60, added.timer);
        assertEquals("24", added.repeat);
        assertEquals(0, added.status);
        // The new plan shows on both its days, and on day 2 it comes before 喝水 (09:15 before
        // 10:30).
        assertEquals("[读书 09:15, 喝水 10:30]", cells(plans, 2).toString());
        assertEquals("[读书 09:15]", cells(plans, 4).toString());

        // open it → 11 o'clock → save
        CustomPlanInfoActivity info = openCell(plans, 4, 0);
        // The detail screen is filled from the stored plan, both its name and its days.
        assertEquals("读书", ((EditText) info.findViewById(R.id.et_plan_name)).getText().toString());
        assertEquals("周二 周四", ((TextView) info.findViewById(R.id.tv_day)).getText().toString());
        tap(info, R.id.btn_start_hour);
        SettingTest.pick(11);
        tap(info, R.id.btn_save);
        assertTrue(toastSays("更改成功"));
        // Only the hour changed, so the timer is 11*3600 + 15*60 = 40500 seconds and repeat stays
        // "24".
        assertEquals(11 * 3600 + 15 * 60, (int) stand(() -> added.timer));
        assertEquals("24", stand(() -> added.repeat));
        assertEquals("[读书 11:15]", cells(plans, 4).toString());

        // open it again → delete
        info = openCell(plans, 4, 0);
        // Delete removes the plan from the device and from both of its days, while 喝水 stays on day
        // 2.
        tap(info, R.id.btn_del);
        assertTrue(toastSays("删除成功"));
        assertEquals(null, stand(() -> find("读书")));
        assertEquals("[]", cells(plans, 4).toString());
        assertEquals("[喝水 10:30]", cells(plans, 2).toString());
    }

    @Test
    public void aPlanWithoutDaysIsSentAsOnceAndShowsOnTheDayItFires() throws Exception {
        openDevice("13900060102");
        CustomPlanActivity plans = openPlans();
        // Row 0 is a preset: its name comes from the row, the name field is hidden, and alarmType
        // is row + 1 = 1.
        CustomPlanAddActivity add = chooseType(plans, 0, "起床");     // preset: the name is not editable
        assertEquals(View.GONE, add.findViewById(R.id.et_plan_name).getVisibility());
        tap(add, R.id.btn_start_hour);
        SettingTest.pick(6);
        tap(add, R.id.btn_start_minute);
        SettingTest.pick(45);
        tap(add, R.id.btn_save);
        assertTrue(toastSays("添加成功"));
        State.Alarm added = stand(() -> find("起床"));
        assertEquals(1, added.type);
        // With no days chosen the plan is saved with repeat "-1" and status 1; its week field
        // names the one day it shows on.
        assertEquals("-1", added.repeat);
        assertEquals(6 * 3600 + 45 * 60, added.timer);
        assertEquals(1, added.status);
        // All seven pages are checked, and only the one equal to added.week may list the plan.
        for (int day = 1; day <= 7; day++) {
            assertEquals("day " + day, day == added.week ? "[起床 06:45]" : "[]", cells(plans, day).toString());
        }
    }

    @Test
    public void aCustomNameMustBeGivenAndAtMostFourCharacters() throws Exception {
        openDevice("13900060103");
        CustomPlanActivity plans = openPlans();
        CustomPlanAddActivity add = chooseType(plans, 8, "自定义");
        EditText name = add.findViewById(R.id.et_plan_name);
        // An all-space name gets the empty-name toast, and a five-character name gets the length
        // toast.
        name.setText("  ");
        tap(add, R.id.btn_save);
        assertTrue(toastSays("自定义名字不能为空"));
        name.setText("周末去公园");
        tap(add, R.id.btn_save);
        assertTrue(toastSays("计划名称只能四个字"));
        // After 300 ms the device still has no alarms and the add screen is still open, so neither
        // entry was saved.
        waitUntil(() -> false, 300);
        assertTrue(stand(() -> device.alarms.isEmpty()));
        assertTrue(!add.isFinishing());
    }

    @Test
    public void plansRemovedOnTheDeviceLeaveTheWeekOnPullAndOnOpening() throws Exception {
        // Repeat "1", so only Monday's page lists the alarm.
        openDevice("13900060104", d -> d.alarms.add(alarm("91004", 1, "起床", 7 * 3600, "1", 1)));
        CustomPlanActivity plans = openPlans();
        assertEquals("[起床 07:00]", cells(plans, 1).toString());

        onDevice(() -> device.alarms.clear());   // removed from another phone
        // After the device's alarms are cleared, a pull on Monday's page refreshes that page to
        // empty.
        pull(plans, 1);
        assertEquals("[]", cells(plans, 1).toString());

        // A plan added on the device with repeat "2" shows on Tuesday after a pull there.
        onDevice(() -> device.alarms.add(alarm("91005", 5, "喝水", 10 * 3600, "2", 2)));
        pull(plans, 2);
        assertEquals("[喝水 10:00]", cells(plans, 2).toString());
        onDevice(() -> device.alarms.clear());
        // After clearing again without a pull, a freshly opened plan screen shows Tuesday empty.
        assertEquals("[]", cells(openPlans(), 2).toString());
    }

    /** Pulls the day's page down; waits until its refresh has finished. */
    private static void pull(CustomPlanActivity plans, int day) throws Exception {
        // The grid's direct parent is taken as the day's SmartRefreshLayout.
        SmartRefreshLayout pull = (SmartRefreshLayout) page(plans, day).getParent();
        // The assert requires autoRefresh(0) to report true. The wait then lasts up to 5 seconds
        // for isRefreshing() to turn false.
        assertTrue(pull.autoRefresh(0));
        assertTrue("refresh did not finish", waitUntil(() -> !pull.isRefreshing(), 5000));
    }

    /** Taps btn_plan of the tab; the plan screen once it has loaded. */
    private CustomPlanActivity openPlans() throws Exception {
        tap(view(R.id.btn_plan));
        CustomPlanActivity plans = next(index, CustomPlanActivity.class);
        // box_content turning visible within 5 seconds is taken as the sign that the plans have
        // loaded.
        assertTrue(waitUntil(() -> plans.findViewById(R.id.box_content).getVisibility() == View.VISIBLE, 5000));
        return plans;
    }

    /** img_add → the type dialog → the given row; the add screen it starts. */
    private CustomPlanAddActivity chooseType(CustomPlanActivity plans, int row, String name) throws Exception {
        // Uses the local tap overload, which looks img_add up on the plan screen.
        tap(plans, R.id.img_add);
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The type dialog has nine rows, and the row must hold the expected name; row 8 is the
        // custom type here.
        assertEquals(9, types.getAdapter().getCount());
        assertEquals(name, types.getAdapter().getItem(row));
        // An item click with a null view, then 300 ms of looper time so the add screen can be
        // started.
        types.performItemClick(null, row, row);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = started(plans, CustomPlanAddActivity.class);
        assertEquals(name, next.getStringExtra("type"));
        // The alarmType extra is row + 1 for rows 0 to 7 (row 0 gives 1) and 0 for row 8.
        assertEquals(row < 8 ? row + 1 : 0, next.getIntExtra("alarmType", -1));
        return open(CustomPlanAddActivity.class, next);
    }

    private static void chooseDays(Activity screen, int... days) throws Exception {
        tap(screen, R.id.btn_choice_day);
        // 300 ms of looper time lets the day dialog show before its boxes are looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        int[] boxes = {R.id.cb_day_1, R.id.cb_day_2, R.id.cb_day_3, R.id.cb_day_4, R.id.cb_day_5, R.id.cb_day_6, R.id.cb_day_7};
        // Days 1 to 7 map to cb_day_1 to cb_day_7 through the boxes array; a day outside that
        // range throws an index error.
        for (int day : days) ((CheckBox) ShadowDialog.getLatestDialog().findViewById(boxes[day - 1])).setChecked(true);
        tapInDialog(R.id.btn_confirm);
    }

    /** Taps a plan of the day's page; the detail screen it starts. */
    private CustomPlanInfoActivity openCell(CustomPlanActivity plans, int day, int position) throws Exception {
        // findViewHolderForAdapterPosition relies on the layout page() performs; a position
        // without a bound holder throws a NullPointerException here.
        tap(page(plans, day).findViewHolderForAdapterPosition(position).itemView);
        return next(plans, CustomPlanInfoActivity.class);
    }

    /** Taps a view of the screen; the next frame comes (ButterKnife takes one tap per frame). */
    private static void tap(Activity screen, int id) {
        // Looks the view up on the given screen, not on the device tab as view() does.
        tap(screen.findViewById(id));
    }

    /**
     * Fails unless an activity of class cls is started from the given one within 5 seconds.
     */
    private static Intent started(Activity from, Class<?> cls) throws Exception {
        Intent next = nextActivity(from, 5000);
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The grid of the day's page (1 Monday .. 7 Sunday), laid out. */
    private static RecyclerView page(CustomPlanActivity plans, int day) {
        for (Fragment f : plans.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by their "param1" argument, which holds the day number as a
            // string.
            if (f instanceof PlanInfoFragment && String.valueOf(day).equals(f.getArguments().getString("param1"))) {
                RecyclerView rv = f.getView().findViewById(R.id.rv);
                // Measures and lays out the grid at 480 by 1600 pixels so that it creates its
                // child views; every call repeats the layout.
                rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 480, 1600);
                return rv;
            }
        }
        // A day with no page fails the test with an AssertionError.
        throw new AssertionError("no page for day " + day);
    }

    /** "name HH:mm" of each plan the day's page shows (the blank fillers left out). */
    private static List<String> cells(CustomPlanActivity plans, int day) {
        RecyclerView rv = page(plans, day);
        List<String> shown = new ArrayList<>();
        // A grid that is not visible counts as showing nothing.
        if (rv.getVisibility() != View.VISIBLE) return shown;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View cell = rv.getChildAt(i);
            // Cells whose box_content is not visible are the blank fillers and are skipped.
            if (cell.findViewById(R.id.box_content).getVisibility() != View.VISIBLE) continue;
            shown.add(((TextView) cell.findViewById(R.id.tv_name)).getText() + " " + ((TextView) cell.findViewById(R.id.tv_time)).getText());
        }
        return shown;
    }

    /**
     * Returns the first alarm of the device with that name, or null when none matches, which the
     * delete check relies on.
     */
    private State.Alarm find(String name) {
        for (State.Alarm a : device.alarms) if (name.equals(a.name)) return a;
        return null;
    }

    /**
     * Builds an alarm for seeding the device; status is fixed at 1 and extra at an empty string,
     * and the other fields are taken as given.
     */
    static State.Alarm alarm(String id, int type, String name, int timer, String repeat, int week) {
        State.Alarm a = new State.Alarm();
        a.alarmId = id;
        a.type = type;
        a.name = name;
        a.timer = timer;
        a.repeat = repeat;
        a.status = 1;
        a.extra = "";
        a.week = week;
        return a;
    }
}
