/*
 * Shows one course, passed in as JSON, and lets a logged-in user sign up for it. onCreate reads
 * the course and a haveSign flag from the intent and binds the views. initView then fills in the
 * text, sizes the header and fades the title bar in as the page scrolls. It also renders the
 * cleaned description in a WebView and sets up the video player when the course has a file. A
 * sign-up tap either opens LoginActivity or posts a request whose answer returns through callback
 * under code KCBM.
 */
package com.norralio.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.Course;
import com.norralio.info.CourseSignUp;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.MJavascriptInterface;
import com.norralio.util.MyWebViewClient;
import com.norralio.util.StringUtils;
import com.norralio.util.SysUtil;
import com.norralio.view.ImageDialog;
import com.norralio.view.MyJzvdStd;
import com.norralio.view.MyScrollView;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.LoginActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 课程详情页
 */
public class ClassInfoActivity extends BaseActivity implements HttpCallBack.CallBack {


    /**
     * Request code sent with the sign-up request and checked in callback to recognise its answer.
     */
    private final int KCBM = 1;

    @Bind(R.id.buttom)
    LinearLayout buttom;
    @Bind(R.id.big_pic)
    ImageView bigPic;
    @Bind(R.id.top_pic_contain)
    RelativeLayout topPicContain;
    @Bind(R.id.class_name)
    TextView className;
    @Bind(R.id.teacher_name)
    TextView teacherName;
    @Bind(R.id.act_name)
    RelativeLayout actName;
    @Bind(R.id.image_time)
    ImageView imageTime;
    @Bind(R.id.activity_time)
    TextView activityTime;
    @Bind(R.id.image_class)
    ImageView imageClass;
    @Bind(R.id.service_type)
    TextView serviceType;
    @Bind(R.id.info)
    LinearLayout info;
    @Bind(R.id.linear_line)
    LinearLayout linearLine;
    @Bind(R.id.line100)
    LinearLayout line100;
    @Bind(R.id.class_info_text)
    TextView classInfoText;
    @Bind(R.id.class_info_text_layout)
    RelativeLayout classInfoTextLayout;
    @Bind(R.id.line)
    ImageView line;
    @Bind(R.id.class_info)
    WebView classInfo;
    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.relative)
    RelativeLayout relative;
    @Bind(R.id.appling_text)
    TextView applingText;
    @Bind(R.id.sign_up)
    RelativeLayout signUp;
    @Bind(R.id.jz_video)
    MyJzvdStd jzVideo;

    /**
     * Scroll distance over which the title bar goes from transparent to opaque; set once in
     * initView.
     */
    private int scrollHeght;
    private ImageDialog imageDialog;
    private boolean haveSign;
    private HttpCallBack httpCallBack;
    private Course course;
    private WebSettings settings;
    private String[] imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_info);
        ButterKnife.bind(this);
        httpCallBack = new HttpCallBack();
        // The courseStr extra must hold a Course as JSON, because initView reads course without
        // null checks; haveSign is false when its extra is absent.
        course = gson.fromJson(getIntent().getStringExtra("courseStr"), Course.class);
        haveSign = getIntent().getBooleanExtra("haveSign", false);
        initView();
    }

    private void initView() {
        imageRight.setVisibility(View.GONE);
        if (haveSign) {
            buttom.setVisibility(View.VISIBLE);
        } else {
            buttom.setVisibility(View.GONE);
        }

        imageDialog = new ImageDialog(this);
        // The title bar starts fully transparent over the header picture, and the scroll listener
        // below raises its alpha.
        top.getBackground().setAlpha(0);
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) topPicContain.getLayoutParams();
        ll.height = w_screen / 2;
        topPicContain.setLayoutParams(ll);
        topPicContain.setFocusable(true);
        topPicContain.setFocusableInTouchMode(true);
        topPicContain.requestFocus();
        RelativeLayout.LayoutParams ll1 = (RelativeLayout.LayoutParams) top.getLayoutParams();
        // The bar is the status bar height plus 44dp tall, and the top padding of state_height
        // keeps its contents below the status bar.
        ll1.height = DensityUtil.getStatusBarHeight(this) + DensityUtil.dip2px(this, 44);
        top.setLayoutParams(ll1);
        top.setPadding(0, state_height, 0, 0);
        // With w_screen 1080, a 72px status bar and 44dp at density 3 (132px), this is 540 - 204 =
        // 336.
        scrollHeght = w_screen / 2 - (DensityUtil.getStatusBarHeight(this) + DensityUtil.dip2px(this, 44));
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Only offsets up to scrollHeght change the alpha, so a fling that jumps from 300
                // past 336 leaves the bar at 227 rather than 255. The float cast avoids integer
                // division, which would give 0 below scrollHeght; t = 168 gives 0.5 * 255 = 127.
                if (t <= scrollHeght) {
                    int alpha = (int) (((float) t / scrollHeght) * 255);
                    top.getBackground().setAlpha(alpha);
                }
            }
        });
        className.setText(course.getCourseName());
        teacherName.setText(course.getLecturerName());
        activityTime.setText(course.getStartTime() + " —— " + course.getEndTime());
        serviceType.setText(course.getCourseTypeName());
        settings = classInfo.getSettings();
        //设置默认的字体格式
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //开启JavaScript交互
        settings.setJavaScriptEnabled(true);
        //设置加载进来的页面自适应手机屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //启用应用缓存
        settings.setAppCacheEnabled(true);
        //启用数据库
        settings.setDatabaseEnabled(true);
        //设置可以访问存储
        settings.setDomStorageEnabled(true);
        // The description is wrapped in a page with a viewport and an image-width rule, then
        // scripts and inline image styles are stripped so images fit the width. The same HTML is
        // rebuilt on the next line to collect image addresses for the bridge.
        classInfo.loadDataWithBaseURL(null, getNewContent(getHtmlData(course.getDescription())), "text/html", "utf-8", null);
        imageUrls = StringUtils.returnImageUrlsFromHtml(getNewContent(getHtmlData(course.getDescription())));
        // Page JavaScript reaches this bridge under the name imagelistener.
        classInfo.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
        classInfo.setWebViewClient(new MyWebViewClient());
        // Any download the page starts is handed to another app through an ACTION_VIEW intent for
        // its URL.
        classInfo.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Only the first course file is played, with its path appended to the server address and
        // the course picture as the thumbnail; the bottom bar is then hidden even when haveSign is
        // true.
        if (course.getCourseFile() != null && course.getCourseFile().size() > 0) {
            jzVideo.setVisibility(View.VISIBLE);
            jzVideo.setUp("http://volunteer.example/" + course.getCourseFile().get(0).getPathUrl(), "", Jzvd.SCREEN_WINDOW_NORMAL);
            Glide.with(this).load("http://volunteer.example/" + course.getCoursePic()).into(jzVideo.thumbImageView);
            SysUtil.setMargin(actName, DensityUtil.dip2px(this, 20), w_screen / 2, DensityUtil.dip2px(this, 20), 0);
            buttom.setVisibility(View.GONE);
        } else {
            SysUtil.setMargin(actName, DensityUtil.dip2px(this, 20), w_screen / 2 - SysUtil.getH(actName) / 2, DensityUtil.dip2px(this, 20), 0);
        }
    }


    @OnClick({R.id.sign_up, R.id.image_back, R.id.image_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.sign_up:
                // sign_up reads userDto's id, so it is reached only after this null check.
                if (UrlCommon.userDto == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    sign_up();
                }
                break;
        }
    }

    private void sign_up() {
        //报名
        httpCallBack.onCallBack(this);
        CourseSignUp courseSignUp = new CourseSignUp();
        courseSignUp.setCourseId(course.getId());
        courseSignUp.setUserId(UrlCommon.userDto.getId());
        RequestParams rp = new RequestParams();
        // The course and user ids go to the server as one JSON string under the key courseSignUp,
        // and the TypeToken has the reply parsed as BaseInfo<String>.
        rp.put("courseSignUp", gson.toJson(courseSignUp));
        httpCallBack.httpBack("http://volunteer.example/courseSignup/appAdd", rp, KCBM, new TypeToken<BaseInfo<String>>() {
        }.getType());
    }

    @Override
    public void callback(Object object, int requestCode) {
        // On success the button is greyed and made unclickable, so this screen cannot send the
        // same sign-up again; on failure the server's message is shown.
        if (requestCode == KCBM) {
            BaseInfo info = (BaseInfo) object;
            if (info.isSuccess()) {
                imageDialog.show();
                UrlCommon.Toast(this, "已报名课程可在个人中心查看");
                signUp.setBackgroundColor(getResources().getColor(R.color.textgrey));
                signUp.setClickable(false);
            } else {
                UrlCommon.Toast(this, info.getMsg());
            }
        }
    }

    @Override
    public void callbackFailure(String error, int requestCode) {

    }

    private String getNewContent(String htmltext) {
        // Removing each img style lets the max-width rule from getHtmlData take effect, e.g. <img
        // style="width:800px" src="a.jpg"> becomes <img src="a.jpg">.
        Document doc = Jsoup.parse(htmltext);
        doc.select("img").removeAttr("style");
        doc.select("script").remove();

        return doc.toString();
    }

    private String getHtmlData(String bodyHTML) {
        // A null bodyHTML is concatenated as the text null.
        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every Jzvd player, so playback ends when the page leaves the
        // foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player used the press, for example to leave full
        // screen; only otherwise does the activity close.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
