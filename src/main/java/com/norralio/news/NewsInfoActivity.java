/*
 * Shows one news article and its first comments. onCreate reads the article id and fires two
 * requests through one HttpCallBack, each tagged with its own request code. callback routes each
 * result by that code. An article result fills the header views and loads its body, wrapped in a
 * viewport page and cleaned with Jsoup, into the WebView. A comment result rebuilds the list
 * adapter. Clicks change text zoom, open comment screens or start a share that ends in ShareWeb.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.ArticleCommentDTO;
import com.norralio.info.BaseInfo;
import com.norralio.info.TArticle;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.MJavascriptInterface;
import com.norralio.util.MyWebViewClient;
import com.norralio.util.StringUtils;
import com.norralio.util.SysUtil;
import com.norralio.view.ListViewForScrollView;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsInfoActivity extends BaseActivity implements HttpCallBack.CallBack {
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.news_title)
    TextView newsTitle;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.webView)
    WebView webView;
    private HttpCallBack httpCallBack;
    /**
     * Article id from the "articleId" extra, 0 when the extra is absent. Both requests and the
     * full-comment screen use it.
     */
    private int id;
    private String[] imageUrls;
    private TArticle article;
    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.top)
    RelativeLayout top;
    /**
     * Stays null until initView runs on a successful article response, which is why the zoom
     * buttons check it first.
     */
    private WebSettings settings;
    /**
     * Text zoom percent given to WebSettings. Each large or small press moves it by 20, e.g. 100
     * to 120 to 140, then small back to 120.
     */
    private int size = 100;
    @Bind(R.id.pls)
    ListViewForScrollView pls;
    /**
     * Request codes sent with each HTTP call and handed back in callback to tell the two response
     * types apart.
     */
    private final int COMMENTLISTS=2;
    private final int GETARTICLEINFO=1;
    private List<ArticleCommentDTO> articleCommentDTOS=new ArrayList<>();

    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        ButterKnife.bind(this);
        id=getIntent().getIntExtra("articleId",0);
        httpCallBack=new HttpCallBack();


        SysUtil.setMargin(top,0,state_height,0,0);
        // loadNew runs first because it is the one that passes this activity to onCallBack, and
        // that happens before either request is sent.
        loadNew();
        loadNewsComments();
    }

    /**
     * Asks for page 1 with 5 rows, so only the first five comments appear here. The rest are
     * reached through the pl_more button.
     */
    private void loadNewsComments() {
        RequestParams params=new RequestParams();
        params.put("articleId",id);
        params.put("page",1);
        params.put("rows",5);
        httpCallBack.httpBack("http://volunteer-api.example/articleComment/getArticleCommentList",params,COMMENTLISTS,new TypeToken<BaseInfo<List<ArticleCommentDTO>>>(){}.getType());
    }

    private void loadNew() {
        httpCallBack.onCallBack(this);
        RequestParams params=new RequestParams();
        params.put("id",id);
        httpCallBack.httpBack("http://volunteer-api.example/article/showDetial",params,GETARTICLEINFO,new TypeToken<BaseInfo<TArticle>>(){}.getType());
    }


    /**
     * Runs only after callback stores a successful article, so article is non-null here.
     */
    private void initView() {
        settings=webView.getSettings();
        titleText.setVisibility(View.GONE);
        newsTitle.setText(article.getTitle());
        newsTitle.getPaint().setFakeBoldText(true);
        time.setText(article.getSysTime());
        settings.setDefaultTextEncodingName("utf-8");
        settings.setTextZoom(size);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // The body is wrapped by getHtmlData, then cleaned by getNewContent. The same chain is
        // repeated on the next line so the image list matches the loaded markup.
        webView.loadDataWithBaseURL(null, getNewContent(getHtmlData(article.getContent())), "text/html", "utf-8", null);
        imageUrls = StringUtils.returnImageUrlsFromHtml(getNewContent(getHtmlData(article.getContent())));
        webView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
        webView.setWebViewClient(new MyWebViewClient());
        // Downloads are not handled in the WebView. The URL goes to an ACTION_VIEW intent so
        // another app on the device opens it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }


    /**
     * One handler for all six buttons, bound by the generated ViewBinder; the branch is chosen by
     * the clicked view's id.
     */
    @OnClick({R.id.image_back, R.id.large, R.id.small, R.id.share, R.id.comment,R.id.pl_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
               finish();
                break;
            case R.id.large:
                // Before the article arrives there is no WebSettings, so zoom presses do nothing
                // and size is left unchanged.
                if(settings!=null){
                    size+=20;
                    settings.setTextZoom(size);
                }
                break;
            case R.id.small:
                if(settings!=null){
                    size-=20;
                    settings.setTextZoom(size);
                }
                break;
            case R.id.share:
                // Opens the share board for five platforms. A platform pick goes to
                // shareBoardlistener, which builds the actual web share.
                new ShareAction(this).withText("志愿桥西").setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).setShareboardclickCallback(shareBoardlistener).open();
                break;
            case R.id.comment:
                // nothing to comment on until the article has loaded
                if (article == null) return;
                Intent intent1=new Intent(this,CommentNewsActivity.class);
                intent1.putExtra("id",String.valueOf(article.getId()));
                intent1.putExtra("title",article.getTitle());
                intent1.putExtra("type",1);
                startActivity(intent1);
                break;
            case R.id.pl_more:
                Intent intent2=new Intent(this,AllNewsCommentsActivity.class);
                intent2.putExtra("articleId",id);
                startActivity(intent2);
                break;
        }
    }
    @Override
    public void callbackFailure(String errorMsg, int requestCode) {

    }

    @Override
    public void callback(Object result, int requestCode) {
        if(requestCode==GETARTICLEINFO){
            BaseInfo<TArticle> baseInfo=(BaseInfo<TArticle>)result;
            if(baseInfo.isSuccess()){
                article=baseInfo.getObj();
                initView();
            }
        }else if(requestCode==COMMENTLISTS){
            BaseInfo<List<ArticleCommentDTO>> baseInfo=(BaseInfo<List<ArticleCommentDTO>>)result;
            if(baseInfo.isSuccess()){
                articleCommentDTOS=baseInfo.getObj();
                showArticleComments();
            }
        }
    }

    /**
     * Builds a fresh adapter over the newest list on each call, so every comment refresh from
     * onResume replaces the previous rows.
     */
    private void showArticleComments() {
        adapter=new CommonAdapter<ArticleCommentDTO>(this,R.layout.tzpl_item,articleCommentDTOS) {
            @Override
            protected void convert(ViewHolder holder, ArticleCommentDTO articleCommentDTO, int position) {
                ImageView head= holder.getView(R.id.head);
                // A null or blank avatar address falls back to the default image. Otherwise
                // Picasso loads it center-cropped to a 40dp square.
                if(articleCommentDTO.getUserHeadPic()!=null&&!articleCommentDTO.getUserHeadPic().trim().equals("")){
                    Picasso.with(NewsInfoActivity.this)
                            .load(articleCommentDTO.getUserHeadPic())
                            .placeholder(R.drawable.the_default_avatar)
                            .resize(DensityUtil.dip2px(NewsInfoActivity.this,40),DensityUtil.dip2px(NewsInfoActivity.this,40))
                            .centerCrop()  //让图片在imageView中居中裁剪显示
                            .into(head);
                }else{
                    head.setImageResource(R.drawable.the_default_avatar);
                }
                holder.setText(R.id.name,articleCommentDTO.getUserName());
                holder.setText(R.id.time,articleCommentDTO.getCreateTime());
                holder.setText(R.id.content,articleCommentDTO.getContent());
                // Pictures, reply floors, reply and like controls and the item number are hidden,
                // leaving avatar, name, time and text.
                ListViewForScrollView listViewForScrollView= holder.getView(R.id.pics);
                listViewForScrollView.setVisibility(View.GONE);
                ListViewForScrollView listViewForScrollView1= holder.getView(R.id.replay_floors);
                listViewForScrollView1.setVisibility(View.GONE);
                holder.getView(R.id.replays).setVisibility(View.GONE);
                holder.getView(R.id.dianzan).setVisibility(View.GONE);
                holder.getView(R.id.item_num).setVisibility(View.GONE);


            }
        };
        pls.setAdapter(adapter);

    }

    /**
     * Parses the full page, clears inline styles from images, deletes script elements, then strips
     * script-bearing attributes from every remaining element before serializing the whole
     * document.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            // An inline style would outrank the img max-width rule that getHtmlData puts in the
            // head, so removing it lets images shrink to the screen width.
            element.removeAttr("style");
        }
        Elements es = doc.getElementsByTag("script");
        for (Element element : es) {
            element.remove();

        }
        for (Element element : doc.getAllElements()) {
            removeScriptAttributes(element);
        }
        return doc.toString();
    }

    /**
     * Collects matching keys first and removes them afterwards, so the attribute collection is not
     * changed while it is being iterated.
     */
    private void removeScriptAttributes(Element element) {
        List<String> keys = new ArrayList<>();
        for (Attribute attribute : element.attributes()) {
            String key = attribute.getKey().toLowerCase(Locale.ROOT);
            // Values are compared after dropping whitespace and control characters and
            // lowercasing, e.g. " Java\tScript:go()" becomes "javascript:go()" and is removed.
            // Keys starting with on, such as onclick, and srcdoc are removed whatever their value.
            String value = attribute.getValue() == null ? "" : attribute.getValue()
                    .replaceAll("[\\s\\x00-\\x1f]", "").toLowerCase(Locale.ROOT);
            if (key.startsWith("on") || key.equals("srcdoc")
                    || value.startsWith("javascript:") || value.startsWith("vbscript:")) {
                keys.add(attribute.getKey());
            }
        }
        for (String key : keys) {
            element.removeAttr(key);
        }
    }

    /**
     * Wraps an article body fragment in a page whose viewport meta fits the device width with
     * zooming off and whose style caps images at 100% width.
     */
    private String getHtmlData(String bodyHTML) {

        String head = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>" + "</head><body>";
        String end = "</body></html>";

        return head + bodyHTML + end;
    }


    /**
     * Forwards results to UMShareAPI so a platform app opened by a share can report back to
     * shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    /**
     * Shares a link to the article page, with the given drawable as thumbnail and the article's
     * daodu and title as description and title.
     */
    private void ShareWeb(int img,SHARE_MEDIA share_mediaweix){
        // nothing to share until the article has loaded
        if (article == null) return;
        UMImage image = new UMImage(this, img);//资源文件
        UMWeb web = new UMWeb("http://volunteer-site.example/articleDetail?id="+article.getId());
        web.setThumb(image);  //缩略图
        web.setDescription(article.getDaodu());//描述
        web.setTitle(article.getTitle());//标题
        new ShareAction(this).withMedia(web)
                .setPlatform(share_mediaweix)
                .setCallback(shareListener)
                .share();
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(NewsInfoActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(NewsInfoActivity.this, "分享失败"+t.getMessage(), Toast.LENGTH_LONG).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NewsInfoActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * A null platform from the board is skipped. Any other choice shares with the download
     * drawable as thumbnail.
     */
    private ShareBoardlistener shareBoardlistener=new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if(share_media!=null){
                ShareWeb(R.drawable.download,share_media);
            }
        }
    };

    /**
     * Android calls onResume after onCreate too, so on first launch comments are requested twice.
     * Later resumes reload the first five.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadNewsComments();
    }
}
