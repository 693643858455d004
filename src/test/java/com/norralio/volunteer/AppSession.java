/*
 * Drives the app from launch to an application, the way a user would, and prints the text of every
 * screen it reaches. The run grants storage and location permissions, sets a GPS fix, accepts the
 * privacy dialog on the splash, visits every home grid entry and tab, registers a volunteer with
 * the SMS code read back from Server, logs in and applies for the first listed recruitment through
 * its team. visit builds whichever activity the previous one started, waits two seconds of wall
 * time and prints it through show. That chaining means each step has to follow the click that
 * started its screen.
 */
package com.norralio.volunteer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norralio.Ui;
import com.norralio.common.UrlCommon;
import com.norralio.personage.MechActivity;
import com.norralio.personage.PersonRegisterActivity;
import com.norralio.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: the app launched as its host would, against the server stand-in. Run by AppMain, not by surefire. */
@RunWith(RobolectricTestRunner.class)
public class AppSession {

    @Test
    public void run() throws Exception {
        // The server is started here because this class has no @Before method.
        Server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        Location here = new Location(LocationManager.GPS_PROVIDER); // the device stands in 东城区, Beijing
        here.setLatitude(39.928);
        here.setLongitude(116.417);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // The splash is printed before the privacy choice, while the dialog is still up.
        show(flash);
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("== PrivacyDialog ==\n" + Ui.texts(privacy.getWindow().getDecorView()));
        Ui.click(privacy.findViewById(R.id.agree));
        // The jump button appears once the countdown starts after agreeing.
        Ui.waitUntil("the countdown", () -> flash.findViewById(R.id.jump).isShown());
        show(flash);
        MainActivity main = Ui.next(flash, MainActivity.class);
        Ui.waitUntil("the home page", () -> Ui.texts(main.getWindow().getDecorView()).contains("志愿风采"));
        show(main);
        AdapterView<?> grid = main.findViewById(R.id.mygridview);
        // Every home grid cell is clicked by position; visit prints the screen it started, or
        // returns null when none was started.
        for (int i = 0; i < grid.getCount(); i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            visit(main);
        }
        tour(main);

        // a volunteer registers from the home page (J8) and logs in at the forum tab's gate (J4)
        String card = Ui.idCard("11010519900101888"), phone = "13700000001";
        Ui.click(main.findViewById(R.id.personal_register));
        PersonRegisterActivity register = (PersonRegisterActivity) visit(main);
        // Pairs of view id and text, in the order type() reads them.
        Object[] fields = {R.id.edit_id_card, card, R.id.edit_phone, phone, R.id.edit_pwd, "123456", R.id.edit_pwd_again, "123456",
                R.id.edit_nick_name, "小李", R.id.edit_real_name, "李明", R.id.email_edit, "li@example.com", R.id.address, "桥西区"};
        type(register, fields);
        Ui.click(register.findViewById(R.id.send_code));
        // The code requested by send_code is read back from Server once it has been recorded
        // there.
        Ui.waitUntil("the SMS code", () -> Server.smsCode(phone) != null);
        type(register, R.id.code, Server.smsCode(phone));
        // Each of the two pickers opens a MechActivity whose first row is chosen and confirmed;
        // the result is then handed back to the registration screen by hand, since these
        // activities are built separately.
        for (int button : new int[]{R.id.service_type_button, R.id.service_territory_button}) {
            Ui.click(register.findViewById(button));
            MechActivity mech = (MechActivity) visit(register);
            ListView list = mech.findViewById(R.id.lists);
            list.performItemClick(list.getChildAt(0), 0, 0);
            Ui.click(mech.findViewById(R.id.text_right));
            shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent,
                    shadowOf(mech).getResultCode(), shadowOf(mech).getResultIntent());
        }
        // The manifesto button is clicked again until it produces a dialog, as an early click may
        // show nothing.
        Ui.waitUntil("the manifestos", () -> {
            Ui.click(register.findViewById(R.id.manifesto));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog manifestos = ShadowAlertDialog.getLatestAlertDialog();
        manifestos.getListView().performItemClick(null, 0, 0);
        Ui.click(manifestos.getButton(DialogInterface.BUTTON_POSITIVE));
        // The check box is ticked before the register button is pressed.
        Ui.click(register.findViewById(R.id.check));
        show(register);
        Ui.click(register.findViewById(R.id.register));
        // The registration screen finishing marks success; the toast printed next shows the
        // server's reply.
        Ui.waitUntil("the registration", register::isFinishing);
        System.out.println("== toast: " + ShadowToast.getTextOfLatestToast() + " ==");
        // While signed out, the forum tab leads to the login screen, where the new card number and
        // password are entered.
        Ui.click(main.findViewById(R.id.hd));
        LoginActivity login = (LoginActivity) visit(main);
        type(login, R.id.account_number_edit, card, R.id.pwd_edit, "123456");
        Ui.click(login.findViewById(R.id.login));
        Ui.waitUntil("the login", () -> UrlCommon.userDto != null);
        System.out.println("== logged in as " + UrlCommon.userDto.getNickName() + " ==");

        // the volunteer applies for the nearest activity through its team (J75, J77, J80); 签到 then lists it
        Ui.click(main.findViewById(R.id.home));
        // The grid is looked up again after switching back to the home tab, and its first cell
        // leads to the recruitment list.
        grid = main.findViewById(R.id.mygridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity recruits = visit(main);
        ListView rows = recruits.findViewById(R.id.list);
        // First recruitment, its organisation, that team's join page, then the apply button and
        // its confirmation, each screen built from the one before.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity recruit = visit(recruits);
        Ui.click(recruit.findViewById(R.id.organization));
        Activity team = visit(recruit);
        Ui.click(team.findViewById(R.id.joining));
        Activity apply = visit(team);
        Ui.click(apply.findViewById(R.id.applying));
        Ui.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Ui.waitUntil("the application", () -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        show(apply);
        // A second tour prints the tabs as they look to the signed-in member after applying.
        tour(main);
    }

    /** Opens each tab and the centre button, printing the screen each shows or starts. */
    private static void tour(MainActivity main) throws Exception {
        for (int tab : new int[]{R.id.study, R.id.hd, R.id.personal_center, R.id.center_logo, R.id.home}) {
            Ui.click(main.findViewById(tab));
            if (visit(main) == null) {
                // A tab that starts no activity switches in place, so two seconds of wall time are
                // allowed before the main screen is printed.
                long end = System.currentTimeMillis() + 2000;
                Ui.waitUntil("the tab to load", () -> System.currentTimeMillis() > end);
                show(main);
            }
        }
    }

    /** Types {id, text, ...} into the screen's fields. */
    private static void type(Activity screen, Object... fields) {
        // fields must alternate an Integer view id with a String; an odd length fails on the last
        // id.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) screen.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
    }

    /** Brings up the screen the activity has just started, if any, lets it load and prints it. */
    private static Activity visit(Activity from) throws Exception {
        // Ui.idle first lets the click's pending work run, so its started intent is recorded.
        Ui.idle();
        Intent intent;
        // Intents without a component, such as implicit actions, are skipped until an explicit one
        // or none is left.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        if (intent == null) {
            return null;
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        long end = System.currentTimeMillis() + 2000;
        // The wait is fixed at two seconds of wall time, giving asynchronous loads a chance to
        // fill the screen before printing.
        Ui.waitUntil("the screen to load", () -> System.currentTimeMillis() > end);
        show(screen);
        return screen;
    }

    /**
     * Prints the simple class name and the joined text of the whole window.
     */
    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==\n"
                + Ui.texts(activity.getWindow().getDecorView()));
    }
}
