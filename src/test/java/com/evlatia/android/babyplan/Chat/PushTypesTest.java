package com.evlatia.android.babyplan.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Fairyland.View.Activity.DeviceSettingActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Fragment.UserFragment;
import com.evlatia.android.babyplan.User.View.Activity.FamilyActivity;
import com.evlatia.android.babyplan.User.View.Activity.SettingActivity;
import com.evlatia.stubserver.PushRoutes;
import com.evlatia.stubserver.State;

import org.junit.Test;

import java.util.ArrayList;

/**
 * Job 7: push 6001 (child lock changed) reloads an open DeviceSettingActivity, push 82 (family
 * changed) an open FamilyActivity, the other listed types show a normal notification; with push off
 * in the settings nothing is shown. Payloads under 20 characters are dropped.
 */
public class PushTypesTest extends ChatBase {

    @Test
    public void aLockChangedByAnotherMemberReloadsTheOpenDeviceSettings() throws Exception {
        openIndex("13900090071", d -> { });
        State.Account dad = member("13900090072");
        tap(tab.getView().findViewById(R.id.btn_setting));
        DeviceSettingActivity settings = open(DeviceSettingActivity.class, nextActivity(index, 5000));
        Switch lock = settings.findViewById(R.id.sc_child_lock);
        // The condition never holds, so this is a plain wait that lets the settings screen load
        // before the switch is read as unchecked.
        waitUntil(() -> false, 1000);
        assertFalse(lock.isChecked());

        // The fragment is appended to the request body; its content value is itself JSON inside a
        // string, so the server receives ,"content":"{\"lock\":1}".
        memberSends(dad, "/device", "device/custom", ",\"content\":\"{\\\"lock\\\":1}\"");
        assertTrue(pushesUntil(lock::isChecked));
        assertEquals("童锁已开启", shown(notification(6001), R.id.content));
    }

    @Test
    public void aFamilyChangeReloadsTheOpenFamilyScreen() throws Exception {
        openIndex("13900090073", d -> { });
        State.Account mum = member("13900090074");
        // fromMeTab opens the me tab, taps the family button there and hands back the started
        // intent, which open turns into the screen.
        FamilyActivity family = open(FamilyActivity.class, fromMeTab(R.id.btn_family));
        RecyclerView rv = family.findViewById(R.id.rv);
        // Before the remark the member is listed under the phone number, so that number proves the
        // list has loaded.
        assertTrue(waitUntil(() -> texts(rv, R.id.tv_name).contains("13900090074"), 5000));

        // Setting mum's remark to 妈妈 makes the family list show that name in place of the phone
        // number.
        memberSends(mum, "/account", "family/remark", ",\"memberId\":\"" + mum.thirdUserid + "\",\"remark\":\"妈妈\"");
        assertTrue(pushesUntil(() -> texts(rv, R.id.tv_name).contains("妈妈")));
        assertEquals("家庭成员备注已修改", shown(notification(82), R.id.content));
    }

    @Test
    public void otherTypesShowANormalNotificationAndWithPushOffNothingIsShown() throws Exception {
        openIndex("13900090075", d -> { });
        State.Account dad = member("13900090076");
        // Type 53 goes straight from the server to the family, with no member request behind it.
        serverPushes(53, "故事机电量低");
        assertTrue(pushesUntil(() -> notification(53) != null));
        assertEquals("故事机电量低", shown(notification(53), R.id.content));

        SettingActivity setting = open(SettingActivity.class, fromMeTab(R.id.btn_setting));
        Switch push = setting.findViewById(R.id.switch_push);
        assertTrue(push.isChecked());
        // One tap turns push off; the checked state confirms the switch flipped.
        tap(push);
        assertFalse(push.isChecked());

        serverPushes(54, "故事机已关机");
        // The member's text makes the device answer, which is pushed as 6000; with push off it
        // must be stored but not shown.
        memberSends(dad, "/chat", "chat/tts", ",\"text\":\"晚安\"");
        // One stored message shows the 6000 push was handled, so the missing notifications below
        // are not just late.
        assertTrue(pushesUntil(() -> AppGlobal.daoSession.getMessageEntityDao().count() == 1));
        assertNull(notification(54));
        assertNull(notification(6000));
        // The single notification left is the type 53 one from before push was turned off.
        assertEquals(1, notificationCount());
    }

    @Test
    public void aPayloadUnderTwentyCharactersIsDropped() throws Exception {
        openIndex("13900090077", d -> { });
        // The client id is the pushTokens value registered for this account's thirdUserid.
        String clientId = stand(() -> server.state().pushTokens.get(server.state().accounts.get("13900090077").thirdUserid));
        synchronized (server.state()) {
            // The raw payload {"mt":6000,"no":1} has 18 characters, under the 20 below which
            // payloads are dropped.
            server.state().pushQueues.computeIfAbsent(clientId, k -> new ArrayList<>()).add("{\"mt\":6000,\"no\":1}");
        }
        // This later push serves as a marker: once its notification shows, the short payload
        // queued before it has been handled too.
        serverPushes(5, "提示");
        assertTrue(pushesUntil(() -> notification(5) != null));
        assertEquals(0, AppGlobal.daoSession.getMessageEntityDao().count());
        assertEquals(1, notificationCount());
    }

    /** The stand-in server pushes type mt about the device to its family. */
    private void serverPushes(int mt, String alert) {
        onDevice(() -> PushRoutes.toFamily(server.state(), device, mt, null, alert));
    }

    /** Opens the me tab and taps the button; the screen it starts. */
    private Intent fromMeTab(int id) throws Exception {
        tap(index.findViewById(R.id.btn_me));
        // Idling lets the me tab's fragment attach, so the loop below can find the UserFragment
        // and its view.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) tap(f.getView().findViewById(id));
        }
        // The intent of the screen the tapped button started.
        return nextActivity(index, 5000);
    }
}
