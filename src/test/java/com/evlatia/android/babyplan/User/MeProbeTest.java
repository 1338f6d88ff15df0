package com.evlatia.android.babyplan.User;

import com.evlatia.android.babyplan.AppTest;
import org.junit.Test;

public class MeProbeTest extends AppTest {
    @Test
    public void a() throws Exception {
        signedIn("13899990001");
    }
    @Test
    public void b() throws Exception {
        signedIn("13899990002");
    }
    @Test
    public void c() throws Exception {
        signedIn("13899990003");
    }
}
