/*
 * Drives the civic photo report screens and the handclap fragments under Robolectric against the
 * `Server` started in `setUp`. Most tests seed rows through `Ui.call`, open an activity or a
 * fragment in a bare host, wait for the views to fill, and click through validation toasts. They
 * then read the newest row of a `Server` table to check what was sent. Shared state is the
 * per-instance `tag`, the signed-in `UrlCommon.userDto` that each `Ui.signIn` replaces, and the
 * static `Server.DOWN` and `Server.REFUSED` sets, which tests fill for one request and always
 * empty in a `finally`.
 */
package com.norralio.shp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norralio.Ui;
import com.norralio.common.UrlCommon;
import com.norralio.news.CommentNewsActivity;
import com.norralio.personage.WdqxxwyActivity;
import com.norralio.info.HandclapDTO;
import com.norralio.info.ShootDTO;
import com.norralio.news.PhotoBrowserActivity;
import com.norralio.server.Server;
import com.norralio.volunteer.AllEvaluationActivity;
import com.norralio.volunteer.QxxwyActivity;
import com.norralio.volunteer.QxxwyInfoActivity;
import com.norralio.volunteer.R;
import com.norralio.volunteer.UpShpFragment;
import com.norralio.volunteer.WmFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/** Civic photo reports 帮你拍 and the legacy 帮助发出 (J56-J63). */
@RunWith(RobolectricTestRunner.class)
public class ShootTest {
    /**
     * "S" plus nanoTime modulo 1,000,000, so at most six digits; for example, a nanoTime of
     * 123456789012 gives "S789012". Prefixing it to content lets list assertions pick out rows
     * this test made.
     */
    private final String tag = "S" + System.nanoTime() % 1000000;

    @Before
    public void setUp() {
        Server.start();
        // Grants these permissions on the Robolectric application, so screens that check them find
        // them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Signs in again before each test, so `UrlCommon.userDto` is set before any helper reads
        // its id.
        Ui.signIn();
    }

