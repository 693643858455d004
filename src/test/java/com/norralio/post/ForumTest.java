/*
 * Robolectric tests of the forum: the topic list in the main screen's forum tab, posting, the
 * topic page with its floors and the replies inside floors, likes, sharing, attachments, reports,
 * and the three tabs of my posts, all run against the Server class. topic() and comment() seed
 * data through the server's own add endpoints and return the newest row's id; screens are then
 * driven through clicks, option pickers and activity results. Failures come from adding an
 * endpoint path to Server.DOWN or Server.REFUSED inside try/finally, so the path is removed even
 * when an assertion fails. Many tests sign in more than once and set UrlCommon.userDto back by
 * hand when a screen must act for an earlier member.
 */
package com.norralio.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norralio.Ui;
import com.norralio.common.UrlCommon;
import com.norralio.info.MemberDTO;
import com.norralio.info.TopicDTO;
import com.norralio.news.PhotoBrowserActivity;
import com.norralio.personage.PlwdFragment;
import com.norralio.personage.WdfbFragment;
import com.norralio.personage.WdplFragment;
import com.norralio.personage.WdtzActivity;
import com.norralio.server.Server;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.HdFragment;
import com.norralio.volunteer.LoginActivity;
import com.norralio.volunteer.MainActivity;
import com.norralio.volunteer.R;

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

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import me.nereo.multi_image_selector.MultiImageSelector;

