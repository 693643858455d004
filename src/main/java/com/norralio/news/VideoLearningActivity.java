/*
 * Shows a searchable, paged list of articles whose rows hold an inline video player, and opens
 * VideoInfoActivity for a tapped row. Every load (first open, pull-to-refresh, search, clearing
 * the search, load-more) sets page and searchStr, then calls loadNews, which posts a request
 * through HttpCallBack with this activity as the receiver. The reply comes back to callback as
 * type 1, and showArticles either replaces or extends the shared articles list before
 * showArticlesList rebuilds the adapter. callbackFailure ends whichever spinner is running. The
 * accelerometer listener is registered only between onResume and onPause.
 */
package com.norralio.news;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.TArticle;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoLearningActivity extends BaseActivity implements HttpCallBack.CallBack{


    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.news_list)
    ListView newsList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.remove_all)
    ImageView removeAll;
    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.top)
    RelativeLayout top;
    /**
     * String resource id shown as the title, read from the "title" extra and defaulting to
     * R.string.news_list.
     */
    private int activity_title;
    /**
     * Category sent as classId with every request; 0 when the extra is missing, and the value 99
     * also makes imageRight visible.
     */
    private int classId;
    private HttpCallBack httpCallBack;
    /**
     * Query sent as the title filter; null until a search runs, and set back to null by the clear
     * button.
     */
    private String searchStr;



    /**
     * 1-based page to fetch next; showArticles and callbackFailure treat page 1 as a replacing
     * load and any higher page as an append.
     */
    private int page=1;
    /**
     * Page size; a reply with fewer rows than this is taken as the last page.
     */
    private int rows=15;
    private CommonAdapter adapter;
    private boolean isFirst = true;
    /**
     * Every row shown, in adapter order, so a list position indexes straight into it.
     */
    private List<TArticle> articles = new ArrayList<>();
    /**
     * Only the most recent page received; load-more checks its size, e.g. 15 rows allows a request
     * for the next page while 9 rows ends loading without one.
     */
    private List<TArticle> new_articles = new ArrayList<>();
    /**
     * First visible row captured before each request, used to restore the scroll position after
     * setAdapter resets it.
     */
    private int scrollPos;

    Jzvd.JZAutoFullscreenListener sensorEventListener;
    SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_learning);
        ButterKnife.bind(this);

        activity_title = getIntent().getIntExtra("title",R.string.news_list);
        classId = getIntent().getIntExtra("classId",0);
        initView();

        httpCallBack = new HttpCallBack();
        loadNews();

    }

    /**
     * Re-registers this activity as the receiver before each request so the reply reaches
     * callback; 1 is the tag callback checks, and the TypeToken gives the shape the reply is
     * parsed into.
     */
    private void loadNews() {
        scrollPos = newsList.getFirstVisiblePosition();
        httpCallBack.onCallBack(VideoLearningActivity.this);
        RequestParams params = new RequestParams();
        params.put("classId", classId);
        params.put("page",page);
        params.put("rows",rows);
        params.put("title",searchStr);
        httpCallBack.httpBack("http://portal.example/article/articleDataGrid", params, 1, new TypeToken<BaseInfo<List<TArticle>>>() {
        }.getType());
    }

    /**
     * Wires the views once; it must run after ButterKnife.bind because every view it touches comes
     * from that binding.
     */
    private void initView() {
        imageRight.setVisibility(View.GONE);
        if(classId==99) {
            imageRight.setVisibility(View.VISIBLE);
        }
        // Offsets the header by the inherited state_height value.
        SysUtil.setMargin(top,0, state_height,0,0);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Shows the clear button only while the field holds text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!editSearch.getText().toString().equals("")){
                    removeAll.setVisibility(View.VISIBLE);
                }else {
                    removeAll.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; a blank or whitespace-only query
                // is ignored but the action is still consumed, while other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = editSearch.getText().toString();
                    if(!searchStr.trim().equals("")){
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes articles directly because the adapter is built over that same
                // list.
                Intent intent = new Intent(VideoLearningActivity.this,VideoInfoActivity.class);
                intent.putExtra("articleId",articles.get(position).getId());
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Keeps the current searchStr, so a refresh reloads page 1 of the same filter.
                isFirst = false;
                page = 1;
                loadNews();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Only a full last page suggests more may follow; otherwise the spinner is closed
                // without a request.
                if(new_articles.size()==rows){
                    isFirst = false;
                    page++;
                    loadNews();
                }else {
                    refreshLayout.finishLoadmore();
                }
            }
        });

        newsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes every scroll to the player library so it can release a video whose row
                // has left the screen.
                Jzvd.onScrollReleaseAllVideos(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });


        //重力感应，根据传感器自动横竖屏
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorEventListener = new Jzvd.JZAutoFullscreenListener();

    }

    @Override
    public void callback(Object backObject, int type) {
        // Only type 1 is requested here. Unsuccessful replies are handled as failures.
        if(type==1)
        {
            // The unchecked cast relies on the TypeToken passed in loadNews for type 1.
            BaseInfo<List<TArticle>> listBaseInfo = (BaseInfo<List<TArticle>>) backObject;
            if(listBaseInfo.isSuccess())
            {
                // getObj may be null here; showArticles turns that into an empty list.
                new_articles = listBaseInfo.getObj();
                showArticles();
            }else {
                callbackFailure(listBaseInfo.getMsg(), type);
            }
        }
    }

    private void showArticles() {
        // A null page counts as empty so the copy loop and the load-more size check still work.
        if(new_articles==null) new_articles = new ArrayList<>();
        // Page 1 comes from a refresh, search or clear, so old rows are dropped before the new
        // ones are added; later pages are appended.
        if(page==1){
            refreshLayout.finishRefresh();
            articles.clear();
            showArticlesList();
        }else {
            refreshLayout.finishLoadmore();
            showArticlesList();
        }

    }

    private void showArticlesList() {

        for (int i = 0; i < new_articles.size(); i++) {
            articles.add(new_articles.get(i));
        }
        // A new adapter is built on each load over the same articles list, which resets the list's
        // scroll and is why the selection is restored below.
        adapter = new CommonAdapter<TArticle>(VideoLearningActivity.this, R.layout.video_item, articles) {
            @Override
            protected void convert(ViewHolder holder, TArticle tArticle, int position) {
                holder.setText(R.id.article_title, tArticle.getTitle());
                // Keeps the first ten characters of sysTime, so the value must be at least ten
                // characters long.
                holder.setText(R.id.time, tArticle.getSysTime().substring(0,10));
                JzvdStd player = holder.getView(R.id.videoplayer);
                boolean hasVideo = false;
                // An attachment whose path contains "video" becomes the player source and any
                // other becomes the thumbnail; with several of one kind, the last in the list is
                // applied last.
                for(int i=0;i<tArticle.getArticleFile().size();i++){
                    if(tArticle.getArticleFile().get(i).getPathUrl().contains("video")){
                        player.setUp("http://portal.example/"+tArticle.getArticleFile().get(i).getPathUrl(),"",Jzvd.SCREEN_WINDOW_LIST);
                        hasVideo = true;
                    }else {
                        Glide.with(VideoLearningActivity.this).load("http://portal.example/upImages/"+tArticle.getArticleFile().get(i).getPathUrl()).into(player.thumbImageView);
                    }
                }
                // A reused row must not keep the previous article's video.
                if(!hasVideo){
                    player.setUp(null,"",Jzvd.SCREEN_WINDOW_LIST);
                }

                // Records the row this player sits in so the player library can match it to its
                // list position.
                player.positionInList= position;

            }
        };

        newsList.setAdapter(adapter);
        // On page 1 the list returns to the captured row; after a load-more it moves one row
        // further, e.g. captured row 20 becomes 21.
        if(page==1){
            newsList.setSelection(scrollPos);
        }else{
            newsList.setSelection(scrollPos+1);
        }

    }


    @OnClick({R.id.image_back, R.id.remove_all,R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.search:
                // Same rule as the keyboard search: a blank query does nothing.
                searchStr = editSearch.getText().toString();
                if(!searchStr.trim().equals("")){
                    isFirst = false;
                    page = 1;
                    loadNews();
                }
                break;
            // Drops the filter and reloads page 1 of the whole category; setting empty text also
            // fires the watcher, which hides this button.
            case R.id.remove_all:
                isFirst = false;
                page = 1;
                searchStr = null;
                editSearch.setText("");
                loadNews();
                break;
        }
    }

    @Override
    public void callbackFailure(String msg, int type) {
        // Ends the spinner and takes back the page a failed load-more advanced.
        if(page==1){
            // Page 1 covers refresh, search and clear; for a later page, e.g. a load-more that
            // moved page from 2 to 3 and failed, page goes back to 2 so the next pull asks for 3
            // again.
            refreshLayout.finishRefresh();
        }else {
            page--;
            refreshLayout.finishLoadmore();
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // When the player library handles back itself (returns true), the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the sensor is only listened to while the
        // screen is in the foreground.
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //home键退出处理
        sensorManager.unregisterListener(sensorEventListener);
        Jzvd.releaseAllVideos();//home键退出，不释放掉后台继续播放
    }
}
