package com.evlatia.android.babyplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evlatia.android.babyplan.Common.Utils.MyApplication;
import com.evlatia.android.babyplan.Common.View.StartActivity;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class StartActivityTest extends AppTest {

    @Test
    public void nobodyLoggedInCountsDownThenOpensLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).create();
        StartActivity activity = controller.get();
        TextView num = activity.findViewById(R.id.tv_num);
        assertEquals("2", num.getText().toString());
        controller.start().resume().visible();

        // the countdown runs on a java.util.Timer in real time and posts to the main looper
        long end = System.currentTimeMillis() + 1800;
        while (System.currentTimeMillis() < end && !"1".equals(num.getText().toString())) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("1", num.getText().toString());

        Intent next = nextActivity(activity, 4000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
