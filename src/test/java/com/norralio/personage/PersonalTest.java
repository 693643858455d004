/*
 * Robolectric tests that drive the personal centre, the goods and exchange screens, the downloads
 * list and the appeal form against the Server class, checking what each screen shows, which
 * activity it starts and which rows land in the server's tables. Before every test, setUp starts
 * the server, grants both external-storage permissions and signs in a member, so member() can find
 * that member's row. Tests set the member's hours (activeLength) or points (jifen) in that row
 * before opening a screen, then wait for the screen's text. Tests that add goods rows remove them
 * in a finally block, so later tests see the goods table as it was.
 */
package com.norralio.personage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norralio.Ui;
import com.norralio.info.MemberDTO;
import com.norralio.server.Server;
import com.norralio.util.FileUtliClass;
import com.norralio.volunteer.FeedBackActivity;
import com.norralio.volunteer.GoodsInfoActivity;
import com.norralio.volunteer.IntegralExchangeActivity;
import com.norralio.volunteer.PersonalFragment;
import com.norralio.volunteer.PureWebViewActivity;
import com.norralio.volunteer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J86–J95: the personal centre, goods exchange and appeals, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /**
     * Toast every successful exchange must show; both exchange tests wait for exactly this text.
     */
    private static final String EXCHANGED = "兑换成功，领取地址：示例省示例市示例区示例路1号101室。兑换记录可在个人中心查看";
    /**
     * Member signed in by setUp; its id ties the member row, exchange records and appeals to this
     * test.
     */
    private MemberDTO me;

    @Before
    public void setUp() {
        // Started before each test; every table read or changed below belongs to this server.
        Server.start();
        // Both storage permissions are granted up front, so screens that read or write files are
        // not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // signIn also returns the member, which the tests use for ids and the nickname.
        me = Ui.signIn();
    }

    /** The member's row in the stand-in: hours and points are what an administrator records. */
    private JsonObject member() {
        // Linear search by id: the DTO id goes through String.valueOf so it can be compared with
        // the row's id read as a string. A member with no row fails the test with an
        // AssertionError instead of returning null.
        for (JsonObject m : Server.table("member")) {
            if (m.get("id").getAsString().equals(String.valueOf(me.getId()))) {
                return m;
            }
        }
        throw new AssertionError("no member " + me.getId());
    }

    /**
     * Newest row of a table, taken as the last element; on an empty table get(-1) throws an index
     * exception.
     */
    private static JsonObject last(String table) {
        return Server.table(table).get(Server.table(table).size() - 1);
    }

    /**
     * Sets the target class on the intent it is given, so callers pass a fresh intent; setup()
     * then creates, starts and resumes the activity before it is returned.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * All text in the activity's window as one string; the assertions search it for lines ending
     * in a newline.
     */
    private static String seen(Activity a) {
        return Ui.texts(a.getWindow().getDecorView());
    }

    /**
     * Waits for the latest toast to equal the text, then resets the toast record, so a later
     * waitToast cannot pass on this older toast.
     */
    private static void waitToast(String text) {
        Ui.waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * Class name of the next activity the screen started, or null if none. getNextStartedActivity
     * removes what it returns, so each call sees only the starts made since the one before.
     */
    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * 60 hours and 30 points are written into the member row before the fragment loads, so the
     * figures come from these values.
     */
    @Test
    public void centreShowsFiguresAndOpensItsMenu() {
        member().addProperty("activeLength", 60);
        member().addProperty("jifen", 30);
        // A plain FragmentActivity hosts the fragment. commitNow makes its view exist before the
        // wait below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
        // Expected order: nickname, the ID line, hours 60, activity count 0, points 30, then
        // cumulative hours printed as the decimal 60.0.
        Ui.waitUntil("the figures", () -> seen(host).contains(me.getNickName() + "\nID：" + me.getId() + "\n60\n志愿时长\n0\n活动次数\n30\n志愿积分\n60.0\n累计时长\n"));
        // For this member the rating bar must read exactly 3; the delta 0 makes the float
        // comparison exact.
        assertEquals(3, ((RatingBar) host.findViewById(R.id.ratingBar)).getRating(), 0);
        // Thirteen pairs, each a menu view id and the activity class that tapping it must start.
        Object[][] menu = {{R.id.wdtz, WdtzActivity.class}, {R.id.qxxwy, WdqxxwyActivity.class}, {R.id.wxywxd, WdxyxdActivity.class},
                {R.id.wdpl, MyCommentsActivity.class}, {R.id.ybmkc, SignedClassActivity.class}, {R.id.registered_activity, JoinedActivity.class},
                {R.id.joined_organization, JoinedTeamActivity.class}, {R.id.dhjl, ExchangedActivity.class},
                {R.id.down_load, MyDownFileActivity.class}, {R.id.change_pwd, ChangePwdActivity.class}, {R.id.about_us, AboutActivity.class},
                {R.id.btn_yinsi, PureWebViewActivity.class}, {R.id.btn_shensu, ShenSuActivity.class}};
        // Because started() removes each start, every click is checked against its own intent
        // only.
        for (Object[] item : menu) {
            Ui.click(host.findViewById((Integer) item[0]));
            assertEquals(((Class<?>) item[1]).getName(), started(host));
        }
        // The head picture is the one view here whose tap must start nothing.
        Ui.click(host.findViewById(R.id.head_pic));
        assertNull(started(host));
    }

    @Test
    public void repliesAfterLeavingTheCentreAreDropped() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalFragment centre = new PersonalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        // Removed in a second transaction straight after being added, so its requests are still
        // pending when the fragment goes.
        host.getSupportFragmentManager().beginTransaction().remove(centre).commitNow(); // its figures are still on the way
        // There is no assertion. The wait lets three seconds of wall time pass so the pending
        // replies reach a fragment that is no longer attached; the test fails if handling them
        // throws.
        long until = System.currentTimeMillis() + 3000;
        Ui.waitUntil("the replies", () -> System.currentTimeMillis() > until);
    }

    @Test
    public void aboutShowsNameAndVersion() {
        // The about screen reads no extras, so an empty intent is enough.
        AboutActivity about = start(AboutActivity.class, new Intent());
        // The whole window text is compared exactly: the title, the app name and the version line.
        assertEquals("关于我们\n志愿桥西\n版本号：1.0\n", seen(about));
        // The back image must finish the screen.
        Ui.click(about.findViewById(R.id.image_back));
        assertTrue(about.isFinishing());
    }

    @Test
    public void downloadsByTypeAndName() throws Exception {
        // The screen lists files in the folder at FileUtliClass.ALBUM_PATH; mkdirs makes sure the
        // folder exists before it is listed.
        File dir = new File(FileUtliClass.ALBUM_PATH);
        dir.mkdirs();
        // The folder is emptied first, so only the three files written below are listed.
        for (File old : dir.listFiles()) {
            old.delete(); // what other jobs saved there
        }
        // Each file holds its own name's bytes; only the names and extensions matter to the
        // screen.
        for (String name : new String[]{"活动方案.docx", "报名表.pdf", "说明.txt"}) {
            Files.write(new File(dir, name).toPath(), name.getBytes());
        }
        MyDownFileActivity down = start(MyDownFileActivity.class, new Intent());
        // Names separated by spaces for assertShows, which uses contains, so any name in this
        // string counts as expected.
        String all = "活动方案.docx 报名表.pdf 说明.txt";
        assertShows(down, all);
        // The pdf filter leaves only 报名表.pdf.
        Ui.click(down.findViewById(R.id.pdf));
        assertShows(down, "报名表.pdf");
        // look opens the shown file; the intent must carry ACTION_VIEW and the pdf MIME type,
        // joined into one string so a failure shows both.
        Ui.click(down.findViewById(R.id.look));
        Intent open = shadowOf(down).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " application/pdf", open.getAction() + " " + open.getType());
        // Back to all types before searching, so each search runs over all three files.
        Ui.click(down.findViewById(R.id.all));
        EditText search = down.findViewById(R.id.edit_search);
        search.setText("方案");
        // A search started by the keyboard's search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertShows(down, "活动方案.docx");
        search.setText("说明");
        // The same search started by the button; its result replaces the last one, so only 说明.txt
        // shows.
        Ui.click(down.findViewById(R.id.search));
        assertShows(down, "说明.txt");
        // remove_all clears the search and brings back all three files.
        Ui.click(down.findViewById(R.id.remove_all));
        assertShows(down, all);
    }

    /** The downloads list shows exactly these file names (all three test files are checked). */
    private static void assertShows(Activity a, String names) {
        // Runs pending UI work first, so the list reflects the last click before its text is read.
        Ui.idle();
        // For each of the three test files, whether it is on screen must match whether names
        // mentions it; the file name is the assertion message.
        for (String name : "活动方案.docx 报名表.pdf 说明.txt".split(" ")) {
            assertEquals(name, names.contains(name), seen(a).contains(name));
        }
    }

    @Test
    public void goodsAndMyPoints() {
        // 25 hours and 30 points; the figures are checked as 积分：30 and a line holding just 25.
        member().addProperty("activeLength", 25);
        member().addProperty("jifen", 30);
        FeedBackActivity feed = start(FeedBackActivity.class, new Intent());
        Ui.waitUntil("the goods and my points", () -> seen(feed).contains("志愿者马甲") && seen(feed).contains("积分：30"));
        assertTrue(seen(feed).contains("志愿回馈") && seen(feed).contains("\n25\n"));
        // The badge is priced in points (10) and the vest in hours (20 h), each shown under its
        // name.
        assertTrue(seen(feed).contains("志愿者纪念徽章\n积分：10分") && seen(feed).contains("志愿者马甲\n志愿时长：20h"));
        AbsListView grid = feed.findViewById(R.id.list);
        // Three tiles for the two goods shown here.
        assertEquals(3, grid.getAdapter().getCount());
        // The second tile opens GoodsInfoActivity with the goods id 2 as an int extra; both are
        // joined into one string for the assertion.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent goods = shadowOf(feed).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName() + " 2", goods.getComponent().getClassName() + " " + goods.getIntExtra("id", 0));
        // Tapping the third tile must start nothing.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertNull(started(feed));
        // courteous opens an article page with the int extra articleId 9.
        Ui.click(feed.findViewById(R.id.courteous));
        assertEquals(9, shadowOf(feed).getNextStartedActivity().getIntExtra("articleId", 0));
        // dhjl opens the exchange records screen.
        Ui.click(feed.findViewById(R.id.dhjl));
        assertEquals(ExchangedActivity.class.getName(), started(feed));
    }

    @Test
    public void goodsPageOnAfterAFailedLoad() {
        // Twenty-three extra goods with ids 1001 to 1023, so they do not clash with the goods
        // already in the table.
        List<JsonObject> more = new ArrayList<>();
        for (int i = 1; i <= 23; i++) {
            JsonObject g = new JsonObject(); // what an administrator enters
            g.addProperty("id", 1000 + i);
            g.addProperty("gname", "纪念品" + i);
            g.addProperty("imgBig", "http://volunteer.example/upload/goods1.jpg");
            g.addProperty("dtype", "2");
            g.addProperty("erdu", 1);
            more.add(g);
        }
        // Added before the screen starts and removed in the outer finally, so other tests see the
        // goods table unchanged.
        Server.table("goods").addAll(more);
        try {
            FeedBackActivity feed = start(FeedBackActivity.class, new Intent());
            AbsListView grid = feed.findViewById(R.id.list);
            SmartRefreshLayout refresh = feed.findViewById(R.id.refreshLayout);
            // A page holds 20 tiles.
            Ui.waitUntil("the first page", () -> grid.getCount() == 20);
            // While the goods list path is in Server.DOWN, its requests fail.
            Server.DOWN.add("goods/goodsDataGrid");
            try {
                // autoLoadmore returns true only when a load starts, and SmartRefreshLayout does
                // not start one while another is running. Waiting until it returns true again
                // shows that the failed load ended its indicator.
                assertTrue(refresh.autoLoadmore());
                Ui.waitUntil("the failed load-more to end", refresh::autoLoadmore); // and ask again, which may fail too
            } finally {
                Server.DOWN.remove("goods/goodsDataGrid");
            }
            // 26 counts the closing empty tile, so after the first 20 the missed page must add 6
            // tiles.
            Ui.waitUntil("the page it missed", () -> {
                if (grid.getCount() == 26) return true; // with the closing empty tile
                refresh.autoLoadmore(); // asks again once the one before has ended
                return false;
            });
            // A refusal must also end the refresh: autoRefresh starting again proves it.
            Server.REFUSED.add("goods/goodsDataGrid");
            try {
                assertTrue(refresh.autoRefresh());
                Ui.waitUntil("the refused refresh to end", refresh::autoRefresh);
            } finally {
                Server.REFUSED.remove("goods/goodsDataGrid");
            }
        } finally {
            // Removes exactly the 23 rows added above.
            Server.table("goods").removeAll(more);
        }
    }

    @Test
    public void goodsWithoutPicturesOrWithMarkedUpDetails() {
        // A goods row with an empty picture path and HTML details.
        JsonObject cup = new JsonObject(); // what an administrator enters
        cup.addProperty("id", 90);
        cup.addProperty("gname", "志愿者水杯");
        cup.addProperty("imgBig", "");
        cup.addProperty("dtype", "2");
        cup.addProperty("erdu", 5);
        // The details hold %, # and a quoted style attribute, all of which must reach the WebView
        // unchanged.
        cup.addProperty("detail", "<p style=\"color:#c00000\">100%不锈钢 #1号款</p>");
        Server.table("goods").add(cup);
        try {
            // Exchange records counted before the failed page, to show the tap below adds none.
            int records = Server.table("goodsExchange").size();
            // While getGoodsById is down, the details never arrive.
            Server.DOWN.add("goods/getGoodsById");
            try {
                GoodsInfoActivity failed = start(GoodsInfoActivity.class, new Intent().putExtra("id", 90));
                Ui.click(failed.findViewById(R.id.exchange)); // before the details came, and they do not
                // With no details, the tap must leave the screen open.
                assertFalse(failed.isFinishing());
            } finally {
                Server.DOWN.remove("goods/getGoodsById");
            }
            // The tap made no exchange record.
            assertEquals(records, Server.table("goodsExchange").size());
            GoodsInfoActivity info = start(GoodsInfoActivity.class, new Intent().putExtra("id", 90));
            // The page shows 1/1 even though imgBig is empty, followed by the name and the price
            // in points.
            Ui.waitUntil("the goods", () -> seen(info).contains("商品详情\n1/1\n志愿者水杯\n积分：5分"));
            // HTML last passed to loadDataWithBaseURL; it is also the assertion message, so a
            // failure prints it.
            String html = shadowOf((WebView) info.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains("<p style=\"color:#c00000\">100%不锈钢 #1号款</p>"));
        } finally {
            Server.table("goods").remove(cup);
        }
    }

    @Test
    public void exchangeGoodsTheBalanceCovers() {
        // 15 points pays for one 10-point badge and leaves 5, too few for a second.
        member().addProperty("jifen", 15);
        GoodsInfoActivity info = start(GoodsInfoActivity.class, new Intent().putExtra("id", 1));
        Ui.waitUntil("the goods", () -> seen(info).contains("商品详情\n1/2\n志愿者纪念徽章\n积分：10分"));
        Ui.click(info.findViewById(R.id.exchange));
        waitToast(EXCHANGED);
        // The balance is read back from the member row: 15 - 10 = 5.
        assertEquals(5, member().get("jifen").getAsInt());
        // The newest exchange record names this member and the badge, joined into one string.
        assertEquals(me.getId() + " 志愿者纪念徽章", last("goodsExchange").get("mid").getAsString() + " " + last("goodsExchange").get("gname").getAsString());
        // The second exchange fails and leaves the balance at 5.
        Ui.click(info.findViewById(R.id.exchange));
        waitToast("兑换失败");
        assertEquals(5, member().get("jifen").getAsInt());
    }

    @Test
    public void exchangeWithHoursAndRefusals() {
        // 25 hours, against the vest's 20.
        member().addProperty("activeLength", 25);
        GoodsInfoActivity vest = start(GoodsInfoActivity.class, new Intent().putExtra("id", 2));
        Ui.waitUntil("the goods", () -> seen(vest).contains("志愿者马甲\n志愿时长：20h"));
        Ui.click(vest.findViewById(R.id.exchange));
        waitToast(EXCHANGED);
        // The second exchange of the vest is refused.
        Ui.click(vest.findViewById(R.id.exchange));
        waitToast("兑换失败");
        int records = Server.table("goodsExchange").size();
        // Direct calls to the exchange endpoint. The reply text holds Unicode escapes, so the
        // check looks for the escaped form.
        assertTrue(Ui.call("goodsExchange/addGoodsExchange", "gid=2&mid=" + me.getId()).contains("\\u65f6\\u957f\\u4e0d\\u8db3")); // 时长不足
        assertTrue(Ui.call("goodsExchange/addGoodsExchange", "gid=1&mid=" + me.getId()).contains("\\u79ef\\u5206\\u4e0d\\u8db3")); // 积分不足
        // Neither refused call added a record.
        assertEquals(records, Server.table("goodsExchange").size());
    }

    @Test
    public void myExchangeRecords() {
        // 20 points: two badges at 10 each.
        member().addProperty("jifen", 20);
        // Exchanges go through the endpoint directly, without a screen.
        Ui.call("goodsExchange/addGoodsExchange", "gid=1&mid=" + me.getId());
        last("goodsExchange").addProperty("orlq", "1"); // collected, as an administrator records it
        // Second exchange, left not collected.
        Ui.call("goodsExchange/addGoodsExchange", "gid=1&mid=" + me.getId());
        ExchangedActivity records = start(ExchangedActivity.class, new Intent());
        // The regex needs the title and then exactly two records, each the badge name followed by
        // a timestamp whose year begins with 20 and an eight-character time.
        Ui.waitUntil("the records", () -> seen(records).matches("兑换记录\n(志愿者纪念徽章\n20\\d\\d-\\d\\d-\\d\\d [\\d:]{8}\n){2}"));
        AbsListView list = records.findViewById(R.id.list);
        // Position 0 is the record not yet collected and position 1 the one marked collected, so
        // the list is newest first; only the collected row shows the or view.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.or).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.or).getVisibility());
        View notYet = list.getAdapter().getView(0, null, list); // a collected record reusing a not-yet-collected row's view
        // The recycled row must come back visible, so getView has to set the view's visibility on
        // every bind, not only when it inflates a row.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, notYet, list).findViewById(R.id.or).getVisibility());
        // Tapping a record toasts its pickup address.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("领取地址：示例省示例市示例区示例路1号101室。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pointsExchangePage() {
        // The page needs no extras; the test checks only its title and back button.
        IntegralExchangeActivity page = start(IntegralExchangeActivity.class, new Intent());
        assertTrue(seen(page).startsWith("积分兑换\n"));
        Ui.click(page.findViewById(R.id.image_back));
        assertTrue(page.isFinishing());
    }

    private ShenSuActivity appeal(String name, String phone, String content) {
        // Opens a new form on each call, fills the three fields and taps commit. The form is
        // returned so callers can check whether it finished.
        ShenSuActivity form = start(ShenSuActivity.class, new Intent());
        ((EditText) form.findViewById(R.id.edit_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.edit_content)).setText(content);
        Ui.click(form.findViewById(R.id.commit));
        return form;
    }

    @Test
    public void fileAnAppeal() {
        // Empty content is refused with a toast.
        appeal("张三", "13800138000", "");
        assertEquals("请填写申诉内容", ShadowToast.getTextOfLatestToast());
        ShenSuActivity form = appeal("张三", "13800138000", "服务时长未记录");
        waitToast("提交成功");
        // A successful appeal finishes the form.
        assertTrue(form.isFinishing());
        JsonObject row = last("appeal");
        // The newest appeal row's four fields, joined into one string so one assertion covers them
        // all.
        assertEquals(me.getId() + " 张三 13800138000 服务时长未记录", row.get("userId").getAsString() + " " + row.get("name").getAsString()
                + " " + row.get("phone").getAsString() + " " + row.get("content").getAsString());
        // text_right opens the appeal history.
        Ui.click(form.findViewById(R.id.text_right));
        assertEquals(ShenSuListActivity.class.getName(), started(form));
    }

    @Test
    public void appealChecksInOrder() {
        // Appeal rows counted first, to show that no case below reaches the server.
        int appeals = Server.table("appeal").size();
        // Each case gives name, phone, content and the expected toast. The checks run name, phone
        // present, phone format, then content, so the last case, with a bad phone and empty
        // content, reports the phone.
        String[][] cases = {{"", "13800138000", "内容", "请填写姓名"}, {"张三", "", "内容", "请填写电话"},
                {"张三", "12345", "内容", "请填写正确电话"}, {"张三", "1380013800a", "", "请填写正确电话"}};
        for (String[] c : cases) {
            appeal(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused forms added a row.
        assertEquals(appeals, Server.table("appeal").size());
    }

    private String appealId() {
        // Adds an appeal through the endpoint with a percent-encoded name, then returns the id the
        // server gave the newest row.
        Ui.call("appealController/add", "name=%E5%BC%A0%E4%B8%89&phone=13800138000&content=abc&userId=" + me.getId());
        return last("appeal").get("id").getAsString();
    }

    @Test
    public void appealHistoryOpensReplies() {
        String id = appealId();
        ShenSuListActivity list = start(ShenSuListActivity.class, new Intent());
        // The history shows each field under its label, then a time starting with 20.
        Ui.waitUntil("the appeal", () -> seen(list).startsWith("申诉记录\n申诉人姓名：张三\n申诉人电话：13800138000\n申诉内容：abc\n申诉时间：20"));
        // Tapping the first card opens the replies with the appeal id as a string extra.
        Ui.click(((RecyclerView) list.findViewById(R.id.recyler_view)).getChildAt(0));
        Intent replies = shadowOf(list).getNextStartedActivity();
        assertEquals(ShenSuHFListActivity.class.getName() + " " + id, replies.getComponent().getClassName() + " " + replies.getStringExtra("appealId"));
    }

    @Test
    public void appealReplies() {
        String id = appealId();
        // A reply row linked by appealId to the appeal just made.
        JsonObject reply = new JsonObject(); // what an administrator enters
        reply.addProperty("appealId", id);
        reply.addProperty("replayContent", "已补录服务时长");
        reply.addProperty("sysTime", "2024-05-01 10:00:00");
        Server.table("appealReply").add(reply);
        ShenSuHFListActivity hf = start(ShenSuHFListActivity.class, new Intent().putExtra("appealId", id));
        // The reply screen's whole text is compared exactly.
        Ui.waitUntil("the reply", () -> seen(hf).equals("申诉回复\n回复内容：已补录服务时长\n回复时间：2024-05-01 10:00:00\n"));
    }
}