    @Test
    public void submitReportWithPhotosAndSmsCheck() throws Exception {
        // Each `check` clicks commit and expects the toast for the first missing field, so the
        // order of the `check` calls below must follow the order in which the screen validates.
        UpShpActivity a = Robolectric.buildActivity(UpShpActivity.class).setup().get();
        AdapterView<?> types = a.findViewById(R.id.question_grid);
        // The types load asynchronously, so the test waits until all three are present before
        // clicking one.
        Ui.waitUntil("the problem types", () -> types.getCount() == 3);
        check(a, "请选择问题类型");
        types.performItemClick(null, 1, 1);
        check(a, "请选择街道");
        // Asking for a community before a street only raises a toast and opens no dialog.
        Ui.click(a.findViewById(R.id.shequ));
        assertEquals("请先选择街道", ShadowToast.getTextOfLatestToast());
        // The click is repeated inside the condition, because the street list may still be loading
        // and an early click shows no dialog.
        Ui.waitUntil("the streets", () -> {
            Ui.click(a.findViewById(R.id.jiedao));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // The street dialog is kept so the next wait can tell when a newer dialog, the community
        // one, has appeared.
        AlertDialog streets = ShadowAlertDialog.getLatestAlertDialog();
        pick(0);
        check(a, "请选择社区");
        Ui.click(a.findViewById(R.id.shequ));
        Ui.waitUntil("the communities", () -> ShadowAlertDialog.getLatestAlertDialog() != streets);
        pick(1);
        check(a, "请填写详细地址");
        set(a, R.id.address, "东华路3号");
        check(a, "请填写问题描述");
        set(a, R.id.edit_question, tag + "路灯坏了");
        check(a, "请上传现场图片");
        Ui.click(a.findViewById(R.id.up_pic));
        // Answers the selector with two fresh temp PNGs; they are saved in this order, as layers 0
        // and 1 at the end.
        choose(a, image(), image());
        // Toggling once fills the name field; toggling back must leave it to be typed again, as
        // the next check shows.
        Ui.click(a.findViewById(R.id.lnk_type));
        assertEquals("匿名", text(a, R.id.edit_name));
        Ui.click(a.findViewById(R.id.lnk_type));
        check(a, "请填写姓名");
        set(a, R.id.edit_name, "李四");
        check(a, "请填写手机号码");
        set(a, R.id.edit_phone, "1380013");
        // A seven-digit number is rejected before any code is requested.
        Ui.click(a.findViewById(R.id.get_code));
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        // "138" plus nanoTime modulo 10^8, padded to eight digits, gives eleven digits; for
        // example, a remainder of 4567 gives "13800004567". A fresh number per run lets
        // `Server.smsCode` find this run's code.
        String phone = "138" + String.format("%08d", System.nanoTime() % 100000000);
        set(a, R.id.edit_phone, phone);
        check(a, "请填写验证码");
        Ui.click(a.findViewById(R.id.get_code));
        // The countdown label starts at 90s as soon as the code is requested.
        assertEquals("90s", text(a, R.id.get_code));
        Ui.waitUntil("the code", () -> Server.smsCode(phone) != null);
        set(a, R.id.edit_code, "x");
        Ui.click(a.findViewById(R.id.commit));
        Ui.waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        set(a, R.id.edit_code, Server.smsCode(phone));
        Ui.click(a.findViewById(R.id.commit));
        Ui.waitUntil("the report", a::isFinishing);
        assertEquals("提交成功,等待审核，可在个人中心文明随手拍中查看", ShadowToast.getTextOfLatestToast());
        // Idling one second past the 90 lets both the last tick and the relabel run before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91)); // 90 ticks, then the reset
        assertEquals("获取验证码", text(a, R.id.get_code));
        JsonObject s = last("shoot");
        // The saved row is read back as space-joined fields from the newest `shoot` row; `s` turns
        // the numeric `anonymous` field into the string "1".
        assertEquals("占道经营 东华街道 东华二社区 李四 1", s(s, "questionTypeName") + " " + s(s, "streetName") + " "
                + s(s, "communityName") + " " + s(s, "linkman") + " " + s(s, "anonymous"));
        assertEquals("[0, 1]", layers(s));
    }

    @Test
    public void browseAndLikeReports() {
        // The author's id is kept before the next sign-in, so the test can later prove that the
        // like came from a different user.
        long author = UrlCommon.userDto.getId();
        report(tag + "井盖丢失");
        Ui.signIn();
        QxxwyActivity a = Robolectric.buildActivity(QxxwyActivity.class).setup().get();
        AdapterView<?> list = a.findViewById(R.id.cw_wm_list);
        // Rows render as newline-joined texts, newest first, so this report's content opens the
        // list.
        Ui.waitUntil("the report", () -> Ui.texts(list).startsWith(tag + "井盖丢失\n"));
        TextView like = list.getChildAt(0).findViewById(R.id.dianzan);
        Ui.click(like);
        assertEquals("1", like.getText().toString());
        // The like counts only when a `like` row links the newest shoot to the user who is signed
        // in now.
        Ui.waitUntil("the like", () -> Server.table("like").stream().anyMatch(l -> s(l, "shootId").equals(s(last("shoot"), "id"))
                && s(l, "userId").equals(String.valueOf(UrlCommon.userDto.getId()))));
        assertFalse(String.valueOf(author).equals(String.valueOf(UrlCommon.userDto.getId())));
        // A row click must start `QxxwyInfoActivity` with the shoot's id; `opened` checks the
        // target and returns the intent.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(Integer.parseInt(s(last("shoot"), "id")), opened(a).getIntExtra("id", 0));
        Ui.click(a.findViewById(R.id.image_right));
        Ui.next(a, UpShpActivity.class);
    }

    @Test
    public void viewReport() {
        report(tag + "树倒了");
        QxxwyInfoActivity a = Robolectric.buildActivity(QxxwyInfoActivity.class,
                new Intent().putExtra("id", Integer.parseInt(s(last("shoot"), "id")))).setup().get();
        View root = a.getWindow().getDecorView();
        Ui.waitUntil("the report", () -> Ui.texts(root).contains(tag + "树倒了"));
        // `(?s)` lets `.*` cross newlines; the time must start with "20" followed only by digits,
        // dashes, colons and spaces.
        assertTrue(Ui.texts(root), Ui.texts(root).matches("(?s).*\n问题类型：乱扔垃圾\n问题时间：20[-: \\d]+\n"
                + "问题地点：西园街道 西园社区 西园路8号\n" + tag + "树倒了\n"));
        // The seeded report carries two pictures, so two child views are expected.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.pics)).getChildCount());
    }

    @Test
    public void myReports() {
        // The first report belongs to a user who is then replaced by the sign-in, so only the
        // second one should appear among "my" reports.
        report(tag + "别人的");
        Ui.signIn();
        report(tag + "我的");
        // Sets `examine` on the stored row directly; the state view on that row is then expected
        // to be visible.
        Server.table("shoot").get(Server.table("shoot").size() - 1).addProperty("examine", 1);
        WdqxxwyActivity a = Robolectric.buildActivity(WdqxxwyActivity.class).setup().get();
        AdapterView<?> list = a.findViewById(R.id.list);
        Ui.waitUntil("my report", () -> Ui.texts(list).startsWith(tag + "我的\n"));
        assertFalse(Ui.texts(list).contains(tag + "别人的"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.state).getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(Integer.parseInt(s(last("shoot"), "id")), opened(a).getIntExtra("id", 0));
    }

    @Test
    public void myReportsPagingEndsFailedLoadsAndKeepsThePlace() {
        // Sixteen reports make a first page of 15 and a second page of one, as the counts below
        // expect.
        for (int i = 1; i <= 16; i++) report(tag + "第" + i + "件");
        WdqxxwyActivity a = Robolectric.buildActivity(WdqxxwyActivity.class).setup().get();
        AdapterView<?> list = a.findViewById(R.id.list);
        Ui.waitUntil("the first page", () -> list.getCount() == 15);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        Ui.failPaging(refresh, "shoot/getMyShootList");
        // Scrolls into the list first, so the test can see whether loading the next page keeps the
        // position.
        list.setSelection(5);
        Ui.idle();
        // A load-more must start here, and the second page must still arrive and bring the list to
        // 16 rows.
        assertTrue(refresh.autoLoadmore());
        Ui.waitUntil("the second page", () -> list.getCount() == 16);
        // After the append, the list must stand at position 6 and not jump back to the top.
        assertEquals(6, list.getFirstVisiblePosition());
    }

    @Test
    public void readComments() {
        report(tag + "垃圾满了");
        String id = s(last("shoot"), "id");
        // A zero comment id posts a top-level comment; the next call replies to it by passing the
        // stored id of the first comment.
        comment(id, 0, "已经清理");
        comment(id, Integer.parseInt(s(last("shootComment"), "id")), "谢谢");
        AllEvaluationActivity a = Robolectric.buildActivity(AllEvaluationActivity.class,
                new Intent().putExtra("id", Integer.parseInt(id))).setup().get();
        View list = a.findViewById(R.id.pls);
        Ui.waitUntil("the comment", () -> Ui.texts(list).contains("已经清理"));
        // Each comment row shows its content, then the poster's nickname, then a date starting
        // with "20".
        assertTrue(Ui.texts(list), Ui.texts(list).contains("已经清理\n" + UrlCommon.userDto.getNickName() + "\n20"));
        assertTrue(Ui.texts(list), Ui.texts(list).endsWith("谢谢\n"));
    }

    @Test
    public void commentAndReply() {
        report(tag + "路面塌陷");
        String id = s(last("shoot"), "id");
        // Empty content only opens the screen, so the title and the empty send can be checked by
        // hand.
        CommentNewsActivity a = comment(id, 0, "");
        assertEquals("评论：" + tag, text(a, R.id.title));
        Ui.click(a.findViewById(R.id.text_right));
        // Sending empty text must leave the screen open.
        assertFalse(a.isFinishing());
        set(a, R.id.content, "尽快修");
        Ui.click(a.findViewById(R.id.text_right));
        Ui.waitUntil("the comment", a::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        String first = s(last("shootComment"), "id");
        a = comment(id, Integer.parseInt(first), "收到");
        assertEquals("回复评论：" + tag, text(a, R.id.title));
        // The stored reply links back to the first comment through `shootCommentId`.
        assertEquals(first, s(last("shootComment"), "shootCommentId"));
        // An id that no seeded report has must give the failure toast, and the screen must stay
        // open so the text is not lost.
        a = comment("99999", 0, "无处可评");
        assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void handclapListInHost() {
        // The handclap is posted as form data: a JSON object, URL-encoded as UTF-8, under the key
        // `handClap`.
        Ui.call("handclap/appAdd", "handClap=" + URLEncoder.encode("{\"title\":\"" + tag + "帮扶\",\"content\":\"内容\",\"type\":\"2\",\"userId\":\""
                + UrlCommon.userDto.getId() + "\",\"fileList\":[]}", UTF_8));
        FragmentActivity host = host(new WmFragment());
        AdapterView<?> list = host.findViewById(R.id.cw_wm_list);
        Ui.waitUntil("the handclap", () -> Ui.texts(list).startsWith(tag + "帮扶\n"));
        TextView like = list.getChildAt(0).findViewById(R.id.dianzan);
        Ui.click(like);
        assertEquals("1", like.getText().toString());
        String id = s(last("handclap"), "id");
        // The like must be stored with this handclap's id in `handclapId`.
        Ui.waitUntil("the like", () -> Server.table("like").stream().anyMatch(l -> id.equals(s(l, "handclapId"))));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(Integer.parseInt(id), opened(host).getIntExtra("id", 0));
    }

    @Test
    public void handclapSubmitInHost() throws Exception {
        FragmentActivity host = host(new UpShpFragment());
        // The author field is prefilled from the signed-in user's nickname.
        assertEquals(UrlCommon.userDto.getNickName(), text(host, R.id.auther_edit));
        check(host, "请填写标题");
        set(host, R.id.title_edit, tag + "文明出行");
        check(host, "请填写电话号码");
        set(host, R.id.phone_edit, "13800138000");
        check(host, "请填写内容描述");
        set(host, R.id.content, "排队上车");
        check(host, "请选择类型");
        Ui.click(host.findViewById(R.id.type_layout));
        // Dialog index 1 shows this label and is saved as type "2", as the last assertion checks.
        pick(1);
        assertEquals("文明常态化", text(host, R.id.type));
        check(host, "请上传图片");
        // The first cell of the flow layout opens the image selector.
        Ui.click(((ViewGroup) host.findViewById(R.id.flowlayout)).getChildAt(0));
        choose(host, image());
        Ui.click(host.findViewById(R.id.commit));
        Ui.waitUntil("the post", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post clears the form, so the title field must be empty.
        assertEquals("", text(host, R.id.title_edit));
        JsonObject h = last("handclap");
        assertEquals(tag + "文明出行 2 1", s(h, "title") + " " + s(h, "type") + " " + h.getAsJsonArray("fileList").size());
    }

    @Test
    public void commentsPageOnAfterAFailedOrRefusedLoad() {
        report(tag + "评论多");
        String id = s(last("shoot"), "id");
        // Thirty-five comments fill pages of 15, 30 and 35 rows, the counts waited for below.
        for (int i = 1; i <= 35; i++) {
            Ui.call("shootComment/appAdd", "shootComment=" + URLEncoder.encode("{\"shootId\":" + id + ",\"userId\":"
                    + UrlCommon.userDto.getId() + ",\"content\":\"第" + i + "条\"}", UTF_8));
        }
        AllEvaluationActivity a = Robolectric.buildActivity(AllEvaluationActivity.class,
                new Intent().putExtra("id", Integer.parseInt(id))).setup().get();
        ListView list = a.findViewById(R.id.pls);
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        Ui.waitUntil("the first page", () -> list.getCount() == 15);
        // The second page fails with the path in `DOWN` and the third with it in `REFUSED`; each
        // missed page must arrive on a later attempt.
        loadMoreAfter(Server.DOWN, "shootComment/getShootCommentList", refresh, list, 30);
        loadMoreAfter(Server.REFUSED, "shootComment/getShootCommentList", refresh, list, 35);
        // Comments are listed newest first, so the first one posted ends the list.
        assertTrue(Ui.texts(list).endsWith("第1条\n"));
        refreshAfter(Server.REFUSED, "shootComment/getShootCommentList", refresh);
    }

    @Test
    public void reportsPageOnAfterAFailedOrRefusedLoad() {
        // Thirty reports make three pages of ten, newest first, matching the counts 20 and 30
        // below.
        for (int i = 1; i <= 30; i++) report(tag + "第" + i + "件");
        QxxwyActivity a = Robolectric.buildActivity(QxxwyActivity.class).setup().get();
        ListView list = a.findViewById(R.id.cw_wm_list);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        Ui.waitUntil("the first page", () -> Ui.texts(list).startsWith(tag + "第30件\n"));
        loadMoreAfter(Server.DOWN, "shoot/getShootList", refresh, list, 20);
        loadMoreAfter(Server.REFUSED, "shoot/getShootList", refresh, list, 30);
        // The oldest report, made first, must sit at the last position, 29, once all pages are in.
        assertEquals(tag + "第1件", ((ShootDTO) list.getItemAtPosition(29)).getContent());
        refreshAfter(Server.DOWN, "shoot/getShootList", refresh);
    }

    @Test
    public void reportsScreenRecreatedOrLeftBeforeItsListCame() throws Exception {
        report(tag + "重建");
        ActivityController<QxxwyActivity> controller = Robolectric.buildActivity(QxxwyActivity.class).setup();
        // After recreate, exactly one fragment must be present, so recreation must not add a
        // second list fragment.
        controller.recreate();
        QxxwyActivity a = controller.get();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        Fragment cw = a.getSupportFragmentManager().getFragments().get(0);
        Ui.waitUntil("the list", () -> ((AdapterView<?>) a.findViewById(R.id.cw_wm_list)).getCount() > 0);
        assertTrue(((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh());
        // Removes the fragment while the refresh started above may still be in flight; `lateReply`
        // then lets the answer arrive, and the test passes if nothing throws.
        a.getSupportFragmentManager().beginTransaction().remove(cw).commitNow();
        lateReply();
    }

    @Test
    public void handclapsPageOnAfterAFailedOrRefusedLoadAndRowsShowTheirPictures() {
        // Even-numbered entries get one picture and odd ones none, so entry 30 at position 0 has a
        // picture and entry 29 at position 1 has none.
        for (int i = 1; i <= 30; i++) handclap(tag + "第" + i + "件", i % 2 == 0 ? "[{\"pathUrl\":\"upload/plan1.jpg\"}]" : "[]");
        FragmentActivity host = host(new WmFragment());
        ListView list = host.findViewById(R.id.cw_wm_list);
        SmartRefreshLayout refresh = host.findViewById(R.id.refreshLayout);
        Ui.waitUntil("the first page", () -> Ui.texts(list).startsWith(tag + "第30件\n"));
        // the row of an entry without a picture, used again for one with a picture
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.pic).getVisibility());
        // Passing the picture-less row back as the convert view checks that the adapter sets the
        // picture to visible again when it reuses a row.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, row, list).findViewById(R.id.pic).getVisibility());
        loadMoreAfter(Server.DOWN, "handclap/getHandclapList", refresh, list, 20);
        loadMoreAfter(Server.REFUSED, "handclap/getHandclapList", refresh, list, 30);
        assertEquals(tag + "第1件", ((HandclapDTO) list.getItemAtPosition(29)).getTitle());
        refreshAfter(Server.DOWN, "handclap/getHandclapList", refresh);
    }

    @Test
    public void handclapsLeftBeforeTheirListCame() throws Exception {
        handclap(tag + "离开", "[]");
        WmFragment wm = new WmFragment();
        FragmentActivity host = host(wm);
        Ui.waitUntil("the list", () -> ((AdapterView<?>) host.findViewById(R.id.cw_wm_list)).getCount() > 0);
        assertTrue(((SmartRefreshLayout) host.findViewById(R.id.refreshLayout)).autoRefresh());
        // Removes the fragment while its refresh may be running; the late reply must not reach the
        // removed views in a way that throws.
        host.getSupportFragmentManager().beginTransaction().remove(wm).commitNow();
        lateReply();
    }

    @Test
    public void handclapPicturesStayOpenableAfterAFailedUpload() throws Exception {
        FragmentActivity host = host(new UpShpFragment());
        set(host, R.id.title_edit, tag + "上传失败");
        set(host, R.id.phone_edit, "13800138000");
        set(host, R.id.content, "排队上车");
        Ui.click(host.findViewById(R.id.type_layout));
        pick(0);
        ViewGroup grid = host.findViewById(R.id.flowlayout);
        Ui.click(grid.getChildAt(0));
        choose(host, image());
        // Only the upload path is put in `DOWN`; the `finally` takes it out even if the wait times
        // out, because the set is static and later tests share it.
        Server.DOWN.add("handclap/fileUpload");
        try {
            Ui.click(host.findViewById(R.id.commit));
            Ui.waitUntil("the failed upload", () -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Server.DOWN.remove("handclap/fileUpload");
        }
        // After the failed upload, the last grid cell must still open the photo browser.
        Ui.click(grid.getChildAt(grid.getChildCount() - 1));
        assertEquals(PhotoBrowserActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A load-more the stand-in answers through this set (down or refused) ends its spinner, and the
     * next load-more brings the page it missed, so the list grows to count rows.
     */
    private static void loadMoreAfter(Set<String> failing, String path, SmartRefreshLayout refresh, AdapterView<?> list, int count) {
        // The path is added before the load starts and removed in `finally`, so a failed assertion
        // cannot leave later requests failing. For example, with 15 comment rows and `DOWN`, the
        // first attempt fails, and the loop below brings the list to 30.
        failing.add(path);
        try {
            // `autoLoadmore` returns true only when it starts a load, so true here means the
            // failing request was made.
            assertTrue(refresh.autoLoadmore());
            Ui.waitUntil("the failed load-more to end", refresh::autoLoadmore); // and ask again, which may fail too
        } finally {
            failing.remove(path);
        }
        // The retry sits inside the condition because the loop runs until the count matches; a
        // call made while a load is still running does not start another.
        Ui.waitUntil("the page it missed", () -> {
            if (list.getCount() == count) return true;
            refresh.autoLoadmore(); // asks again once the one before has ended
            return false;
        });
    }

    /** A refresh the stand-in answers through this set (down or refused) ends its spinner. */
    private static void refreshAfter(Set<String> failing, String path, SmartRefreshLayout refresh) {
        // As in `loadMoreAfter`, a second `autoRefresh` that returns true shows the failed one has
        // ended; the `finally` always removes the path.
        failing.add(path);
        try {
            assertTrue(refresh.autoRefresh());
            Ui.waitUntil("the failed refresh to end", refresh::autoRefresh);
        } finally {
            failing.remove(path);
        }
    }

    /** Lets the reply of the request in flight come back (to a view that is gone). */
    private static void lateReply() throws InterruptedException {
        // Twenty 50 ms sleeps give about one second of real time, with the main looper idled after
        // each, so a reply from another thread is posted and handled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Ui.idle();
        }
    }

    /** A type-2 handclap with these files, made through the stand-in by the signed-in user. */
    private static void handclap(String title, String files) {
        // The title and the files are spliced into the JSON unescaped, so `files` must be a JSON
        // array literal and the title must contain no quote.
        Ui.call("handclap/appAdd", "handClap=" + URLEncoder.encode("{\"title\":\"" + title + "\",\"content\":\"内容\",\"type\":\"2\",\"userId\":\""
                + UrlCommon.userDto.getId() + "\",\"fileList\":" + files + "}", UTF_8));
    }

    /** A report with two seeded pictures, made through the stand-in by the signed-in user. */
    private static void report(String content) {
        // The report has fixed location and contact fields and two pictures with layers 0 and 1,
        // which `viewReport` counts.
        Ui.call("shoot/appAdd", "shoot=" + URLEncoder.encode("{\"userId\":" + UrlCommon.userDto.getId() + ",\"questionType\":1071,"
                + "\"street\":1082,\"community\":1093,\"address\":\"西园路8号\",\"content\":\"" + content + "\",\"anonymous\":1,"
                + "\"linkman\":\"王五\",\"phone\":\"13800138000\",\"fileList\":[{\"pathUrl\":\"upload/plan1.jpg\",\"layer\":0},"
                + "{\"pathUrl\":\"upload/mien1.jpg\",\"layer\":1}]}", UTF_8));
    }

    /** Opens CommentNewsActivity on a shoot as a caller would and, given a text, sends it. */
    private CommentNewsActivity comment(String shootId, int commentId, String content) {
        // Builds the same extras a caller passes: the shoot id as a string, `tag` as the title,
        // type 2, and the comment being replied to, where 0 means none.
        CommentNewsActivity a = Robolectric.buildActivity(CommentNewsActivity.class, new Intent().putExtra("id", shootId)
                .putExtra("title", tag).putExtra("type", 2).putExtra("shootCommentId", commentId)).setup().get();
        if (!content.isEmpty()) {
            set(a, R.id.content, content);
            // Clears earlier toasts so the wait below ends on the answer to this send, not an
            // older toast.
            ShadowToast.reset();
            Ui.click(a.findViewById(R.id.text_right));
            Ui.waitUntil("the reply", () -> ShadowToast.getTextOfLatestToast() != null);
        }
        return a;
    }

    private static FragmentActivity host(Fragment f) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // `commitNow` attaches the fragment before returning, so callers can look up its views at
        // once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return host;
    }

    private static Intent opened(Activity a) {
        // `getNextStartedActivity` takes the intent off the shadow's queue, so each started screen
        // can be checked only once.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(QxxwyInfoActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Answers the image selector as the system would, with the chosen paths. */
    private static void choose(Activity a, String... paths) {
        // The selector's intent must be the next started one; answering it with `RESULT_OK` and
        // `select_result` mimics a finished pick, and idling then lets the screen handle the
        // result.
        Intent started = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(started, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(paths))));
        Ui.idle();
    }

    private static void check(Activity a, String message) {
        // The toast read here is the latest one, so a click that raises no toast would leave an
        // older message and fail the comparison.
        Ui.click(a.findViewById(R.id.commit));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject last(String table) {
        // Reads the newest row; on an empty table, `get(-1)` throws.
        return Server.table(table).get(Server.table(table).size() - 1);
    }

    private static String s(JsonObject o, String key) {
        // Missing or JSON-null keys read as "", so the comparisons never throw; numbers come back
        // as text, for example 1 becomes "1".
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String layers(JsonObject s) {
        List<Integer> l = new ArrayList<>();
        // Collects each file's `layer` in stored order; two pictures chosen in order give "[0,
        // 1]".
        s.getAsJsonArray("fileList").forEach(f -> l.add(f.getAsJsonObject().get("layer").getAsInt()));
        return l.toString();
    }

    private static void pick(int index) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Selects the row first, then confirms with the positive button, because the tests expect
        // the choice to apply only on confirm.
        d.getListView().performItemClick(null, index, index);
        Ui.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String image() throws Exception {
        // Writes a 64×48 RGB PNG to a new temp file, so the selector answer points at a real,
        // readable image.
        File f = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }
}
