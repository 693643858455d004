/*
 * Lists the signed-in user's news comments in pages of 15 with pull-to-refresh and load-more,
 * opens the commented article on tap, and deletes a comment after a confirm dialog. Both requests
 * go through one HttpCallBack and come back to callback, told apart by MYCOMMENTS and
 * DELETECOMMENT. Page 1 replaces the accumulated list and later pages append to it. Each load
 * rebuilds the adapter over the whole list and then moves back to the saved scroll position, and a
 * failed list load ends the spinner and, for load-more, steps page back.
 */
package com.norralio.personage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.ArticleCommentDTO;
import com.norralio.info.BaseInfo;
import com.norralio.news.NewsInfoActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.view.RoundImageView;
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

public class MyCommentsActivity extends BaseActivity implements HttpCallBack.CallBack {
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.comment_list)
    ListView commentList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private final int MYCOMMENTS = 1;
    private final int DELETECOMMENT = 2;
    /**
     * Page to request next; refresh resets it to 1 and load-more raises it, and every branch of
     * the answer reads it to tell a refresh from an append.
     */
    private int page = 1;
    private int rows = 15;
    private boolean isFirst = true;
    /**
     * First visible row, taken just before each load and used to put the list back near where it
     * was after the adapter is rebuilt.
     */
    private int scrollPos;
    private HttpCallBack httpCallBack;
    private List<ArticleCommentDTO> articleCommentDTOS = new ArrayList<>();
    /**
     * The last page as received; its size decides whether a further page is worth asking for.
     */
    private List<ArticleCommentDTO> new_articleCommentDTOS = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Index in articleCommentDTOS of the comment whose delete was last confirmed; the delete
     * answer removes this index.
     */
    private int delete_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comments);
        ButterKnife.bind(this);
        httpCallBack = new HttpCallBack();
        initView();
        loadMyComments();
    }

    /**
     * 加载我的评论
     */
    private void loadMyComments() {
        // Captured here because showPlwdsList replaces the adapter, which would otherwise jump the
        // list back to the top.
        scrollPos = commentList.getFirstVisiblePosition();
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", rows);
        // Needs a signed-in user: UrlCommon.userDto must be set before this screen loads.
        params.put("userId", UrlCommon.userDto.getId());
        Type type = new TypeToken<BaseInfo<List<ArticleCommentDTO>>>() {
        }.getType();
        httpCallBack.httpBack("http://volunteer-portal.example/articleComment/geMyArticleCommentList", params,
                MYCOMMENTS, type);
    }

    private void initView() {
        SysUtil.setMargin(top, 0, state_height, 0, 0);
        titleText.setText("我的新闻评论");
        imageRight.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isFirst = false;
                page = 1;
                loadMyComments();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Only a full last page hints at more. With 15 rows per page, a batch of 15 asks
                // for page 2 next, while a batch of 9 just closes the indicator. Before the first
                // answer the batch list is empty, so load-more ends at once.
                if (new_articleCommentDTOS.size() == rows) {
                    isFirst = false;
                    page++;
                    loadMyComments();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });

        commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCommentsActivity.this, NewsInfoActivity.class);
                // The tap position indexes the accumulated list, which matches the adapter's rows.
                intent.putExtra("articleId", articleCommentDTOS.get(position).getArticleId());
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void callback(Object obj, int method) {
        if (method == MYCOMMENTS) {
            BaseInfo info = (BaseInfo) obj;
            if (info.isSuccess()) {
                new_articleCommentDTOS = (List<ArticleCommentDTO>) info.getObj();
                showPlwd();
            } else if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                // the failed load-more gives its page back, so the next one asks for it again
                page--;
                refreshLayout.finishLoadmore();
            }
        } else if (method == DELETECOMMENT) {
            BaseInfo info = (BaseInfo) obj;
            if (info.isSuccess()) {
                // Removes by index, using the position saved when the dialog was confirmed, then
                // redraws the list.
                articleCommentDTOS.remove(delete_position);
                adapter.notifyDataSetChanged();
                UrlCommon.Toast(MyCommentsActivity.this, "删除成功");
            } else {
                UrlCommon.Toast(MyCommentsActivity.this, "删除失败");
            }
        }
    }

    private void showPlwd() {
        // A null body counts as an empty page, which also stops further load-more.
        if (new_articleCommentDTOS == null) {
            new_articleCommentDTOS = new ArrayList<>();
        }
        if (page == 1) {
            refreshLayout.finishRefresh();
            // A refresh drops everything loaded so far before the first page is appended.
            articleCommentDTOS.clear();
            showPlwdsList();
        } else {
            refreshLayout.finishLoadmore();
            showPlwdsList();
        }
    }

    private void showPlwdsList() {
        for (int i = 0; i < new_articleCommentDTOS.size(); i++) {
            articleCommentDTOS.add(new_articleCommentDTOS.get(i));
        }

        // A fresh adapter is built over the full list each time, so the ListView returns to the
        // top and the saved scrollPos is applied afterwards.
        adapter = new CommonAdapter<ArticleCommentDTO>(this, R.layout.pl_item, articleCommentDTOS) {
            @Override
            protected void convert(ViewHolder viewHolder, ArticleCommentDTO item, final int position) {
                RoundImageView head_img = viewHolder.getView(R.id.head);
                // Only a non-blank URL is fetched; the avatar is cropped to a 30dp square, with
                // the default image shown meanwhile.
                if (item.getUserHeadPic() != null && !item.getUserHeadPic().trim().equals("")) {
                    Picasso.with(MyCommentsActivity.this).load(item.getUserHeadPic())
                            .placeholder(R.drawable.the_default_avatar)
                            .resize(DensityUtil.dip2px(MyCommentsActivity.this, 30),
                                    DensityUtil.dip2px(MyCommentsActivity.this, 30))
                            .centerCrop()
                            .into(head_img);
                }

                viewHolder.setText(R.id.time, item.getCreateTime());
                viewHolder.setText(R.id.towho, item.getUserName());
                viewHolder.setText(R.id.content, item.getContent());
                // Assumes each comment carries its article; a null one would fail here.
                viewHolder.setText(R.id.bpl, item.getArticle().getTitle());
                viewHolder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row's position so the delete answer knows which entry to
                        // drop.
                        showDialog(item.getId(), position);
                    }
                });
            }
        };
        commentList.setAdapter(adapter);
        if (page == 1) {
            commentList.setSelection(scrollPos);
        } else {
            // Example: with row 20 first visible before loading page 2, the list lands on row 21
            // once the new rows are added.
            commentList.setSelection(scrollPos + 1);
        }
    }

    /**
     * 弹出删除对话框
     */
    private void showDialog(final String commentId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("请您确认");
        builder.setMessage("您是否确认删除该条评论，请选择。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saved before the request is sent, since callback only learns the outcome, not
                // which row it was for.
                delete_position = position;
                // Re-registers this activity so the answer tagged DELETECOMMENT reaches callback.
                httpCallBack.onCallBack(MyCommentsActivity.this);
                RequestParams params = new RequestParams();
                params.put("id", commentId);
                Type type = new TypeToken<BaseInfo<String>>() {
                }.getType();
                httpCallBack.httpBack("http://volunteer-portal.example/articleComment/articleCommentDel", params,
                        DELETECOMMENT, type);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    @Override
    public void callbackFailure(String str, int method) {
        if (method == MYCOMMENTS) {
            // as for an unsuccessful answer: end the indicator and give a failed load-more's page back
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                page--;
                refreshLayout.finishLoadmore();
            }
        }
        // The message is toasted for failures of either request, list or delete.
        UrlCommon.Toast(MyCommentsActivity.this, str);
    }
}
