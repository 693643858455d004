package com.norralio.volunteer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.norralio.Ui;
import com.norralio.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: the app launched as its host would, against the server stand-in. Run by AppMain, not by surefire. */
@RunWith(RobolectricTestRunner.class)
public class AppSession {

    @Test
    public void run() {
        Server.start();
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        show(flash);
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("== dialog ==\n" + Ui.texts(privacy.getWindow().getDecorView()));
        Ui.click(privacy.findViewById(R.id.agree));
        Ui.waitUntil("the countdown", () -> flash.findViewById(R.id.jump).isShown());
        show(flash);
        MainActivity main = Ui.next(flash, MainActivity.class);
        Ui.waitUntil("the home page", () -> Ui.texts(main.getWindow().getDecorView()).contains("志愿者"));
        show(main);
        for (int tab : new int[]{R.id.study, R.id.hd, R.id.personal_center}) {
            Ui.click(main.findViewById(tab));
            if (shadowOf(main).peekNextStartedActivity() != null) {
                System.out.println("== " + shadowOf(main).getNextStartedActivity().getComponent().getShortClassName() + " started ==");
            } else {
                show(main);
            }
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==\n" + Ui.texts(activity.getWindow().getDecorView()));
    }
}
