/*
 * Covers the JPush receiver, the personal page's share board and update check, and the Weibo
 * callback screen. logIn() goes through the real login screen, so the app itself sets the push
 * alias, which the JPushInterface stub then reports. push() sends the same broadcast the push
 * service would send. version() puts an update row in the Server table, and each test that calls
 * it removes the row in finally. Tests check results through Robolectric's shadows: started
 * intents, toasts, alert dialogs and shared preferences.
 */
package com.norralio.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norralio.Ui;
import com.norralio.common.UrlCommon;
import com.norralio.news.NewsInfoActivity;
import com.norralio.personage.JoinedActivity;
import com.norralio.personage.JoinedTeamActivity;
import com.norralio.server.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

/** Push, app share, Weibo callback, update check: J96-J100, J102. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The test reads this URL itself to compare the bytes the app saved.
     */
    private static final String APK = "http://volunteer.example/upload/volunteer.apk";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        Server.start();
        UrlCommon.userDto = null;
        // No location permission is granted, unlike HomeTest, because none of these screens checks
        // in.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** A new volunteer logged in on the login screen, as the user does (J4). */
    private static long logIn() {
        String card = Ui.signIn().getCard();
        // Cleared so that the login below, not signIn, sets the logged-in user.
        UrlCommon.userDto = null;
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.account_number_edit)).setText(card);
        ((TextView) a.findViewById(R.id.pwd_edit)).setText("123456");
        Ui.click(a.findViewById(R.id.login));
        // The login screen finishes once the login has succeeded.
        Ui.waitUntil("the login", a::isFinishing);
        return UrlCommon.userDto.getId();
    }

    private static MainActivity personal() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Needs a logged-in user; otherwise the tab opens LoginActivity instead.
        Ui.click(main.findViewById(R.id.personal_center));
        return main;
    }

    /** The push service's broadcast of a notification with this extra. */
    private void push(String action, String extra) {
        // The action is "cn.jpush.android.intent." plus the given suffix, with the app's package
        // as category. A null extra is still put, as a null string.
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 1).putExtra("cn.jpush.android.EXTRA", extra));
        Ui.idle();
    }

    private static void toast(String text) {
        Ui.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * isForce 0 gives an optional update. failedDownloadToasts changes isForce on this same row
     * after it is in the table, and the dialog text follows that change.
     */
    private static JsonObject version(String url) {
        JsonObject v = new JsonObject();
        v.addProperty("appType", 0);
        v.addProperty("versionCode", 2);
        v.addProperty("isForce", 0);
        v.addProperty("desc", "修复若干问题");
        v.addProperty("appurl", url);
        Server.table("version").add(v);
        return v;
    }

    @Test
    public void loginSetsThePushAliasAndLogoutDeletesIt() {
        long id = logIn();
        // The alias is the member id as a decimal string.
        assertEquals(String.valueOf(id), JPushInterface.getAlias());
        MainActivity main = personal();
        Ui.click(main.findViewById(R.id.logout));
        Ui.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(JPushInterface.getAlias());
        // After logout the personal tab is replaced by the home page.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
    }

    @Test
    public void openedNotificationOpensItsScreen() {
        Ui.signIn();
        Class<?>[] screens = {NewsInfoActivity.class, JoinedActivity.class, JoinedTeamActivity.class};
        String[] shown = {"全市志愿服务工作会议召开", "我参加的活动", "我加入的团队"};
        for (int type = 0; type < 3; type++) {
            // Extra types 0, 1 and 2 open article 7, the joined activities and the joined teams.
            push("NOTIFICATION_OPENED", "{\"type\":" + type + ",\"id\":7}");
            Intent i = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[type].getName(), i.getComponent().getClassName());
            // The flags must be exactly NEW_TASK and CLEAR_TOP, since the intent is started from a
            // receiver outside any activity.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
            Activity screen = (Activity) Robolectric.buildActivity(screens[type].asSubclass(Activity.class), i).setup().get();
            String text = shown[type];
            Ui.waitUntil(text, () -> Ui.texts(screen.getWindow().getDecorView()).contains(text));
        }
    }

    @Test
    public void serverLogsTheUserOut() {
        logIn();
        // Type 3 on a received notification is a forced logout: the user, the alias and the stored
        // userInfo are all cleared, and the login screen opens.
        push("NOTIFICATION_RECEIVED", "{\"type\":3}");
        assertNull(UrlCommon.userDto);
        assertNull(JPushInterface.getAlias());
        assertTrue(app.getSharedPreferences("userInfo", 0).getAll().isEmpty());
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
    }

    @Test
    public void otherPushMessagesChangeNothing() {
        long id = logIn();
        // Type 0 on a received notification, a custom message, an unknown type, text that is not
        // JSON and a null extra must all leave the login, the alias and the started-intent queue
        // untouched.
        push("NOTIFICATION_RECEIVED", "{\"type\":0,\"id\":7}");
        push("MESSAGE_RECEIVED", "{\"type\":3}");
        push("NOTIFICATION_OPENED", "{\"type\":5}");
        push("NOTIFICATION_OPENED", "not json");
        push("NOTIFICATION_RECEIVED", null);
        assertEquals(id, (long) UrlCommon.userDto.getId());
        assertEquals(String.valueOf(id), JPushInterface.getAlias());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shareTheDownloadLink() {
        logIn();
        MainActivity main = personal();
        Ui.click(main.findViewById(R.id.share));
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("[新浪微博, QQ, QQ空间, 微信, 微信朋友圈]", java.util.Arrays.toString(board.getItems()));
        // Index 3 is 微信. With no WeChat service available, the share fails with a toast.
        board.clickOnItem(3);
        toast("分享失败没有微信分享服务");
    }

    @Test
    public void weiboShareCallbackCloses() {
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }

    @Test
    public void manualUpdateCheckDownloadsTheNewVersion() throws Exception {
        logIn();
        MainActivity main = personal();
        Ui.click(main.findViewById(R.id.version_update));
        // Before the version row is added there is no newer version.
        toast("已是最新版本，无需升级");
        JsonObject v = version(APK);
        try {
            Ui.click(main.findViewById(R.id.version_update));
            Ui.waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog's title and body are joined with a space.
            assertEquals("您有新的版本 修复若干问题\n", shadowOf(d).getTitle() + " " + Ui.texts(shadowOf(d).getView()));
            Ui.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
            Intent[] install = new Intent[1];
            Ui.waitUntil("the installer", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
            // The replaceAll cuts the content URI after its fileProvider authority, so the file
            // path inside it is not compared.
            assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive content://com.norralio.volunteer.fileProvider",
                    install[0].getAction() + " " + install[0].getType() + " " + install[0].getData().toString().replaceAll("(fileProvider).*", "$1"));
            File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "volunteer.apk");
            // The saved file must match what the URL serves.
            assertEquals(new String(new URL(APK).openStream().readAllBytes()), new String(Files.readAllBytes(apk.toPath())));
        } finally {
            Server.table("version").remove(v);
        }
    }

    @Test
    public void failedDownloadToasts() {
        logIn();
        MainActivity main = personal();
        JsonObject v = version("http://volunteer.example/upload/missing.apk");
        try {
            v.addProperty("isForce", 1);
            Ui.click(main.findViewById(R.id.version_update));
            Ui.waitUntil("the forced update", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("此版本为强制升级。修复若干问题\n", Ui.texts(shadowOf(forced).getView()));
            forced.dismiss();
            v.addProperty("isForce", 0);
            Ui.click(main.findViewById(R.id.version_update));
            // Waits for a dialog other than the dismissed forced one.
            Ui.waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != forced);
            assertEquals("修复若干问题\n", Ui.texts(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()));
            Ui.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            toast("下载失败");
            // A failed optional download only shows a toast; the main screen stays open.
            assertFalse(main.isFinishing());
        } finally {
            Server.table("version").remove(v);
        }
    }
}
