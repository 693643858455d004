/*
 * Shows a paged, searchable list of articles for one class id and opens an article when it is
 * tapped. loadNews sends classId, page, rows and the current search text. callback receives the
 * answer and hands it to showArticles, which replaces the shown list on page 1 and extends it
 * otherwise. Refresh, load-more, search and clear each set page before calling loadNews, and they
 * share searchStr, scrollPos and the two article lists. initView wires every listener and runs
 * after ButterKnife.bind, once classId and activity_title are read.
 */
package com.norralio.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.TArticle;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity implements HttpCallBack.CallBack {
    @Bind(R.id.title_text)
    TextView titleText;

    @Bind(R.id.news_list)
    ListView newsList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Rebuilt on every response in showArticlesList over the articles list.
     */
    private CommonAdapter adapter;

    private int classId;
    /**
     * page is 1-based. rows is the page size sent with each request, and a response must hold
     * exactly that many items for load-more to fetch the next page.
     */
    private int page=1,rows=15;
    private boolean isFirst =true;
    @Bind(R.id.image_right)
    ImageView imageRight;

    private HttpCallBack httpCallBack;
    /**
     * articles holds every item shown so far and backs the adapter; new_articles holds only the
     * latest response's items.
     */
    private List<TArticle> articles=new ArrayList<>();
    private List<TArticle> new_articles=new ArrayList<>();
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.remove_all)
    ImageView removeAll;
    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.top)
    RelativeLayout top;


    private String searchStr;
    private int activity_title;
    /**
     * First visible row, captured at the start of each request and used to restore the position
     * after the adapter is replaced.
     */
    private int scrollPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);
        // The title is a string resource id; without the extra the screen uses news_list. A
        // missing classId is sent as 0.
        activity_title=getIntent().getIntExtra("title", R.string.news_list);
        classId=getIntent().getIntExtra("classId",0);
        initView();
        httpCallBack=new HttpCallBack();
        loadNews();
    }

    private void loadNews() {
        scrollPos=newsList.getFirstVisiblePosition();
        // Registers this activity for the result before the request goes out.
        httpCallBack.onCallBack(this);
        RequestParams params=new RequestParams();
        params.put("classId",classId);
        params.put("page",page);
        params.put("rows",rows);
        // searchStr is null until a search is made, and again after the box is cleared.
        params.put("title",searchStr);
        // The TypeToken captures BaseInfo<List<TArticle>>, the type callback casts the result to.
        // Type 1 selects that branch in callback.
        httpCallBack.httpBack("http://volunteer.example/article/articleDataGrid", params, 1, new TypeToken<BaseInfo<List<TArticle>>>(){}.getType());

    }

    private void initView() {
        imageRight.setVisibility(View.GONE);
        // Pushes the top bar down by state_height.
        SysUtil.setMargin(top,0,state_height,0,0);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the box holds text.
                if (!editSearch.getText().toString().equals("")) {
                    removeAll.setVisibility(View.VISIBLE);
                } else {
                    removeAll.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The keyboard's search key reloads from page 1 only for a non-blank query. The
                // action is consumed either way, so a blank search does nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr= editSearch.getText().toString();
                    if (!searchStr.trim().equals("")) {
                        isFirst = false;
                        page = 1;
                        loadNews();
                    }
                    return true;
                }
                return false;
            }
        });
        titleText.setText(activity_title);
        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // For every class except 155, a tap opens the article detail by id. For 155 it
                // opens the first attached file in the PDF viewer, and an item with no file, or
                // with a null first file, ignores the tap.
                if(classId!=155) {
                    Intent intent = new Intent(NewsListActivity.this, NewsInfoActivity.class);
                    intent.putExtra("articleId", articles.get(position).getId());
                    startActivity(intent);
                }else {
                    if(articles.get(position).getArticleFile()!=null&&articles.get(position).getArticleFile().size()>0
                            &&articles.get(position).getArticleFile().get(0)!=null){
                        Intent intent=new Intent(NewsListActivity.this,PdfViewerActivity.class);
                        // The viewer gets an absolute address: the site root joined with the
                        // file's relative path.
                        intent.putExtra("pdf_path","http://volunteer.example/"+articles.get(position).getArticleFile().get(0).getPathUrl());
                        startActivity(intent);


                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 and keeps the current searchStr, so a
                // filtered list stays filtered.
                isFirst=false;
                page=1;
                loadNews();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Only a full last page suggests more data. With rows at 15, a response of 15
                // items lets the next page be fetched, while a response of 9 ends loading here
                // without a request.
                if(new_articles.size()==rows){
                    isFirst=false;
                    page++;
                    loadNews();
                }else{
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @OnClick({R.id.image_back, R.id.image_right,R.id.remove_all,R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_right:
                Intent intent=new Intent(this,VideoLearningActivity.class);
                intent.putExtra("classId",154);
                intent.putExtra("title",R.string.spxx);
                break;
            // Clearing drops the filter and reloads page 1. Setting empty text also fires
            // onTextChanged, which hides this button.
            case R.id.remove_all:
                isFirst=false;
                page=1;
                searchStr=null;
                editSearch.setText("");
                loadNews();
                break;
            case R.id.search:
                // Same rule as the keyboard's search action.
                searchStr= editSearch.getText().toString();
                if (!searchStr.trim().equals("")) {
                    isFirst = false;
                    page = 1;
                    loadNews();
                }
                break;
        }
    }


    @Override
    public void callback(Object obj, int type) {
        switch (type){
            case 1:
                // The cast holds because type 1 is only requested by loadNews, with the matching
                // TypeToken.
                BaseInfo<List<TArticle>> info= (BaseInfo<List<TArticle>>) obj;
                if(info.isSuccess()){
                    // The new list may be null; showArticles turns it into an empty list.
                    new_articles=info.getObj();
                    showArticles();
                }else{
                    callbackFailure(info.getMsg(),type);
                }

                break;
        }
    }
    private void showArticles() {
        // An empty list here also makes the load-more check see fewer than rows items and stop
        // paging.
        if (new_articles == null) {
            new_articles = new ArrayList<>();
        }
        // page decides whether the response replaces the shown list or is appended, and which
        // indicator to close.
        if (page == 1) {
            refreshLayout.finishRefresh();
            articles.clear();
            showArticlesList();
        } else {
            refreshLayout.finishLoadmore();
            showArticlesList();
        }
    }

    private void showArticlesList() {
        for (int i = 0; i< new_articles.size(); i++) {
            articles.add(new_articles.get(i));
        }
        // The adapter is recreated over the whole accumulated list, which is why the selection is
        // set again below.
        adapter = new CommonAdapter<TArticle>(this, R.layout.news_item, articles) {
            @Override
            protected void convert(ViewHolder viewHolder, TArticle item, int position) {
                viewHolder.setText(R.id.title, item.getTitle());
                // Keeps the first ten characters of sysTime, so it expects at least ten.
                viewHolder.setText(R.id.time, item.getSysTime().substring(0, 10));
                ImageView img = viewHolder.getView(R.id.pic);
                if(item.getArticleFile()!=null&&item.getArticleFile().size()>0) {
                    // The text after the last dot is taken as the extension. "img/a.jpg" gives
                    // "jpg" and shows a thumbnail, while "doc.pdf" gives "pdf" and hides the
                    // image. The check is case-sensitive.
                    String[] pdfArray=item.getArticleFile().get(0).getPathUrl().split("\\.");
                    if(!pdfArray[pdfArray.length-1].equals("pdf")) {
                        img.setVisibility(View.VISIBLE);
                        // Loads from the upload folder with the logo as placeholder, resized to
                        // 120 by 80 dp converted to pixels and center-cropped to fill.
                        Picasso.with(NewsListActivity.this).load("http://volunteer.example/upImages/" + item.getArticleFile().get(0).getPathUrl()).placeholder(R.mipmap.logo).resize(DensityUtil.dip2px(NewsListActivity.this, 120), DensityUtil.dip2px(NewsListActivity.this, 80)).centerCrop().into(img);
                    }else{
                        img.setVisibility(View.GONE);
                    }
                }else {
                    img.setVisibility(View.GONE);
                }
                // A missing read count is shown as 0.
                if(item.getReadNum()==null){
                    viewHolder.setText(R.id.page_view,"0");
                }else {
                    viewHolder.setText(R.id.page_view, item.getReadNum());
                }
            }
        };

        newsList.setAdapter(adapter);
        // After a refresh the list returns to the row that was first visible. After load-more it
        // moves one row past it, so 12 becomes 13.
        if (page==1) {
            newsList.setSelection(scrollPos);
        }else {
            newsList.setSelection(scrollPos+1);
        }
    }

    @Override
    public void callbackFailure(String result, int type) {
        // Ends the indicator and takes back the page a failed load-more advanced.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            // A failure while loading page 3 sets page back to 2, so the next load-more asks for
            // page 3 again.
            page--;
            refreshLayout.finishLoadmore();
        }
    }
}
