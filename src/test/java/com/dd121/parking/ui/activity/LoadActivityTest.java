package com.dd121.parking.ui.activity;

import static org.junit.Assert.assertEquals;

import com.dd121.parking.AppTestBase;
import com.dd121.parking.ui.activity.account.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoadActivityTest extends AppTestBase {

    @Test
    public void newUserGoesFromSplashToLogin() throws Exception {
        Robolectric.buildActivity(LoadActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
