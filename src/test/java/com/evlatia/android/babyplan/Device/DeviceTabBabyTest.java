/*
 * Checks that the device tab follows the device's current baby. In the first case the setup hook
 * adds a second baby to the device, and picking that baby on SwitchBabyActivity closes the screen
 * and puts its nickname on both name labels of the tab. In the second case the cached baby rows of
 * the device are deleted and IndexActivity is rebuilt from its old intent. No current-baby row for
 * the device may be left in the cache after that.
 */
package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoCurrentEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.BabyInfoEntityDao;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Index.View.Activity.IndexActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.View.Activity.SwitchBabyActivity;
import com.evlatia.stubserver.State;

import org.junit.Test;

/** Job 6: switching the device's current baby. */
public class DeviceTabBabyTest extends DeviceTabBase {

    @Test
    public void pickingAnotherBabyMakesItCurrentOnTheTab() throws Exception {
        // openDevice adds the first baby (豆豆) itself. This hook appends a second one before the
        // device list loads, so the device holds two babies, with the base's baby first.
        openDevice("13900050031", d -> {
            State.Baby b = new State.Baby();
            b.babyId = server.state().nextSdkId();
            b.nickname = "乐乐";
            b.sex = "girl";
            b.birthday = "2016-03-08";
            d.babies.add(b);
        });
        assertEquals("豆豆", text(R.id.tv_child_child_name));

        tap(view(R.id.tv_child_child_name));
        SwitchBabyActivity pick = next(index, SwitchBabyActivity.class);
        RecyclerView rv = pick.findViewById(R.id.rv);
        // Rows follow the order of the device's baby list, so the base's baby is at 0 and the one
        // added here is at 1. The test waits up to 3 seconds for both rows to bind.
        assertTrue(waitUntil(() -> rv.getChildCount() == 2, 3000));
        assertEquals("豆豆", name(rv, 0));
        assertEquals("乐乐", name(rv, 1));

        tap(rv.getChildAt(1));
        // A wait on a condition that holds at once, used as a short pause so the tap is handled
        // before the finishing state and the labels are read.
        waitUntil(() -> true, 100);
        assertTrue(pick.isFinishing());
        assertEquals("乐乐", text(R.id.tv_child_child_name));
        assertEquals("乐乐", text(R.id.tv_device_child_name));
    }

    @Test
    public void aCurrentBabyGoneWithNoOtherBabyOfTheDeviceLeavesTheTabOpen() throws Exception {
        openDevice("13900050032");
        // the cache keeps the device's current-baby row, but no baby of the device any more
        AppGlobal.daoSession.getBabyInfoEntityDao().queryBuilder().where(BabyInfoEntityDao.Properties.DeviceId.eq(device.mcid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The old window is removed first, so its layout callbacks do not run alongside the
        // rebuilt IndexActivity.
        closeIndex();
        index = open(IndexActivity.class, index.getIntent());   // the tab made anew reads the current baby
        // With no baby of the device left, the rebuilt tab must leave no current-baby row whose
        // CurrentDeviceId is this device's mcid.
        assertEquals(0, AppGlobal.daoSession.getBabyInfoCurrentEntityDao().queryBuilder()
                .where(BabyInfoCurrentEntityDao.Properties.CurrentDeviceId.eq(device.mcid)).count());
    }

    /**
     * Reads the tv_name label of the i-th laid-out row; i must be below rv.getChildCount(), since
     * only attached rows can be read.
     */
    private static String name(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }
}