/** The forum: topics, floors, replies, likes, shares, reports and my posts (J41–J55). */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @Before
    public void setUp() {
        // Started before each test; the tables read below belong to this server.
        Server.start();
        // Both storage permissions are granted before each test; the sharing test denies one again
        // to reach the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Test
    public void browseSearchAndFilterTopics() {
        MemberDTO me = Ui.signIn();
        // The member id in each title makes it unique to this member, so search and filter results
        // can be checked. Type 1041 is shown as 【志愿交流】 and 1042 as 【活动分享】.
        topic(me, "桥西义诊" + me.getId(), 1041, null);
        topic(me, "河道清理" + me.getId(), 1042, null);
        View hd = forumTab().getView();
        Ui.waitUntil("my topics", () -> Ui.texts(hd).contains("【活动分享】河道清理" + me.getId()));
        assertTrue(Ui.texts(hd).contains("【志愿交流】桥西义诊" + me.getId()));

        ((EditText) hd.findViewById(R.id.edit_search)).setText("义诊" + me.getId());
        // The search keeps only the topic whose title contains the text typed above.
        Ui.click(hd.findViewById(R.id.search));
        // Waits for the other topic to disappear, then checks that the match is still there.
        Ui.waitUntil("the search", () -> !Ui.texts(hd).contains("河道清理" + me.getId()));
        assertTrue(Ui.texts(hd).contains("桥西义诊" + me.getId()));

        // remove_all clears the search and brings the whole list back.
        Ui.click(hd.findViewById(R.id.remove_all));
        Ui.waitUntil("the whole list", () -> Ui.texts(hd).contains("河道清理" + me.getId()));

        // The category picker filters by type: 活动分享 keeps the 1042 topic and drops the 1041 one.
        Ui.click(hd.findViewById(R.id.fenlei));
        pick("活动分享");
        Ui.waitUntil("the category", () -> !Ui.texts(hd).contains("桥西义诊" + me.getId()));
        assertTrue(Ui.texts(hd).contains("【活动分享】河道清理" + me.getId()));
    }

    @Test
    public void postATopicWithImagesAndAnAttachment() throws Exception {
        MemberDTO me = Ui.signIn();
        HdFragment hd = forumTab();
        Ui.click(hd.getView().findViewById(R.id.add_postbar));
        // Ui.next gives the activity the forum tab started.
        AddPostBarActivity add = Ui.next(hd.getActivity(), AddPostBarActivity.class);
        // The post-type picker can open only once the types have arrived, so the wait keeps
        // tapping until an alert dialog exists.
        Ui.waitUntil("the post types", () -> {
            Ui.click(add.findViewById(R.id.postbar));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // 求助问答 is stored as type 1043, as checked below.
        pick("求助问答");
        ((EditText) add.findViewById(R.id.title)).setText("求助：敬老院缺志愿者");
        ((EditText) add.findViewById(R.id.content)).setText("周六上午需要五名志愿者");
        // Two PNG pictures are picked for the image grid.
        pickImages(add, image("a"), image("b"));
        // The attachment is a small pdf written to the cache folder.
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "活动方案.pdf");
        Files.write(plan.toPath(), "%PDF-1.4 计划".getBytes(StandardCharsets.UTF_8));
        Ui.click(add.findViewById(R.id.up_file));
        // The attach button starts a chooser for a result with ACTION_GET_CONTENT; the result
        // hands back the file's URI.
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
        Ui.waitUntil("the attachment row", () -> Ui.texts(add.findViewById(R.id.files)).contains("活动方案.pdf"));

        // text_right sends the post, uploading the pictures and the attachment.
        Ui.click(add.findViewById(R.id.text_right));
        Ui.waitUntil("the post", add::isFinishing);
        assertEquals("提交成功,请耐心等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject t = last("topic");
        assertEquals("求助：敬老院缺志愿者", t.get("title").getAsString());
        assertEquals("1043", t.get("type").getAsString());
        // fileList as raw JSON text. Splitting on .jpg and subtracting one counts the matches,
        // because the text ends with a bracket, not with .jpg: the two picked PNG pictures are
        // listed under .jpg names.
        String files = t.get("fileList").toString();
        assertEquals(2, files.split("\\.jpg").length - 1);
        // Attachments are stored under upload/ftp/ and the member's id, keeping their own name.
        String pdf = "upload/ftp/" + me.getId() + "/活动方案.pdf";
        assertTrue(files.contains(pdf));
        // Uri.encode leaves the slashes and encodes the rest of the path; fetching it from the
        // server returns the file's bytes as text.
        assertEquals("%PDF-1.4 计划", Ui.call(Uri.encode(pdf, "/"), ""));
    }

    @Test
    public void readATopicAndItsFloors() {
        MemberDTO author = Ui.signIn();
        // The author posts a topic; a second member then adds a floor, and the author adds three
        // replies inside that floor.
        String id = topic(author, "周末植树", 1042, null);
        MemberDTO reader = Ui.signIn();
        String floor = comment(reader, "topicId", id, "我报名");
        for (String r : new String[]{"一楼回复1", "一楼回复2", "一楼回复3"}) comment(author, "topicCommentId", floor, r);
        PostBarInfoActivity info = open(id);
        // The floor shows the total of its replies: 共3条回复 >.
        Ui.waitUntil("the floors", () -> Ui.texts(info.findViewById(R.id.cengzhu)).contains("共3条回复 >"));
        String seen = Ui.texts(info.getWindow().getDecorView());
        // topic() gives each topic the content title + 的内容, so 周末植树的内容 proves the body loaded.
        assertTrue(seen, seen.contains("帖子详情\n") && seen.contains(author.getNickName() + "\n") && seen.contains("周末植树的内容"));
        assertTrue(seen, seen.contains("点赞  0\n评论  1") && seen.contains("我报名") && seen.contains("共3条回复 >"));
        // The floor previews only two replies: the second is shown and the third is not.
        assertTrue(seen.contains("一楼回复2") && !seen.contains("一楼回复3"));
        Ui.click(info.findViewById(R.id.image_back));
        // Back returns the comment count, 1, as the string extra plnum in the result intent.
        assertEquals("1", shadowOf(info).getResultIntent().getStringExtra("plnum"));
    }

    @Test
    public void likeAndUnlikeATopicAndAFloor() {
        MemberDTO author = Ui.signIn();
        // The author adds one floor to the topic, for the floor-like steps below.
        String id = topic(author, "点赞测试", 1041, null);
        comment(author, "topicId", id, "沙发");
        // The second sign-in makes this member the one who likes.
        MemberDTO reader = Ui.signIn();
        HdFragment hd = forumTab();
        ListView list = hd.getView().findViewById(R.id.postbars_list);
        Ui.waitUntil("the list", () -> Ui.texts(list).contains("点赞测试"));
        TextView rowLikes = list.getChildAt(0).findViewById(R.id.dianzan);
        // The count changes on the tap itself, before the server answers.
        Ui.click(rowLikes);
        assertEquals("1", rowLikes.getText().toString());
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged(); // bound again, as after scrolling away and back
        Ui.idle();
        // Still 1 after the rebind, so the like is kept in the row's data, not only in its view.
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.dianzan)).getText().toString());
        // The follow button is hidden in this row.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.guanzhu).getVisibility());
        // The like reaches the server as a row with topicId for the current user.
        Ui.waitUntil("the like", () -> liked("topicId", id));

        shadowOf(list).performItemClick(0);
        PostBarInfoActivity info = Ui.next(hd.getActivity(), PostBarInfoActivity.class);
        TextView likes = info.findViewById(R.id.fenxiang);
        // The topic page shows the one like made in the list.
        Ui.waitUntil("the topic", () -> likes.getText().toString().equals("点赞  1"));
        // Tapping zan on a topic already liked undoes the like: the count drops to 0 and the like
        // row goes.
        Ui.click(info.findViewById(R.id.zan));
        assertEquals("点赞  0", likes.getText().toString());
        Ui.waitUntil("the unlike", () -> !liked("topicId", id));

        // Waits until the floor list has a row with its own like button.
        Ui.waitUntil("the floor", () -> info.findViewById(R.id.cengzhu).findViewById(R.id.dianzan) != null);
        Ui.click(info.findViewById(R.id.cengzhu).findViewById(R.id.dianzan));
        // The floor's own counter becomes 1.
        assertEquals("1", ((TextView) info.findViewById(R.id.cengzhu).findViewById(R.id.item_num)).getText().toString());
        // A floor like is stored under topicCommentId with the newest comment's id.
        Ui.waitUntil("the floor like", () -> liked("topicCommentId", last("topicComment").get("id").getAsString()));
        Ui.click(info.findViewById(R.id.image_back));
        // Hands the topic page's result to the main screen, whose row then shows 0 to match the
        // unlike.
        backTo(info, hd.getActivity());
        Ui.waitUntil("the row's count", () -> ((TextView) list.getChildAt(0).findViewById(R.id.dianzan)).getText().toString().equals("0"));
    }

    private static boolean liked(String key, String id) {
        // True if any like row has this key with this id and belongs to the member in
        // UrlCommon.userDto. Rows of the other kind lack the key and are skipped by has() before
        // get() is reached.
        return Server.table("like").stream().anyMatch(l -> l.has(key) && l.get(key).getAsString().equals(id)
                && l.get("userId").getAsString().equals(String.valueOf(UrlCommon.userDto.getId())));
    }

    @Test
    public void shareATopicAfterTheStoragePermission() {
        MemberDTO me = Ui.signIn();
        String id = topic(me, "分享测试", 1041, null);
        // Write access is denied so that share must ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        PostBarInfoActivity info = open(id);
        Ui.click(info.findViewById(R.id.share));
        // The write permission is the second of the permissions requested.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(info).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The request is answered as if granted: 0 is PERMISSION_GRANTED for both permissions.
        info.onRequestPermissionsResult(shadowOf(info).getLastRequestedPermission().requestCode,
                shadowOf(info).getLastRequestedPermission().requestedPermissions, new int[]{0, 0});
        // Choosing 微信 in the share picker starts the share.
        pick("微信");
        Ui.waitUntil("the share reply", () -> ShadowToast.getLatestToast() != null);
        // With no WeChat sharing service present, the screen toasts this failure.
        assertEquals("失败没有微信分享服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAndOpenAnAttachment() {
        MemberDTO me = Ui.signIn();
        // A topic with a pdf attachment that the server holds.
        PostBarInfoActivity info = open(topic(me, "活动须知", 1041, "upload/qxkx1.pdf"));
        ViewGroup enclosure = info.findViewById(R.id.enclosure);
        // The enclosure lists the attachment by its file name alone.
        assertEquals("qxkx1.pdf\n", Ui.texts(enclosure));
        Ui.click(enclosure.getChildAt(0));
        // Tapping downloads the file first, so the viewer intent arrives later and is waited for.
        Ui.waitUntil("the viewer", () -> shadowOf(info).peekNextStartedActivity() != null);
        Intent view = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The downloaded file the intent points to holds more than 100 bytes.
        assertTrue(new File(view.getData().getPath()).length() > 100);
    }

    @Test
    public void replyWithANewFloor() throws Exception {
        MemberDTO author = Ui.signIn();
        String id = topic(author, "征集活动照片", 1042, null);
        MemberDTO reader = Ui.signIn();
        PostBarInfoActivity info = open(id);
        // pinglun opens the reply screen for a new floor.
        Ui.click(info.findViewById(R.id.pinglun));
        ReplayBuildingActivity reply = Ui.next(info, ReplayBuildingActivity.class);
        // The reply screen's title is the topic title after the 回复： prefix.
        assertEquals("回复：征集活动照片", ((TextView) reply.findViewById(R.id.title)).getText().toString());
        pickImages(reply, image("floor"));
        ((EditText) reply.findViewById(R.id.content)).setText("上传一张合影");
        // Sends the floor with one picture and text.
        Ui.click(reply.findViewById(R.id.text_right));
        Ui.waitUntil("the floor", reply::isFinishing);
        assertEquals("回帖成功", ShadowToast.getTextOfLatestToast());
        JsonObject floor = last("topicComment");
        assertEquals(id, floor.get("topicId").getAsString());
        assertEquals(String.valueOf(reader.getId()), floor.get("userId").getAsString());
        // The floor row carries the one picture in fileList.
        assertEquals(1, floor.getAsJsonArray("fileList").size());
        // The reply screen's result reaches the topic page.
        backTo(reply, info);
        // The comment count is updated at once from the result; the floor list then reloads with
        // the new floor.
        assertTrue(Ui.texts(info.getWindow().getDecorView()).contains("评论  1"));
        Ui.waitUntil("the new floor", () -> Ui.texts(info.findViewById(R.id.cengzhu)).contains("上传一张合影"));
    }

    @Test
    public void viewPickedImagesFullScreen() throws Exception {
        Ui.signIn();
        // Opened directly with the title and topic id extras the topic page would pass.
        ReplayBuildingActivity reply = Robolectric.buildActivity(ReplayBuildingActivity.class,
                new Intent().putExtra("title", "t").putExtra("id", "1")).setup().get();
        String first = image("p1"), second = image("p2");
        pickImages(reply, first, second);
        // Child 0 of the grid is the add tile, so child 2 is the second picked picture.
        Ui.click(((ViewGroup) reply.findViewById(R.id.flowlayout)).getChildAt(2));
        PhotoBrowserActivity browser = Ui.next(reply, PhotoBrowserActivity.class);
        ViewPager pager = browser.findViewById(R.id.pager);
        // The browser pages through both pictures and opens on the tapped one, index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Tapping a page closes the browser.
        Ui.click(pager.getChildAt(pager.getChildCount() - 1));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void readAndAddRepliesInsideAFloor() {
        MemberDTO author = Ui.signIn();
        String id = topic(author, "楼中楼", 1041, null);
        // The author's own floor, replied to once by a second member.
        String floor = comment(author, "topicId", id, "楼主自己占一楼");
        MemberDTO reader = Ui.signIn();
        comment(reader, "topicCommentId", floor, "第一条回复");
        PostBarInfoActivity info = open(id);
        Ui.waitUntil("the floor", () -> Ui.texts(info.findViewById(R.id.cengzhu)).contains("共1条回复 >"));
        // Tapping the floor's text opens all its replies.
        Ui.click(info.findViewById(R.id.cengzhu).findViewById(R.id.content));
        AllReplayActivity all = Ui.next(info, AllReplayActivity.class);
        // The title holds the number of replies.
        assertEquals("1条回复", ((TextView) all.findViewById(R.id.title_text)).getText().toString());
        ListView replies = all.findViewById(R.id.replays_list);
        Ui.waitUntil("the replies", () -> replies.getChildCount() == 1);
        // The reply's text, then white space and a timestamp, with one trailing newline.
        assertTrue(Ui.texts(replies), Ui.texts(replies).matches("(?s).*第一条回复\\s+\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n"));
        // Tapping a reply fills the box with 回复@ and that member's nickname.
        shadowOf(replies).performItemClick(0);
        EditText edit = all.findViewById(R.id.edit);
        assertEquals("回复@" + reader.getNickName() + "：", edit.getText().toString());
        // append keeps the prefix in front of the new text.
        edit.append("谢谢参与");
        Ui.click(all.findViewById(R.id.commit));
        Ui.waitUntil("the reply", () -> Ui.texts(replies).contains("回复@" + reader.getNickName() + "：谢谢参与"));
        JsonObject reply = last("topicComment");
        // The new reply carries both the floor id and the topic id.
        assertEquals(floor, reply.get("topicCommentId").getAsString());
        assertEquals(id, reply.get("topicId").getAsString());
        Ui.click(all.findViewById(R.id.image_back));
        backTo(all, info);
        // Back on the topic page, the floor now counts two replies.
        Ui.waitUntil("the floor's replies", () -> Ui.texts(info.findViewById(R.id.cengzhu)).contains("共2条回复 >"));
    }

    @Test
    public void reportATopic() throws Exception {
        MemberDTO author = Ui.signIn();
        String id = topic(author, "可疑广告", 1041, null);
        MemberDTO reader = Ui.signIn();
        PostBarInfoActivity info = open(id);
        Ui.click(info.findViewById(R.id.jubao));
        ReportActivity report = Ui.next(info, ReportActivity.class);
        // The report types arrive from the server, so the wait keeps tapping until the picker
        // opens.
        Ui.waitUntil("the report types", () -> {
            Ui.click(report.findViewById(R.id.type_layout));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // 广告信息 is stored as report type 1051.
        pick("广告信息");
        Ui.click(report.findViewById(R.id.up_pic));
        Intent selector = shadowOf(report).getNextStartedActivityForResult().intent;
        // The picture selector returns one picture.
        shadowOf(report).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, new ArrayList<>(Arrays.asList(image("proof")))));
        ((EditText) report.findViewById(R.id.edit)).setText("内容是商业广告");
        Ui.click(report.findViewById(R.id.commit));
        Ui.waitUntil("the report", report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The newest report row holds the topic, the type, the reporting member and the one
        // picture.
        JsonObject r = last("report");
        assertEquals(id, r.get("topicId").getAsString());
        assertEquals("1051", r.get("reportType").getAsString());
        assertEquals(String.valueOf(reader.getId()), r.get("userId").getAsString());
        assertEquals(1, r.getAsJsonArray("fileList").size());
    }

    @Test
    public void myTopicsListOpenDelete() {
        MemberDTO me = Ui.signIn();
        // Two topics by this member: keep is the first and gone the second.
        String keep = topic(me, "我的第一帖", 1041, null), gone = topic(me, "我的第二帖", 1042, null);
        Ui.signIn();
        topic(UrlCommon.userDto, "别人的帖子", 1041, null);
        // Another member posts a topic, then userDto is set back so the screen lists only this
        // member's topics.
        UrlCommon.userDto = me;
        WdtzActivity mine = Robolectric.buildActivity(WdtzActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.postbars_list);
        Ui.waitUntil("my topics", () -> Ui.texts(list).contains("我的第一帖"));
        assertTrue(Ui.texts(list).contains("我的第二帖") && !Ui.texts(list).contains("别人的帖子"));
        // Position 1 is the older topic, so the list is newest first; tapping starts the topic
        // page for a result with its id.
        shadowOf(list).performItemClick(1);
        assertEquals(keep, shadowOf(mine).getNextStartedActivityForResult().intent.getStringExtra("id"));

        // In my topics, the row's follow button reads 删除.
        assertEquals("删除", ((TextView) list.getChildAt(0).findViewById(R.id.guanzhu)).getText().toString());
        // Row 0 is the newer topic, gone.
        Ui.click(list.getChildAt(0).findViewById(R.id.guanzhu));
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除该贴吗？", shadowOf(sure).getMessage().toString());
        // The confirmation's positive button deletes it.
        Ui.click(sure.getButton(DialogInterface.BUTTON_POSITIVE));
        Ui.waitUntil("the deletion", () -> !Ui.texts(list).contains("我的第二帖"));
        // The topic is removed on the server too.
        assertTrue(Server.table("topic").stream().noneMatch(t -> t.get("id").getAsString().equals(gone)));
    }

    @Test
    public void myRepliesListOpenDelete() {
        MemberDTO author = Ui.signIn();
        String id = topic(author, "被评论的帖子", 1041, null);
        // The author's floor that this member replies to.
        String floor = comment(author, "topicId", id, "楼主的话");
        MemberDTO me = Ui.signIn();
        comment(me, "topicId", id, "我的楼层");
        // This member's floor on the topic, and a reply inside the author's floor.
        String reply = comment(me, "topicCommentId", floor, "我的回复");
        WdtzActivity mine = Robolectric.buildActivity(WdtzActivity.class).setup().get();
        Ui.click(mine.findViewById(R.id.wdpl));
        ListView list = mine.findViewById(R.id.comment_list);
        Ui.waitUntil("my replies", () -> Ui.texts(list).contains("我的回复"));
        String seen = Ui.texts(list);
        // A reply shows the floor it answers as nickname：text; a floor shows with 删除 and its topic
        // title.
        assertTrue(seen, seen.contains(author.getNickName() + "：楼主的话") && seen.contains("我的楼层\n删除\n被评论的帖子"));

        // Position 1 opens YwxgActivity with type 2 and the comment's JSON in the info extra.
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(YwxgActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("type", 0));
        assertTrue(open.getStringExtra("info").contains("我的楼层"));

        // Row 0, the newest, is the reply; it is deleted once confirmed.
        Ui.click(list.getChildAt(0).findViewById(R.id.delete));
        Ui.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Ui.waitUntil("the deletion", () -> !Ui.texts(list).contains("我的回复"));
        assertTrue(Server.table("topicComment").stream().noneMatch(c -> c.get("id").getAsString().equals(reply)));
    }

    @Test
    public void repliesToMe() {
        MemberDTO me = Ui.signIn();
        // This member's topic and floor, answered by another member both on the topic and inside
        // the floor.
        String id = topic(me, "求活动建议", 1043, null);
        String floor = comment(me, "topicId", id, "先说两句");
        MemberDTO other = Ui.signIn();
        String answer = comment(other, "topicId", id, "建议去社区");
        comment(other, "topicCommentId", floor, "同意楼主");
        // Back to the first member, whose replies to me are listed.
        UrlCommon.userDto = me;
        WdtzActivity mine = Robolectric.buildActivity(WdtzActivity.class).setup().get();
        Ui.click(mine.findViewById(R.id.plwd));
        ListView list = mine.findViewById(R.id.plwd_list);
        Ui.waitUntil("the replies to me", () -> Ui.texts(list).contains("同意楼主"));
        // This member's own floor is quoted as 我：, and an answer on the topic shows the topic
        // title.
        assertTrue(Ui.texts(list).contains("我：先说两句") && Ui.texts(list).contains("建议去社区\n求活动建议"));
        // Position 1 is the answer on the topic; it opens with its id and type 1.
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(answer, open.getStringExtra("id"));
        assertEquals(1, open.getIntExtra("type", 0));
    }

    @Test
    public void aCommentInContext() {
        MemberDTO me = Ui.signIn();
        // A topic with a pdf attachment, one floor by this member and replies to it from both
        // members.
        String id = topic(me, "周日义卖", 1042, "upload/qxkx1.pdf");
        String floor = comment(me, "topicId", id, "义卖清单见附件");
        MemberDTO other = Ui.signIn();
        String answer = comment(other, "topicId", id, "我带旧书来");
        comment(other, "topicCommentId", floor, "清单收到");
        comment(me, "topicCommentId", floor, "好的");
        UrlCommon.userDto = me;
        // Type 1 loads the comment by its id and shows the topic under 评论我的.
        YwxgActivity onTopic = Robolectric.buildActivity(YwxgActivity.class,
                new Intent().putExtra("id", answer).putExtra("type", 1)).setup().get();
        Ui.waitUntil("the comment", () -> Ui.texts(onTopic.getWindow().getDecorView()).contains("我带旧书来"));
        String seen = Ui.texts(onTopic.getWindow().getDecorView());
        assertTrue(seen, seen.contains("评论我的") && seen.contains("周日义卖\n周日义卖的内容") && seen.contains("qxkx1.pdf"));
        // look_bar opens the topic page with the topic's id.
        Ui.click(onTopic.findViewById(R.id.look_bar));
        assertEquals(id, shadowOf(onTopic).getNextStartedActivity().getStringExtra("id"));

        UrlCommon.userDto = other;
        // Type 2 takes the comment as JSON: the first entry of the other member's comment list,
        // fetched from the endpoint and read with the app's Gson.
        String info = HttpCallBack.gson.fromJson(Ui.call("topicComment/getMyTopicCommentList", "userId=" + other.getId()),
                JsonObject.class).getAsJsonArray("obj").get(0).toString();
        YwxgActivity onFloor = Robolectric.buildActivity(YwxgActivity.class,
                new Intent().putExtra("info", info).putExtra("type", 2)).setup().get();
        // The floor's replies load, including this member's 好的.
        Ui.waitUntil("the floor's replies", () -> Ui.texts(onFloor.findViewById(R.id.replays_list)).contains("好的"));
        seen = Ui.texts(onFloor.getWindow().getDecorView());
        assertTrue(seen, seen.contains("我的评论") && seen.contains("义卖清单见附件") && seen.contains("清单收到"));
        Ui.click(onFloor.findViewById(R.id.look_bar));
        assertEquals(id, shadowOf(onFloor).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void myFolloweesAndFollowers() {
        Ui.signIn();
        // Type 1 titles the screen 我的关注 and type 2 我的粉丝.
        FocusFansActivity follows = Robolectric.buildActivity(FocusFansActivity.class, new Intent().putExtra("type", 1)).setup().get();
        assertEquals("我的关注", ((TextView) follows.findViewById(R.id.title_text)).getText().toString());
        FocusFansActivity fans = Robolectric.buildActivity(FocusFansActivity.class, new Intent().putExtra("type", 2)).setup().get();
        assertEquals("我的粉丝", ((TextView) fans.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void postRulesAndAFailedAttachment() throws Exception {
        Ui.signIn();
        AddPostBarActivity add = Robolectric.buildActivity(AddPostBarActivity.class).setup().get();
        // The checks run in order: title, then content, then post type.
        Ui.click(add.findViewById(R.id.text_right));
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.title)).setText("标题");
        Ui.click(add.findViewById(R.id.text_right));
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.content)).setText("内容");
        Ui.click(add.findViewById(R.id.text_right));
        assertEquals("请选择帖子类型", ShadowToast.getTextOfLatestToast());

        Ui.waitUntil("the post types", () -> {
            Ui.click(add.findViewById(R.id.postbar));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        pick("志愿交流");
        Ui.click(add.findViewById(R.id.up_file));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(image("lost")))));
        String port = UrlCommon.FTP_POST;
        // A ServerSocket on port 0 takes a free port and is closed when the try block ends, so
        // FTP_POST then names a port nothing listens on.
        try (ServerSocket closed = new ServerSocket(0)) {
            UrlCommon.FTP_POST = String.valueOf(closed.getLocalPort());
        }
        // Topics counted first, to show the post is never stored.
        int topics = Server.table("topic").size();
        try {
            Ui.click(add.findViewById(R.id.text_right));
            // String.valueOf turns a missing toast into the string "null" rather than letting
            // equals see null; the toast names the file that failed.
            Ui.waitUntil("the FTP failure", () -> "lost.png上传失败！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Restored in finally so later tests upload to the real port.
            UrlCommon.FTP_POST = port;
        }
        // After the failed upload the screen stays open and no topic is added.
        assertFalse(add.isFinishing());
        assertEquals(topics, Server.table("topic").size());
    }

    @Test
    public void reportRulesBlankRepliesAndLogin() {
        Ui.signIn();
        // A report for topic 1.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("id", "1")).setup().get();
        // Without a type the report is refused first.
        Ui.click(report.findViewById(R.id.commit));
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        Ui.waitUntil("the report types", () -> {
            Ui.click(report.findViewById(R.id.type_layout));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        pick("人身攻击");
        ((EditText) report.findViewById(R.id.edit)).setText("  ");
        // Text of spaces only counts as empty.
        Ui.click(report.findViewById(R.id.commit));
        assertEquals("请填写具体举报内容", ShadowToast.getTextOfLatestToast());

        // Comments counted first, to show that neither blank reply is sent.
        int comments = Server.table("topicComment").size();
        ReplayBuildingActivity floor = Robolectric.buildActivity(ReplayBuildingActivity.class,
                new Intent().putExtra("title", "t").putExtra("id", "1")).setup().get();
        ((EditText) floor.findViewById(R.id.content)).setText("   ");
        // A floor of spaces only is not sent.
        Ui.click(floor.findViewById(R.id.text_right));
        // An empty reply list, and commit tapped with nothing typed.
        AllReplayActivity replies = Robolectric.buildActivity(AllReplayActivity.class,
                new Intent().putExtra("list", "[]").putExtra("id", "1")).setup().get();
        Ui.click(replies.findViewById(R.id.commit));
        // Lets any request the taps started run before counting.
        Ui.idle();
        assertFalse(floor.isFinishing());
        assertEquals(comments, Server.table("topicComment").size());

        // With no member signed in, the topic page starts LoginActivity and finishes.
        UrlCommon.userDto = null;
        PostBarInfoActivity info = Robolectric.buildActivity(PostBarInfoActivity.class, new Intent().putExtra("id", "1")).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void topicsComeTenAPage() {
        MemberDTO me = Ui.signIn();
        // Twelve topics match the search, so the pages are 10 and 2.
        for (int i = 1; i <= 12; i++) topic(me, "分页" + me.getId() + "-" + i, 1041, null);
        topic(me, "其他" + me.getId(), 1041, null); // the newest: first in the unfiltered list, not in the search's
        HdFragment hd = forumTab();
        ListView list = hd.getView().findViewById(R.id.postbars_list);
        // The unfiltered list loads first, before the search is typed.
        Ui.waitUntil("the unfiltered list", () -> list.getCount() > 0);
        ((EditText) hd.getView().findViewById(R.id.edit_search)).setText("分页" + me.getId());
        Ui.click(hd.getView().findViewById(R.id.search));
        // 10 per page; the first item must match the search, so the count comes from the search,
        // not from the earlier list.
        Ui.waitUntil("the first page", () -> list.getCount() == 10
                && ((TopicDTO) list.getItemAtPosition(0)).getTitle().startsWith("分页" + me.getId()));
        SmartRefreshLayout refresh = hd.getView().findViewById(R.id.refreshLayout);
        refresh.autoLoadmore();
        // The second page adds the remaining 2.
        Ui.waitUntil("the second page", () -> list.getCount() == 12);
        // A third load-more finds nothing more and the count stays at 12.
        refresh.autoLoadmore();
        Ui.idle();
        assertEquals(12, list.getCount());
    }

    @Test
    public void aPostSentAgainAfterItFailedCarriesItsFilesOnce() throws Exception {
        MemberDTO me = Ui.signIn();
        AddPostBarActivity add = Robolectric.buildActivity(AddPostBarActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.title)).setText("重发的帖子");
        ((EditText) add.findViewById(R.id.content)).setText("一个附件两张图");
        Ui.waitUntil("the post types", () -> {
            Ui.click(add.findViewById(R.id.postbar));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        pick("志愿交流");
        // The second picture's path, to identify its tile after the failure.
        String second = image("again2");
        pickImages(add, image("again1"), second);
        File notice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "须知.pdf");
        Files.write(notice.toPath(), "%PDF-1.4 须知".getBytes(StandardCharsets.UTF_8));
        Ui.click(add.findViewById(R.id.up_file));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(notice)));
        // While appAdd is down, the post fails after its files have gone out.
        Server.DOWN.add("topic/appAdd");
        try {
            Ui.click(add.findViewById(R.id.text_right));
            // The sending dialog shows while the post is out; its closing marks the failure.
            Dialog sending = ShadowDialog.getLatestDialog();
            Ui.waitUntil("the failed post", () -> !sending.isShowing());
        } finally {
            Server.DOWN.remove("topic/appAdd");
        }
        ViewGroup tiles = add.findViewById(R.id.flowlayout);
        // After the failure the last tile is still the second picture, so the tiles were kept.
        Ui.click(tiles.getChildAt(tiles.getChildCount() - 1));
        assertEquals(second, shadowOf(add).getNextStartedActivity().getStringExtra("curImageUrl"));

        // Sent again, the topic stores the attachment once in files and two pictures in fileList,
        // the same as were picked.
        Ui.click(add.findViewById(R.id.text_right));
        Ui.waitUntil("the post", add::isFinishing);
        JsonObject t = last("topic");
        assertEquals("upload/ftp/" + me.getId() + "/须知.pdf", t.get("files").getAsString());
        assertEquals(2, t.get("fileList").toString().split("\\.jpg").length - 1);
    }

    @Test
    public void aReplySentAgainAfterItFailedKeepsItsImagesAndTiles() throws Exception {
        MemberDTO me = Ui.signIn();
        String id = topic(me, "重发回帖", 1041, null);
        ReplayBuildingActivity reply = Robolectric.buildActivity(ReplayBuildingActivity.class,
                new Intent().putExtra("title", "重发回帖").putExtra("id", id)).setup().get();
        String second = image("floor2");
        // Two pictures for the reply.
        pickImages(reply, image("floor1"), second);
        ((EditText) reply.findViewById(R.id.content)).setText("两张合影");
        // While the floor's appAdd is down, the reply fails after its pictures upload.
        Server.DOWN.add("topicComment/appAdd");
        try {
            Ui.click(reply.findViewById(R.id.text_right));
            Dialog sending = ShadowDialog.getLatestDialog();
            Ui.waitUntil("the failed reply", () -> !sending.isShowing());
        } finally {
            Server.DOWN.remove("topicComment/appAdd");
        }
        ViewGroup tiles = reply.findViewById(R.id.flowlayout);
        // The last tile is still the second picture after the failure.
        Ui.click(tiles.getChildAt(tiles.getChildCount() - 1));
        assertEquals(second, shadowOf(reply).getNextStartedActivity().getStringExtra("curImageUrl"));

        Ui.click(reply.findViewById(R.id.text_right));
        Ui.waitUntil("the reply", reply::isFinishing);
        // The floor sent again carries the two pictures once each.
        assertEquals(2, last("topicComment").getAsJsonArray("fileList").size());
    }

    @Test
    public void aReportSentAgainAfterItFailedCarriesItsOnePicture() throws Exception {
        MemberDTO me = Ui.signIn();
        String id = topic(me, "重发举报", 1041, null);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("id", id)).setup().get();
        Ui.waitUntil("the report types", () -> {
            Ui.click(report.findViewById(R.id.type_layout));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        pick("广告信息");
        Ui.click(report.findViewById(R.id.up_pic));
        // One picture is picked for the report.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, new ArrayList<>(Arrays.asList(image("proof2")))));
        ((EditText) report.findViewById(R.id.edit)).setText("重复的广告");
        // Uploads and reports counted first; a new file row marks the picture's upload.
        int uploads = Server.table("file").size(), reports = Server.table("report").size();
        Server.DOWN.add("report/appAdd");
        try {
            Ui.click(report.findViewById(R.id.commit));
            // The picture's upload is what shows the failing report was sent.
            Ui.waitUntil("the picture", () -> Server.table("file").size() > uploads);
            long uploaded = System.currentTimeMillis();
            // the screen shows nothing on a failed report, so it is given a second to fail
            Ui.waitUntil("the failed report", () -> System.currentTimeMillis() > uploaded + 1000);
        } finally {
            Server.DOWN.remove("report/appAdd");
        }
        // The failed report stored nothing.
        assertEquals(reports, Server.table("report").size());

        Ui.click(report.findViewById(R.id.commit));
        Ui.waitUntil("the report", report::isFinishing);
        // The report sent again carries its one picture once.
        assertEquals(1, last("report").getAsJsonArray("fileList").size());
    }

    @Test
    public void aFailedFloorListEndsItsIndicatorAsksAgainAndStillShowsANewFloor() {
        MemberDTO me = Ui.signIn();
        String id = topic(me, "楼层加载失败", 1041, null);
        // Eleven floors: a first page of 10, then 1 more.
        for (int i = 1; i <= 11; i++) comment(me, "topicId", id, "第" + i + "楼");
        String floorList = "topicComment/getTopicCommentList";
        PostBarInfoActivity info;
        Dialog loading;
        SmartRefreshLayout refresh;
        // While the floor list is down, opening the topic and refreshing it both fail.
        Server.DOWN.add(floorList);
        try {
            info = open(id);
            // The same loading dialog serves every floor request, so its closing marks each end.
            loading = ShadowDialog.getLatestDialog();
            Ui.waitUntil("the failed floors", () -> !loading.isShowing());
            refresh = info.findViewById(R.id.refreshLayout);
            // Each refresh must start, which holds only if the failed one before ended its
            // indicator.
            assertTrue(refresh.autoRefresh());
            Ui.waitUntil("the failed refresh", () -> !loading.isShowing());
            assertTrue(refresh.autoRefresh());
            Ui.waitUntil("the refresh failing again", () -> !loading.isShowing());
        } finally {
            Server.DOWN.remove(floorList);
        }
        // A new floor can still be added though the list never loaded.
        Ui.click(info.findViewById(R.id.pinglun));
        ReplayBuildingActivity reply = Ui.next(info, ReplayBuildingActivity.class);
        ((EditText) reply.findViewById(R.id.content)).setText("第12楼");
        Ui.click(reply.findViewById(R.id.text_right));
        Ui.waitUntil("the floor", reply::isFinishing);
        backTo(reply, info);
        ListView floors = info.findViewById(R.id.cengzhu);
        // The new floor shows without a working list.
        assertTrue(Ui.texts(floors).contains("第12楼"));

        assertTrue(refresh.autoRefresh());
        // Refreshing now loads the first 10 of the 12 floors.
        Ui.waitUntil("the first page", () -> floors.getCount() == 10);
        Server.DOWN.add(floorList);
        try {
            // A load-more while the list is down fails.
            assertTrue(refresh.autoLoadmore());
            Ui.waitUntil("the failed second page", () -> !loading.isShowing());
        } finally {
            Server.DOWN.remove(floorList);
        }
        // The next load-more asks for the same page again and brings the last 2.
        assertTrue(refresh.autoLoadmore());
        Ui.waitUntil("the second page", () -> floors.getCount() == 12);
    }

    @Test
    public void tapsBeforeTheTopicArrivedDoNothing() {
        MemberDTO me = Ui.signIn();
        // A topic whose details will not arrive.
        String id = topic(me, "详情失败", 1041, null);
        Server.DOWN.add("topic/topicDetail");
        try {
            PostBarInfoActivity info = Robolectric.buildActivity(PostBarInfoActivity.class, new Intent().putExtra("id", id)).setup().get();
            Dialog loading = ShadowDialog.getLatestDialog();
            Ui.waitUntil("the failed topic", () -> !loading.isShowing());
            // Taps on comment, like, report and share while there is no topic must start nothing
            // and open no picker.
            for (int view : new int[]{R.id.pinglun, R.id.zan, R.id.jubao, R.id.share}) Ui.click(info.findViewById(view));
            assertNull(shadowOf(info).getNextStartedActivity());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            Server.DOWN.remove("topic/topicDetail");
        }
    }

    @Test
    public void theTopicLinkOfACommentThatDidNotArriveDoesNothing() {
        Ui.signIn();
        // While the comment list is down, the topic link has nothing to open.
        Server.DOWN.add("topicComment/getTopicCommentMeList");
        try {
            YwxgActivity onTopic = Robolectric.buildActivity(YwxgActivity.class,
                    new Intent().putExtra("id", "1").putExtra("type", 1)).setup().get();
            Ui.click(onTopic.findViewById(R.id.look_bar));
            assertNull(shadowOf(onTopic).getNextStartedActivity());
        } finally {
            Server.DOWN.remove("topicComment/getTopicCommentMeList");
        }
    }

    @Test
    public void aFailedFolloweeListSaysSoAndEndsItsRefresh() {
        Ui.signIn();
        // While the followee list is down, the screen must toast and end its refresh.
        Server.DOWN.add("mgr/myFollowedUserList");
        try {
            FocusFansActivity follows = Robolectric.buildActivity(FocusFansActivity.class, new Intent().putExtra("type", 1)).setup().get();
            // One toast for the first failed load.
            Ui.waitUntil("the failure", () -> ShadowToast.shownToastCount() == 1);
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
            SmartRefreshLayout refresh = follows.findViewById(R.id.refreshLayout);
            // A second failed refresh toasts again.
            assertTrue(refresh.autoRefresh());
            Ui.waitUntil("the failed refresh", () -> ShadowToast.shownToastCount() == 2);
            // A third refresh can start, so the failed one before ended.
            assertTrue(refresh.autoRefresh());
        } finally {
            Server.DOWN.remove("mgr/myFollowedUserList");
        }
    }

    @Test
    public void aFailedLoadEndsItsSpinnerAndTheNextLoadMoreAsksForThePageAgain() {
        MemberDTO me = Ui.signIn();
        // Twelve matching topics, the same layout as topicsComeTenAPage.
        for (int i = 1; i <= 12; i++) topic(me, "重试" + me.getId() + "-" + i, 1041, null);
        topic(me, "其他" + me.getId(), 1041, null); // the newest: first in the unfiltered list, not in the search's
        HdFragment hd = forumTab();
        ListView list = hd.getView().findViewById(R.id.postbars_list);
        Ui.waitUntil("the unfiltered list", () -> list.getCount() > 0);
        ((EditText) hd.getView().findViewById(R.id.edit_search)).setText("重试" + me.getId());
        Ui.click(hd.getView().findViewById(R.id.search));
        Ui.waitUntil("the first page", () -> list.getCount() == 10
                && ((TopicDTO) list.getItemAtPosition(0)).getTitle().startsWith("重试" + me.getId()));
        SmartRefreshLayout refresh = hd.getView().findViewById(R.id.refreshLayout);
        // While the topic list is down, the load-more fails.
        Server.DOWN.add("topic/getTopicList");
        try {
            assertTrue(refresh.autoLoadmore());
            Ui.waitUntil("the failed load-more to end", refresh::autoLoadmore); // and ask again, which may fail too
        } finally {
            Server.DOWN.remove("topic/getTopicList");
        }
        // Keeps asking for the page until the list reaches 12.
        Ui.waitUntil("the page it missed", () -> {
            // 10 from the first page plus the missed 2.
            if (list.getCount() == 12) return true;
            refresh.autoLoadmore(); // asks again once the one before has ended
            return false;
        });
        // A refresh the server refuses must also end.
        Server.REFUSED.add("topic/getTopicList");
        try {
            assertTrue(refresh.autoRefresh());
            Ui.waitUntil("the refused refresh to end", refresh::autoRefresh);
        } finally {
            Server.REFUSED.remove("topic/getTopicList");
        }
    }

    @Test
    public void myPostsTabsEndFailedPages() {
        MemberDTO me = Ui.signIn();
        String id = null;
        // Eleven topics by this member; id keeps the last, which gets all the comments.
        for (int i = 1; i <= 11; i++) id = topic(me, "分页帖" + i, 1041, null);
        // Sixteen floors by this member, then sixteen by another member on the same topic.
        for (int i = 1; i <= 16; i++) comment(me, "topicId", id, "我的楼层" + i);
        MemberDTO other = Ui.signIn();
        for (int i = 1; i <= 16; i++) comment(other, "topicId", id, "给我的回复" + i);
        // Back to the first member for the my-posts screen.
        UrlCommon.userDto = me;
        WdtzActivity mine = Robolectric.buildActivity(WdtzActivity.class).setup().get();
        // Tapping both tabs creates their fragments.
        Ui.click(mine.findViewById(R.id.wdpl));
        Ui.click(mine.findViewById(R.id.plwd));
        ListView replies = mine.findViewById(R.id.plwd_list);
        // Pages of 15: sixteen replies give 15 now and 1 more later.
        Ui.waitUntil("the replies to me", () -> replies.getCount() == 15);
        // Scrolled to row 5, to check the place is kept after the next page.
        replies.setSelection(5);
        Ui.idle();
        // Pages of 10 for my topics and 15 for both comment lists; each second page adds one row.
        failedPagesEnd(mine, WdfbFragment.class, R.id.postbars_list, "topic/getMyTopicList", 10);
        failedPagesEnd(mine, WdplFragment.class, R.id.comment_list, "topicComment/getMyTopicCommentList", 15);
        failedPagesEnd(mine, PlwdFragment.class, R.id.plwd_list, "topicComment/getTopicCommentMeList", 15);
        assertEquals(5, replies.getFirstVisiblePosition()); // the next page kept the reader's place
    }

    @Test
    public void myPostsTabsTakeLateRepliesAfterLeaving() {
        MemberDTO me = Ui.signIn();
        topic(me, "晚到的回复", 1041, null);
        WdtzActivity mine = Robolectric.buildActivity(WdtzActivity.class).setup().get();
        Ui.click(mine.findViewById(R.id.wdpl));
        Ui.click(mine.findViewById(R.id.plwd));
        // All three tab fragments exist after tapping the two tabs.
        List<Fragment> tabs = mine.getSupportFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        // Waits for each tab's first page to finish.
        for (Fragment tab : tabs) Ui.waitUntil("the first page", () -> !loading(tab).isShowing());
        FragmentTransaction leave = mine.getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            // A refresh is started on every tab, then all three are removed in one transaction, so
            // the replies arrive after they have left.
            assertTrue(((SmartRefreshLayout) tab.getView().findViewById(R.id.refreshLayout)).autoRefresh());
            leave.remove(tab);
        }
        leave.commitNow();
        // The late replies must still close each tab's dialog.
        for (Fragment tab : tabs) Ui.waitUntil("the late reply", () -> !loading(tab).isShowing());
    }

    @Test
    public void myPostsAfterRecreation() {
        MemberDTO me = Ui.signIn();
        topic(me, "重建后的帖子", 1041, null);
        // The comments tab is opened before recreating, then the screen is recreated.
        ActivityController<WdtzActivity> screen = Robolectric.buildActivity(WdtzActivity.class).setup();
        Ui.click(screen.get().findViewById(R.id.wdpl));
        WdtzActivity mine = screen.recreate().get();
        Ui.idle();
        ViewGroup content = mine.findViewById(R.id.fragment_content);
        // After recreation only one tab's view is in the container.
        assertEquals(1, content.getChildCount());
        // Tapping the comments tab adds its view as a second child, and only one of the two is
        // visible.
        Ui.click(mine.findViewById(R.id.wdpl));
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) if (content.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        assertEquals(1, shown);
        assertEquals(2, content.getChildCount());
    }

    /**
     * On the tab of that fragment: a refused and a failed refresh, then a refused and a failed load-more, each end
     * their indicator, and the next load-more brings the second page.
     */
    private static void failedPagesEnd(WdtzActivity mine, Class<? extends Fragment> type, int listId, String path, int rows) {
        // Tabs are tagged with their class name.
        Fragment tab = mine.getSupportFragmentManager().findFragmentByTag(type.getName());
        ListView list = tab.getView().findViewById(listId);
        // The list's parent is the refresh layout.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // The first page must be loaded before any failure.
        Ui.waitUntil("the first page", () -> list.getCount() == rows);
        // Four failures in turn: a refused refresh, a failed refresh, a refused load-more and a
        // failed load-more; each has to start, so the one before must have ended.
        fails(tab, Server.REFUSED, path, refresh::autoRefresh);
        fails(tab, Server.DOWN, path, refresh::autoRefresh);
        fails(tab, Server.REFUSED, path, refresh::autoLoadmore);
        fails(tab, Server.DOWN, path, refresh::autoLoadmore);
        // The next load-more brings the second page: one row more.
        assertTrue(refresh.autoLoadmore());
        Ui.waitUntil("the second page", () -> list.getCount() == rows + 1);
    }

    /** Starts a refresh or load-more (it must start: the one before has ended) that the stand-in fails this way. */
    private static void fails(Fragment tab, Set<String> failing, String path, BooleanSupplier start) {
        // Removed in finally, so a failed assertion leaves the path working for later steps.
        failing.add(path);
        try {
            // False would mean the refresh or load-more before it was still running.
            assertTrue(start.getAsBoolean());
            Ui.waitUntil("the failed page", () -> !loading(tab).isShowing());
        } finally {
            failing.remove(path);
        }
    }

    /** The loading dialog of a tab of my posts: shown while its page request is out. */
    private static Dialog loading(Fragment tab) {
        // Reads the fragment's private field named dialog by reflection.
        return ReflectionHelpers.getField(tab, "dialog");
    }

    /** The forum tab of the main screen. */
    private static HdFragment forumTab() {
        // A new main screen on each call; tapping hd shows the forum tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main.findViewById(R.id.hd));
        // The forum fragment is tagged with its class name.
        return (HdFragment) main.getSupportFragmentManager().findFragmentByTag(HdFragment.class.getName());
    }

    /** A picture on the device. */
    private static String image(String name) throws Exception {
        // A 60 by 40 ARGB bitmap written as PNG at quality 100 into the cache folder; reusing a
        // name overwrites the file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Taps the add tile of the image grid and picks these pictures in the selector. */
    private static void pickImages(Activity screen, String... paths) {
        // Child 0 of the grid is the add tile, which starts the selector for a result.
        Ui.click(((ViewGroup) screen.findViewById(R.id.flowlayout)).getChildAt(0));
        Intent selector = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, new ArrayList<>(Arrays.asList(paths))));
        // Lets the grid draw the new tiles before callers tap them.
        Ui.idle();
    }

    /** The screen that was started for a result finished: the system hands its result to the caller. */
    private static void backTo(Activity from, Activity caller) {
        // receiveResult finds the caller's request by the intent it started, which is the finished
        // screen's own intent.
        shadowOf(caller).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Ui.idle();
    }

    /** The topic screen opened on a topic, as the list opens it, once it shows the topic. */
    private static PostBarInfoActivity open(String id) {
        // The intent names the topic page explicitly, as the list does.
        PostBarInfoActivity info = Robolectric.buildActivity(PostBarInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostBarInfoActivity.class).putExtra("id", id)).setup().get();
        // The liuyan view gets text only once the topic has arrived.
        Ui.waitUntil("the topic", () -> ((TextView) info.findViewById(R.id.liuyan)).length() > 0);
        return info;
    }

    /** A floor (key topicId) or a reply in a floor (key topicCommentId), through the stand-in; returns its id. */
    private static String comment(MemberDTO user, String key, String on, String content) {
        // The key decides the kind: topicId makes a floor and topicCommentId a reply in a floor.
        JsonObject c = new JsonObject();
        c.addProperty("userId", String.valueOf(user.getId()));
        c.addProperty(key, on);
        c.addProperty("content", content);
        // The JSON is URL-encoded as UTF-8 and sent as the topicComment field.
        Ui.call("topicComment/appAdd", "topicComment=" + URLEncoder.encode(c.toString(), StandardCharsets.UTF_8));
        // Returns the id the server gave the newest comment row.
        return last("topicComment").get("id").getAsString();
    }

    private static JsonObject last(String table) {
        // Newest row of a table, taken as the last element; on an empty table get(-1) throws an
        // index exception.
        return Server.table(table).get(Server.table(table).size() - 1);
    }

    /** Picks an entry of the open option picker and confirms it. */
    private static void pick(String item) {
        // Works on the latest alert dialog, so the picker must already be open.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = d.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Every entry equal to item is clicked, with no break.
            if (item.equals(list.getItemAtPosition(i))) shadowOf(d).clickOnItem(i);
        }
        // The positive button confirms the choice.
        Ui.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A topic the user posted (through the stand-in), returned as its id. */
    private static String topic(MemberDTO user, String title, int type, String files) {
        JsonObject t = new JsonObject();
        t.addProperty("userId", String.valueOf(user.getId()));
        t.addProperty("title", title);
        // The content is always the title followed by 的内容, which several tests look for.
        t.addProperty("content", title + "的内容");
        t.addProperty("type", String.valueOf(type));
        // Passing null files adds a JSON null.
        t.addProperty("files", files);
        // The JSON is URL-encoded as UTF-8 and sent as the topic field.
        Ui.call("topic/appAdd", "topic=" + URLEncoder.encode(t.toString(), StandardCharsets.UTF_8));
        return last("topic").get("id").getAsString();
    }
}
