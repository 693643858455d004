/*
 * Robolectric tests that drive the wish and action screens through clicks, typed text and list
 * selections, then check toasts, window and list text, and the rows the server stores in its
 * weiWish and weiActive tables. Before each test the server is started and a user is signed in,
 * and that user's id is used for every wish and action the tests seed. Data is tagged with a
 * per-instance prefix so searches, lookups by title and cleanups match only this test's rows.
 * Paging tests seed sixteen matching rows so the first page of fifteen leaves exactly one for
 * load-more. Failures are produced by adding request paths to Server.DOWN or Server.REFUSED inside
 * try blocks whose finally removes them again.
 */
package com.norralio.news;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norralio.Ui;
import com.norralio.common.UrlCommon;
import com.norralio.personage.WdxyxdActivity;
import com.norralio.personage.WxdFragment;
import com.norralio.personage.WxyFragment;
import com.norralio.server.Server;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.PlanActivity;
import com.norralio.volunteer.R;
import com.norralio.volunteer.WishActionActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The love platform: wishes and actions (J64-J73). */
@RunWith(RobolectricTestRunner.class)
public class WishTest {
    /**
     * Prefix taken from the low six digits of nanoTime: for example, a nanoTime of 987654321 gives
     * 654321 and the prefix T654321. JUnit makes a new instance per test, so each test gets its
     * own prefix for titles, search terms and the startsWith cleanup.
     */
    private final String tag = "T" + System.nanoTime() % 1000000;

    /**
     * Runs before every test. The server is started before signing in, and the tests read
     * UrlCommon.userDto.getId() as the user id for the rows they seed.
     */
    @Before
    public void setUp() {
        Server.start();
        Ui.signIn();
    }

    /**
     * Each of the two landing buttons must open its own list screen, and the test checks this by
     * finding each screen's heading in that window's text.
     */
    @Test
    public void landingOpensWishesAndActions() {
        WishActionActivity a = Robolectric.buildActivity(WishActionActivity.class).setup().get();
        Ui.click(a.findViewById(R.id.wish));
        assertTrue(Ui.texts(Ui.next(a, LovePlatActivity.class).getWindow().getDecorView()).contains("微心愿"));
        Ui.click(a.findViewById(R.id.action));
        assertTrue(Ui.texts(Ui.next(a, ActionActivity.class).getWindow().getDecorView()).contains("微行动"));
    }

