/*
 * Robolectric tests of the study tab, its category hubs, the course centre with its preview,
 * past-course and lecturer tabs, lecturer and course details, sign-up, and signed-up courses.
 * setUp restarts Server and clears the static UrlCommon.userDto and YzdjtActivity.checkId, so each
 * test starts signed out and unfiltered. Tabs are switched by tap(), which touches the choose_bac
 * or choose_layout strip at an x position. The course centre expects a page of 10 courses or 5
 * lecturers, and the paging tests seed one row more than a page. Tests that add rows to
 * Server.table remove them in finally, because other tests count the seeded rows.
 */
package com.norralio.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norralio.Ui;
import com.norralio.common.UrlCommon;
import com.norralio.info.Course;
import com.norralio.info.YxjsInfo;
import com.norralio.personage.SignedClassActivity;
import com.norralio.server.Server;
import com.norralio.util.HttpCallBack;
import com.norralio.view.ImageDialog;
import com.norralio.volunteer.LoginActivity;
import com.norralio.volunteer.MainActivity;
import com.norralio.volunteer.R;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    @Before
    public void setUp() {
        Server.start();
        // Both fields are static, so a sign-in or a type filter from an earlier test would
        // otherwise carry over.
        UrlCommon.userDto = null;
        YzdjtActivity.checkId = 0;
    }

    /** The study tab of the main screen, as a user reaches it. */
    private static MainActivity study() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main.findViewById(R.id.study));
        return main;
    }

    /** The next started screen must be the news list of this category, titled by this string. */
    private static void opensList(Activity from, int view, int classId, int title) {
        // Only the next started intent is read, so each call must follow the previous one's click.
        Ui.click(from.findViewById(view));
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(classId, i.getIntExtra("classId", 0));
        assertEquals(title, i.getIntExtra("title", 0));
    }

    private static String shown(Activity a) {
        return Ui.texts(a.getWindow().getDecorView());
    }

    private static void tap(View v, float x) {
        // Down and up share one timestamp and one position, with y fixed at 10, so the strip sees
        // a tap at x; Ui.idle then lets the tab switch run.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
        Ui.idle();
    }

    /** Taps row `row` of the list; the started screen must be the course detail. */
    private static Intent openRow(Activity host, AbsListView list, int row) {
        // The row index serves as both position and id.
        list.performItemClick(list.getChildAt(row), row, row);
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(ClassInfoActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String courseName(Intent i) {
        // courseStr holds the course as JSON, decoded with the same HttpCallBack.gson the app
        // uses.
        return HttpCallBack.gson.fromJson(i.getStringExtra("courseStr"), Course.class).getCourseName();
    }

    /** The course centre, started as the study tab starts it. */
    private static YzdjtActivity centre() {
        return Robolectric.buildActivity(YzdjtActivity.class).setup().get();
    }

    @Test
    public void studyTabOpensItsEntries() {
        MainActivity main = study();
        Class<?>[] hubs = {JcllActivity.class, WcnrActivity.class, ZyxfActivity.class, YzdjtActivity.class};
        int[] tiles = {R.id.jcllxj, R.id.minors, R.id.volunteer_pioneer, R.id.yzdjt};
        // Tiles and hub classes are matched by index, so both arrays must keep the same order.
        for (int k = 0; k < tiles.length; k++) {
            Ui.click(main.findViewById(tiles[k]));
            assertEquals(hubs[k].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        opensList(main, R.id.network_security, 161, R.string.network_security);
        opensList(main, R.id.qxkx, 155, R.string.qxkx);
        opensList(main, R.id.volunteer_classroom, 99, R.string.volunteer_class);
    }

    @Test
    public void learningMaterialsHub() {
        JcllActivity a = Robolectric.buildActivity(JcllActivity.class).setup().get();
        opensList(a, R.id.important_meeting, 157, R.string.important_meeting);
        opensList(a, R.id.important_speech, 158, R.string.important_speech);
        opensList(a, R.id.important_to_learn, 160, R.string.important_to_learn);
        opensList(a, R.id.important_article, 159, R.string.important_article);
    }

    @Test
    public void minorsHub() {
        WcnrActivity a = Robolectric.buildActivity(WcnrActivity.class).setup().get();
        assertTrue(shown(a).contains("未成年人"));
        AbsListView grid = a.findViewById(R.id.wcnr_list);
        // The minors grid has 12 fixed cells; the class id is 163 plus the position, so row 0
        // gives 163 and row 11 gives 174.
        assertEquals(12, grid.getAdapter().getCount());
        int[] titles = {R.string.laws_and_regulations, R.string.news_show};
        int[] rows = {0, 11};
        for (int k = 0; k < 2; k++) {
            grid.performItemClick(null, rows[k], rows[k]);
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(163 + rows[k], i.getIntExtra("classId", 0));
            assertEquals(titles[k], i.getIntExtra("title", 0));
        }
        assertEquals("法规政策", a.getString(R.string.laws_and_regulations));
        assertEquals("新闻动态", a.getString(R.string.news_show));
    }

    @Test
    public void pioneersHub() {
        ZyxfActivity a = Robolectric.buildActivity(ZyxfActivity.class).setup().get();
        opensList(a, R.id.zymf, 176, R.string.zymf);
        opensList(a, R.id.qxby, 177, R.string.qxby);
    }

    @Test
    public void courseCentreFiltersByType() {
        YzdjtActivity a = centre();
        ListView list = a.findViewById(R.id.yzdjt_list);
        Ui.waitUntil("the previews", () -> Ui.texts(list).contains("心肺复苏实操"));
        assertTrue(Ui.texts(list).contains("志愿服务概论"));
        Ui.click(a.findViewById(R.id.image_right));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker lists "all" first and then the course types, 4 entries in all.
        assertEquals(4, picker.getListView().getCount());
        assertEquals("全部", picker.getListView().getItemAtPosition(0));
        assertEquals("应急救护", picker.getListView().getItemAtPosition(2));
        picker.getListView().performItemClick(null, 2, 2);
        Ui.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Choosing item 2 and confirming stores type 1062 in the static checkId.
        assertEquals(1062, YzdjtActivity.checkId);
        // After filtering, only the course of the chosen type is left among the previews.
        Ui.waitUntil("the filtered previews", () -> !Ui.texts(list).contains("志愿服务概论"));
        assertTrue(Ui.texts(list).contains("心肺复苏实操"));
        // the middle third shows the past courses of that type, the right third the lecturers
        View strip = a.findViewById(R.id.choose_bac);
        // Half the screen width falls in the middle third, and w_screen − 5 falls in the right
        // third.
        tap(strip, a.w_screen / 2f);
        Ui.waitUntil("the past courses", () -> shown(a).contains("常见外伤处理"));
        // The past list is also filtered by the chosen type, so the other type's past course is
        // absent.
        assertFalse(shown(a).contains("志愿服务条例解读"));
        tap(strip, a.w_screen - 5);
        Ui.waitUntil("the lecturers", () -> shown(a).contains("李医生"));
        assertFalse(shown(a).contains("张老师"));
    }

    @Test
    public void coursePreviewsOpenTheirDetail() {
        YzdjtActivity a = centre();
        ListView list = a.findViewById(R.id.yzdjt_list);
        // The default previews hold exactly two courses.
        Ui.waitUntil("the previews", () -> list.getChildCount() == 2);
        String row = Ui.texts(list.getChildAt(0));
        assertTrue(row, row.contains("志愿服务概论") && row.contains("志愿理论") && row.contains("张老师"));
        Intent i = openRow(a, list, 0);
        assertEquals("志愿服务概论", courseName(i));
        // A preview opens its detail with haveSign true, and a past course opens with haveSign
        // false.
        assertTrue(i.getBooleanExtra("haveSign", false));
    }

    @Test
    public void pastCoursesPlayInline() {
        // The controller is kept so the screen can be paused later.
        ActivityController<YzdjtActivity> screen = Robolectric.buildActivity(YzdjtActivity.class).setup();
        YzdjtActivity a = screen.get();
        tap(a.findViewById(R.id.choose_bac), a.w_screen / 2f);
        KchgFragment past = (KchgFragment) a.getSupportFragmentManager().findFragmentByTag(KchgFragment.class.getName());
        ListView list = past.getView().findViewById(R.id.yzdjt_list);
        Ui.waitUntil("the past courses", () -> list.getCount() == 2);
        assertTrue(Ui.texts(list.getChildAt(0)).contains("常见外伤处理"));
        JzvdStd player = list.getChildAt(0).findViewById(R.id.videoplayer);
        assertEquals("http://volunteer.example/upload/video/course4.mp4", player.jzDataSource.getCurrentUrl().toString());
        // on the mobile network the player asks first, then prepares the file; leaving the screen releases it
        Ui.click(player.startButton);
        Ui.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the mobile-network prompt moves the player to preparing.
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, player.currentState);
        screen.pause();
        // Pausing the screen brings the player back to the normal state.
        assertEquals(Jzvd.CURRENT_STATE_NORMAL, player.currentState);
        Intent i = openRow(a, list, 1);
        assertEquals("志愿服务条例解读", courseName(i));
        assertFalse(i.getBooleanExtra("haveSign", true));
        ((Course) list.getItemAtPosition(1)).getCourseFile().clear(); // a course without a recording, in a reused row
        // Row 0's view is passed as convertView for row 1, whose course now has no file.
        View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        // The reused player must lose row 0's URL.
        assertEquals(null, ((JzvdStd) reused.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl());
    }

    @Test
    public void lecturersOpenTheirDetail() {
        YzdjtActivity a = centre();
        tap(a.findViewById(R.id.choose_bac), a.w_screen - 5);
        AbsListView grid = a.findViewById(R.id.yxjs_list);
        Ui.waitUntil("the lecturers", () -> grid.getChildCount() == 2);
        // one tag per course type the lecturer teaches
        String cell = Ui.texts(grid.getChildAt(0));
        // The cell lists name, school, then one line per course type.
        assertTrue(cell, cell.contains("张老师\n示例师范大学\n志愿理论\n法律法规\n"));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(TeacherInfoActivity.class.getName(), i.getComponent().getClassName());
        // The "js" extra holds the lecturer JSON; cell 1 must decode to id 2.
        assertEquals(2, HttpCallBack.gson.fromJson(i.getStringExtra("js"), YxjsInfo.class).getId());
        // a lecturer without course types gets no tags
        ReflectionHelpers.setField(grid.getItemAtPosition(0), "courseTypeName", null);
        View plain = grid.getAdapter().getView(0, null, grid);
        assertEquals(0, ((ViewGroup) plain.findViewById(R.id.good_at)).getChildCount());
    }

    private static <T extends Fragment> T tab(YzdjtActivity a, Class<T> type) {
        return type.cast(a.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private static SmartRefreshLayout refresh(Fragment f) {
        return f.getView().findViewById(R.id.refreshLayout);
    }

    @Test
    public void courseListsEndFailedPagesAndAskForThemAgain() {
        List<JsonObject> courses = new ArrayList<>(), lecturers = new ArrayList<>();
        // Each day i gives two courses of type 1061, one starting in the later year and one in the
        // earlier, so 9 join the two seeded previews and 9 join the two seeded past courses, 11
        // each; ids run from 9000 to 9017.
        for (int i = 1; i <= 9; i++) {
            for (String start : new String[]{"2035-07-0" + i, "2023-07-0" + i}) {
                courses.add(JsonParser.parseString("{id:" + (9000 + courses.size()) + ",courseName:'加开课程" + start
                        + "',courseType:1061,lecturerId:1,startTime:'" + start + " 09:00:00',endTime:'" + start
                        + " 11:00:00',description:'',coursePic:'',courseFile:[]}").getAsJsonObject());
            }
        }
        // Four lecturers plus the two seeded ones give 6, one more than the first page of 5.
        for (int i = 1; i <= 4; i++) {
            lecturers.add(JsonParser.parseString("{id:" + (9000 + i) + ",name:'讲师" + i + "',headpic:'',graduatedSchool:'示例大学',achievement:''}").getAsJsonObject());
        }
        Server.table("course").addAll(courses);
        Server.table("lecturer").addAll(lecturers);
        try {
            YzdjtActivity a = centre();
            View strip = a.findViewById(R.id.choose_bac);
            KcygFragment previews = tab(a, KcygFragment.class);
            ListView previewList = previews.getView().findViewById(R.id.yzdjt_list);
            Ui.waitUntil("the previews", () -> previewList.getCount() == 10);
            // Previews and past courses expect 10 then 11 rows; lecturers expect 5 then 6, failed
            // through Server.REFUSED instead of Server.DOWN.
            Ui.failedPages(previews, refresh(previews), previewList, Server.DOWN, "course/courseDataGrid", 11);

            tap(strip, a.w_screen / 2f);
            KchgFragment past = tab(a, KchgFragment.class);
            ListView pastList = past.getView().findViewById(R.id.yzdjt_list);
            Ui.waitUntil("the past courses", () -> pastList.getCount() == 10);
            Ui.failedPagesShown(refresh(past), pastList, "course/courseHisDataGrid", 11);

            tap(strip, a.w_screen - 5);
            YxjsFragment teachers = tab(a, YxjsFragment.class);
            AbsListView grid = teachers.getView().findViewById(R.id.yxjs_list);
            Ui.waitUntil("the lecturers", () -> grid.getCount() == 5);
            Ui.failedPages(teachers, refresh(teachers), grid, Server.REFUSED, "lecturer/lecturerDataGrid", 6);
        } finally {
            // Removing the exact added objects leaves the seeded rows for other tests.
            Server.table("course").removeAll(courses);
            Server.table("lecturer").removeAll(lecturers);
        }
    }

    @Test
    public void repliesAfterTheCentreClosedAreDropped() throws Exception {
        ActivityController<YzdjtActivity> screen = Robolectric.buildActivity(YzdjtActivity.class).setup();
        YzdjtActivity a = screen.get();
        View strip = a.findViewById(R.id.choose_bac);
        tap(strip, a.w_screen / 2f);
        Ui.waitUntil("the past courses", () -> shown(a).contains("常见外伤处理"));
        tap(strip, a.w_screen - 5);
        Ui.waitUntil("the lecturers", () -> shown(a).contains("李医生"));
        // each list asks again, and the user leaves before the replies come
        for (Class<? extends Fragment> type : List.of(KcygFragment.class, KchgFragment.class, YxjsFragment.class)) {
            // autoRefresh must start a new request on every tab before the screen is torn down.
            assertTrue(refresh(tab(a, type)).autoRefresh());
        }
        // The replies then arrive after destroy; twenty rounds of a 50 ms sleep and Ui.idle give
        // them about a second to be handled, and the test passes if none of the handlers throws.
        screen.pause().stop().destroy();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Ui.idle();
        }
    }

    /** Lecturer 李医生 opened with the intent the lecturer grid sends. */
    private static TeacherInfoActivity lecturer() {
        return Robolectric.buildActivity(TeacherInfoActivity.class, lecturerIntent()).setup().get();
    }

    private static Intent lecturerIntent() {
        // Row 1 of the lecturer table is passed as JSON, the way the grid hands it over.
        return new Intent(RuntimeEnvironment.getApplication(), TeacherInfoActivity.class)
                .putExtra("js", Server.table("lecturer").get(1).toString());
    }

    @Test
    public void lecturerCourses() {
        TeacherInfoActivity a = lecturer();
        assertTrue(shown(a).contains("讲师详情") && shown(a).contains("李医生"));
        ListView list = a.findViewById(R.id.yzdjt_list);
        Ui.waitUntil("the lecturer's courses", () -> list.getChildCount() == 2);
        assertTrue(Ui.texts(list).contains("心肺复苏实操") && Ui.texts(list).contains("常见外伤处理"));
        Intent i = openRow(a, list, 0);
        assertEquals("心肺复苏实操", courseName(i));
        assertTrue(i.getBooleanExtra("haveSign", false));
    }

    @Test
    public void lecturerAchievements() {
        TeacherInfoActivity a = lecturer();
        View tabs = a.findViewById(R.id.choose_layout);
        // The right edge of the tab strip opens achievements, and x of 5 goes back to courses.
        tap(tabs, a.w_screen - 5);
        Ui.waitUntil("the achievements", () -> shown(a).contains("累计培训急救志愿者三千人次。"));
        assertFalse(shown(a).contains("心肺复苏实操"));
        tap(tabs, 5);
        assertFalse(shown(a).contains("累计培训急救志愿者三千人次。"));
    }

    @Test
    public void lecturerCoursePagesEndTheirIndicatorOnFailure() {
        // a lecturer with eleven courses, as an administrator enters them
        Server.table("lecturer").add(JsonParser.parseString("{id:900,name:'王讲师'}").getAsJsonObject());
        for (int k = 1; k <= 11; k++) {
            Server.table("course").add(JsonParser.parseString("{id:" + (9000 + k) + ",courseName:'急救第" + k
                    + "课',courseType:1062,lecturerId:900,startTime:'2035-07-01 09:00:00',endTime:'2035-07-01 11:00:00',courseFile:[]}").getAsJsonObject());
        }
        try {
            TeacherInfoActivity a = Robolectric.buildActivity(TeacherInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    TeacherInfoActivity.class).putExtra("js", "{\"id\":900,\"name\":\"王讲师\"}")).setup().get();
            ListView list = a.findViewById(R.id.yzdjt_list);
            Ui.waitUntil("the first page", () -> list.getCount() == 10);
            SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
            String path = "course/lecturerCourseDataGrid";
            // After the failed page, autoLoadmore must start again and bring the 11th course.
            Ui.failPaging(refresh, path);
            assertTrue(refresh.autoLoadmore());
            Ui.waitUntil("the second page", () -> list.getCount() == 11);
        } finally {
            // Both rows are removed by lecturer id so no seeded data is touched.
            Server.table("course").removeIf(c -> c.get("lecturerId").getAsInt() == 900);
            Server.table("lecturer").removeIf(l -> l.get("id").getAsInt() == 900);
        }
    }

    @Test
    public void lecturerCoursesArrivingAfterTheScreenIsLeft() {
        boolean[] answered = {false};
        // Holding the lock on Server.class keeps any reply from being handled until the screen has
        // been destroyed.
        synchronized (Server.class) { // the stand-in answers only once the screen is gone
            ActivityController<TeacherInfoActivity> screen = Robolectric.buildActivity(TeacherInfoActivity.class, lecturerIntent()).setup();
            JskcFragment courses = (JskcFragment) screen.get().getSupportFragmentManager().findFragmentByTag(JskcFragment.class.getName());
            ((HttpCallBack) ReflectionHelpers.getField(courses, "httpCallBack")).onCallBack(new HttpCallBack.CallBack() {
                public void callback(Object o, int code) {
                    answered[0] = true;
                    courses.callback(o, code);
                }

                public void callbackFailure(String message, int code) {
                    answered[0] = true;
                    courses.callbackFailure(message, code);
                }
            });
            screen.pause().stop().destroy();
        }
        // The reply must still arrive and be handled by the fragment after destroy without failing
        // the test.
        Ui.waitUntil("the late reply", () -> answered[0]);
    }

    @Test
    public void lecturerScreenRecreated() {
        ActivityController<TeacherInfoActivity> screen = Robolectric.buildActivity(TeacherInfoActivity.class, lecturerIntent()).setup();
        screen.recreate();
        TeacherInfoActivity a = screen.get();
        // After recreate, exactly one fragment must exist, so the restored one is not stacked
        // under a new one.
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        Ui.waitUntil("the lecturer's courses", () -> shown(a).contains("心肺复苏实操"));
        tap(a.findViewById(R.id.choose_layout), a.w_screen - 5);
        Ui.waitUntil("the achievements", () -> shown(a).contains("累计培训急救志愿者三千人次。"));
        assertFalse(shown(a).contains("心肺复苏实操"));
    }

    @Test
    public void courseCentreRecreated() {
        ActivityController<YzdjtActivity> screen = Robolectric.buildActivity(YzdjtActivity.class).setup();
        screen.recreate();
        YzdjtActivity a = screen.get();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        Ui.waitUntil("the previews", () -> shown(a).contains("志愿服务概论"));
        tap(a.findViewById(R.id.choose_bac), a.w_screen / 2f);
        Ui.waitUntil("the past courses", () -> shown(a).contains("常见外伤处理"));
        assertFalse(shown(a).contains("志愿服务概论"));
    }

    /** A course as the course lists hand it to the detail screen. */
    private static ClassInfoActivity detail(String grid, String name, boolean haveSign) {
        String course = null;
        // Asks the grid path for page 1 of all types and keeps the JSON of the course whose name
        // matches; course stays null if none matches, and the last match wins if several do.
        for (JsonElement e : JsonParser.parseString(Ui.call(grid, "courseType=0&page=1&rows=10")).getAsJsonObject().getAsJsonArray("obj")) {
            if (name.equals(e.getAsJsonObject().get("courseName").getAsString())) course = e.toString();
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class).putExtra("courseStr", course).putExtra("haveSign", haveSign);
        return Robolectric.buildActivity(ClassInfoActivity.class, i).setup().get();
    }

    @Test
    public void courseDetailAndSignUp() {
        ClassInfoActivity a = detail("course/courseDataGrid", "心肺复苏实操", true);
        String page = shown(a);
        // The schedule shows the start and end times joined by a double dash.
        assertTrue(page, page.contains("心肺复苏实操") && page.contains("李医生") && page.contains("应急救护")
                && page.contains("2035-06-08 09:00:00 —— 2035-06-08 11:00:00"));
        // the title bar fades in as the page scrolls
        View top = a.findViewById(R.id.top);
        // The title bar background is fully transparent at the top, and scrolling by 40 gives it
        // some alpha.
        assertEquals(0, top.getBackground().getAlpha());
        a.findViewById(R.id.scrollView).scrollTo(0, 40);
        assertTrue(top.getBackground().getAlpha() > 0);
        View signUp = a.findViewById(R.id.sign_up);
        assertTrue(signUp.isShown());
        Ui.click(signUp);
        // Signing up while signed out opens the login screen instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        long user = Ui.signIn().getId();
        Ui.click(signUp);
        Ui.waitUntil("the sign-up", () -> "已报名课程可在个人中心查看".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog && ShadowDialog.getLatestDialog().isShowing());
        // After a sign-up, the button stops taking clicks, the image dialog shows, and exactly one
        // sign-up row exists for the user.
        assertFalse(signUp.isClickable());
        assertEquals(1, Server.table("courseSignup").stream().filter(r -> r.get("userId").getAsLong() == user).count());
    }

    @Test
    public void signUpRules() {
        Ui.signIn();
        // a second sign-up of the same course gets the server's message
        ClassInfoActivity a = detail("course/courseDataGrid", "志愿服务概论", true);
        Ui.click(a.findViewById(R.id.sign_up));
        Ui.waitUntil("the first sign-up", () -> ShadowToast.getTextOfLatestToast() != null);
        // A fresh detail screen for the same course lets the second sign-up reach the server,
        // which refuses it with its own message.
        a = detail("course/courseDataGrid", "志愿服务概论", true);
        Ui.click(a.findViewById(R.id.sign_up));
        Ui.waitUntil("the refusal", () -> "您已报名该课程".equals(ShadowToast.getTextOfLatestToast()));
        // a past course with a video plays it and offers no sign-up
        ClassInfoActivity past = detail("course/courseHisDataGrid", "常见外伤处理", true);
        assertTrue(past.findViewById(R.id.jz_video).isShown());
        assertFalse(past.findViewById(R.id.sign_up).isShown());
        assertEquals("http://volunteer.example/upload/video/course4.mp4",
                ((JzvdStd) past.findViewById(R.id.jz_video)).jzDataSource.getCurrentUrl().toString());
    }

    @Test
    public void signedUpCourses() {
        long user = Ui.signIn().getId();
        // The sign-up is posted directly for course 3, with the same JSON shape the app uses.
        Ui.call("courseSignup/appAdd", "courseSignUp={\"courseId\":3,\"userId\":" + user + "}");
        SignedClassActivity a = Robolectric.buildActivity(SignedClassActivity.class).setup().get();
        assertTrue(shown(a).contains(a.getString(R.string.yxxkc)));
        ListView list = a.findViewById(R.id.yzdjt_list);
        Ui.waitUntil("the signed-up courses", () -> list.getChildCount() == 1);
        assertTrue(Ui.texts(list).contains("志愿服务条例解读"));
        Intent i = openRow(a, list, 0);
        assertEquals("志愿服务条例解读", courseName(i));
        // A signed-up course opens its detail with haveSign false.
        assertFalse(i.getBooleanExtra("haveSign", true));
    }

    @Test
    public void signedUpCoursesFailedLoadsEnd() {
        long user = Ui.signIn().getId();
        for (int i = 0; i < 11; i++) { // sign-ups as the store keeps them, more than one page
            // Course ids cycle 1 to 4 (i % 4 + 1: 0→1, 3→4, 4→1) across 11 rows, one more than a
            // page of 10.
            Server.table("courseSignup").add(JsonParser.parseString("{userId:" + user + ",courseId:" + (i % 4 + 1) + "}").getAsJsonObject());
        }
        SignedClassActivity a = Robolectric.buildActivity(SignedClassActivity.class).setup().get();
        ListView list = a.findViewById(R.id.yzdjt_list);
        Ui.waitUntil("the first page", () -> list.getCount() == 10);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // After the failed page, autoLoadmore must start again and bring the 11th row.
        Ui.failPaging(refresh, "course/learnedCourseDataGrid");
        assertTrue(refresh.autoLoadmore());
        Ui.waitUntil("the second page", () -> list.getCount() == 11);
    }
}
