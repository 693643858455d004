/*
 * Shows all comments of one article as a paged list with pull-to-refresh and load-more. onCreate
 * binds the views, reads articleId from the intent and requests page 1. Each refresh or load-more
 * adjusts page and calls loadNewsComments, whose reply comes back through callback; callback
 * stores the batch in new_articleCommentDTOS and hands it to showNewsComments. That method clears
 * the accumulated articleCommentDTOS on page 1, then showArticleComments appends the batch,
 * rebuilds the adapter and restores the scroll position saved before the request. On failure,
 * callbackFailure stops the spinner and undoes the page increment.
 */
package com.norralio.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.ArticleCommentDTO;
import com.norralio.info.BaseInfo;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.view.ListViewForScrollView;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AllNewsCommentsActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.news_comments_list)
    ListView newsCommentsList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.relat)
    RelativeLayout relat;
    private CommonAdapter adapter;

    private int articleId;
    private HttpCallBack httpCallBack;
    private int page = 1;
    /**
     * Page size sent with every request; load-more compares the size of the last batch with it to
     * decide whether more pages exist.
     */
    private int rows = 15;

    private boolean isFirst = true;
    private final int COMMENTLISTS = 1;
    private List<ArticleCommentDTO> articleCommentDTOS = new ArrayList<>();
    private List<ArticleCommentDTO> new_articleCommentDTOS = new ArrayList<>();
    /**
     * First visible row captured just before each request, used to restore the scroll after the
     * adapter is replaced.
     */
    private int scrollPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_news_comments);
        ButterKnife.bind(this);
        // A missing extra yields 0, which is then sent as articleId.
        articleId = getIntent().getIntExtra("articleId", 0);
        httpCallBack = new HttpCallBack();
        initView();
        loadNewsComments();
    }

    private void initView() {
        titleText.setText("全部评论");
        imageRight.setVisibility(View.GONE);
        SysUtil.setMargin(top, 0, DensityUtil.getStatusBarHeight(this), 0, 0);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets to page 1, and showNewsComments then clears the list.
                isFirst = false;
                page = 1;
                loadNewsComments();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A full batch (15 of 15) suggests another page exists, so page moves from, say, 1
                // to 2. A short batch, such as 9, means the end was reached, so only the spinner
                // is stopped.
                if (new_articleCommentDTOS.size() == rows) {
                    isFirst = false;
                    page++;
                    loadNewsComments();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @OnClick({R.id.image_back, R.id.image_right})
    public void onViewClicked(View view) {
        // Only the back icon has a case; the right icon is hidden in initView, so its clicks do
        // nothing here.
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    public void callback(Object o, int type) {
        switch (type) {
            case COMMENTLISTS:
                // The cast holds because loadNewsComments passes a TypeToken of exactly this type
                // with the COMMENTLISTS request.
                BaseInfo<List<ArticleCommentDTO>> baseInfo = (BaseInfo<List<ArticleCommentDTO>>) o;
                if (baseInfo.isSuccess()) {
                    // Replaces the last page, which onLoadmore then measures against rows. A null
                    // obj is turned into an empty list in showNewsComments.
                    new_articleCommentDTOS = baseInfo.getObj();
                    showNewsComments();
                } else {
                    callbackFailure(baseInfo.getMsg(), type);
                }
                break;
        }
    }

    @Override
    public void callbackFailure(String message, int type) {
        // Undoing the increment makes the next load-more ask for the same page again; for example,
        // failing on page 3 leaves page at 2. On page 1 only the refresh spinner is stopped and
        // the shown list is kept.
        if (page == 1) { refreshLayout.finishRefresh(); } else { page--; refreshLayout.finishLoadmore(); }
    }

    private void loadNewsComments() {
        scrollPos = newsCommentsList.getFirstVisiblePosition();
        // Hands this activity to httpCallBack before each request and tags the request
        // COMMENTLISTS, the type that callback switches on.
        httpCallBack.onCallBack(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("articleId", articleId);
        requestParams.put("page", page);
        requestParams.put("rows", rows);
        Type type = new TypeToken<BaseInfo<List<ArticleCommentDTO>>>() {
        }.getType();
        String uri = "http://api.volunteer.example/articleComment/getArticleCommentList";
        //请求网络
        httpCallBack.httpBack(uri, requestParams, COMMENTLISTS, type);
    }

    //试图渲染
    private void showNewsComments() {

        if (new_articleCommentDTOS == null) {
            new_articleCommentDTOS = new ArrayList<>();
        }
        // The page value, not the refresh gesture, decides between replacing and appending, so a
        // reply to page 1 discards all earlier pages.
        if (page == 1) {
            refreshLayout.finishRefresh();
            articleCommentDTOS.clear();
            showArticleComments();
        } else {
            refreshLayout.finishLoadmore();
            showArticleComments();
        }
    }

    //试图渲染
    private void showArticleComments() {

        for (int i = 0; i < new_articleCommentDTOS.size(); i++) {
            articleCommentDTOS.add(new_articleCommentDTOS.get(i));
        }

        //listview
        adapter = new CommonAdapter<ArticleCommentDTO>(AllNewsCommentsActivity.this, R.layout.tzpl_item, articleCommentDTOS) {
            @Override
            protected void convert(ViewHolder holder, final ArticleCommentDTO articleCommentDTO, int position) {
                ImageView head = holder.getView(R.id.head);
                // Picasso runs only for a non-blank URL. Otherwise the default avatar replaces
                // whatever image the recycled view last held.
                if (articleCommentDTO.getUserHeadPic() != null && !articleCommentDTO.getUserHeadPic().trim().equals(""))
                    Picasso.with(AllNewsCommentsActivity.this).load(articleCommentDTO.getUserHeadPic()).placeholder(R.drawable.the_default_avatar).resize(DensityUtil.dip2px(AllNewsCommentsActivity.this, 40), DensityUtil.dip2px(AllNewsCommentsActivity.this, 40)).centerCrop().into(head);
                else
                    head.setImageResource(R.drawable.the_default_avatar);
                holder.setText(R.id.name, articleCommentDTO.getUserName());
                holder.setText(R.id.time, articleCommentDTO.getCreateTime());
                holder.setText(R.id.content, articleCommentDTO.getContent());
                // Picture list, reply floors, reply and like controls and the counter are hidden,
                // so each row shows only avatar, name, time and text.
                final ListViewForScrollView pics = holder.getView(R.id.pics);
                pics.setVisibility(View.GONE);
                final ListViewForScrollView replay_floors = holder.getView(R.id.replay_floors);
                replay_floors.setVisibility(View.GONE);
                holder.getView(R.id.replays).setVisibility(View.GONE);
                holder.getView(R.id.dianzan).setVisibility(View.GONE);
                holder.getView(R.id.item_num).setVisibility(View.GONE);
            }
        };

        newsCommentsList.setAdapter(adapter);
        //滑到上一次的位置
        if (page == 1) {
            newsCommentsList.setSelection(scrollPos);
        } else {
            newsCommentsList.setSelection(scrollPos + 1);
        }
    }
}
