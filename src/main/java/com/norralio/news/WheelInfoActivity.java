/*
 * Shows one article fetched by id: the reply's title and date fill the header, and its HTML body
 * is wrapped, filtered and loaded into a WebView whose text zoom the user can change. onCreate
 * reads the id and requests the article. The reply reaches callback, which stores it and only then
 * runs initView, so settings stays null until the article has arrived. The WebView also gets a
 * JavaScript bridge holding the image URLs found in the article's HTML.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.HotPic;
import com.norralio.util.HttpCallBack;
import com.norralio.util.MJavascriptInterface;
import com.norralio.util.MyWebViewClient;
import com.norralio.util.StringUtils;
import com.norralio.util.SysUtil;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class WheelInfoActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.news_title)
    TextView newsTitle;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.share)
    ImageView share;
    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.large)
    TextView large;
    @Bind(R.id.small)
    TextView small;
    @Bind(R.id.top)
    RelativeLayout top;
    /**
     * Article id from the launching intent, or 0 when the extra is absent.
     */
    private int id;
    private HttpCallBack httpCallBack;
    private HotPic article;
    private WebSettings settings;
    /**
     * Current text zoom in percent, the unit WebSettings.setTextZoom takes; 100 is normal size.
     */
    private int size = 100;

    private String[] imageUrls;//存放文章页面上所有图片的url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        ButterKnife.bind(this);


        id = getIntent().getIntExtra("articleId", 0);

        httpCallBack = new HttpCallBack();
        SysUtil.setMargin(top, 0, state_height, 0, 0);
        loadNew();

    }

    private void loadNew() {
        //获取资讯信息
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();

        params.put("id", id);

        // Request id 1 is how callback recognises this reply. The TypeToken tells HttpCallBack to
        // parse it as a BaseInfo wrapping one HotPic.
        httpCallBack.httpBack("http://volunteer.example/hotPic/showDetialWx", params, 1, new TypeToken<BaseInfo<HotPic>>() {
        }.getType());
    }

    private void initView() {
        share.setVisibility(View.INVISIBLE);
        settings = webView.getSettings();
        titleText.setVisibility(View.GONE);
        newsTitle.setText(article.getTitle());
        newsTitle.getPaint().setFakeBoldText(true);
        // Keeps the first 11 characters of sysTime, so the value must be at least that long or
        // substring throws.
        time.setText(article.getSysTime().substring(0, 11));

        settings.setDefaultTextEncodingName("utf-8");
        settings.setTextZoom(size);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // The body first goes through getHtmlData, so the page has a head before cleaning.
        // getNewContent keeps that head because it replaces only the body.
        webView.loadDataWithBaseURL(null, getNewContent(getHtmlData(article.getContent())), "text/html", "utf-8", null);

        // The image URLs are read from the same cleaned HTML the WebView shows. The bridge is
        // registered under the name imagelistener, which is how page script reaches it.
        imageUrls = StringUtils.returnImageUrlsFromHtml(getNewContent(getHtmlData(article.getContent())));
        webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");

        webView.setWebViewClient(new MyWebViewClient());

        // Download links are handed to whatever app handles ACTION_VIEW for the URL instead of
        // being fetched inside the WebView.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });
    }

    @OnClick({R.id.image_back, R.id.large, R.id.small})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.large:

                // settings is null until the article has loaded, so taps before then change
                // nothing. Each tap moves the zoom by 20 points, for example 100 to 120 to 140,
                // and small steps back down the same way.
                if (settings != null) {
                    size = size + 20;
                    settings.setTextZoom(size);
                }

                break;
            case R.id.small:
                if (settings != null) {
                    size = size - 20;
                    settings.setTextZoom(size);
                }
                break;
        }
    }

    @Override
    public void callback(Object object, int requestId) {
        switch (requestId) {

            //显示资讯信息
            case 1:
                BaseInfo<HotPic> baseInfo = (BaseInfo<HotPic>) object;
                // The cast relies on the TypeToken given in loadNew. An unsuccessful reply leaves
                // the view unbuilt.
                if (baseInfo.isSuccess()) {
                    article = baseInfo.getObj();

                    initView();

                }
                break;

        }
    }

    /**
     * Failures are ignored, and the screen stays as the layout left it.
     */
    @Override
    public void callbackFailure(String msg, int requestId) {

    }

    /**
     * 把过滤图片后的html返回
     */
    private String getNewContent(String htmlStr) {
        // Cleaner builds a new document from the body alone, dropping tags and attributes outside
        // the relaxed list plus style and class. Copying only its body back into doc keeps the
        // head that getHtmlData added.
        Document doc = Jsoup.parse(htmlStr);
        Document body = new Cleaner(Whitelist.relaxed()
                .addAttributes(":all", "style", "class")
                .addProtocols("img", "src", "data")).clean(doc);
        doc.body().html(body.body().html());
        Elements elements = doc.select("img");
        // Inline styles on images are dropped so they cannot override the head's rule capping img
        // width at 100%.
        elements.removeAttr("style");
        Elements e = doc.select("script");
        // Removes any script elements still in the document, head included, before it is turned
        // back into a string.
        e.remove();
        return doc.toString();
    }

    /**
     * Wraps body markup in a full page whose viewport matches the device width and whose style
     * shrinks images to at most the screen width while keeping their proportions.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style></head>";

        return head + "<body>" + bodyHTML + "</body></html>";
    }
}
