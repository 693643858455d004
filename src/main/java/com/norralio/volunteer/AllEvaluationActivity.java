/*
 * Shows the paged list of comments for one item, whose id comes from the launching intent.
 * initView registers pull-to-refresh and load-more listeners, then fetches page 1. Each fetch
 * sends page, rows, shootId and the user id, and its answer is tagged with request type 1, which
 * callback and callbackFailure check. Fetched pages are appended to shootCommentDTOS, which is
 * cleared when page 1 arrives, and the list adapter is rebuilt over it after each page. The fields
 * page, scrollPos and new_shootCommentDTOS carry state between the listeners and the callbacks.
 */
package com.norralio.volunteer;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.ShootCommentDTO;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.view.ListViewForScrollView;
import com.norralio.view.RoundImageView;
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

public class AllEvaluationActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.pls)
    ListViewForScrollView pls;
    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private List<ShootCommentDTO> shootCommentDTOS = new ArrayList<>();//评论列表
    private CommonAdapter adapter;//适配器


    private int id;//被评论内容的id

    // 网络请求工具类
    private HttpCallBack httpCallBack;

    /**
     * Holds only the last page received; its size decides whether load-more asks for another page.
     */
    private List<ShootCommentDTO> new_shootCommentDTOS = new ArrayList<>();//新加载的评论列表
    private boolean isFirst = true;
    private int rows = 15;//每页请求数量
    private int page = 1;//请求页码
    /**
     * First visible list row, saved before a load-more and used to restore the position after the
     * adapter is replaced.
     */
    private int scrollPos;//滚动的位置


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_evaluation);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        SysUtil.setMargin(top, 0, DensityUtil.getStatusBarHeight(this), 0, 0);
        titleText.setText("全部评价");
        // Defaults to 0 when the intent has no id extra, and that 0 is then sent as shootId.
        id = getIntent().getIntExtra("id", 0);
        httpCallBack = new HttpCallBack();
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A full page means more may exist. With rows at 15, a page of 15 items moves page
                // from 1 to 2, while a page of 9 only stops the spinner. A last page of exactly 15
                // still triggers one more request.
                if (new_shootCommentDTOS.size() == rows) {
                    isFirst = false;
                    page++;
                    scrollPos = pls.getFirstVisiblePosition();
                    getEvaluationLists();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isFirst = false;
                // Refresh restarts from page 1, so showPls clears the list instead of appending.
                page = 1;
                scrollPos = 0;
                getEvaluationLists();

            }
        });
        getEvaluationLists();
    }

    /**
     * 获取评论列表
     */
    private void getEvaluationLists() {
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        // Reads the id of UrlCommon.userDto, so that static user must be set before this screen
        // opens, or this line throws NullPointerException.
        params.put("appUserId", UrlCommon.userDto.getId());
        params.put("page", page);
        params.put("rows", rows);
        params.put("shootId", id);
        // The TypeToken tells the parser to read a BaseInfo wrapping a list of ShootCommentDTO.
        httpCallBack.httpBack("http://volunteer.example/shootComment/getShootCommentList",
                params, 1, new TypeToken<BaseInfo<List<ShootCommentDTO>>>() {
                }.getType());
    }

    @OnClick(R.id.image_back)
    public void onClick() {
        finish();
    }

    @Override
    public void callback(Object data, int requestType) {
        if (requestType == 1) {
            BaseInfo baseInfo = (BaseInfo) data;
            if (baseInfo.isSuccess()) {
                // Unchecked cast; the list may be null, which showPls replaces with an empty one.
                new_shootCommentDTOS = (List<ShootCommentDTO>) baseInfo.getObj();
                showPls();//有评论
            } else {
                // A server-side failure goes through the same path as a request failure, so the
                // refresh or load-more indicator still stops and the page number is rolled back.
                callbackFailure(baseInfo.getMsg(), requestType);
            }
        }
    }

    private void showPls() {
        // An empty list instead of null keeps the loop in showPlsList and the size check in the
        // load-more listener from failing.
        if (new_shootCommentDTOS == null) {
            new_shootCommentDTOS = new ArrayList<>();
        }
        if (page == 1) {
            refreshLayout.finishRefresh();
            // Clearing on page 1 drops the older rows, so a refresh does not duplicate them.
            shootCommentDTOS.clear();
            showPlsList();
        } else {
            refreshLayout.finishLoadmore();
            showPlsList();
        }
    }

    /**
     * 展示评论列表
     */
    private void showPlsList() {
        for (int i = 0; i < new_shootCommentDTOS.size(); i++) {
            shootCommentDTOS.add(new_shootCommentDTOS.get(i));
        }
        // A new adapter is built over the whole list on each page, which resets the list to its
        // top; the setSelection calls below move it back.
        adapter = new CommonAdapter<ShootCommentDTO>(this, R.layout.evaluation_item, shootCommentDTOS) {
            @Override
            protected void convert(ViewHolder holder, ShootCommentDTO shootCommentDTO, int position) {
                holder.setText(R.id.name, shootCommentDTO.getUserName());//评论人的名字
                holder.setText(R.id.time, shootCommentDTO.getCreateTime());//评论时间
                holder.setText(R.id.content, shootCommentDTO.getContent());//评论内容
                RoundImageView head_view = holder.getView(R.id.head_view);
                // 设置评论人的头像
                Picasso.with(mContext)
                        .load(shootCommentDTO.getUserHeadPic())
                        .placeholder(R.mipmap.logo)
                        .resize(DensityUtil.dip2px(mContext, 32), DensityUtil.dip2px(mContext, 32))
                        .centerCrop()
                        .into(head_view);
                // Only the first nested comment is shown as a reply block; when there is none, the
                // block is hidden.
                if (shootCommentDTO.getShootCommentList() != null && shootCommentDTO.getShootCommentList().size() > 0) {
                    holder.setVisible(R.id.shop_layout, true);
                    holder.setText(R.id.shop_name, shootCommentDTO.getShootCommentList().get(0).getUserName());//评论人的名字
                    holder.setText(R.id.shop_time, shootCommentDTO.getShootCommentList().get(0).getCreateTime());//评论时间
                    holder.setText(R.id.shop_content, shootCommentDTO.getShootCommentList().get(0).getContent());//评论内容
                    RoundImageView shop_head_view = holder.getView(R.id.shop_head_view);
                    // 设置评论人的头像
                    Picasso.with(mContext)
                            .load(shootCommentDTO.getShootCommentList().get(0).getUserHeadPic())
                            .placeholder(R.mipmap.logo)
                            .resize(DensityUtil.dip2px(mContext, 32), DensityUtil.dip2px(mContext, 32))
                            .centerCrop()
                            .into(shop_head_view);
                } else {
                    holder.setVisible(R.id.shop_layout, false);
                }
                // The divider is hidden under the last row: with 20 comments, position 19 has no
                // line.
                if (position == shootCommentDTOS.size() - 1) {
                    holder.setVisible(R.id.line, false);
                } else {
                    holder.setVisible(R.id.line, true);
                }
            }
        };
        pls.setAdapter(adapter);
        if (page==1){
            pls.setSelection(scrollPos);  // 设置滚动位置
        }else {
            // After a load-more, the list jumps to one row past the saved first visible row; with
            // scrollPos 7 it selects row 8.
            pls.setSelection(scrollPos+1);  // 设置滚动位置
        }
    }

    @Override
    public void callbackFailure(String data, int requestType) {
        // Page 1 is a first load or a refresh; a failed load-more gives its page back.
        if (requestType == 1) {
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                // Undoes the increment made in the load-more listener, so a retry asks for the
                // same page again.
                page--;
                refreshLayout.finishLoadmore();
            }
        }
    }
}
