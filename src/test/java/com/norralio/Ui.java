package com.norralio;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.MemberDTO;
import com.norralio.server.Server;
import com.norralio.util.HttpCallBack;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** What the tests and the start share: the looper, waiting for replies of the server stand-in, reading screens. */
public final class Ui {

    private static int people;

    private Ui() {
    }

    /**
     * A volunteer registered and logged in through the server stand-in, as the login screen leaves it:
     * UrlCommon.userDto set. The password is "123456"; the ID card number is new on each call.
     */
    public static MemberDTO signIn() {
        Server.start();
        String card = idCard(String.format("11010519900101%03d", ++people));
        call("member/appAdd", "type=1&source=1&nickName=" + card.substring(14) + "&truename=" + enc("张三")
                + "&card=" + card + "&pwd=123456&sex=1&birthday=1990-01-01");
        BaseInfo<MemberDTO> login = HttpCallBack.gson.fromJson(
                call("member/unionLogin", "loginType=2&pass=123456&loginName=" + card),
                new TypeToken<BaseInfo<MemberDTO>>() {
                }.getType());
        UrlCommon.userDto = login.getObj();
        return login.getObj();
    }

    /** An 18-digit ID card number with its check digit. */
    public static String idCard(String first17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * weights[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /** Posts a form to the server stand-in as the app does and returns the reply's body. */
    public static String call(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(UrlCommon.URL + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** Runs the main looper for a tenth of a second of app time (timers, countdowns, posted replies). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the app's background work and the main looper run until the condition holds (30 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    /**
     * A paging list whose path fails (Server.DOWN or Server.REFUSED) for a refresh and then a load-more: each ends
     * its indicator, and the next load-more asks for page 2 again, after which the list holds all rows.
     */
    public static void failedPages(Object screen, SmartRefreshLayout refresh, AbsListView list, Set<String> failing,
            String path, int all) {
        failing.add(path);
        try {
            assertTrue(refresh.autoRefresh());
            waitUntil("the failed refresh to end", refresh::autoLoadmore); // a load-more of page 2, failing too
            waitUntil("the failed load-more to give its page back", () -> ReflectionHelpers.<Integer>getField(screen, "page") == 1);
        } finally {
            failing.remove(path);
        }
        assertTrue(refresh.autoLoadmore());
        waitUntil("page 2", () -> list.getCount() == all);
    }

    /**
     * As failedPages, for a list that shows the failure: a refresh the server is down for and a load-more it refuses
     * each end their indicator with the failure's text, and the next load-more brings page 2.
     */
    public static void failedPagesShown(SmartRefreshLayout refresh, AbsListView list, String path, int all) {
        Server.DOWN.add(path);
        try {
            assertTrue(refresh.autoRefresh());
            waitUntil("the failure", () -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Server.DOWN.remove(path);
        }
        Server.REFUSED.add(path);
        try {
            assertTrue(refresh.autoLoadmore());
            waitUntil("the refusal", () -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Server.REFUSED.remove(path);
        }
        assertTrue(refresh.autoLoadmore());
        waitUntil("page 2", () -> list.getCount() == all);
    }

    /** Clicks a view as a user would and lets the app react. */
    public static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    /** Waits for the activity to start another one and brings that one up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName() + " to start", () ->
                (started[0] = shadowOf(from).getNextStartedActivity()) != null
                        && started[0].getComponent() != null
                        && started[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The texts a user sees in a view tree, one line per shown text. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Fails a refresh and then a load-more of the layout, each once with HTTP 500 and once with success false from the
     * stand-in's path, and waits each time until the layout has ended it. A screen that gives a failed load-more's page
     * back then asks for page 2 on its next load-more.
     */
    public static void failPaging(SmartRefreshLayout layout, String path) {
        for (boolean more : new boolean[]{false, true}) {
            for (Set<String> answer : List.of(Server.DOWN, Server.REFUSED)) {
                answer.add(path);
                try {
                    if (!(more ? layout.autoLoadmore() : layout.autoRefresh())) fail("the last load of " + path + " still spins");
                    waitUntil((more ? "the load-more of " : "the refresh of ") + path + " to end",
                            () -> ReflectionHelpers.getField(layout, "state") == RefreshState.None);
                } finally {
                    answer.remove(path);
                }
            }
        }
    }
}
