/*
 * Tests the splash screen: the privacy dialog and its agree and disagree buttons, automatic login
 * from saved preferences, the countdown that leads to the main screen, failures that must still
 * open it exactly once, and the link to the privacy page. The userInfo preferences read by the
 * splash are written before each activity is built, and a false privacy flag means the user
 * already agreed. Each test starts the server and clears the signed-in user first.
 */
package com.norralio.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.norralio.Ui;
import com.norralio.common.UrlCommon;
import com.norralio.info.MemberDTO;
import com.norralio.server.Server;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** J1 the splash (privacy consent, auto-login, countdown) and J3 the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class FlashTest {

    @Before
    public void serve() {
        Server.start();
        UrlCommon.userDto = null;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchAgreedGoesOnToMain() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // With no saved privacy flag the splash must show its dialog on launch.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        Ui.click(privacy.findViewById(R.id.agree));
        assertFalse(privacy.isShowing());
        // The default passed is true, so reading false proves that agreeing stored the flag.
        assertFalse(prefs().getBoolean("privacy", true));
        Ui.waitUntil("the countdown", () -> flash.findViewById(R.id.jump).isShown());
        Ui.next(flash, MainActivity.class);
        // The splash finishes once it has started the main screen.
        assertTrue(flash.isFinishing());
    }

    @Test
    public void disagreeingClosesTheApp() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.disagree));
        assertTrue(flash.isFinishing());
    }

    @Test
    public void savedPrefsLogInAgainAndAWrongPasswordStillCountsDown() {
        // Ui.signIn creates the member, then the user is cleared so the splash has to log in
        // itself from the saved card and password.
        MemberDTO member = Ui.signIn();
        UrlCommon.userDto = null;
        prefs().edit().putBoolean("privacy", false).putInt("login_type", 2)
                .putString("phone", member.getCard()).putString("password", "123456").commit();
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Ui.waitUntil("the auto-login", () -> UrlCommon.userDto != null);
        assertEquals(member.getId(), UrlCommon.userDto.getId());
        // After login the push alias is set to the member's id.
        assertEquals(String.valueOf(member.getId()), JPushInterface.getAlias());
        Ui.waitUntil("the countdown", () -> flash.findViewById(R.id.jump).isShown());

        UrlCommon.userDto = null;
        // With a wrong password the login fails, yet the countdown still appears and its jump
        // button still opens the main screen.
        prefs().edit().putString("password", "wrong").commit();
        FlashActivity again = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Ui.waitUntil("the countdown", () -> again.findViewById(R.id.jump).isShown());
        assertNull(UrlCommon.userDto);
        Ui.click(again.findViewById(R.id.jump));
        Ui.next(again, MainActivity.class);

        prefs().edit().putInt("login_type", 1).commit(); // WeChat, which the stand-in refuses
        FlashActivity weChat = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // This login type is refused by the server, and the countdown must still appear.
        Ui.waitUntil("the countdown after the refusal", () -> weChat.findViewById(R.id.jump).isShown());
    }

    @Test
    public void aFailedPictureAndAFailedLoginOpenMainOnce() {
        // The privacy flag is already false, so no dialog appears; with both the picture and the
        // login endpoint failing, the main screen must be started once.
        prefs().edit().putBoolean("privacy", false).commit();
        List<String> down = Arrays.asList("indexImgSet/getIndexImg", "member/unionLogin");
        Server.DOWN.addAll(down);
        try {
            FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
            Ui.next(flash, MainActivity.class);
            // Ten seconds of looper time let any delayed timers fire, and the intents left
            // afterwards must not open the main screen a second time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            for (Intent next; (next = shadowOf(flash).getNextStartedActivity()) != null; ) {
                assertNotEquals(MainActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
            }
        } finally {
            Server.DOWN.removeAll(down);
        }
    }

    @Test
    public void privacyLinkOpensThePolicyPage() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.privacy_text);
        Spanned spanned = (Spanned) text.getText();
        // The first clickable span in the dialog text is the policy link, clicked directly on the
        // text view.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        PureWebViewActivity page = Ui.next(flash, PureWebViewActivity.class);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        WebView web = page.findViewById(R.id.webView);
        // The page must carry the policy title and load the service index URL in its web view.
        assertEquals("http://volunteer.example/service/index", shadowOf(web).getLastLoadedUrl());
    }
}
