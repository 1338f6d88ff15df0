/*
 * Drives the family screen from the Me tab: listing members with the manager marker, inviting by
 * phone number, renaming a member, removing one and handing over the manager role. Each test seeds
 * extra accounts in meTab's lambda and acts through the UI. It then checks the device in server
 * state (its users, remarks and manager) together with the user_device bind record for the same
 * change. The row count passed to row follows the list as it grows or shrinks. The second test
 * reopens the screen before using change mode.
 */
package com.evlatia.android.babyplan.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.View.Activity.FamilyActivity;
import com.evlatia.android.babyplan.User.View.Activity.FamilyChangeNameActivity;
import com.evlatia.android.babyplan.User.View.Activity.InviteUserActivity;
import com.evlatia.stubserver.State;

import org.junit.Test;

public class FamilyTest extends MeTabBase {

    @Test
    public void familyListsMembersInvitesByPhoneAndRenamesAMember() throws Exception {
        // A one-element holder lets the seeding lambda return the member account.
        State.Account[] grandma = new State.Account[1];
        meTab("13800082001", d -> {
            grandma[0] = member(d, "13800082002");
            // Gives the member a photo URL on the same server, so the head image load can be
            // observed.
            grandma[0].photo = server.url() + "/files/device.png";
            // This account is registered but not on the device, which makes it the valid invite
            // target below.
            server.state().newAccount("13800082003", sent("secret1"));
        });
        FamilyActivity family = fromMe(R.id.btn_family, FamilyActivity.class);
        View root = family.getWindow().getDecorView();
        // The three rows are the signed-in user, the seeded member and the invite tile, which
        // comes last.
        View self = row(root, 0, 3), other = row(root, 1, 3), invite = row(root, 2, 3);
        assertEquals("宝爸", text(self, R.id.tv_name));
        assertEquals(View.VISIBLE, self.findViewById(R.id.tv_manager).getVisibility());
        assertEquals("13800082002", text(other, R.id.tv_name));
        assertEquals(View.GONE, other.findViewById(R.id.tv_manager).getVisibility());
        ImageView photo = other.findViewById(R.id.img_head);
        // The photo loads asynchronously; the message names which step failed.
        assertTrue("member photo not shown", waitUntil(() -> showsLoadedPicture(photo), 5000));
        assertEquals("邀请家人", text(invite, R.id.tv_name));

        // invite: empty number, an unregistered one, a registered one
        tap(invite);
        InviteUserActivity inviteUser = next(family, InviteUserActivity.class);
        EditText phone = inviteUser.findViewById(R.id.et_phone);
        tap(inviteUser.findViewById(R.id.btn_submit));
        assertTrue(toastSays("手机号码不能为空"));
        phone.setText("13800082999");
        tap(inviteUser.findViewById(R.id.btn_submit));
        assertTrue(toastSays("该用户还未在平台注册"));
        // The unregistered number must not add anyone, so the device still has its two users.
        assertEquals(2, (int) stand(() -> device.users.size()));
        phone.setText("13800082003");
        tap(inviteUser.findViewById(R.id.btn_submit));
        assertTrue(toastSays("邀请成功"));
        State.Account invited = stand(() -> server.state().accounts.get("13800082003"));
        // The device lists users by thirdUserid while the bind record lists them by userid, and
        // both must hold the invited account.
        assertTrue(stand(() -> device.users.contains(invited.thirdUserid)));
        assertTrue(standUntil(() -> bindRecord(device).userids.contains(invited.userid)));   // POST user_device
        // The new member takes row 2 and the invite tile moves down to a fourth row.
        assertEquals("13800082003", text(row(root, 2, 4), R.id.tv_name));

        // rename grandma
        tap(row(root, 1, 4).findViewById(R.id.tv_name));
        FamilyChangeNameActivity rename = next(family, FamilyChangeNameActivity.class);
        ((EditText) rename.findViewById(R.id.et_name)).setText("奶奶");
        tap(rename.findViewById(R.id.btn_save));
        // The new name is stored in the device's remarks, keyed by the member's thirdUserid.
        assertTrue(standUntil(() -> "奶奶".equals(device.remarks.get(grandma[0].thirdUserid))));
        assertTrue(waitUntil(() -> "奶奶".equals(text(row(root, 1, 4), R.id.tv_name)), 5000));
    }

    @Test
    public void theManagerRemovesAMemberAndHandsOverTheRoleThenHasNoManagerActions() throws Exception {
        // There are two members so that one can be removed and the other can still take the
        // manager role.
        State.Account[] m = new State.Account[2];
        meTab("13800082011", d -> {
            m[0] = member(d, "13800082012");
            m[1] = member(d, "13800082013");
        });
        FamilyActivity family = fromMe(R.id.btn_family, FamilyActivity.class);
        View root = family.getWindow().getDecorView();
        // Waits until the list holds four rows (self, two members, invite tile) before switching
        // modes.
        rows(root, R.id.rv, 4);

        // delete mode lists the others only; pick the second, delete: SDK family/delete + DELETE user_device
        tap(family.findViewById(R.id.btn_del));
        // In delete mode row 1 of 2 is the second seeded member, m[1].
        assertEquals("13800082013", text(row(root, 1, 2), R.id.tv_name));
        tap(row(root, 1, 2));
        tap(family.findViewById(R.id.btn_submit));
        assertTrue(standUntil(() -> !device.users.contains(m[1].thirdUserid) && !bindRecord(device).userids.contains(m[1].userid)));
        // Back in the normal list there are three rows, and the remaining member is in row 1.
        assertEquals("13800082012", text(row(root, 1, 3), R.id.tv_name));

        // change mode, on the screen opened again (the delete reloads the old one twice, at any time):
        // pick the other member, save → the manager role is theirs
        family.finish();
        FamilyActivity again = fromMe(R.id.btn_family, FamilyActivity.class);
        View page = again.getWindow().getDecorView();
        rows(page, R.id.rv, 3);
        // The first submit tap enters change mode. The second tap, made after picking row 0 (the
        // only other member), saves.
        tap(again.findViewById(R.id.btn_submit));
        tap(row(page, 0, 1));
        tap(again.findViewById(R.id.btn_submit));
        // The handover is done when the device's manager equals the chosen member's thirdUserid.
        assertTrue(standUntil(() -> m[0].thirdUserid.equals(device.manager)));

        // no longer the manager: no invite tile, no delete, submit only leaves the family
        assertTrue(waitUntil(() -> again.findViewById(R.id.btn_del).getVisibility() == View.GONE, 5000));
        // There are two rows now because the invite tile is gone; the marker moves to the member
        // in row 1 and off the user's own row 0.
        assertEquals(View.VISIBLE, row(page, 1, 2).findViewById(R.id.tv_manager).getVisibility());
        assertEquals(View.GONE, row(page, 0, 2).findViewById(R.id.tv_manager).getVisibility());
        assertEquals("退出家庭组", text(page, R.id.btn_submit));
        // The user is still in the family, because nothing in this test leaves it.
        assertFalse(stand(() -> device.users.isEmpty()));
    }
}
