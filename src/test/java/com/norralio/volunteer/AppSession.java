package com.norralio.volunteer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;

import com.norralio.Ui;
import com.norralio.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: the app launched as its host would, against the server stand-in. Run by AppMain, not by surefire. */
@RunWith(RobolectricTestRunner.class)
public class AppSession {

    @Test
    public void run() throws Exception {
        Server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        show(flash);
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("== PrivacyDialog ==\n" + Ui.texts(privacy.getWindow().getDecorView()));
        Ui.click(privacy.findViewById(R.id.agree));
        Ui.waitUntil("the countdown", () -> flash.findViewById(R.id.jump).isShown());
        show(flash);
        MainActivity main = Ui.next(flash, MainActivity.class);
        Ui.waitUntil("the home page", () -> Ui.texts(main.getWindow().getDecorView()).contains("志愿风采"));
        show(main);
        AdapterView<?> grid = main.findViewById(R.id.mygridview);
        for (int i = 0; i < grid.getCount(); i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            visit(main);
        }
        for (int tab : new int[]{R.id.study, R.id.hd, R.id.personal_center, R.id.center_logo}) {
            Ui.click(main.findViewById(tab));
            if (!visit(main)) {
                show(main);
            }
        }
    }

    /** Brings up the screen the activity has just started, if any, lets it load and prints it. */
    private static boolean visit(Activity from) throws Exception {
        Ui.idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return false;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        long end = System.currentTimeMillis() + 2000;
        Ui.waitUntil("the screen to load", () -> System.currentTimeMillis() > end);
        show(screen);
        return true;
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==\n"
                + Ui.texts(activity.getWindow().getDecorView()).replaceAll("(?m)^(.)\n(?=.\n)", "$1"));
    }
}
