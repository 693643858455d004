/*
 * Robolectric tests drive the volunteer app's account screens against an in-process Server. They
 * cover login by ID card or SMS code, password reset and change, personal and team registration,
 * the service picker, profile editing with an avatar crop, logout, data deletion and account
 * cancellation. Before every test, the @Before method starts the Server, clears the static
 * UrlCommon.userDto session and grants location and storage permissions. Results between screens
 * are passed by hand: a test takes the intent an activity started for a result, builds the target
 * activity from it, and feeds the target's result code and intent back with receiveResult.
 * Assertions check both what the screens show and the rows the Server keeps in its tables.
 */
package com.norralio.personage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norralio.Ui;
import com.norralio.common.UrlCommon;
import com.norralio.news.NewsInfoActivity;
import com.norralio.server.Server;
import com.norralio.volunteer.ForgetPwdActivity;
import com.norralio.volunteer.LoginActivity;
import com.norralio.volunteer.PersonalFragment;
import com.norralio.volunteer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;
import java.nio.file.Path;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** The account jobs J4-J17: log in, register, passwords, profile, log out, delete data, cancel the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Static, so shared by every test in the run; each is bumped before use, so phone() and
     * register() never hand out a number twice within a run.
     */
    private static int phones, people;

    @Before
    public void start() {
        // Runs before every test, so the helpers below can reach the Server's tables and SMS
        // codes.
        Server.start();
        // Clearing the static session makes each test begin logged out; several tests assert it is
        // still null after a refused attempt.
        UrlCommon.userDto = null;
        // Granted up front because team registration reads a simulated location, and the avatar
        // flow reads and writes external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() drives the activity through create, start and resume, so its views exist and can
        // be typed into at once.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        // getText returns a CharSequence, so it is turned into a String before any equals or
        // matches.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        // Polls until the latest toast has exactly this text. The caller must reset ShadowToast
        // first if the same text may already be the latest one.
        Ui.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fills the fields given as {id, text, ...} one after the other, clicking the button after each; each click toasts the next message. */
    private static void expect(Activity a, int button, Object[] steps, String... toasts) {
        // Toast i is expected after i id/text pairs have been typed, so steps needs toasts.length
        // - 1 pairs and may be null when only one toast is expected; five toasts consume four
        // pairs.
        for (int i = 0; i < toasts.length; i++) {
            // The reset forces each click to show its message anew, so the same ID-card error
            // expected three times running cannot be matched from the previous click.
            ShadowToast.reset();
            // For i = 1 this types steps[1] into the view with id steps[0]; for i = 2 it types
            // steps[3] into steps[2], and so on.
            if (i > 0) type(a, (Integer) steps[2 * i - 2], (String) steps[2 * i - 1]);
            Ui.click(a.findViewById(button));
            toast(toasts[i]);
        }
    }

    private static String phone() {
        // The increment happens before formatting, so the first number ends in 0001; the
        // four-digit field keeps every number 11 digits long up to 9999 calls.
        return String.format("1370411%04d", ++phones);
    }

    /** Clicks "send code" and waits for the stand-in to send it; returns the code. */
    private static String sendCode(Activity a, String phone) {
        Ui.click(a.findViewById(R.id.send_code));
        // The code only exists once the Server has received the send request, so the helper waits
        // for it and then reads it again to return it.
        Ui.waitUntil("the SMS code", () -> Server.smsCode(phone) != null);
        return Server.smsCode(phone);
    }

    /** A volunteer registered through the stand-in with this phone and password "123456"; returns the ID card number. */
    private static String register(String phone) {
        // Seventeen digits go in; callers treat the result as 18 characters and read charAt(17) as
        // its last one.
        String card = Ui.idCard(String.format("11010519850505%03d", ++people));
        // Registers through the member/appAdd call instead of the form, so tests that only need an
        // account skip the screen; every such member has password 123456.
        Ui.call("member/appAdd", "type=1&source=1&sex=1&pwd=123456&nickName=n" + people + "&card=" + card + "&phone=" + phone
                + "&birthday=1985-05-05&addrintro=a&email=e");
        return card;
    }

    /** The stand-in's member row whose key has this value, or null. */
    private static JsonObject member(String key, Object value) {
        // Both sides are compared as strings, so a numeric id passed as a long matches the stored
        // value; rows lacking the key are skipped and the first match wins.
        return Server.table("member").stream().filter(m -> m.has(key) && m.get(key).getAsString().equals(String.valueOf(value)))
                .findFirst().orElse(null);
    }

    /** Logs in on the login screen with the ID card and "123456" (J4). */
    private static LoginActivity logIn(String card) {
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.account_number_edit, card);
        type(a, R.id.pwd_edit, "123456");
        Ui.click(a.findViewById(R.id.login));
        // The login screen finishes itself after a successful login; waiting for that is what
        // tells the helper the session has been set.
        Ui.waitUntil("the login", a::isFinishing);
        return a;
    }

    /** A new volunteer, logged in, on the personal centre (MainActivity's tab fragment, hosted alone). */
    private static FragmentActivity personal() {
        logIn(register(phone()));
        FragmentActivity host = open(FragmentActivity.class);
        // commitNow attaches the fragment synchronously, so the host's findViewById finds the
        // fragment's buttons straight after; Ui.idle then lets queued work run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
        Ui.idle();
        return host;
    }

    /** Opens MechActivity from the button, ticks the named rows, confirms and hands the result back (J9). */
    private static void pick(Activity a, int button, String... names) {
        Ui.click(a.findViewById(button));
        // The request the button just made; its intent carries the extras MechActivity reads, such
        // as pid, title and the already chosen names in str.
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        MechActivity m = Robolectric.buildActivity(MechActivity.class, asked.intent).setup().get();
        ListView list = m.findViewById(R.id.lists);
        // The rows arrive asynchronously, so the scan below waits for at least one laid-out child.
        Ui.waitUntil("the service types", () -> list.getChildCount() > 0);
        for (String name : names) {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Matching uses contains on the row's texts, so a name contained in several rows
                // ticks each of them; only rows laid out as children are looked at.
                if (Ui.texts(list.getChildAt(i)).contains(name)) list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        // text_right confirms the picks; MechActivity sets its result there.
        Ui.click(m.findViewById(R.id.text_right));
        // Hands MechActivity's result back to the form as the system would, which is how the form
        // fills its service text.
        shadowOf(a).receiveResult(asked.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
    }

    /** Picks the option at index in the OptionPicker the view opens, once its list has arrived. */
    private static void choose(Activity a, int id, int index) {
        ShadowAlertDialog.reset();
        // The tap is retried inside the wait until the option list has loaded and a dialog opens;
        // the reset above stops a dialog from an earlier choose() from satisfying this check.
        Ui.waitUntil("the options", () -> {
            Ui.click(a.findViewById(id));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // A null view selects by position alone; the positive button then applies the choice.
        d.getListView().performItemClick(null, index, index);
        Ui.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The device's picture store as the system keeps it: one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by choose(Activity, File) or by the avatar test before the provider is registered;
         * query() reports this path.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Builds one row whatever the query asks: _ID is 1 and every other requested column
            // holds the picture path, so whichever column the selector reads as a location points
            // at the picture. The selection, arguments and order are ignored.
            MatrixCursor c = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) row[i] = columns[i].equals(MediaStore.MediaColumns._ID) ? (Object) 1 : picture.getPath();
            c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The store takes no writes: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** Picks the gallery's picture as the avatar: the image selector, then the system crop answered as the system would. */
    private static void avatar(Activity a) throws Exception {
        // The picture goes under external storage, where the crop's output file must also be
        // created.
        choose(a, new File(Environment.getExternalStorageDirectory(), "me.jpg"));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The selector's answer must lead the form to start the system crop action.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Does what the crop app would: writes the picture to the EXTRA_OUTPUT path the form
        // named, then reports RESULT_OK with no data intent.
        Files.copy(Gallery.picture.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void logInWithIdCardAndPassword() {
        String card = register(phone());
        LoginActivity a = logIn(card);
        assertEquals(card, UrlCommon.userDto.getCard());
        SharedPreferences prefs = a.getSharedPreferences("userInfo", 0);
        // After an ID-card login the card is saved under the key "phone", next to the password,
        // with login_type 2.
        assertEquals(card + " 123456 2", prefs.getString("phone", "") + " " + prefs.getString("password", "") + " " + prefs.getInt("login_type", 0));
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        String phone = phone(), card = register(phone);
        LoginActivity a = open(LoginActivity.class);
        Ui.click(a.findViewById(R.id.id_phone_login));
        // Switching to phone login changes the account field's hint and relabels the toggle to
        // offer ID-card login instead.
        assertEquals("请输入手机号码 身份证号登录", ((TextView) a.findViewById(R.id.account_number_edit)).getHint() + " " + text(a, R.id.id_phone_text));
        type(a, R.id.account_number_edit, phone);
        type(a, R.id.code_edit, sendCode(a, phone));
        // Sending the code turns the button into a countdown in seconds.
        assertTrue(text(a, R.id.send_code).matches("\\d+s"));
        Ui.click(a.findViewById(R.id.login));
        Ui.waitUntil("the login", a::isFinishing);
        assertEquals(card, UrlCommon.userDto.getCard());
        // Advancing the main looper 91 virtual seconds runs the countdown out, and the button
        // returns to its resting label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals("发送验证码", text(a, R.id.send_code));
    }

    @Test
    public void weChatSignInIsRefusedByTheStandIn() {
        LoginActivity a = open(LoginActivity.class);
        Ui.click(a.findViewById(R.id.wx_login));
        // String.valueOf turns a missing toast into "null", so startsWith does not throw while
        // polling.
        Ui.waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("失败："));
        assertNull(UrlCommon.userDto);
    }

    @Test
    public void resetForgottenPassword() {
        // The card is registered with one phone, and the reset below uses a second fresh phone;
        // the reset still succeeds.
        String card = register(phone()), phone = phone();
        LoginActivity login = open(LoginActivity.class);
        Ui.click(login.findViewById(R.id.forget_pwd));
        ForgetPwdActivity a = Ui.next(login, ForgetPwdActivity.class);
        type(a, R.id.account_number_edit, card);
        type(a, R.id.pwd_edit, "654321");
        type(a, R.id.email_edit, phone);
        type(a, R.id.verification_edit, sendCode(a, phone));
        Ui.click(a.findViewById(R.id.submit));
        toast("重置密码成功");
        assertTrue(a.isFinishing());
        // The new password is checked in the Server's member row, not only through the toast.
        assertEquals("654321", member("card", card).get("pwd").getAsString());
    }

    @Test
    public void loginAndResetRefuseWrongInput() {
        String card = register(phone()), phone = phone();
        // Replaces the check character with a different one ('0' becomes '1', anything else '0'),
        // so only the last character is wrong.
        String badCheck = card.substring(0, 17) + (card.charAt(17) == '0' ? "1" : "0");
        LoginActivity a = open(LoginActivity.class);
        // Five clicks: empty form, wrong check character, first two digits changed to 99, the
        // right card with no password, then the wrong password.
        expect(a, R.id.login, new Object[]{R.id.account_number_edit, badCheck, R.id.account_number_edit, "99" + card.substring(2),
                R.id.account_number_edit, card, R.id.pwd_edit, "bad"}, "请填写正确的身份证号", "请填写正确的身份证号", "请填写正确的身份证号", "请填写密码", "账号/密码错误");
        Ui.click(a.findViewById(R.id.id_phone_login));
        type(a, R.id.account_number_edit, "12345678901");
        // The send button checks the number before any code is sent.
        expect(a, R.id.send_code, null, "请填写正确的手机号码");
        // First the rejected number again, then the fresh phone with no code typed.
        expect(a, R.id.login, new Object[]{R.id.account_number_edit, phone}, "请填写正确的手机号码", "请填写验证码");
        // Chooses a six-digit code that certainly differs from the one sent.
        type(a, R.id.code_edit, sendCode(a, phone).equals("000000") ? "111111" : "000000");
        expect(a, R.id.login, null, "验证码错误");
        assertNull(UrlCommon.userDto);
        ForgetPwdActivity f = open(ForgetPwdActivity.class);
        expect(f, R.id.submit, new Object[]{R.id.account_number_edit, card, R.id.pwd_edit, "1", R.id.email_edit, phone,
                R.id.verification_edit, "x"}, "请填写正确的身份证号", "请填写新密码", "请填写手机号", "请填写验证码", "验证码错误");
        // The expected toast below requires that no member holds this card.
        type(f, R.id.account_number_edit, Ui.idCard("11010519850505999"));
        // With the right code for the phone, only the unknown card is left to refuse.
        type(f, R.id.verification_edit, Server.smsCode(phone));
        expect(f, R.id.submit, null, "该身份证号未注册");
    }

    @Test
    public void registerVolunteer() {
        PersonRegisterActivity a = open(PersonRegisterActivity.class);
        // Doubling the sequence makes the seventeenth digit even, which the national ID rule reads
        // as female; the gender field shows that.
        String phone = phone(), card = Ui.idCard(String.format("11010519950606%03d", 2 * ++people));
        type(a, R.id.edit_id_card, card);
        // Typing the card alone fills gender and birthday.
        assertEquals("女 1995-06-06", text(a, R.id.gender) + " " + text(a, R.id.birthday));
        type(a, R.id.edit_phone, phone);
        type(a, R.id.code, sendCode(a, phone));
        Object[] fields = {R.id.edit_pwd, "123456", R.id.edit_pwd_again, "123456", R.id.edit_nick_name, "小王", R.id.edit_real_name, "王芳",
                R.id.email_edit, "w@example.com", R.id.address, "桥西区"};
        for (int i = 0; i < fields.length; i += 2) type(a, (Integer) fields[i], (String) fields[i + 1]);
        pick(a, R.id.service_type_button, "社区服务", "环境保护");
        pick(a, R.id.service_territory_button, "教育");
        // Several picked names are joined with commas in the same order as the picks.
        assertEquals("社区服务,环境保护 教育", text(a, R.id.service_type) + " " + text(a, R.id.service_territory));
        // Option 0 of the manifesto list ends up as the member's enounce value.
        choose(a, R.id.manifesto, 0);
        // The agreement box must be ticked; registrationChecksTheForm shows that register does
        // nothing without it.
        Ui.click(a.findViewById(R.id.check));
        Ui.click(a.findViewById(R.id.register));
        toast("注册成功");
        assertTrue(a.isFinishing());
        JsonObject m = member("card", card);
        // The Server stores sex as "2" for the female card.
        assertEquals(phone + " 2 社区服务,环境保护 教育 我志愿，我快乐！", m.get("phone").getAsString() + " " + m.get("sex").getAsString() + " "
                + m.get("fwclass_name").getAsString() + " " + m.get("fwhangye_name").getAsString() + " " + m.get("enounce").getAsString());
        logIn(card);
        assertEquals("小王", UrlCommon.userDto.getNickName());
    }

    @Test
    public void registrationChecksTheForm() {
        PersonRegisterActivity a = open(PersonRegisterActivity.class);
        String card = Ui.idCard("11010519950606001");
        Ui.click(a.findViewById(R.id.register));
        // With the box unticked and the form empty, register shows no toast at all.
        assertNull(ShadowToast.getLatestToast());
        // Three rejected cards: a wrong check character, a 30 February birth date, and one
        // starting 99 and ending in X.
        for (String bad : new String[]{card.substring(0, 17) + (card.charAt(17) == '1' ? "2" : "1"), "110105199502301234", "9901051995060600" + "1X"}) {
            type(a, R.id.edit_id_card, bad);
            assertEquals("身份证号不合法", text(a, R.id.gender));
        }
        type(a, R.id.edit_id_card, "110105900101123");
        // A 15-digit card is accepted; its odd last digit reads as male, born 1990-01-01.
        assertEquals("男 1990-01-01", text(a, R.id.gender) + " " + text(a, R.id.birthday));
        // Cleared so the first click below fails on an empty card; the tick lets the form's checks
        // run.
        type(a, R.id.edit_id_card, "");
        Ui.click(a.findViewById(R.id.check));
        // Nine pairs for ten toasts; the phone stays empty throughout, yet the checks reach the
        // service-type step.
        expect(a, R.id.register, new Object[]{R.id.edit_id_card, "11010519950230123X", R.id.edit_id_card, card, R.id.edit_pwd, "1",
                R.id.edit_pwd_again, "2", R.id.edit_pwd_again, "1", R.id.email_edit, "e", R.id.edit_nick_name, "n", R.id.edit_real_name, "r",
                R.id.address, "a"}, "请填写正确的身份证号", "请填写正确的身份证号", "请填写登录密码", "请确认登录密码", "两次密码不一致",
                "请填写邮箱地址", "请填写昵称", "请填写真实姓名", "请填写居住地址", "请选择服务类型");
        pick(a, R.id.service_type_button, "助老助残");
        expect(a, R.id.register, null, "请选择服务领域或行业");
        pick(a, R.id.service_territory_button, "医疗卫生");
        // Code "x" is refused as wrong although no phone has been typed.
        expect(a, R.id.register, new Object[]{R.id.code, "x"}, "验证码错误");
        // card2 is already a member through register(), so with a correct code for a fresh phone
        // the form refuses the card as taken.
        String card2 = register(phone()), phone = phone();
        type(a, R.id.edit_id_card, card2);
        type(a, R.id.edit_phone, phone);
        type(a, R.id.code, sendCode(a, phone));
        expect(a, R.id.register, null, "该身份证号已注册");
    }

    @Test
    public void servicePickerAllowsFourAtMost() {
        // Five types under parent 9000 are added straight into the Server's dictionary;
        // MechActivity lists the children of the pid it receives.
        for (int i = 1; i <= 5; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("id", 9000 + i);
            d.addProperty("pid", 9000);
            d.addProperty("name", "类型" + i);
            Server.table("dictionary").add(d);
        }
        MechActivity m = Robolectric.buildActivity(MechActivity.class,
                new Intent().putExtra("pid", 9000).putExtra("title", "服务类型").putExtra("str", "类型1,类型2")).setup().get();
        ListView list = m.findViewById(R.id.lists);
        Ui.waitUntil("the types", () -> list.getChildCount() == 5);
        // Ticking rows 2 to 4 makes five picks, one over the limit, so confirming is refused and
        // the screen stays open.
        for (int i = 2; i < 5; i++) list.performItemClick(list.getChildAt(i), i, i);
        Ui.click(m.findViewById(R.id.text_right));
        toast("不得超过四项");
        assertFalse(m.isFinishing());
        // Unticking row 0 leaves four picks, which confirm.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Ui.click(m.findViewById(R.id.text_right));
        // The result must be an array of exactly four objects.
        assertTrue(shadowOf(m).getResultIntent().getStringExtra("list").matches("\\[(\\{[^}]*\\},?){4}]"));
    }

    @Test
    public void servicePickerRowsBoundAgainKeepThePicks() {
        for (int i = 1; i <= 3; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("id", 9100 + i);
            d.addProperty("pid", 9100);
            d.addProperty("name", "领域" + i);
            Server.table("dictionary").add(d);
        }
        MechActivity m = Robolectric.buildActivity(MechActivity.class,
                new Intent().putExtra("pid", 9100).putExtra("title", "服务领域").putExtra("str", "领域1")).setup().get();
        ListView list = m.findViewById(R.id.lists);
        Ui.waitUntil("the fields", () -> list.getChildCount() == 3);
        // Clicking row 0 unticks 领域1; clicking row 1 ticks 领域2.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Rebinding three times checks that each box follows the picks rather than leftover view
        // state.
        for (int i = 0; i < 3; i++) {
            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged(); // bound again, as after scrolling away and back
            Ui.idle();
        }
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.check)).isChecked());
        View reused = list.getAdapter().getView(2, list.getChildAt(1), list); // the checked row's view, recycled
        // Row 2 was never picked, so binding it into row 1's checked view must clear the box.
        assertFalse(((CheckBox) reused.findViewById(R.id.check)).isChecked());
        Ui.click(m.findViewById(R.id.text_right));
        assertTrue(m.isFinishing());
        // Only 领域2 is left in the result.
        assertTrue(shadowOf(m).getResultIntent().getStringExtra("list").matches("\\[\\{[^}]*\"领域2\"[^}]*}]"));
    }

    @Test
    public void registerTeamWithMapAddress() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.04);
        here.setLongitude(114.48);
        // The simulated GPS fix that the map opens on.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        TeamRegisterActivity a = open(TeamRegisterActivity.class);
        String phone = phone();
        type(a, R.id.phone_edit, phone);
        type(a, R.id.code, sendCode(a, phone));
        Object[] fields = {R.id.edit_pwd, "123456", R.id.edit_pwd_again, "123456", R.id.edit_team_name, "阳光志愿队" + phone,
                R.id.edit_people_num, "25", R.id.edit_responsible_man, "李四", R.id.edit_responsible_man_phone, phone,
                R.id.edit_email, "t@example.com", R.id.edit_introduce, "社区服务队", R.id.edit_manifesto, "服务社区"};
        for (int i = 0; i < fields.length; i += 2) type(a, (Integer) fields[i], (String) fields[i + 1]);
        pick(a, R.id.service_type_button, "助老助残");
        choose(a, R.id.zgdwlx, 2);
        choose(a, R.id.qy, 1);
        Ui.click(a.findViewById(R.id.choose_address));
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, asked.intent).setup().get();
        // The map is centred on the simulated longitude, within 1e-9.
        assertEquals(114.48, ((com.baidu.mapapi.map.MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target.longitude, 1e-9);
        type(map, R.id.address, "桥西区红旗大街1号");
        Ui.click(map.findViewById(R.id.text_right));
        // Handing the map's result back fills the address button with the typed text.
        shadowOf(a).receiveResult(asked.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("桥西区红旗大街1号", text(a, R.id.choose_address));
        Ui.click(a.findViewById(R.id.register));
        // Success shows a welcome popup rather than a toast; the screen finishes once its sure
        // button is pressed.
        Ui.waitUntil("the welcome", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow welcome = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shadowOf((WebView) welcome.getContentView().findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("注册"));
        Ui.click(welcome.getContentView().findViewById(R.id.sure));
        assertTrue(a.isFinishing());
        JsonObject t = member("tel", phone);
        // The team's row, found by tel, holds the member count, the coordinates, the address and
        // the values from both option lists.
        assertEquals("25 38.04 114.48 桥西区红旗大街1号 助老助残 71 西城区", t.get("people").getAsString() + " " + t.get("lat").getAsString() + " "
                + t.get("lng").getAsString() + " " + t.get("addrintro").getAsString() + " " + t.get("fwclass_name").getAsString() + " "
                + t.get("zgdwclass").getAsString() + " " + t.get("fwqy_name").getAsString());
    }

    @Test
    public void teamRegistrationChecksTheForm() {
        TeamRegisterActivity a = open(TeamRegisterActivity.class);
        String phone = phone();
        // Nine toasts, eight pairs; code "x" is not refused at this stage, since the next toast
        // asks for the password.
        expect(a, R.id.register, new Object[]{R.id.phone_edit, phone, R.id.code, "x", R.id.edit_pwd, "1", R.id.edit_pwd_again, "2",
                R.id.edit_pwd_again, "1", R.id.edit_team_name, "队", R.id.edit_responsible_man, "李", R.id.edit_responsible_man_phone, phone},
                "请填写正确的手机号码", "请填写验证码", "请填写登录密码", "请确认登录密码", "两次密码不一致", "请填写团队名称", "请填写负责人姓名",
                "请填写负责人电话", "请选择主管单位类型");
        choose(a, R.id.zgdwlx, 0);
        // Supervisor option 0 makes the form ask for the supervisor's full name before the area.
        expect(a, R.id.register, new Object[]{R.id.edit_zgdw_name, "民政局"}, "请填写主管单位全称", "请选择区域");
        choose(a, R.id.qy, 0);
        // With everything else filled, the map address is the last thing the form demands.
        expect(a, R.id.register, null, "请填写团队地址");
    }

    @Test
    public void readRegistrationAgreement() {
        PersonRegisterActivity a = open(PersonRegisterActivity.class);
        Ui.click(a.findViewById(R.id.agreement));
        NewsInfoActivity news = Ui.next(a, NewsInfoActivity.class);
        // The agreement link opens NewsInfoActivity; the wait scans the whole window for the
        // agreement title.
        Ui.waitUntil("the agreement", () -> Ui.texts(news.getWindow().getDecorView()).contains("志愿者注册协议"));
    }

    @Test
    public void changePassword() {
        FragmentActivity main = personal();
        Ui.click(main.findViewById(R.id.change_pwd));
        ChangePwdActivity a = Ui.next(main, ChangePwdActivity.class);
        // Empty form, wrong old password, right old password with no new one, a new one with no
        // confirmation, then a mismatching confirmation.
        expect(a, R.id.sure, new Object[]{R.id.old_pwd, "000000", R.id.old_pwd, "123456", R.id.new_pwd, "654321", R.id.new_pwd_agin, "654320"},
                "请输入旧密码", "旧密码不正确", "请输入新密码", "请确认新密码", "两次密码不一致");
        type(a, R.id.new_pwd_agin, "654321");
        expect(a, R.id.sure, null, "修改成功");
        assertTrue(a.isFinishing());
        // Both the Server's row and the saved preferences carry the new password.
        assertEquals("654321", member("id", UrlCommon.userDto.getId()).get("pwd").getAsString());
        assertEquals("654321", a.getSharedPreferences("userInfo", 0).getString("password", ""));
    }

    /** Taps the avatar and picks this picture, the gallery's one, in the image selector. */
    private static void choose(Activity a, File picture) throws Exception {
        Gallery.picture = picture;
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            // A real 40×40 JPEG at quality 90, so the file exists and can be decoded.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registered under MediaStore's authority, so the selector's media query reaches Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Ui.click(a.findViewById(R.id.head_pic));
        IntentForResult select = shadowOf(a).getNextStartedActivityForResult();
        MultiImageSelectorActivity s = Robolectric.buildActivity(MultiImageSelectorActivity.class, select.intent).setup().get();
        // The grid is found by position: the second child of the content view's first child.
        AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Clicks grid position 1.
        grid.performItemClick(null, 1, 1);
        shadowOf(a).receiveResult(select.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    @Test
    public void noCropWhereItsFileCannotBeMade() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        for (Class<? extends Activity> type : Arrays.asList(PersonRegisterActivity.class, TeamRegisterActivity.class)) {
            Activity a = Robolectric.buildActivity(type).setup().get();
            // Deletes the whole storage tree; reverse order visits the deepest paths first, so
            // folders are empty when they are removed.
            if (storage.exists()) try (Stream<Path> files = Files.walk(storage.toPath())) { // no storage for the crop's cutcamera.png
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
            // The picture lives in the cache directory, so it survives the wipe.
            choose(a, new File(a.getCacheDir(), "me.jpg"));
            // When the crop's output file cannot be created, no crop is started and the form stays
            // open.
            assertNull(shadowOf(a).getNextStartedActivityForResult());
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void editProfile() throws Exception {
        FragmentActivity main = personal();
        Ui.click(main.findViewById(R.id.grzl));
        UpdatePersonActivity a = Ui.next(main, UpdatePersonActivity.class);
        String card = UrlCommon.userDto.getCard();
        // The card is masked as its first three characters, eleven stars, then index 14 onward: 3
        // + 11 + 4 = 18 characters.
        assertEquals(card.substring(0, 3) + "***********" + card.substring(14) + " 男 1985-05-05 ", text(a, R.id.edit_id_card) + " "
                + text(a, R.id.gender) + " " + text(a, R.id.birthday));
        Object[] cleared = {R.id.email_edit, "", R.id.edit_nick_name, "", R.id.address, ""};
        // Three fields are emptied so each of their checks shows in turn below.
        for (int i = 0; i < cleared.length; i += 2) type(a, (Integer) cleared[i], (String) cleared[i + 1]);
        expect(a, R.id.register, new Object[]{R.id.email_edit, "new@example.com", R.id.edit_nick_name, "新名字", R.id.edit_real_name, "赵六"},
                "请填写邮箱地址", "请填写昵称", "请填写真实姓名", "请填写居住地址");
        pick(a, R.id.service_type_button, "文明劝导");
        // After the crop the profile's upload stores a .jpg address in both the session and the
        // Server row.
        avatar(a);
        type(a, R.id.address, "长安区");
        expect(a, R.id.register, null, "编辑成功");
        assertTrue(a.isFinishing());
        assertEquals("新名字 赵六 长安区 文明劝导", UrlCommon.userDto.getNickName() + " " + UrlCommon.userDto.getTruename() + " "
                + UrlCommon.userDto.getAddrintro() + " " + UrlCommon.userDto.getFwclass_name());
        assertTrue(UrlCommon.userDto.getHeadpic().matches("http://volunteer.example/upload/.*\\.jpg"));
        assertEquals(UrlCommon.userDto.getHeadpic(), member("id", UrlCommon.userDto.getId()).get("headpic").getAsString());
    }

    @Test
    public void avatarWhoseCropFileCannotBeMadeLeavesTheForm() throws Exception {
        FragmentActivity main = personal();
        Ui.click(main.findViewById(R.id.grzl));
        UpdatePersonActivity a = Ui.next(main, UpdatePersonActivity.class);
        Gallery.picture = File.createTempFile("avatar", ".jpg");
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        File storage = Environment.getExternalStorageDirectory();
        for (File f : storage.listFiles()) f.delete();
        // Replacing the directory with a plain file at the same path means nothing can be created
        // inside it.
        assertTrue(storage.delete() && storage.createNewFile()); // a storage that takes no files
        try {
            while (shadowOf(a).getNextStartedActivityForResult() != null) ; // what the earlier screens started
            Ui.click(a.findViewById(R.id.head_pic));
            IntentForResult select = shadowOf(a).getNextStartedActivityForResult();
            ArrayList<String> picked = new ArrayList<>(List.of(Gallery.picture.getPath()));
            // Answers with a select_result list directly instead of building the selector.
            shadowOf(a).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
            assertNull(shadowOf(a).getNextStartedActivityForResult());
            assertFalse(a.isFinishing());
        } finally {
            // Restores the directory for the tests that follow.
            assertTrue(storage.delete() && storage.mkdirs());
        }
    }

    @Test
    public void logOut() {
        FragmentActivity main = personal();
        Ui.click(main.findViewById(R.id.logout));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Logout asks for confirmation first.
        assertEquals("您是否确认退出登录，请选择。", shadowOf(d).getMessage().toString());
        Ui.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(UrlCommon.userDto);
        // Every saved preference is removed, not only the password.
        assertTrue(main.getSharedPreferences("userInfo", 0).getAll().isEmpty());
        Ui.next(main, LoginActivity.class);
    }

    @Test
    public void deletePersonalData() {
        FragmentActivity main = personal();
        long id = UrlCommon.userDto.getId();
        Ui.click(main.findViewById(R.id.btn_delete_info));
        Dialog d = ShadowDialog.getLatestDialog();
        // The confirmation dialog opens with the deletion warning.
        assertTrue(Ui.texts(d.getWindow().getDecorView()).startsWith("您确认要删除个人信息吗？\n将删除账号密码外其余全部个人信息"));
        Ui.click(d.findViewById(R.id.sure));
        toast("个人信息已删除");
        JsonObject m = member("id", id);
        // The row keeps card and pwd, while nickName and email are removed.
        assertTrue(m.has("card") && m.has("pwd") && !m.has("nickName") && !m.has("email"));
        // Logs in again with the kept card and the original password 123456.
        logIn(m.get("card").getAsString());
        Ui.click(main.findViewById(R.id.grzl));
        UpdatePersonActivity a = Ui.next(main, UpdatePersonActivity.class);
        // Gender and birthday still show after the deletion.
        assertEquals("男 1985-05-05 ", text(a, R.id.gender) + " " + text(a, R.id.birthday));
    }

    @Test
    public void cancelAccount() {
        FragmentActivity main = personal();
        String card = UrlCommon.userDto.getCard();
        Ui.click(main.findViewById(R.id.btn_zhuxiao));
        // Confirms the cancellation in the dialog.
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        toast("注销成功");
        assertNull(UrlCommon.userDto);
        // The member row is removed outright.
        assertNull(member("card", card));
        Ui.next(main, LoginActivity.class);
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.account_number_edit, card);
        type(a, R.id.pwd_edit, "123456");
        // The old card and password no longer log in.
        expect(a, R.id.login, null, "账号/密码错误");
    }
}
