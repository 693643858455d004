/*
 * Drives the main screen under Robolectric against the in-process Server, which is restarted
 * before each test, and checks the tab bar, the login gate, the home dashboard, the banner page,
 * the reminder and update dialogs, and check-in and check-out on SignActivity. main() builds
 * MainActivity and keeps its controller in a field, so a test can later pause, resume or recreate
 * that same activity. shown() and started() turn the screen's state into short strings that tests
 * compare directly. Each test starts logged out unless it calls Ui.signIn. Tests that add or
 * remove Server table rows put them back in a finally block, so the next test sees the original
 * data.
 */
package com.norralio.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.norralio.Ui;
import com.norralio.common.UrlCommon;
import com.norralio.info.MemberDTO;
import com.norralio.news.WheelInfoActivity;
import com.norralio.server.Server;
import com.norralio.view.AutoVerticalScrollTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

/** Main tabs, home, check-in: J2, J18, J19, J20, J85, J101. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Granted in start(); checkInNeedsALocationAndAJoinedActivity denies it and grants it again to
     * reach both failure paths.
     */
    private static final String LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    @Before
    public void start() {
        // Clearing userDto after the restart means no login carries over from an earlier test.
        Server.start();
        UrlCommon.userDto = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", LOCATION);
    }

    /**
     * Set again by each main() call, so it always refers to the activity built most recently.
     */
    private ActivityController<MainActivity> controller;

    /** The main screen with the home page loaded. */
    private MainActivity main() {
        // The assignment inside the expression stores the controller and returns the activity
        // after create, start and resume.
        MainActivity main = (controller = Robolectric.buildActivity(MainActivity.class)).setup().get();
        // The linear_num block containing 志 is taken as the sign that the home data has arrived.
        Ui.waitUntil("the home page", () -> Ui.texts(main.findViewById(R.id.linear_num)).contains("志"));
        return main;
    }

    /**
     * Joins the simple names of all visible fragments in fragment-manager order. Two visible
     * fragments would give a joined string, so an equality check against one name also proves that
     * only one is shown.
     */
    private static String shown(MainActivity main) {
        StringBuilder out = new StringBuilder();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) out.append(f.getClass().getSimpleName());
        }
        return out.toString();
    }

    /** The screen started last: its class and its extras. */
    private static String started() {
        // Takes the intent off the started queue, so each call reports a different launch. If
        // nothing was started, i is null and the next line throws.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The greedy regex drops everything up to the last dot, e.g.
        // com.norralio.volunteer.SignActivity becomes SignActivity.
        StringBuilder s = new StringBuilder(i.getComponent().getClassName().replaceAll(".*\\.", ""));
        if (i.getExtras() != null) {
            // A TreeSet sorts the keys, so the output is stable, e.g. "NewsListActivity
            // classId=100 title=<id>" with classId ahead of title.
            for (String k : new TreeSet<>(i.getExtras().keySet())) s.append(' ').append(k).append('=').append(i.getExtras().get(k));
        }
        return s.toString();
    }

    private static void toast(String text) {
        Ui.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() throws Exception {
        Ui.signIn();
        MainActivity main = main();
        assertEquals("HomeFragment", shown(main));
        // The three arrays are parallel: tab i should show pages[i] and highlight labels[i]. Home
        // comes last, so the loop ends back on the home page.
        int[] tabs = {R.id.study, R.id.hd, R.id.personal_center, R.id.home};
        int[] labels = {R.id.study_text, R.id.hd_text, R.id.personal_text, R.id.home_text};
        String[] pages = {"StudyFragment", "HdFragment", "PersonalFragment", "HomeFragment"};
        for (int i = 0; i < tabs.length; i++) {
            Ui.click(main.findViewById(tabs[i]));
            assertEquals(pages[i], shown(main));
            for (int label : labels) {
                // Only the chosen tab's label gets buttom_text; all the others must be textgrey.
                assertEquals(main.getColor(label == labels[i] ? R.color.buttom_text : R.color.textgrey), ((TextView) main.findViewById(label)).getCurrentTextColor());
            }
        }
        Ui.click(main.findViewById(R.id.center_logo));
        // Signed in, the centre logo opens check-in rather than the login screen.
        assertEquals("SignActivity", started());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        // The wait lets the first press expire, so the second press counts as a first press again
        // and shows the same prompt instead of exiting.
        Thread.sleep(2200);
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        // Runtime exit checks the permission "exitVM.<status>", so throwing here turns System.exit
        // into a catchable exception instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
                if (perm.getName().startsWith("exitVM")) throw new SecurityException(perm.getName());
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the third press, made soon after the second, returns without calling
            // exit. Only SecurityException is caught, so this fails the test.
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            // exitVM.0 means the app exited with status 0.
            assertEquals("exitVM.0", e.getMessage());
        } finally {
            // Removed in finally, so later tests can exit normally even if the assertion above
            // failed.
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsNeedALogin() {
        MainActivity main = main();
        // Logged out, the activities tab, the personal tab and the check-in logo each open
        // LoginActivity and leave the home page in place.
        for (int tab : new int[]{R.id.hd, R.id.personal_center, R.id.center_logo}) {
            Ui.click(main.findViewById(tab));
            assertEquals("LoginActivity", started());
            assertEquals("HomeFragment", shown(main));
        }
    }

    @Test
    public void homeShowsTheDashboardAndOpensItsEntries() throws Exception {
        MainActivity main = main();
        Ui.waitUntil("the lists", () -> Ui.texts(main.findViewById(R.id.recommend_list)).contains("志愿服务礼仪规范")
                && Ui.texts(main.findViewById(R.id.title)).contains("社区志愿者风采展示"));
        // The count is zero-padded to seven digits: 42 members give "凝聚0000042位志愿者" once the line
        // breaks are removed.
        assertTrue(Ui.texts(main.findViewById(R.id.linear_num)).replace("\n", "").endsWith("凝聚" + String.format("%07d", Server.table("member").size()) + "位志愿者"));
        // The roll view's first child is the ViewPager. getRealCount counts banner pictures
        // without the extra pages used for looping.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.roll_view)).getChildAt(0);
        assertEquals(2, ((LoopPagerAdapter) banner.getAdapter()).getRealCount());
        // Each recommended row shows three lines: title, publisher and a number.
        assertEquals("志愿服务礼仪规范\n志愿者协会\n0\n志愿服务基础知识第一讲\n志愿者协会\n0\n", Ui.texts(main.findViewById(R.id.recommend_list)));
        AutoVerticalScrollTextView ticker = main.findViewById(R.id.textview_auto_roll);
        // The visible child must hold the first headline before the test looks at the hidden
        // child.
        Ui.waitUntil("the headlines", () -> ((TextView) ticker.getCurrentView()).getText().toString().equals("春季环境整治志愿行动圆满结束"));
        // the ticker's next line goes into its hidden child (Robolectric's switcher never swaps which child that is)
        TextView next = (TextView) ticker.getChildAt(1);
        Ui.waitUntil("the next headline", () -> next.getText().toString().equals("全市志愿服务工作会议召开"));
        // While the activity is paused for 3.5 s, the hidden child returns to the first headline.
        // The wait after resume then checks that the ticker still moves on to the second one.
        controller.pause();
        Thread.sleep(3500);
        Ui.idle();
        controller.resume();
        assertEquals("春季环境整治志愿行动圆满结束", next.getText().toString());
        Ui.waitUntil("the ticker after a pause", () -> next.getText().toString().equals("全市志愿服务工作会议召开"));
        Ui.click(ticker);
        // A click on the ticker opens the article behind the current headline, id 7 here.
        assertEquals("NewsInfoActivity articleId=7", started());

        AdapterView<?> grid = main.findViewById(R.id.mygridview);
        // Eight grid entries in their on-screen order. Entries 3 and 6 open LoginActivity because
        // this test never signs in.
        String[] entries = {"RecruitActivity type=1", "TeamActivity", "WishActionActivity title=" + R.string.love_platform, "LoginActivity",
                "NewsListActivity classId=100 title=" + R.string.love_enterprise, "NewsListActivity classId=98 title=" + R.string.volunteer_mien,
                "LoginActivity", "NewsListActivity classId=2 title=" + R.string.public_benefit};
        for (int i = 0; i < entries.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(entries[i], started());
        }
        ListView list = main.findViewById(R.id.recommend_list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The second recommended row opens article 4.
        assertEquals("NewsInfoActivity articleId=4", started());
        int[] buttons = {R.id.bm, R.id.class_more, R.id.auto_more, R.id.fc_more, R.id.personal_register, R.id.team_register};
        String[] opened = {"NewsInfoActivity articleId=3", "NewsListActivity classId=99 title=" + R.string.volunteer_class,
                "NewsListActivity classId=104 title=" + R.string.volunteer_head_line, "NewsListActivity classId=98 title=" + R.string.volunteer_mien,
                "PersonRegisterActivity", "TeamRegisterActivity"};
        for (int i = 0; i < buttons.length; i++) {
            Ui.click(main.findViewById(buttons[i]));
            assertEquals(opened[i], started());
        }

        // An extra hotPic row with id 99 should raise the banner count from 2 to 3 after a
        // pull-to-refresh.
        JsonObject pic = new JsonObject();
        pic.addProperty("id", 99);
        pic.addProperty("pic", "banner1.jpg");
        Server.table("hotPic").add(pic);
        try {
            ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
            Ui.waitUntil("the new banner", () -> ((LoopPagerAdapter) banner.getAdapter()).getRealCount() == 3);
        } finally {
            // Removing the row restores the two-picture banner that other tests expect.
            Server.table("hotPic").remove(pic);
        }
    }

    @Test
    public void bannerOpensItsPage() {
        MainActivity main = main();
        View banner = main.findViewById(R.id.roll_view);
        // The banner takes a tap only once its ViewPager has an adapter.
        Ui.waitUntil("the banner", () -> ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter() != null);
        long t = SystemClock.uptimeMillis();
        // A synthetic tap: down and then up at the same point, 50 ms apart.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Finds the hotPic row whose id matches the articleId extra. get() throws, failing the
        // test, if the banner pointed at an id not in the table.
        JsonObject pic = Server.table("hotPic").stream().filter(h -> h.get("id").getAsInt() == intent.getIntExtra("articleId", 0)).findFirst().get();
        WheelInfoActivity page = Robolectric.buildActivity(WheelInfoActivity.class, intent).setup().get();
        Ui.waitUntil("the page", () -> Ui.texts(page.findViewById(R.id.news_title)).equals(pic.get("title").getAsString() + "\n"));
        // The time view shows only the first 11 characters of sysTime.
        assertEquals(pic.get("sysTime").getAsString().substring(0, 11), ((TextView) page.findViewById(R.id.time)).getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.share).getVisibility());
        WebView web = page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(pic.get("content").getAsString()));
        Ui.click(page.findViewById(R.id.large));
        Ui.click(page.findViewById(R.id.large));
        Ui.click(page.findViewById(R.id.small));
        // Two "larger" clicks and one "smaller" click must leave the text zoom at 120.
        assertEquals(120, web.getSettings().getTextZoom());
    }

    @Test
    public void reminderShowsTheUpcomingActivities() {
        main();
        Dialog d = ShadowDialog.getLatestDialog();
        // Comparing these zero-padded strings gives chronological order, so coming counts
        // recruitments whose end time has not yet passed.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        long coming = Server.table("zhaomu").stream().filter(z -> z.get("endtime").getAsString().compareTo(now) >= 0).count();
        // Any day count passes; the number of recruitments must equal coming.
        assertTrue(Ui.texts(d.getWindow().getDecorView()).matches("活动提醒\n还有\\d+天就有活动了\n近期共有" + coming + "个活动正在招募，快去报名吧！\n知道了\n"));
        Ui.click(d.findViewById(R.id.close));
        assertFalse(d.isShowing());
    }

    @Test
    public void updatePromptOnStart() {
        // versionCode 2 with isForce 1 makes the app show a forced update on start.
        JsonObject v = new JsonObject();
        v.addProperty("appType", 0);
        v.addProperty("versionCode", 2);
        v.addProperty("isForce", 1);
        v.addProperty("desc", "修复若干问题");
        Server.table("version").add(v);
        try {
            MainActivity main = main();
            Ui.waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("您有新的版本", shadowOf(d).getTitle().toString());
            assertEquals("此版本为强制升级。修复若干问题\n", Ui.texts(shadowOf(d).getView()));
            // Declining a forced update closes the main screen.
            Ui.click(d.getButton(DialogInterface.BUTTON_NEGATIVE));
            assertTrue(main.isFinishing());
        } finally {
            // Removed in finally, so other tests start without an update prompt.
            Server.table("version").remove(v);
        }
    }

    @Test
    public void aRecreatedMainScreenShowsOneSetOfTabs() throws Exception {
        Ui.signIn();
        MainActivity main = main();
        // The test waits until the ticker runs, so the recreated activity starts while an earlier
        // ticker is still scheduled.
        TextView next = (TextView) ((AutoVerticalScrollTextView) main.findViewById(R.id.textview_auto_roll)).getChildAt(1);
        Ui.waitUntil("the ticker", () -> next.getText().toString().equals("全市志愿服务工作会议召开"));
        Ui.click(main.findViewById(R.id.hd));
        controller.recreate();
        MainActivity again = controller.get();
        Ui.waitUntil("the home page again", () -> Ui.texts(again.findViewById(R.id.linear_num)).contains("志"));
        assertEquals("HomeFragment", shown(again));
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        Thread.sleep(3500); // the earlier ticker's last tick
        Ui.idle();
    }

    @Test
    public void aRefreshWithoutHeadlinesKeepsTheTickerGoing() throws Exception {
        MainActivity main = main();
        AutoVerticalScrollTextView ticker = main.findViewById(R.id.textview_auto_roll);
        TextView next = (TextView) ticker.getChildAt(1);
        Ui.waitUntil("the ticker", () -> next.getText().toString().equals("全市志愿服务工作会议召开"));
        // classId 104 is the headline class, the same one the headline "more" button opens.
        // Removing these rows makes the refresh return no headlines.
        List<JsonObject> headlines = Server.table("article").stream().filter(a -> a.get("classId").getAsInt() == 104).toList();
        Server.table("article").removeAll(headlines);
        try {
            SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
            // The first call must start a refresh. The wait then retries autoRefresh until it is
            // accepted again, which is taken to mean the first refresh has ended.
            assertTrue(refresh.autoRefresh());
            Ui.waitUntil("the refresh", refresh::autoRefresh);
            Thread.sleep(3500);
            Ui.idle();
            // With no headlines in the reply, the ticker must keep cycling the headlines it
            // already had.
            Ui.waitUntil("the ticker after the refresh", () -> next.getText().toString().equals("全市志愿服务工作会议召开"));
        } finally {
            // Restored in finally, even if the waits above time out.
            Server.table("article").addAll(headlines);
        }
        Ui.click(ticker);
        // Only the prefix is checked, because which headline is showing after the refresh is not
        // fixed.
        assertTrue(started().startsWith("NewsInfoActivity articleId="));
    }

    @Test
    public void checkInAndOutAtAnActivity() {
        MemberDTO me = Ui.signIn();
        // Joins the member to recruitment 1 with team 1, so check-in has an activity to list.
        Ui.call("relation/addActive", "mid=" + me.getId() + "&zmid=1&tdid=1");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.41);
        here.setLatitude(39.92);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Check-in reads this last known GPS fix.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = main();
        Ui.click(main.findViewById(R.id.center_logo));
        SignActivity sign = Ui.next(main, SignActivity.class);
        ListView list = sign.findViewById(R.id.list);
        Ui.waitUntil("the activities", () -> Ui.texts(list).contains("社区环境清洁行动\n2024-01-01 08:00:00 —— 2035-12-31 18:00:00\n东华一社区广场\n签到\n签退"));
        Ui.click(list.getChildAt(0).findViewById(R.id.sign_start));
        toast("签到成功");
        Ui.click(list.getChildAt(0).findViewById(R.id.sign_end));
        // Checking out right after checking in gives a duration of 0 hours.
        toast("本次活动时长0小时");
        // The member's sign rows must be one check-in (type 1) and then one check-out (type 2),
        // both with the activity's place.
        assertEquals("[1 东华一社区广场, 2 东华一社区广场]", Server.table("sign").stream().filter(s -> s.get("mid").getAsLong() == me.getId())
                .map(s -> s.get("type").getAsString() + " " + s.get("positionDesc").getAsString()).toList().toString());
    }

    @Test
    public void checkInNeedsALocationAndAJoinedActivity() {
        Ui.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // -1 is PackageManager.PERMISSION_DENIED; 18 is the request code passed back to the
        // activity.
        sign.onRequestPermissionsResult(18, new String[]{LOCATION}, new int[]{-1});
        toast("定位权限被拒，无法签到");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // With permission but no last known location, check-in reports that locating failed.
        Robolectric.buildActivity(SignActivity.class).setup();
        toast("定位失败，无法签到");
        // A fix with default coordinates (0, 0) is found, but no joined activity is nearby.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Robolectric.buildActivity(SignActivity.class).setup();
        toast("附近没有正在进行的活动");
    }
}
