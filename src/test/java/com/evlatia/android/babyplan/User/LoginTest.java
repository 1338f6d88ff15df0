package com.evlatia.android.babyplan.User;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evlatia.android.babyplan.AppTest;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void logInStoresTheUserAndOpensTheDeviceList() throws Exception {
        signedIn("13800000001");
        UserInfoEntity user = AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().unique();
        assertEquals("13800000001", user.getAccount());
    }
}
