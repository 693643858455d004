package com.norralio.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norralio.Ui;
import com.norralio.common.UrlCommon;
import com.norralio.server.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Main tabs, home, check-in: J2, J18, J19, J20, J85, J101. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void start() {
        Server.start();
        UrlCommon.userDto = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
    }

    @Test
    public void explore() {
        long t0 = System.currentTimeMillis();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitUntil("the home page", () -> Ui.texts(main.getWindow().getDecorView()).contains("志愿者"));
        for (int i = 0; i < 50; i++) Ui.idle();
        System.out.println("== " + (System.currentTimeMillis() - t0) + "\n" + Ui.texts(main.getWindow().getDecorView()));
        System.out.println("== dialog " + Ui.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }
}