    /**
     * Publish is clicked once per field, with one more field filled after each click. The toast
     * must name the first blank field in the order title, content, address, and only the fourth
     * click, with all three filled, may publish.
     */
    @Test
    public void publishWishRefusesBlanks() {
        LovePlatActivity list = Robolectric.buildActivity(LovePlatActivity.class,
                new Intent().putExtra("title", "微心愿")).setup().get();
        Ui.click(list.findViewById(R.id.text_right));
        AddWishActivity a = Ui.next(list, AddWishActivity.class);
        String[] fields = {"请填写微心愿标题", "请填写微心愿内容", "请填写微心愿地址"};
        int[] ids = {R.id.title, R.id.content, R.id.address};
        for (int i = 0; i < 3; i++) {
            Ui.click(a.findViewById(R.id.add));
            assertEquals(fields[i], ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById(ids[i])).setText(tag + i);
        }
        Ui.click(a.findViewById(R.id.add));
        Ui.waitUntil("the wish to be published", a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The fields were filled with tag+0, tag+1 and tag+2, so the stored wish titled tag+0 must
        // have tag+2 as its address.
        assertEquals(tag + "2", s(wish(tag + "0"), "address"));
    }

    /**
     * The search term is the tag plus the first character of the second title, so it matches that
     * title only. The remove_all button must bring the unfiltered list back.
     */
    @Test
    public void browseAndSearchWishes() {
        publish(tag + "读书");
        publish(tag + "画画");
        LovePlatActivity a = Robolectric.buildActivity(LovePlatActivity.class,
                new Intent().putExtra("title", "微心愿")).setup().get();
        ListView list = a.findViewById(R.id.love_list);
        Ui.waitUntil("both wishes", () -> Ui.texts(list).contains(tag + "读书") && Ui.texts(list).contains(tag + "画画"));
        ((EditText) a.findViewById(R.id.edit_search)).setText(tag + "画");
        Ui.click(a.findViewById(R.id.search));
        Ui.waitUntil("the search", () -> !Ui.texts(list).contains(tag + "读书"));
        // Exactly one row must remain: the tag limits matches to this test's titles, and only one
        // of them contains the searched character.
        assertEquals(1, list.getCount());
        Ui.click(a.findViewById(R.id.remove_all));
        Ui.waitUntil("the whole list", () -> Ui.texts(list).contains(tag + "读书"));
    }

    /**
     * Sixteen matching wishes are seeded through the server call, plus a newer one that does not
     * match. The filtered list is then paged while the data-grid path fails. The finally removes
     * every wish carrying this test's tag so later lists are not lengthened by these seventeen
     * rows.
     */
    @Test
    public void failedWishPagesEndAndComeAgainAtTheReadersPlace() {
        for (int i = 1; i <= 16; i++) {
            Ui.call("weiWish/add", "title=" + tag + "page" + i + "&content=c&address=a&userId=" + UrlCommon.userDto.getId());
        }
        // the newest: first in the unfiltered list, not in the search's
        Ui.call("weiWish/add", "title=" + tag + "other&content=c&address=a&userId=" + UrlCommon.userDto.getId());
        try {
            LovePlatActivity a = Robolectric.buildActivity(LovePlatActivity.class,
                    new Intent().putExtra("title", "微心愿")).setup().get();
            ListView list = a.findViewById(R.id.love_list);
            // The unfiltered list must be loaded, with the non-matching newest wish first, before
            // the search is typed.
            Ui.waitUntil("the wishes", () -> Ui.texts(list).startsWith(tag + "other"));
            ((EditText) a.findViewById(R.id.edit_search)).setText(tag + "page");
            Ui.click(a.findViewById(R.id.search));
            // There are sixteen matches and a page holds fifteen, so the first page is full and
            // one row is left for the next page.
            Ui.waitUntil("the first page", () -> list.getCount() == 15 && Ui.texts(list).startsWith(tag + "page"));
            // The reader is placed at row 6 before paging. The assertion below then expects the
            // first visible row to be 7 once paging is done.
            list.setSelection(6);
            Ui.idle();
            Ui.failedPages(a, a.findViewById(R.id.refreshLayout), list, Server.DOWN, "weiWish/weiWishDataGrid", 16);
            // the next page keeps the reader near the row they were at
            assertEquals(7, list.getFirstVisiblePosition());
        } finally {
            Server.table("weiWish").removeIf(w -> s(w, "title").startsWith(tag));
        }
    }

    @Test
    public void viewWish() {
        publish(tag + "送书");
        // Started without a title extra, unlike the earlier list tests. Row 0 is clicked because
        // the wish just published is expected at the top.
        LovePlatActivity a = Robolectric.buildActivity(LovePlatActivity.class).setup().get();
        ListView list = a.findViewById(R.id.love_list);
        Ui.waitUntil("the wish", () -> Ui.texts(list).contains(tag + "送书"));
        row(list, 0);
        String shown = Ui.texts(Ui.next(a, LovePlatInfoActivity.class).getWindow().getDecorView());
        // The detail text must contain the title, the address that publish fills in, and a publish
        // time whose year begins with 20.
        assertTrue(shown, shown.contains("详  情\n" + tag + "送书\n        地址：西街1号\n        发布时间：20"));
        assertTrue(shown, shown.contains("心愿详情：想要图书"));
    }

    /**
     * The search term is the tag plus a character from the first wish title. Because only titles
     * carry the tag, the search matches by wish title, not by action content.
     */
    @Test
    public void browseAndSearchActions() {
        act(tag + "种树", "周末去种树");
        act(tag + "扫雪", "一起扫雪");
        ActionActivity a = Robolectric.buildActivity(ActionActivity.class,
                new Intent().putExtra("title", "微行动")).setup().get();
        ListView list = a.findViewById(R.id.love_list);
        Ui.waitUntil("both actions", () -> Ui.texts(list).contains("周末去种树") && Ui.texts(list).contains("一起扫雪"));
        ((EditText) a.findViewById(R.id.edit_search)).setText(tag + "种");
        Ui.click(a.findViewById(R.id.search));
        Ui.waitUntil("the search", () -> !Ui.texts(list).contains("一起扫雪"));
        // A matching row shows the wish title, the action content and the time, one per line, in
        // that order.
        assertTrue(Ui.texts(list).startsWith(tag + "种树\n周末去种树\n发布时间：20"));
        // The right-hand header button must open the screen for adding an action.
        Ui.click(a.findViewById(R.id.text_right));
        Ui.next(a, AddActionActivity.class);
    }

    @Test
    public void viewAction() {
        act(tag + "修车", "帮忙修车");
        ActionActivity a = Robolectric.buildActivity(ActionActivity.class).setup().get();
        ListView list = a.findViewById(R.id.love_list);
        Ui.waitUntil("the action", () -> Ui.texts(list).contains("帮忙修车"));
        row(list, 0);
        String shown = Ui.texts(Ui.next(a, ActionInfoActivity.class).getWindow().getDecorView());
        // The action detail shows the wish title followed by the action time on the next line.
        assertTrue(shown, shown.contains("详 情\n" + tag + "修车\n行动时间：20"));
        assertTrue(shown, shown.contains("行动详情：帮忙修车"));
    }

    @Test
    public void publishActionWithImage() throws Exception {
        // Storage permissions are granted up front so the image step of the add-action screen is
        // not blocked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        publish(tag + "旧衣");
        AddActionActivity a = Robolectric.buildActivity(AddActionActivity.class).setup().get();
        // Validation order: an empty form first asks for content, and only after content is filled
        // does it ask for a wish to be chosen.
        Ui.click(a.findViewById(R.id.add));
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.content)).setText("送来十件旧衣");
        Ui.click(a.findViewById(R.id.add));
        assertEquals("请选择微心愿", ShadowToast.getTextOfLatestToast());
        // The wish dialog is built from the list the activity keeps in its private weiWishDTOS
        // field. The test reads that field to know the list has arrived before clicking.
        Ui.waitUntil("the wish list", () -> ReflectionHelpers.getField(a, "weiWishDTOS") != null);
        Ui.click(a.findViewById(R.id.title));
        pick(0);
        assertEquals(tag + "旧衣", ((TextView) a.findViewById(R.id.wish_title)).getText().toString());
        // The flow layout's first child starts the image picker. The test answers that started
        // activity with one temp image path under the select_result key.
        Ui.click(((ViewGroup) a.findViewById(R.id.flowlayout)).getChildAt(0));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        // After the answer, the layout holds one image entry plus the first child: two children in
        // all.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.flowlayout)).getChildCount());
        Ui.click(a.findViewById(R.id.add));
        Ui.waitUntil("the action to be published", a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The last row in weiActive is the action just stored. Its wishId must equal the id of the
        // chosen wish.
        JsonObject stored = Server.table("weiActive").get(Server.table("weiActive").size() - 1);
        assertEquals(s(wish(tag + "旧衣"), "id"), s(stored, "wishId"));
        String img = stored.getAsJsonArray("fileList").get(0).getAsJsonObject().get("imgUrl").getAsString();
        // The stored image URL must be fetchable under the upload path with a non-empty body.
        assertTrue(Ui.call("upload/" + img, "").length() > 0);
    }

