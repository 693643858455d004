package com.norralio.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norralio.Ui;
import com.norralio.common.UrlCommon;
import com.norralio.info.MemberDTO;
import com.norralio.news.PhotoBrowserActivity;
import com.norralio.server.Server;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.HdFragment;
import com.norralio.volunteer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelector;

/** The forum: topics, floors, replies, likes, shares, reports and my posts (J41–J55). */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @Before
    public void setUp() {
        Server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Test
    public void browseSearchAndFilterTopics() {
        MemberDTO me = signIn();
        topic(me, "桥西义诊" + me.getId(), 1041, null);
        topic(me, "河道清理" + me.getId(), 1042, null);
        View hd = forumTab().getView();
        Ui.waitUntil("my topics", () -> Ui.texts(hd).contains("【活动分享】河道清理" + me.getId()));
        assertTrue(Ui.texts(hd).contains("【志愿交流】桥西义诊" + me.getId()));

        ((EditText) hd.findViewById(R.id.edit_search)).setText("义诊" + me.getId());
        Ui.click(hd.findViewById(R.id.search));
        Ui.waitUntil("the search", () -> !Ui.texts(hd).contains("河道清理" + me.getId()));
        assertTrue(Ui.texts(hd).contains("桥西义诊" + me.getId()));

        Ui.click(hd.findViewById(R.id.remove_all));
        Ui.waitUntil("the whole list", () -> Ui.texts(hd).contains("河道清理" + me.getId()));

        Ui.click(hd.findViewById(R.id.fenlei));
        pick("活动分享");
        Ui.waitUntil("the category", () -> !Ui.texts(hd).contains("桥西义诊" + me.getId()));
        assertTrue(Ui.texts(hd).contains("【活动分享】河道清理" + me.getId()));
    }

    @Test
    public void postATopicWithImagesAndAnAttachment() throws Exception {
        MemberDTO me = signIn();
        HdFragment hd = forumTab();
        Ui.click(hd.getView().findViewById(R.id.add_postbar));
        AddPostBarActivity add = Ui.next(hd.getActivity(), AddPostBarActivity.class);
        Ui.waitUntil("the post types", () -> {
            Ui.click(add.findViewById(R.id.postbar));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        pick("求助问答");
        ((EditText) add.findViewById(R.id.title)).setText("求助：敬老院缺志愿者");
        ((EditText) add.findViewById(R.id.content)).setText("周六上午需要五名志愿者");
        pickImages(add, image("a"), image("b"));
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.pdf");
        Files.write(plan.toPath(), "%PDF-1.4 计划".getBytes(StandardCharsets.UTF_8));
        Ui.click(add.findViewById(R.id.up_file));
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
        Ui.waitUntil("the attachment row", () -> Ui.texts(add.findViewById(R.id.files)).contains("plan.pdf"));

        Ui.click(add.findViewById(R.id.text_right));
        Ui.waitUntil("the post", add::isFinishing);
        assertEquals("提交成功,请耐心等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject t = last("topic");
        assertEquals("求助：敬老院缺志愿者", t.get("title").getAsString());
        assertEquals("1043", t.get("type").getAsString());
        String files = t.get("fileList").toString();
        assertEquals(2, files.split("\\.jpg").length - 1);
        String pdf = "upload/ftp/" + me.getId() + "/plan.pdf";
        assertTrue(files.contains(pdf));
        assertEquals("%PDF-1.4 计划", Ui.call(pdf, ""));
    }

    @Test
    public void readATopicAndItsFloors() {
        MemberDTO author = signIn();
        String id = topic(author, "周末植树", 1042, null);
        MemberDTO reader = signIn();
        String floor = comment(reader, "topicId", id, "我报名");
        for (String r : new String[]{"一楼回复1", "一楼回复2", "一楼回复3"}) comment(author, "topicCommentId", floor, r);
        PostBarInfoActivity info = open(id);
        String seen = Ui.texts(info.getWindow().getDecorView());
        assertTrue(seen, seen.contains("帖子详情\n") && seen.contains(author.getNickName() + "\n") && seen.contains("周末植树的内容"));
        assertTrue(seen, seen.contains("点赞  0\n评论  1") && seen.contains("我报名") && seen.contains("共3条回复 >"));
        assertTrue(seen.contains("一楼回复2") && !seen.contains("一楼回复3"));
        Ui.click(info.findViewById(R.id.image_back));
        assertEquals("1", shadowOf(info).getResultIntent().getStringExtra("plnum"));
    }

    @Test
    public void likeAndUnlikeATopicAndAFloor() {
        MemberDTO author = signIn();
        String id = topic(author, "点赞测试", 1041, null);
        comment(author, "topicId", id, "沙发");
        MemberDTO reader = signIn();
        PostBarInfoActivity info = open(id);
        TextView likes = info.findViewById(R.id.fenxiang);
        Ui.click(info.findViewById(R.id.zan));
        assertEquals("点赞  1", likes.getText().toString());
        Ui.waitUntil("the like", () -> Server.table("like").stream().anyMatch(l -> l.toString().contains("\"topicId\":\"" + id + "\"")));
        Ui.click(info.findViewById(R.id.zan));
        assertEquals("点赞  0", likes.getText().toString());
        Ui.waitUntil("the unlike", () -> Server.table("like").stream().noneMatch(l -> l.toString().contains("\"topicId\":\"" + id + "\"")));

        Ui.click(info.findViewById(R.id.cengzhu).findViewById(R.id.dianzan));
        assertEquals("1", ((TextView) info.findViewById(R.id.cengzhu).findViewById(R.id.item_num)).getText().toString());
        Ui.waitUntil("the floor like", () -> last("like").toString().contains("topicCommentId") && last("like").toString().contains("\"" + reader.getId() + "\""));
    }

    @Test
    public void shareATopicAfterTheStoragePermission() {
        MemberDTO me = signIn();
        String id = topic(me, "分享测试", 1041, null);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        PostBarInfoActivity info = open(id);
        Ui.click(info.findViewById(R.id.share));
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(info).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        info.onRequestPermissionsResult(shadowOf(info).getLastRequestedPermission().requestCode,
                shadowOf(info).getLastRequestedPermission().requestedPermissions, new int[]{0, 0});
        pick("微信");
        Ui.waitUntil("the share reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals("失败没有微信分享服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAndOpenAnAttachment() {
        MemberDTO me = signIn();
        PostBarInfoActivity info = open(topic(me, "活动须知", 1041, "upload/qxkx1.pdf"));
        ViewGroup enclosure = info.findViewById(R.id.enclosure);
        assertEquals("qxkx1.pdf\n", Ui.texts(enclosure));
        Ui.click(enclosure.getChildAt(0));
        Ui.waitUntil("the viewer", () -> shadowOf(info).peekNextStartedActivity() != null);
        Intent view = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(new File(view.getData().getPath()).length() > 100);
    }

    @Test
    public void replyWithANewFloor() throws Exception {
        MemberDTO author = signIn();
        String id = topic(author, "征集活动照片", 1042, null);
        MemberDTO reader = signIn();
        PostBarInfoActivity info = open(id);
        Ui.click(info.findViewById(R.id.pinglun));
        ReplayBuildingActivity reply = Ui.next(info, ReplayBuildingActivity.class);
        assertEquals("回复：征集活动照片", ((TextView) reply.findViewById(R.id.title)).getText().toString());
        pickImages(reply, image("floor"));
        ((EditText) reply.findViewById(R.id.content)).setText("上传一张合影");
        Ui.click(reply.findViewById(R.id.text_right));
        Ui.waitUntil("the floor", reply::isFinishing);
        assertEquals("回帖成功", ShadowToast.getTextOfLatestToast());
        JsonObject floor = last("topicComment");
        assertEquals(id, floor.get("topicId").getAsString());
        assertEquals(String.valueOf(reader.getId()), floor.get("userId").getAsString());
        assertEquals(1, floor.getAsJsonArray("fileList").size());
        backTo(reply, info);
        assertTrue(Ui.texts(info.getWindow().getDecorView()).contains("评论  1"));
        Ui.waitUntil("the new floor", () -> Ui.texts(info.findViewById(R.id.cengzhu)).contains("上传一张合影"));
    }

    @Test
    public void viewPickedImagesFullScreen() throws Exception {
        signIn();
        ReplayBuildingActivity reply = Robolectric.buildActivity(ReplayBuildingActivity.class,
                new Intent().putExtra("title", "t").putExtra("id", "1")).setup().get();
        String first = image("p1"), second = image("p2");
        pickImages(reply, first, second);
        Ui.click(((ViewGroup) reply.findViewById(R.id.flowlayout)).getChildAt(2));
        PhotoBrowserActivity browser = Ui.next(reply, PhotoBrowserActivity.class);
        ViewPager pager = browser.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        Ui.click(pager.getChildAt(pager.getChildCount() - 1));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void readAndAddRepliesInsideAFloor() {
        MemberDTO author = signIn();
        String id = topic(author, "楼中楼", 1041, null);
        String floor = comment(author, "topicId", id, "楼主自己占一楼");
        MemberDTO reader = signIn();
        comment(reader, "topicCommentId", floor, "第一条回复");
        PostBarInfoActivity info = open(id);
        Ui.waitUntil("the floor", () -> Ui.texts(info.findViewById(R.id.cengzhu)).contains("共1条回复 >"));
        Ui.click(info.findViewById(R.id.cengzhu).findViewById(R.id.content));
        AllReplayActivity all = Ui.next(info, AllReplayActivity.class);
        assertEquals("1条回复", ((TextView) all.findViewById(R.id.title_text)).getText().toString());
        ListView replies = all.findViewById(R.id.replays_list);
        Ui.waitUntil("the replies", () -> replies.getChildCount() == 1);
        shadowOf(replies).performItemClick(0);
        EditText edit = all.findViewById(R.id.edit);
        assertEquals("回复@" + reader.getNickName() + "：", edit.getText().toString());
        edit.append("谢谢参与");
        Ui.click(all.findViewById(R.id.commit));
        Ui.waitUntil("the reply", () -> Ui.texts(replies).contains("回复@" + reader.getNickName() + "：谢谢参与"));
        JsonObject reply = last("topicComment");
        assertEquals(floor, reply.get("topicCommentId").getAsString());
        assertEquals(id, reply.get("topicId").getAsString());
        Ui.click(all.findViewById(R.id.image_back));
        backTo(all, info);
        Ui.waitUntil("the floor's replies", () -> Ui.texts(info.findViewById(R.id.cengzhu)).contains("共2条回复 >"));
    }

    @Test
    public void reportATopic() throws Exception {
        MemberDTO author = signIn();
        String id = topic(author, "可疑广告", 1041, null);
        MemberDTO reader = signIn();
        PostBarInfoActivity info = open(id);
        Ui.click(info.findViewById(R.id.jubao));
        ReportActivity report = Ui.next(info, ReportActivity.class);
        Ui.waitUntil("the report types", () -> {
            Ui.click(report.findViewById(R.id.type_layout));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        pick("广告信息");
        Ui.click(report.findViewById(R.id.up_pic));
        Intent selector = shadowOf(report).getNextStartedActivityForResult().intent;
        shadowOf(report).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, new ArrayList<>(Arrays.asList(image("proof")))));
        ((EditText) report.findViewById(R.id.edit)).setText("内容是商业广告");
        Ui.click(report.findViewById(R.id.commit));
        Ui.waitUntil("the report", report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject r = last("report");
        assertEquals(id, r.get("topicId").getAsString());
        assertEquals("1051", r.get("reportType").getAsString());
        assertEquals(String.valueOf(reader.getId()), r.get("userId").getAsString());
        assertEquals(1, r.getAsJsonArray("fileList").size());
    }

    // TEMP until Ui.signIn sends sex as the app does (an int)
    private static int people = 500;

    private static MemberDTO signIn() {
        String card = Ui.idCard(String.format("11010519900101%03d", ++people));
        Ui.call("member/appAdd", "type=1&source=1&nickName=" + card.substring(14) + "&card=" + card + "&pwd=123456&sex=1");
        JsonObject login = HttpCallBack.gson.fromJson(Ui.call("member/unionLogin", "loginType=2&pass=123456&loginName=" + card), JsonObject.class);
        return UrlCommon.userDto = HttpCallBack.gson.fromJson(login.get("obj"), MemberDTO.class);
    }

    /** The forum tab, hosted as the main screen hosts it. */
    private static HdFragment forumTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HdFragment hd = new HdFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hd).commitNow();
        return hd;
    }

    /** A picture on the device. */
    private static String image(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Taps the add tile of the image grid and picks these pictures in the selector. */
    private static void pickImages(Activity screen, String... paths) {
        Ui.click(((ViewGroup) screen.findViewById(R.id.flowlayout)).getChildAt(0));
        Intent selector = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, new ArrayList<>(Arrays.asList(paths))));
        Ui.idle();
    }

    /** The screen that was started for a result finished: the system hands its result to the caller. */
    private static void backTo(Activity from, Activity caller) {
        shadowOf(caller).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Ui.idle();
    }

    /** The topic screen opened on a topic, as the list opens it, once it shows the topic. */
    private static PostBarInfoActivity open(String id) {
        PostBarInfoActivity info = Robolectric.buildActivity(PostBarInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostBarInfoActivity.class).putExtra("id", id)).setup().get();
        Ui.waitUntil("the topic", () -> ((TextView) info.findViewById(R.id.liuyan)).length() > 0);
        return info;
    }

    /** A floor (key topicId) or a reply in a floor (key topicCommentId), through the stand-in; returns its id. */
    private static String comment(MemberDTO user, String key, String on, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("userId", String.valueOf(user.getId()));
        c.addProperty(key, on);
        c.addProperty("content", content);
        Ui.call("topicComment/appAdd", "topicComment=" + URLEncoder.encode(c.toString(), StandardCharsets.UTF_8));
        return last("topicComment").get("id").getAsString();
    }

    private static JsonObject last(String table) {
        return Server.table(table).get(Server.table(table).size() - 1);
    }

    /** Picks an entry of the open option picker and confirms it. */
    private static void pick(String item) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = d.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) shadowOf(d).clickOnItem(i);
        }
        Ui.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A topic the user posted (through the stand-in), returned as its id. */
    private static String topic(MemberDTO user, String title, int type, String files) {
        JsonObject t = new JsonObject();
        t.addProperty("userId", String.valueOf(user.getId()));
        t.addProperty("title", title);
        t.addProperty("content", title + "的内容");
        t.addProperty("type", String.valueOf(type));
        t.addProperty("files", files);
        Ui.call("topic/appAdd", "topic=" + URLEncoder.encode(t.toString(), StandardCharsets.UTF_8));
        return last("topic").get("id").getAsString();
    }
}
