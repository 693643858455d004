/*
 * Shows a points header and a paged grid of goods, with links to an article and to the exchange
 * records. onCreate binds the views, lays out the header and sends three requests told apart by
 * code: 1 for articles of class 110, 3 for the user's points, and 2 (through loadGoods) for goods.
 * callback routes each code to its own handling. Goods pages go through showGoods and
 * showGoodsList, which keep the accumulated goodsInfos list and rebuild the adapter. The refresh
 * listeners move page and scrollPos before a request, and both are read when the page arrives.
 */
package com.norralio.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.GoodsInfo;
import com.norralio.info.PersonalInfo;
import com.norralio.info.TArticle;
import com.norralio.news.NewsInfoActivity;
import com.norralio.personage.ExchangedActivity;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.view.FeedBackAdapter;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives all three response kinds in callback; the activity registers itself once in onCreate,
 * before any request is sent.
 */
public class FeedBackActivity extends BaseActivity implements HttpCallBack.CallBack{


    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.list)
    GridView list;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.jf_text)
    TextView jfText;
    @Bind(R.id.jf_layout)
    LinearLayout jfLayout;
    @Bind(R.id.relat)
    RelativeLayout relat;
    @Bind(R.id.jfbj)
    ImageView jfbj;
    @Bind(R.id.jfmx)
    TextView jfmx;

    private HttpCallBack httpCallBack;
    /**
     * Filled by the code 1 response; only its first entry is used, by the courteous click.
     */
    private List<TArticle> articles = new ArrayList<TArticle>();

    private int page = 1;
    /**
     * The page size here is 20. showGoodsList compares each page against it.
     */
    private int rows = 20;
    /**
     * goodsInfos accumulates every page since the last refresh, plus any trailing blank entry.
     */
    private List<GoodsInfo> goodsInfos = new ArrayList<GoodsInfo>();
    /**
     * Holds only the latest page; onLoadmore compares its size with rows.
     */
    private List<GoodsInfo> new_goodsInfos = new ArrayList<GoodsInfo>();
    private FeedBackAdapter adapter; //适配器
    private PersonalInfo personalInfo ;
    private boolean isFirst = true;
    private int scrollPos;// 记住位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        // Pushes the top bar down by state_height, a field inherited from BaseActivity.
        SysUtil.setMargin(top, 0, state_height, 0, 0);
        // Places jfLayout inside a band of jfbj: the bottom margin is the lower 105/332 of jfbj's
        // height plus half of what jfLayout leaves free in the 227/332 band above it. With jfbj at
        // 332px and jfLayout at 47px, 105 + (227-47)/2 gives 195.
        SysUtil.setMargin(jfLayout, 0,0,  0, SysUtil.getH(jfbj)*105/332 +( SysUtil.getH(jfbj)*227/332- SysUtil.getH(jfLayout))/2);
        httpCallBack = new HttpCallBack();
        // Registered before the first httpBack so every response reaches this activity.
        httpCallBack.onCallBack(FeedBackActivity.this);
        RequestParams params = new RequestParams();
        params.put("classId", 110);
        httpCallBack.httpBack("http://volunteer.example/article/articleDataGrid",params,1,new TypeToken<BaseInfo<List<TArticle>>>() {}.getType());
        RequestParams params1 = new RequestParams();
        params1.put("mid", UrlCommon.userDto.getId());
        httpCallBack.httpBack("http://volunteer.example/personCenter/personStar", params1, 3, new TypeToken<BaseInfo<PersonalInfo>>() {
        }.getType());
        titleText.setText(R.string.activity_publicity);
        titleText.setTextColor(getResources().getColor(R.color.white));
        imageRight.setVisibility(View.GONE);

        // page is still 1 here, so this first goods response goes through the replace branch of
        // showGoods.
        loadGoods();

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Another page is requested only when the last one was full (rows entries); a
                // shorter page was the end, so the spinner is just closed.
                if (new_goodsInfos.size() == rows) {
                    isFirst = false;
                    page++;
                    // The scroll position is taken when load-more starts, so showGoodsList can
                    // land one row below it.
                    scrollPos = list.getFirstVisiblePosition();
                    loadGoods();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isFirst = false;
                page = 1;
                // A refresh returns the grid to its top.
                scrollPos=0;
                loadGoods();
            }
        });


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only entries with a non-zero id open GoodsInfoActivity, which receives that id.
                if (goodsInfos.get(position).getId() != 0) {
                    Intent intent = new Intent(FeedBackActivity.this, GoodsInfoActivity.class);
                    intent.putExtra("id", goodsInfos.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    private void loadGoods() {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", rows);
        httpCallBack.httpBack("http://volunteer.example/goods/goodsDataGrid",params,2,new TypeToken<BaseInfo<List<GoodsInfo>>>() {}.getType());
    }

    @OnClick({R.id.jf_layout, R.id.jfmx, R.id.image_back, R.id.courteous, R.id.dhjl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jfmx:
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.courteous:
                // articles stays empty until a successful code 1 response, and it can become null
                // if that response has no obj; the click is ignored in both cases.
                if(articles==null||articles.size()==0){return;}
                Intent intent = new Intent(this, NewsInfoActivity.class);
                intent.putExtra("articleId", articles.get(0).getId());
                startActivity(intent);
                break;
            case R.id.dhjl:
                startActivity(new Intent(FeedBackActivity.this, ExchangedActivity.class));
                break;
        }
    }

    @Override
    public void callback(Object obj, int requestCode) {
        if (requestCode == 1) {
            BaseInfo<List<TArticle>> baseInfo = (BaseInfo<List<TArticle>>) obj;
            if (baseInfo.isSuccess()) {
                // A failed articles response leaves the previous list as it was.
                articles = baseInfo.getObj();

            }
        } else if (requestCode == 2) {
            BaseInfo baseInfo = (BaseInfo) obj;
            if (baseInfo.isSuccess()) {
                new_goodsInfos = (List) baseInfo.getObj();
                showGoods();
            } else {
                // A goods failure reported by the server reuses callbackFailure, so the indicator
                // closes and page is rolled back.
                callbackFailure(baseInfo.getMsg(), requestCode);
            }
        }else if(requestCode==3){
            BaseInfo<PersonalInfo> baseInfo = (BaseInfo<PersonalInfo>) obj;
            if (baseInfo.isSuccess()) {
                 personalInfo = baseInfo.getObj();
                // A success without data shows zeros in both texts.
                if(personalInfo!=null){
                    jfText.setText(""+personalInfo.getLjhdsc());
                    jfmx.setText("积分："+personalInfo.getLjjifen());
                }else{
                    jfText.setText("0");
                    jfmx.setText("积分：0");
                }


            }
        }
    }

    @Override
    public void callbackFailure(String msg, int requestCode) {
        // Only goods requests affect paging; failures for codes 1 and 3 change nothing here.
        if (requestCode == 2) {
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                // Undoes onLoadmore's increment so the next load-more retries the same page.
                page--;
                refreshLayout.finishLoadmore();
            }
        }
    }
    private void showGoods() {
        // A missing obj becomes an empty list, so the size checks and the copy loop never see
        // null.
        if (new_goodsInfos == null) {
            new_goodsInfos = new ArrayList<GoodsInfo>();
        }

        // Page 1 replaces the accumulated list; later pages are appended.
        if (page == 1) {
            refreshLayout.finishRefresh();
            goodsInfos.clear();
            showGoodsList();
        } else {
            refreshLayout.finishLoadmore();
            showGoodsList();
        }

    }

    private void showGoodsList() {
        for (int i = 0; i < new_goodsInfos.size(); i++) {
            goodsInfos.add(new_goodsInfos.get(i));
        }
        // A page shorter than rows is the last one, so an empty GoodsInfo is appended as a trailing
        // entry. Because of this entry, later size checks use new_goodsInfos, not goodsInfos.
        if (new_goodsInfos.size() < rows) {
            GoodsInfo goodsInfo = new GoodsInfo();
            goodsInfos.add(goodsInfo);
        }

        // A new FeedBackAdapter over the whole list replaces the old one on every page, which is
        // why the selection is set again below.
        adapter = new FeedBackAdapter(this, goodsInfos);
        list.setAdapter(adapter);

        // Page 1 restores scrollPos, which a pull-to-refresh has set to 0. Later pages land one
        // item past where the user was, so a first visible position of 18 moves to 19.
        if (page == 1) {
            list.setSelection(scrollPos);
        } else {
            list.setSelection(scrollPos + 1);
        }

    }
}