    /**
     * Action version of the paging test: sixteen actions whose content matches the search, plus a
     * newer non-matching one, all tied to one wish.
     */
    @Test
    public void actionPagesEndTheirIndicatorAndKeepThePlace() {
        publish(tag + "多页");
        String wish = s(wish(tag + "多页"), "id");
        for (int i = 1; i <= 16; i++) {
            Ui.call("weiActive/add", "weiActive=" + URLEncoder.encode("{\"content\":\"" + tag + "行动" + i + "\",\"userId\":"
                    + UrlCommon.userDto.getId() + ",\"wishId\":" + wish + ",\"files\":\"\",\"fileList\":[]}", UTF_8));
        }
        // the newest: first in the unfiltered list, not in the search's
        Ui.call("weiActive/add", "weiActive=" + URLEncoder.encode("{\"content\":\"" + tag + "其他\",\"userId\":"
                + UrlCommon.userDto.getId() + ",\"wishId\":" + wish + ",\"files\":\"\",\"fileList\":[]}", UTF_8));
        ActionActivity a = Robolectric.buildActivity(ActionActivity.class).setup().get();
        ListView list = a.findViewById(R.id.love_list);
        Ui.waitUntil("the list", () -> list.getCount() > 0);
        ((EditText) a.findViewById(R.id.edit_search)).setText(tag + "行动");
        Ui.click(a.findViewById(R.id.search));
        // Each matching row begins with the wish title, followed by the action content on the next
        // line.
        Ui.waitUntil("the first page", () -> list.getCount() == 15 && Ui.texts(list).startsWith(tag + "多页\n" + tag + "行动"));
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        String path = "weiActive/weiActiveDataGrid";
        Ui.failPaging(refresh, path);
        // the reader has scrolled down; the next page keeps that place
        list.setSelection(5);
        Ui.idle();
        // autoLoadmore must report that it started loading. The second page then adds the
        // sixteenth match.
        assertTrue(refresh.autoLoadmore());
        Ui.waitUntil("the second page", () -> list.getCount() == 16);
        // The check allows any position from 5 upward, because the list only has to keep the
        // reader at least as far down as they had scrolled.
        assertTrue(String.valueOf(list.getFirstVisiblePosition()), list.getFirstVisiblePosition() >= 5);
    }

