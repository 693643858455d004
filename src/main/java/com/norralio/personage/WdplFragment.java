/*
 * Shows the signed-in user's own topic comments as a paged list with pull-to-refresh and
 * load-more, and lets each row be opened or deleted. onCreateView binds the views and runs
 * initView, which builds the progress dialog and the listeners. It then calls loadPlwds, which
 * posts a page request through HttpCallBack. Replies come back through callback or
 * callbackFailure, tagged with a request code: list results go through showPlwd and showPlwdsList,
 * and delete results remove a row. page, new_plwdInfos (the last page received) and plwdInfos
 * (everything shown) are shared by all of these steps.
 */
package com.norralio.personage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.PlwdInfo;
import com.norralio.post.YwxgActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.view.CustomProgressDialog;
import com.norralio.view.RoundImageView;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WdplFragment extends Fragment implements HttpCallBack.CallBack {


    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    View view;
    /**
     * One-based page number sent to the server; showPlwd treats 1 as "replace the list" and
     * anything higher as "append".
     */
    private int page = 1;
    /**
     * Page size sent as rows, and also the count a received page must reach before load-more asks
     * for another.
     */
    private int rows = 15;
    private boolean isFirst = true;
    /**
     * Request codes handed to httpBack and given back as posit, so callback can tell a list reply
     * from a delete reply.
     */
    private final int MYTOPICCOMMENTLIST = 1;
    private final int DELETEREPLAY = 2;
    private HttpCallBack httpCallBack;
    /**
     * All rows shown so far; the adapter reads this same list, so a change plus
     * notifyDataSetChanged updates the screen.
     */
    private List<PlwdInfo> plwdInfos = new ArrayList<>();
    /**
     * Only the most recent page received; its size decides in onLoadmore whether another page is
     * requested.
     */
    private List<PlwdInfo> new_plwdInfos = new ArrayList<>();
    @Bind(R.id.relat)
    RelativeLayout relat;
    @Bind(R.id.comment_list)
    ListView commentList;
    private CommonAdapter adapter;
    private int w_screen;
    private int h_screen;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CustomProgressDialog dialog;
    /**
     * First visible row taken in loadPlwds before the request, so the rebuilt adapter can scroll
     * back near it.
     */
    private int scrollPos;
    private GsonBuilder builder;
    private Gson gson;
    /**
     * Adapter position of the row whose delete button was last tapped; callback removes that index
     * from plwdInfos when the delete succeeds.
     */
    private int click_num;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wdpl, null);
        ButterKnife.bind(this, view);
        builder = new GsonBuilder();
        gson = builder.create();
        // Screen width and height in pixels are kept in w_screen and h_screen.
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        w_screen = dm.widthPixels;
        h_screen = dm.heightPixels;
        httpCallBack = new HttpCallBack();
        // initView must come before loadPlwds, because loadPlwds calls dialog.show() on the dialog
        // that initView creates.
        initView();
        loadPlwds();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why the reply handlers check getView() before
        // touching them.
        ButterKnife.unbind(this);
    }

    private void loadPlwds() {
        // The progress dialog stays up until callback or callbackFailure dismisses it for
        // MYTOPICCOMMENTLIST.
        dialog.show();
        scrollPos = commentList.getFirstVisiblePosition();
        // Hands this fragment to httpCallBack so the reply reaches callback or callbackFailure
        // below.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", rows);
        params.put("userId", UrlCommon.userDto.getId());
        // The TypeToken carries the full generic type BaseInfo<List<PlwdInfo>>, so the reply can
        // be parsed into that shape, which callback then casts to.
        httpCallBack.httpBack("http://portal.example/topicComment/getMyTopicCommentList", params, MYTOPICCOMMENTLIST, new TypeToken<BaseInfo<List<PlwdInfo>>>() {
        }.getType());
    }

    private void initView() {
        dialog = new CustomProgressDialog(getActivity(), "加载中...", R.drawable.frame);
        dialog.setCanceledOnTouchOutside(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                isFirst = false;
                // Resetting to page 1 makes showPlwd clear plwdInfos before adding the fresh first
                // page.
                page = 1;
                loadPlwds();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                // only a full last page means more pages may follow
                if (new_plwdInfos.size() == rows) {
                    // With rows 15, a last page of 15 items asks for the next page, while a last
                    // page of 9 goes to the else branch.
                    isFirst = false;
                    page += 1;
                    loadPlwds();
                }else {
                    // No request is sent, so the load-more indicator has to be closed here or it
                    // would keep spinning.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), YwxgActivity.class);
                // The tapped item is passed to YwxgActivity as JSON, with type 2 sent alongside.
                intent.putExtra("info", gson.toJson(plwdInfos.get(position)));
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    public void callback(Object info, int posit) {
        if (posit == MYTOPICCOMMENTLIST) {
            dialog.dismiss();
            // the reply came after onDestroyView unbound the views
            if (getView() == null) return;
            // Unchecked cast that matches the TypeToken passed with MYTOPICCOMMENTLIST in
            // loadPlwds.
            BaseInfo<List<PlwdInfo>> baseinfo = (BaseInfo<List<PlwdInfo>>) info;
            if (baseinfo.isSuccess()) {
                // getObj may be null; showPlwd swaps a null for an empty list, so load-more then
                // stops asking for more.
                new_plwdInfos = baseinfo.getObj();
                showPlwd();
            } else {
                // On a failed result the indicator is finished and a load-more's page given back.
                callbackFailure(baseinfo.getMsg(), posit);
            }
        } else if (posit == DELETEREPLAY) {
            // The delete reply was parsed as BaseInfo<String> by the TypeToken used in the delete
            // button's handler.
            BaseInfo<String> baseInfo = (BaseInfo<String>) info;

            if (baseInfo.isSuccess()) {

                // Removes the row locally at click_num instead of reloading the page, keeping
                // plwdInfos in step with the server without another request.
                plwdInfos.remove(click_num);
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void callbackFailure(String info, int posit) {
        if (posit == MYTOPICCOMMENTLIST) {
            dialog.dismiss();
            // the reply came after onDestroyView unbound the views
            if (getView() == null) return;
            // Page 1 means a first load or a refresh. Otherwise a load-more failed: page drops
            // back, e.g. from 3 to 2, so the next load-more asks for page 3 again.
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                page--;
                refreshLayout.finishLoadmore();
            }
        }
    }


    private void showPlwd() {
        // Guards showPlwdsList and onLoadmore against a null page from the server.
        if (new_plwdInfos == null) {
            new_plwdInfos = new ArrayList<>();
        }
        // Both branches end their own indicator; only page 1 clears the old rows first.
        if (page == 1) {
            refreshLayout.finishRefresh();
            plwdInfos.clear();
            showPlwdsList();
        } else {
            refreshLayout.finishLoadmore();
            showPlwdsList();
        }
    }

    private void showPlwdsList() {
        // Appends the new page to the rows already shown.
        for (int i = 0; i < new_plwdInfos.size(); i++) {
            plwdInfos.add(new_plwdInfos.get(i));
        }
        // A new adapter is built over the same plwdInfos on every page, which resets the scroll
        // position; setSelection afterwards makes up for that.
        adapter = new CommonAdapter<PlwdInfo>(getActivity(), R.layout.pl_item, plwdInfos) {
            @Override
            protected void convert(ViewHolder viewHolder, PlwdInfo item, int position) {
                String cont = "";
                RoundImageView head = viewHolder.getView(R.id.head);
                // The avatar loads only for a non-blank URL, resized to a 30dp square and
                // center-cropped; otherwise the image keeps whatever the row already holds.
                if (item.getUserHeadPic() != null && !item.getUserHeadPic().trim().equals(""))
                    Picasso.with(getActivity()).load(item.getUserHeadPic()).placeholder(R.mipmap.logo).resize(DensityUtil.dip2px(getActivity(), 30), DensityUtil.dip2px(getActivity(), 30)).centerCrop().into(head);
                // createTime is read as epoch milliseconds in text form; a non-numeric value makes
                // Long.valueOf throw NumberFormatException.
                Date d = new Date(Long.valueOf(item.getCreateTime()));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                viewHolder.setText(R.id.time, sdf.format(d));
                viewHolder.setText(R.id.towho, item.getUserName());
                // one marker per attached picture
                if (item.getFileList() != null && item.getFileList().size() > 0) {
                    for (int i = 0; i < item.getFileList().size(); i++) {
                        // A comment with 3 files gets the marker three times after its text.
                        cont += "[图片]";
                    }
                }
                viewHolder.setText(R.id.content, item.getContent() + cont);
                // With no topic id, the row shows the comment that was replied to, as
                // "user：content". With no topic-comment id, it shows the topic's title. When both
                // ids are present, bpl is not set here.
                if (item.getTopic().getId() == null) {
                    viewHolder.setText(R.id.bpl, item.getTopicComment().getUserName() + "：" + item.getTopicComment().getContent());
                } else if (item.getTopicComment().getId() == null) {
                    viewHolder.setText(R.id.bpl, item.getTopic().getTitle());
                }
                viewHolder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the position before the dialog opens, because the delete reply
                        // arrives later in callback without any position.
                        click_num = position;
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
                        builder.setTitle("删除警告框");
                        builder.setMessage("确定删除该次回复吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Points replies back at the fragment, since item click and delete
                                // share one HttpCallBack, then sends the comment's id under
                                // request code DELETEREPLAY.
                                httpCallBack.onCallBack(WdplFragment.this);
                                RequestParams params = new RequestParams();
                                params.put("id", item.getId());
                                httpCallBack.httpBack("http://portal.example/topicComment/topicCommentDel", params, DELETEREPLAY, new TypeToken<BaseInfo<String>>() {
                                }.getType());
                                // The dialog parameter shadows the progress-dialog field, so this
                                // closes the confirmation alert.
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                });

            }
        };
        commentList.setAdapter(adapter);

        // After a refresh, the list goes back to the saved row. After load-more, it goes one row
        // further, e.g. from row 10 to row 11.
        if (page == 1) {
            commentList.setSelection(scrollPos);
        } else {
            commentList.setSelection(scrollPos + 1);
        }
    }


}
