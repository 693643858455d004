/*
 * Shows one goods item and lets a logged-in member exchange it. onCreate reads the item id, sets
 * up the header and pager listener, then requests the details. HttpCallBack answers through
 * callback with request code 1 for details and 2 for the exchange. A successful detail reply
 * stores goodsInfo, and showDetails turns its comma-separated image list into pager pages, fills
 * in the name and cost, and loads the cleaned description HTML into the WebView. The exchange
 * button sends goodsInfo fields, so it does nothing until a detail load has succeeded.
 */
package com.norralio.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.GoodsInfo;
import com.norralio.util.HttpCallBack;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GoodsInfoActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.page_number)
    TextView pageNumber;
    @Bind(R.id.relat)
    RelativeLayout relat;
    @Bind(R.id.goods_name)
    TextView goodsName;
    @Bind(R.id.duration)
    TextView duration;
    @Bind(R.id.webview)
    WebView webview;
    /**
     * Item id from the launching intent; it is 0 when the extra is absent.
     */
    private int id;
    private HttpCallBack httpCallBack;
    private GoodsInfo goodsInfo;
    private ArrayList<View> aList;
    /**
     * Image paths split from getImgBig. The page count, the counter label and each page's image
     * all index into this array.
     */
    String[] bigpic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_info);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", 0);
        initView();
        // Must exist before loadDetails, which uses it right away.
        httpCallBack = new HttpCallBack();
        loadDetails();
    }

    private void loadDetails() {
        // Registers this activity as the receiver before each request; the request code, not the
        // receiver, tells the two replies apart.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("id", id);
        // Request code 1 sends the reply to the detail branch of callback, and the TypeToken
        // supplies BaseInfo<GoodsInfo>, the type that branch casts to.
        httpCallBack.httpBack("http://volunteer.example/goods/getGoodsById", params, 1, new TypeToken<BaseInfo<GoodsInfo>>() {
        }.getType());
    }

    private void initView() {
        titleText.setText("商品详情");
        imageRight.setVisibility(View.GONE);
        // The cast requires relat's parent to be a LinearLayout. Its height becomes w_screen, the
        // same value used for both sides of the image resize in the adapter, so each page fills a
        // square area.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) relat.getLayoutParams();
        linearParams.height = w_screen;
        relat.setLayoutParams(linearParams);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages count from 0 but the label counts from 1, so the third of five pages shows
                // 3/5.
                pageNumber.setText((position + 1)+"/"+bigpic.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves a fixed list of already inflated page views, one per entry in bigpic. Each view is
     * its own page key, and isViewFromObject checks that key by identity.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private ArrayList<View> viewLists;

        public MyPagerAdapter() {
        }

        public MyPagerAdapter(ArrayList<View> viewLists) {
            this.viewLists = viewLists;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewLists.get(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.big_pic);
            // Images are cropped to a screen-width square to match the container sized in
            // initView. An empty path (no image) loads nothing and leaves the placeholder.
            Picasso.with(GoodsInfoActivity.this).
                    load(bigpic[position].isEmpty() ? null : bigpic[position])
                    .placeholder(R.mipmap.logo)
                    .resize(w_screen, w_screen)
                    .centerCrop()
                    .into(imageView);
            container.addView(view);
            return viewLists.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in viewLists and gets its image loaded again if the
            // page is instantiated again.
            container.removeView(viewLists.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @OnClick({R.id.image_back, R.id.exchange, R.id.image_right})
    public void onViewClicked(View view) {
        // image_right is hidden in initView, so in practice only back and exchange clicks reach
        // this switch.
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.exchange:
                // With no logged-in member the user is sent to LoginActivity and no request is
                // made.
                if (UrlCommon.userDto == null) {
                    startActivity(new Intent(GoodsInfoActivity.this, LoginActivity.class));
                } else {
                    // goodsInfo is only set after a successful detail load; until then there is
                    // nothing to exchange.
                    if (goodsInfo == null) return;
                    httpCallBack.onCallBack(this);
                    RequestParams params = new RequestParams();
                    params.put("mid", UrlCommon.userDto.getId());//会员id
                    params.put("gid", goodsInfo.getId());//商品id
                    params.put("amount", goodsInfo.getErdu());//耗费志愿时长/积分
                    params.put("gname", goodsInfo.getGname());//商品名称
                    params.put("dtype", goodsInfo.getDtype());//1表示志愿时长兑换花费
                    params.put("dnum", 1);//兑换的数量（1件）
                    params.put("orlq", 2);
                    // Request code 2 sends the reply to the exchange branches of callback and
                    // callbackFailure; only the success flag of BaseInfo<String> is read.
                    httpCallBack.httpBack("http://volunteer.example/goodsExchange/addGoodsExchange", params, 2, new TypeToken<BaseInfo<String>>() {
                    }.getType());
                }
                break;
        }
    }

    @Override
    public void callback(Object o, int requestCode) {
        if (requestCode == 1) {
            // This cast relies on code 1 being sent only with the BaseInfo<GoodsInfo> type. An
            // unsuccessful reply is ignored, which leaves the page empty and goodsInfo null.
            BaseInfo<GoodsInfo> baseInfo = (BaseInfo<GoodsInfo>) o;
            if (baseInfo.isSuccess()) {
                goodsInfo = baseInfo.getObj();
                showDetails();
            }
        } else if (requestCode == 2) {
            BaseInfo baseInfo = (BaseInfo) o;
            if (baseInfo.isSuccess()) {
                Toast.makeText(this, "兑换成功，领取地址：示例省示例市示例区示例路1号101室。兑换记录可在个人中心查看", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "兑换失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showDetails() {
        // For example, "a.jpg,b.jpg" gives two pages and the label 1/2. An empty string splits
        // into one empty entry, which gives one page showing the placeholder.
        bigpic = goodsInfo.getImgBig().split(",");
        aList = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < bigpic.length; i++) {
            // Pages are inflated without a parent because the adapter attaches them to the pager
            // itself.
            View view = inflater.inflate(R.layout.goods_pager_item, null, false);
            aList.add(view);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(aList);
        viewPager.setAdapter(adapter);
        pageNumber.setText("1/"+bigpic.length);
        goodsName.setText(goodsInfo.getGname());
        // A dtype of 1 shows the cost in hours and 2 shows it in points; any other value leaves
        // the duration text unchanged.
        if (goodsInfo.getDtype().equals("1"))
            duration.setText("志愿时长：" + goodsInfo.getErdu() + "h");
        else if (goodsInfo.getDtype().equals("2"))
            duration.setText("积分：" + goodsInfo.getErdu() + "分");
        // The description is first wrapped into a full page by getHtmlData, then getNewContent
        // strips inline image styles and script elements from it.
        webview.loadDataWithBaseURL(null, getNewContent(getHtmlData(goodsInfo.getDetail())), "text/html", "utf-8", null);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A cached copy is used when one exists, even if it is stale; otherwise the page comes
        // from the network.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    @Override
    public void callbackFailure(String s, int requestCode) {
        // Only exchange failures are reported; a failed detail load shows nothing.
        if (requestCode == 2) {
            Toast.makeText(this, "兑换失败", Toast.LENGTH_SHORT).show();
        }
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport sets the page width to the device width and turns off zoom, and the style
        // keeps images within that width.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.select("img");
        // Inline image styles are removed so that a fixed width in them cannot override the
        // max-width rule from getHtmlData.
        elements.removeAttr("style");
        doc.select("script").remove();
        return doc.toString();
    }
}