    /**
     * With findAllByTitle down, the wish list never arrives. Clicking the title must then open no
     * dialog and must not close the screen.
     */
    @Test
    public void wishPickerWaitsForTheWishList() {
        Server.DOWN.add("weiWish/findAllByTitle");
        try {
            AddActionActivity a = Robolectric.buildActivity(AddActionActivity.class).setup().get();
            Ui.click(a.findViewById(R.id.title));
            assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
            assertFalse(a.isFinishing());
        } finally {
            Server.DOWN.remove("weiWish/findAllByTitle");
        }
    }

    /**
     * The publish request is first refused by the server and then retried. After the refusal the
     * screen must stay open, and the retry must store the content with exactly one image.
     */
    @Test
    public void publishActionAgainAfterARefusal() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        publish(tag + "旧书");
        AddActionActivity a = Robolectric.buildActivity(AddActionActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.content)).setText("送来五本旧书");
        Ui.waitUntil("the wish list", () -> ReflectionHelpers.getField(a, "weiWishDTOS") != null);
        Ui.click(a.findViewById(R.id.title));
        pick(0);
        Ui.click(((ViewGroup) a.findViewById(R.id.flowlayout)).getChildAt(0));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        // counts the answers to the publish request
        int[] answers = {0};
        // The private callback is replaced before any click so that the publish answer goes
        // through the wrapper. Both success and failure are counted and then passed to the
        // original target, so the activity still handles them.
        ReflectionHelpers.setField(a, "httpCallBack", new HttpCallBack() {
            @Override
            public void onCallBack(CallBack target) {
                super.onCallBack(new CallBack() {
                    public void callback(Object o, int code) {
                        answers[0]++;
                        target.callback(o, code);
                    }

                    public void callbackFailure(String message, int code) {
                        answers[0]++;
                        target.callbackFailure(message, code);
                    }
                });
            }
        });
        Server.REFUSED.add("weiActive/add");
        try {
            Ui.click(a.findViewById(R.id.add));
            // One counted answer shows that the refused request came back, whether it came back as
            // a success call or a failure call.
            Ui.waitUntil("the refusal", () -> answers[0] == 1);
        } finally {
            Server.REFUSED.remove("weiActive/add");
        }
        assertFalse(a.isFinishing());
        Ui.click(a.findViewById(R.id.add));
        Ui.waitUntil("the action to be published", a::isFinishing);
        JsonObject stored = Server.table("weiActive").get(Server.table("weiActive").size() - 1);
        assertEquals("送来五本旧书", s(stored, "content"));
        // The retry must send the image once, so fileList has a single entry.
        assertEquals(1, stored.getAsJsonArray("fileList").size());
    }

    @Test
    public void myWishesAndActions() {
        act(tag + "陪读", "陪孩子读书");
        WdxyxdActivity a = Robolectric.buildActivity(WdxyxdActivity.class).setup().get();
        // Each tab's fragment is looked up by its class name used as the fragment tag, and its
        // list is found inside that fragment's view.
        ListView wishes = a.getSupportFragmentManager().findFragmentByTag(WxyFragment.class.getName()).getView().findViewById(R.id.wxywxd_list);
        Ui.waitUntil("my wish", () -> Ui.texts(wishes).contains(tag + "陪读"));
        row(wishes, 0);
        assertTrue(Ui.texts(Ui.next(a, LovePlatInfoActivity.class).getWindow().getDecorView()).contains(tag + "陪读"));
        // The wxd button switches to the action tab, whose list comes from WxdFragment.
        Ui.click(a.findViewById(R.id.wxd));
        ListView actions = a.getSupportFragmentManager().findFragmentByTag(WxdFragment.class.getName()).getView().findViewById(R.id.wxywxd_list);
        Ui.waitUntil("my action", () -> Ui.texts(actions).contains("陪孩子读书"));
        row(actions, 0);
        assertTrue(Ui.texts(Ui.next(a, ActionInfoActivity.class).getWindow().getDecorView()).contains("行动详情：陪孩子读书"));
    }

    @Test
    public void myActionsPagingEndsFailedLoadsAndKeepsThePlace() {
        // Sixteen act calls create sixteen wishes, each with one action.
        for (int i = 1; i <= 16; i++) act(tag + "助老" + i, "陪老人聊天" + i);
        WdxyxdActivity a = Robolectric.buildActivity(WdxyxdActivity.class).setup().get();
        Ui.click(a.findViewById(R.id.wxd));
        View actions = a.getSupportFragmentManager().findFragmentByTag(WxdFragment.class.getName()).getView();
        ListView list = actions.findViewById(R.id.wxywxd_list);
        // The action tab's first page holds fifteen of the sixteen actions.
        Ui.waitUntil("the first page", () -> list.getCount() == 15);
        SmartRefreshLayout refresh = actions.findViewById(R.id.refreshLayout);
        // Toasts are reset so the count covers only the failed paging. The assertion joins the
        // latest toast text and the count, expecting two toasts with the network-failure text
        // last.
        ShadowToast.reset();
        Ui.failPaging(refresh, "weiActive/getMyWeiActive");
        assertEquals("网络连接失败 2", ShadowToast.getTextOfLatestToast() + " " + ShadowToast.shownToastCount());
        list.setSelection(5);
        Ui.idle();
        assertTrue(refresh.autoLoadmore());
        Ui.waitUntil("the second page", () -> list.getCount() == 16);
        // Row 5 was selected before loading, and the assertion expects the first visible row to be
        // 6 once the sixteenth row has arrived.
        assertEquals(6, list.getFirstVisiblePosition());
    }

    /**
     * The fragment is added and removed at once, first with a working server and then with the
     * path down. The looper is then run twenty times at 50 ms apart, about one second, so the
     * reply lands after the view is gone. The test passes as long as nothing throws.
     */
    @Test
    public void myActionsReplyAfterTheViewIsGoneIsDropped() throws Exception {
        act(tag + "晚到", "晚到的行动");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (boolean down : new boolean[]{false, true}) {
            if (down) Server.DOWN.add("weiActive/getMyWeiActive");
            try {
                WxdFragment actions = new WxdFragment();
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, actions).commitNow();
                host.getSupportFragmentManager().beginTransaction().remove(actions).commitNow(); // before the reply is handled
                for (int i = 0; i < 20; i++) { // the reply arrives and the looper hands it over
                    Thread.sleep(50);
                    Ui.idle();
                }
            } finally {
                Server.DOWN.remove("weiActive/getMyWeiActive");
            }
        }
    }

    /**
     * After recreation the wish tab must show again, and exactly one fragment may be visible.
     * Switching to the action tab must still leave one visible, the WxdFragment.
     */
    @Test
    public void myWishesAndActionsAfterRecreation() {
        act(tag + "重建", "重建后的行动");
        ActivityController<WdxyxdActivity> c = Robolectric.buildActivity(WdxyxdActivity.class).setup();
        Ui.click(c.get().findViewById(R.id.wxd));
        Ui.waitUntil("my action", () -> Ui.texts(c.get().findViewById(R.id.fragment_content)).contains("重建后的行动"));
        c.recreate();
        Ui.waitUntil("my wish", () -> Ui.texts(c.get().findViewById(R.id.fragment_content)).contains(tag + "重建"));
        assertEquals(1, shownTabs(c.get()));
        Ui.click(c.get().findViewById(R.id.wxd));
        assertEquals(1, shownTabs(c.get()));
        assertTrue(c.get().getSupportFragmentManager().findFragmentByTag(WxdFragment.class.getName()).isVisible());
    }

    /**
     * Counts the fragments in the support manager that are currently visible. The recreation test
     * requires this to be 1, so restored fragments must not stay visible beside the current tab.
     */
    private static int shownTabs(FragmentActivity a) {
        int shown = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.isVisible()) shown++;
        return shown;
    }

    @Test
    public void myWishesPagesKeepThePlaceAndEndFailures() {
        for (int i = 1; i <= 16; i++) Ui.call("weiWish/add", "userId=" + UrlCommon.userDto.getId() + "&address=a&content=c&title=" + tag + "w" + i);
        // With no createTime, the row's time line is empty, so the first row's text is the title,
        // then c, then an empty line.
        wish(tag + "w16").remove("createTime"); // the newest, on the first row
        WdxyxdActivity a = Robolectric.buildActivity(WdxyxdActivity.class).setup().get();
        ListView wishes = a.getSupportFragmentManager().findFragmentByTag(WxyFragment.class.getName()).getView().findViewById(R.id.wxywxd_list);
        // The list's parent is taken to be the refresh layout, so refresh and load-more are
        // triggered on the layout that wraps this list.
        SmartRefreshLayout refresh = (SmartRefreshLayout) wishes.getParent();
        Ui.waitUntil("my wishes", () -> wishes.getCount() == 15);
        assertEquals(tag + "w16\nc\n", Ui.texts(wishes.getChildAt(0)));
        // The toast count is saved so each failed request, refresh then load-more, must add
        // exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        Server.DOWN.add("weiWish/getMyWeiWish");
        try {
            assertTrue(refresh.autoRefresh());
            Ui.waitUntil("the failed refresh", () -> ShadowToast.shownToastCount() == toasts + 1);
            assertTrue(refresh.autoLoadmore());
            Ui.waitUntil("the failed load-more", () -> ShadowToast.shownToastCount() == toasts + 2);
        } finally {
            Server.DOWN.remove("weiWish/getMyWeiWish");
        }
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        wishes.setSelection(8);
        Ui.idle();
        // The selection must hold before paging. After the second page arrives, the first visible
        // row must still be 8 or later.
        assertEquals(8, wishes.getFirstVisiblePosition());
        assertTrue(refresh.autoLoadmore());
        Ui.waitUntil("the second page", () -> wishes.getCount() == 16);
        assertTrue(String.valueOf(wishes.getFirstVisiblePosition()), wishes.getFirstVisiblePosition() >= 8);
    }

    @Test
    public void helpRequestAndPlanPagesOpen() {
        // The help page's commit button must not close the page when nothing has been filled in.
        // The plan page's back image must close that page.
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        assertTrue(Ui.texts(issue.getWindow().getDecorView()).startsWith("发布求助\n"));
        Ui.click(issue.findViewById(R.id.commit));
        assertFalse(issue.isFinishing());
        PlanActivity plan = Robolectric.buildActivity(PlanActivity.class).setup().get();
        assertTrue(Ui.texts(plan.getWindow().getDecorView()).startsWith(plan.getString(R.string.public_benefit)));
        Ui.click(plan.findViewById(R.id.image_back));
        assertTrue(plan.isFinishing());
    }

    /** Publishes a wish through AddWishActivity. */
    private static void publish(String title) {
        // Content and address are fixed values; viewWish expects these exact strings on the detail
        // screen.
        AddWishActivity a = Robolectric.buildActivity(AddWishActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.title)).setText(title);
        ((EditText) a.findViewById(R.id.content)).setText("想要图书");
        ((EditText) a.findViewById(R.id.address)).setText("西街1号");
        Ui.click(a.findViewById(R.id.add));
        // Returns only once the add screen is finishing, so callers can look the wish up in the
        // server table right away.
        Ui.waitUntil("the wish " + title, a::isFinishing);
    }

    /** A wish and an action for it, made through the stand-in; */
    private static void act(String title, String content) {
        // The wish is published through its screen first so its server id can be read. That id
        // goes into the JSON sent as the URL-encoded weiActive parameter, with no files attached.
        publish(title);
        String id = s(wish(title), "id");
        Ui.call("weiActive/add", "weiActive=" + URLEncoder.encode("{\"content\":\"" + content + "\",\"userId\":"
                + UrlCommon.userDto.getId() + ",\"wishId\":" + id + ",\"files\":\"\",\"fileList\":[]}", UTF_8));
    }

    /**
     * Scans the stored weiWish rows for an exact title match and returns the first one, or null if
     * none matches.
     */
    private static JsonObject wish(String title) {
        for (JsonObject w : Server.table("weiWish")) if (title.equals(s(w, "title"))) return w;
        return null;
    }

    /**
     * Reads a JSON member as a string. Gson's get returns null for a missing key, so the
     * getAsString call would then throw.
     */
    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static void row(ListView list, int i) {
        // The row view is built through the adapter and passed to performItemClick, with position
        // and id both set to i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Ui.idle();
    }

    private static void pick(int index) {
        // Works on the most recently shown dialog, so the picker must already be open. It selects
        // the list item at index, then presses the positive button.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getListView().performItemClick(null, index, index);
        Ui.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String image() throws Exception {
        // Writes a 64 by 48 RGB PNG, all black because a new BufferedImage starts zero-filled, to
        // a temp file. The absolute path is returned for select_result.
        File f = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }
}
