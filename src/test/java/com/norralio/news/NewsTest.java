/*
 * Robolectric tests of the news list, article detail, comment, PDF, video and my-comments screens.
 * Articles go straight into Server.table("article") through article(), and comments are posted
 * through Ui.call to articleComment/appAdd, so each screen reads what those helpers wrote. start()
 * binds a bare intent to the requested activity class. rows() and seen() read adapter counts and
 * visible text for the Ui.waitUntil conditions. Paging tests seed one record more than a page of
 * 15, make a page request fail through Ui helpers, and then expect the 16th row once loading runs
 * again.
 */
package com.norralio.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.norralio.Ui;
import com.norralio.info.MemberDTO;
import com.norralio.info.TArticle;
import com.norralio.personage.MyCommentsActivity;
import com.norralio.server.Server;
import com.norralio.util.FileUtliClass;
import com.norralio.util.MJavascriptInterface;
import com.norralio.volunteer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        Server.start();
    }

    /** An article as the administrator publishes it (with a file the stand-in holds); returns its id. */
    private static int article(int classId, String title, String file) {
        // The id is 1000 plus the table size, so each added article gets a new id (a table of 3
        // rows gives 1003), and that id also ends sysTime, so each article's time text is unique
        // and can be looked for on screen.
        int id = 1000 + Server.table("article").size();
        // The content holds an img with an onclick attribute and a script element, so the detail
        // test can check that both are gone from the loaded HTML; articleFile gets one entry with
        // pathUrl only when a file is given.
        Server.table("article").add(JsonParser.parseString("{id:" + id + ",classId:" + classId + ",title:'" + title
                + "',sysTime:'2024-05-01 " + id + "',daodu:'导读',content:\"<p>" + title
                + "<img src='http://volunteer.example/upImages/a.jpg' onclick='x()'><script>alert(1)</script></p>\",articleFile:["
                + (file == null ? "" : "{pathUrl:'" + file + "'}") + "]}").getAsJsonObject());
        return id;
    }

    private static void comment(MemberDTO user, int articleId, String text) {
        // The comment JSON is URL-encoded as the articleComment form value and carries the given
        // user's id.
        Ui.call("articleComment/appAdd", "articleComment=" + URLEncoder.encode("{content:'" + text
                + "',articleId:" + articleId + ",userId:" + user.getId() + "}", StandardCharsets.UTF_8));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass fills in the component, so callers pass intents that hold only extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static String seen(Activity a) {
        return Ui.texts(a.getWindow().getDecorView());
    }

    private static int rows(Activity a, int list) {
        ListView l = a.findViewById(list);
        // -1 tells "no adapter yet" apart from an adapter with zero rows.
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    /** Row 1 shown in the view of row 0, whose avatar another commenter's picture had replaced, shows the default avatar. */
    private static void reusedRowShowsDefaultAvatar(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        ImageView head = row.findViewById(R.id.head);
        head.setImageDrawable(new ColorDrawable(Color.RED));
        // Passing row as the convertView makes the adapter rebind the view it just painted red.
        list.getAdapter().getView(1, row, list);
        // The avatar must be the default drawable resource again, not the stale drawable.
        assertEquals(R.drawable.the_default_avatar, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void browseAndSearchCategory() {
        int flood = article(201, "防汛演练通知", "upload/plan1.jpg");
        article(201, "敬老院慰问活动", null);
        // Both articles are in class 201, and only the flood article has a file.
        NewsListActivity list = start(NewsListActivity.class, new Intent().putExtra("classId", 201).putExtra("title", R.string.news_list));
        Ui.waitUntil("two articles", () -> rows(list, R.id.news_list) == 2);
        assertTrue(seen(list), seen(list).contains("防汛演练通知") && seen(list).contains("敬老院慰问活动"));
        EditText search = list.findViewById(R.id.edit_search);
        search.setText("敬老");
        Ui.click(list.findViewById(R.id.search));
        Ui.waitUntil("the search result", () -> rows(list, R.id.news_list) == 1);
        assertTrue(seen(list).contains("敬老院慰问活动"));
        // A whitespace-only query must leave the filtered single row in place.
        search.setText("  ");
        Ui.click(list.findViewById(R.id.search));
        Ui.waitUntil("a blank search to be ignored", () -> rows(list, R.id.news_list) == 1);
        // remove_all clears the filter and brings back both rows.
        Ui.click(list.findViewById(R.id.remove_all));
        Ui.waitUntil("the whole category", () -> rows(list, R.id.news_list) == 2);
        ListView news = list.findViewById(R.id.news_list);
        View plain = news.getAdapter().getView(0, null, news); // a picture row reusing a picture-less row's view
        // The picture of the reused row must be visible again, not left hidden from the
        // picture-less row.
        assertEquals(View.VISIBLE, news.getAdapter().getView(1, plain, news).findViewById(R.id.pic).getVisibility());
        // Position 1 is expected to hold the flood article, whose id must reach the next screen as
        // "articleId".
        news.performItemClick(null, 1, 0);
        assertEquals(flood, shadowOf(list).getNextStartedActivity().getIntExtra("articleId", 0));
    }

    @Test
    public void readArticleWithZoomImagesAndComments() {
        MemberDTO user = Ui.signIn();
        int id = article(202, "社区义诊活动", null);
        // Six comments are posted, but the detail is expected to list only five.
        for (int i = 1; i <= 6; i++) comment(user, id, "评论" + i);
        NewsInfoActivity info = start(NewsInfoActivity.class, new Intent().putExtra("articleId", id));
        Ui.waitUntil("the article", () -> seen(info).contains("社区义诊活动") && rows(info, R.id.pls) == 5);
        // The last-added comment must be among the five shown, and the time text must end with the
        // article id.
        assertTrue(seen(info).contains("评论6") && seen(info).contains("2024-05-01 " + id));
        WebView web = info.findViewById(R.id.webView);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The loaded HTML keeps the title text but has no script element and no onclick attribute.
        assertTrue(html.contains("社区义诊活动") && !html.contains("script") && !html.contains("onclick"));
        // Text zoom starts at WebView's default of 100; one "large" gives 120, and two "small"
        // taps give 120 − 20 − 20 = 80, so each step is 20.
        Ui.click(info.findViewById(R.id.large));
        assertEquals(120, web.getSettings().getTextZoom());
        Ui.click(info.findViewById(R.id.small));
        Ui.click(info.findViewById(R.id.small));
        assertEquals(80, web.getSettings().getTextZoom());
        ((MJavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistener")).openImage("http://volunteer.example/upImages/a.jpg");
        Ui.next(info, PhotoBrowserActivity.class);
        reusedRowShowsDefaultAvatar(info.findViewById(R.id.pls));
    }

    @Test
    public void commentAndShareWaitForTheArticle() {
        // With the detail path down, taps on comment and share before the article loads must start
        // no screen and show no toast.
        Server.DOWN.add("article/showDetial");
        try {
            NewsInfoActivity info = start(NewsInfoActivity.class, new Intent().putExtra("articleId", article(206, "未载入的文章", null)));
            Ui.click(info.findViewById(R.id.comment));
            Ui.click(info.findViewById(R.id.share));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Ui.idle();
            assertEquals(null, shadowOf(info).getNextStartedActivity());
            assertEquals(null, ShadowToast.getTextOfLatestToast());
        } finally {
            Server.DOWN.remove("article/showDetial");
        }
    }

    @Test
    public void shareArticle() {
        NewsInfoActivity info = start(NewsInfoActivity.class, new Intent().putExtra("articleId", article(203, "分享的文章", null)));
        Ui.waitUntil("the article", () -> seen(info).contains("分享的文章"));
        Ui.click(info.findViewById(R.id.share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Sharing is expected to fail in the test environment, with a toast whose text starts with
        // the failure prefix.
        Ui.waitUntil("the share answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
    }

    @Test
    public void commentOnArticle() {
        Ui.signIn();
        int id = article(204, "植树节倡议", null);
        NewsInfoActivity info = start(NewsInfoActivity.class, new Intent().putExtra("articleId", id));
        Ui.waitUntil("the article", () -> seen(info).contains("植树节倡议"));
        Ui.click(info.findViewById(R.id.comment));
        CommentNewsActivity comment = Ui.next(info, CommentNewsActivity.class);
        // The comment screen's heading carries the article title after a label.
        assertTrue(seen(comment).contains("评论：植树节倡议"));
        ((EditText) comment.findViewById(R.id.content)).setText("积极参加！");
        Ui.click(comment.findViewById(R.id.text_right));
        // The comment screen finishes only after the server answers; the success toast and a
        // matching row in articleComment confirm the post.
        Ui.waitUntil("the answer", comment::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Server.table("articleComment").stream().anyMatch(c -> c.get("content").getAsString().equals("积极参加！")
                && c.get("articleId").getAsInt() == id));
    }

    @Test
    public void allComments() {
        MemberDTO user = Ui.signIn();
        int id = article(205, "评论多的文章", null);
        // Seven comments are posted, more than the five the detail lists, so the full list must
        // show all seven.
        for (int i = 1; i <= 7; i++) comment(user, id, "第" + i + "条");
        NewsInfoActivity info = start(NewsInfoActivity.class, new Intent().putExtra("articleId", id));
        Ui.waitUntil("the article", () -> seen(info).contains("评论多的文章"));
        Ui.click(info.findViewById(R.id.pl_more));
        AllNewsCommentsActivity all = Ui.next(info, AllNewsCommentsActivity.class);
        Ui.waitUntil("all comments", () -> rows(all, R.id.news_comments_list) == 7);
        assertTrue(seen(all).contains("全部评论") && seen(all).contains("第7条"));
        reusedRowShowsDefaultAvatar(all.findViewById(R.id.news_comments_list));
    }

    @Test
    public void failedCommentPagesEndTheirIndicator() {
        MemberDTO user = Ui.signIn();
        int id = article(206, "评论成页的文章", null);
        // Sixteen comments against a page of 15 leave one row for page two, so 15 then 16 shows
        // that the second page was loaded after the failure.
        for (int i = 1; i <= 16; i++) comment(user, id, "楼" + i);
        AllNewsCommentsActivity all = start(AllNewsCommentsActivity.class, new Intent().putExtra("articleId", id));
        Ui.waitUntil("the first page", () -> rows(all, R.id.news_comments_list) == 15);
        SmartRefreshLayout refresh = all.findViewById(R.id.refreshLayout);
        String path = "articleComment/getArticleCommentList";
        // Ui.failPaging makes a page request on this path fail; autoLoadmore must then still start
        // a new load.
        Ui.failPaging(refresh, path);
        assertTrue(refresh.autoLoadmore());
        Ui.waitUntil("the second page", () -> rows(all, R.id.news_comments_list) == 16);
    }

    @Test
    public void pdfArticleViewAndDownload() throws Exception {
        article(155, "志愿者安全手册", "upload/qxkx1.pdf");
        NewsListActivity list = start(NewsListActivity.class, new Intent().putExtra("classId", 155));
        Ui.waitUntil("the PDF list", () -> seen(list).contains("志愿者安全手册"));
        // A PDF article's row hides its picture.
        assertEquals(View.GONE, list.findViewById(R.id.pic).getVisibility());
        ((ListView) list.findViewById(R.id.news_list)).performItemClick(null, 0, 0);
        PdfViewerActivity pdf = Ui.next(list, PdfViewerActivity.class);
        String url = "http://volunteer.example/upload/qxkx1.pdf";
        // The viewer loads its bundled index.html asset with the file URL appended as the query
        // string.
        assertEquals("file:///android_asset/index.html?" + url, shadowOf((WebView) pdf.findViewById(R.id.pdf_view)).getLastLoadedUrl());
        assertTrue(seen(pdf).contains("PDF详情"));
        WebSettings settings = ((WebView) pdf.findViewById(R.id.pdf_view)).getSettings();
        // File-scheme pages in the viewer may not reach other file or universal origins.
        assertFalse(settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
        // Opening the asset throws if index.html is not bundled.
        pdf.getAssets().open("index.html").close();
        Ui.click(pdf.findViewById(R.id.image_right));
        Ui.waitUntil("the download", () -> pdf.findViewById(R.id.yxz).isShown());
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // The saved file under FileUtliClass.ALBUM_PATH, named after the URL's last segment, must
        // match byte for byte what the server returns for that URL.
        assertTrue(Arrays.equals(served, Files.readAllBytes(Paths.get(FileUtliClass.ALBUM_PATH, "qxkx1.pdf"))));

        PdfViewerActivity missing = start(PdfViewerActivity.class, new Intent().putExtra("pdf_path", "http://volunteer.example/upload/none.pdf"));
        Ui.click(missing.findViewById(R.id.image_right));
        // A file the server does not hold must end in a toast that starts with the
        // download-failure prefix.
        Ui.waitUntil("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载失败："));
    }

    @Test
    public void videoLessons() {
        article(154, "急救包扎视频", "upload/video/aid1.mp4");
        VideoLearningActivity videos = start(VideoLearningActivity.class, new Intent().putExtra("classId", 154).putExtra("title", R.string.spxx));
        Ui.waitUntil("the lessons", () -> seen(videos).contains("急救包扎视频"));
        ListView list = videos.findViewById(R.id.news_list);
        JzvdStd player = list.getChildAt(0).findViewById(R.id.videoplayer);
        // The row's player gets the article's video path as a full URL on the portal host.
        assertEquals("http://portal.example/upload/video/aid1.mp4", player.jzDataSource.getCurrentUrl().toString());
        list.performItemClick(null, 0, 0);
        Ui.next(videos, VideoInfoActivity.class);
        View row = list.getAdapter().getView(0, null, list);
        ((TArticle) list.getItemAtPosition(0)).getArticleFile().clear(); // an article without a video, in a reused row
        JzvdStd reused = list.getAdapter().getView(0, row, list).findViewById(R.id.videoplayer);
        // The reused row's player must lose the previous URL rather than keep it.
        assertEquals(null, reused.jzDataSource.getCurrentUrl());
    }

    @Test
    public void failedPagesEndAndComeAgain() {
        // Each class gets 16 articles, one more than a first page of 15; class 209 articles carry
        // video files.
        for (int i = 1; i <= 16; i++) {
            article(208, "通知" + i, null);
            article(209, "课程视频" + i, "upload/video/v" + i + ".mp4");
        }
        NewsListActivity news = start(NewsListActivity.class, new Intent().putExtra("classId", 208));
        ListView newsList = news.findViewById(R.id.news_list);
        Ui.waitUntil("the first page", () -> newsList.getCount() == 15);
        // Ui.failedPages takes the path down through Server.DOWN and expects 16 rows once paging
        // recovers; the video list is checked the same way through failedPagesShown.
        Ui.failedPages(news, news.findViewById(R.id.refreshLayout), newsList, Server.DOWN, "article/articleDataGrid", 16);
        VideoLearningActivity videos = start(VideoLearningActivity.class, new Intent().putExtra("classId", 209));
        ListView videoList = videos.findViewById(R.id.news_list);
        Ui.waitUntil("the first page of lessons", () -> videoList.getCount() == 15);
        Ui.failedPagesShown(videos.findViewById(R.id.refreshLayout), videoList, "article/articleDataGrid", 16);
    }

    @Test
    public void myCommentsListOpenDelete() {
        MemberDTO user = Ui.signIn();
        int a = article(206, "垃圾分类宣传", null), b = article(206, "交通劝导招募", null);
        comment(user, a, "支持分类");
        comment(user, b, "我报名");
        MyCommentsActivity mine = start(MyCommentsActivity.class, new Intent());
        Ui.waitUntil("my comments", () -> rows(mine, R.id.comment_list) == 2);
        assertTrue(seen(mine).contains("我的新闻评论") && seen(mine).contains("垃圾分类宣传"));
        ListView list = mine.findViewById(R.id.comment_list);
        // Row 0 is expected to be the later comment, whose article is the one the detail then
        // shows.
        list.performItemClick(null, 0, 0);
        NewsInfoActivity info = Ui.next(mine, NewsInfoActivity.class);
        Ui.waitUntil("the article", () -> seen(info).contains("交通劝导招募"));
        Ui.click(list.getChildAt(0).findViewById(R.id.delete));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The delete button only asks; the positive dialog button sends the deletion.
        Ui.click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        Ui.waitUntil("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(mine, R.id.comment_list));
        // The deleted comment must be gone from the server table as well as from the list.
        assertFalse(Server.table("articleComment").stream().anyMatch(c -> c.get("content").getAsString().equals("我报名")));
    }

    @Test
    public void refusedCommentAndDeletion() {
        MemberDTO user = Ui.signIn();
        // The intent names an article id that is not in the table.
        CommentNewsActivity comment = start(CommentNewsActivity.class, new Intent().putExtra("id", "99999")
                .putExtra("title", "已撤下的文章").putExtra("type", 1));
        Ui.click(comment.findViewById(R.id.text_right));
        // Sending empty content shows no dialog, which is taken as no request sent.
        assertEquals(null, ShadowDialog.getLatestDialog());
        ((EditText) comment.findViewById(R.id.content)).setText("好");
        Ui.click(comment.findViewById(R.id.text_right));
        Ui.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
        // A refused comment keeps the screen open so the text can be sent again.
        assertFalse(comment.isFinishing());

        comment(user, article(207, "已删评论的文章", null), "旧评论");
        MyCommentsActivity mine = start(MyCommentsActivity.class, new Intent());
        Ui.waitUntil("my comment", () -> rows(mine, R.id.comment_list) == 1);
        // The comment is removed from the server after the list shows it, so the deletion is
        // refused and the row must stay.
        Server.table("articleComment").removeIf(c -> c.get("content").getAsString().equals("旧评论"));
        Ui.click(((ListView) mine.findViewById(R.id.comment_list)).getChildAt(0).findViewById(R.id.delete));
        Ui.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Ui.waitUntil("the refusal", () -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(mine, R.id.comment_list));
    }

    @Test
    public void myCommentsFailuresEndTheirLoadAndSaySo() {
        MemberDTO user = Ui.signIn();
        int a = article(206, "社区植树", null);
        for (int i = 1; i <= 16; i++) comment(user, a, "植树" + i);
        MyCommentsActivity mine = start(MyCommentsActivity.class, new Intent());
        Ui.waitUntil("the first page", () -> rows(mine, R.id.comment_list) == 15);
        SmartRefreshLayout refresh = mine.findViewById(R.id.refreshLayout);
        // Resetting first makes shownToastCount count only the toasts from the failed page.
        ShadowToast.reset();
        Ui.failPaging(refresh, "articleComment/geMyArticleCommentList");
        // Text and count are joined into one string so a failed assert shows both; the failure
        // must produce exactly two toasts, the last being the network-failure text.
        assertEquals("网络连接失败 2", ShadowToast.getTextOfLatestToast() + " " + ShadowToast.shownToastCount());
        assertTrue(refresh.autoLoadmore());
        Ui.waitUntil("the second page", () -> rows(mine, R.id.comment_list) == 16);
        ShadowToast.reset();
        Server.DOWN.add("articleComment/articleCommentDel");
        try {
            Ui.click(((ListView) mine.findViewById(R.id.comment_list)).getChildAt(0).findViewById(R.id.delete));
            Ui.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
            // A deletion on a down path must report the network failure and keep all 16 rows.
            Ui.waitUntil("the failed deletion", () -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Server.DOWN.remove("articleComment/articleCommentDel");
        }
        assertEquals(16, rows(mine, R.id.comment_list));
    }
}
