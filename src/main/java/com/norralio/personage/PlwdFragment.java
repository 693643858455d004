/*
 * Shows a paged list of PlwdInfo records for the logged-in user, fetched 15 at a time, with
 * pull-to-refresh and load-more. onCreateView binds the views and creates the HTTP helper,
 * initView builds the dialog and listeners, and then the first page is requested. Every reply
 * comes back through callback with the PLWD code. A success goes to showPlwd, which replaces the
 * rows on page 1 and appends on later pages; a failure finishes the spinner and rolls the page
 * back. The page field is shared: listeners set it before a request, and the reply handlers read
 * it to decide which spinner to finish.
 */
package com.norralio.personage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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

/*评论我的*/
public class PlwdFragment extends Fragment implements HttpCallBack.CallBack {
    @Bind(R.id.plwd_list)
    ListView plwdList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    View view;
    private CommonAdapter adapter;
    private Gson gson;
    private GsonBuilder builder;
    private HttpCallBack httpCallBack;
    /**
     * One-based page number sent with each request; listeners change it before loading, and a
     * failed load-more decrements it.
     */
    private int page = 1;
    /**
     * Page size sent to the server; the load-more listener also compares the last page against it
     * to decide whether more rows can exist.
     */
    private int rows = 15;
    private boolean isFirst = true;
    private CustomProgressDialog dialog;
    /**
     * Request code that tags this fragment's list request so callback and callbackFailure ignore
     * other replies.
     */
    private final int PLWD = 1;
    /**
     * All rows loaded so far; the adapter and the item-click positions both index into this list.
     */
    private List<PlwdInfo> plwdInfos = new ArrayList<PlwdInfo>();
    /**
     * Only the most recent page; its size decides whether load-more sends another request.
     */
    private List<PlwdInfo> new_plwdInfos = new ArrayList<PlwdInfo>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.plwd_fragment, null);
        // Binding must come before initView, which attaches listeners to refreshLayout and
        // plwdList.
        ButterKnife.bind(this, view);
        builder = new GsonBuilder();
        gson = builder.create();
        httpCallBack = new HttpCallBack();
        // initView must run before loadPlwds, because loadPlwds shows the dialog that initView
        // creates.
        initView();
        loadPlwds();
        return view;
    }

    private void loadPlwds() {
        dialog.show();
        // Registers this fragment as the receiver before each request, so the reply reaches
        // callback or callbackFailure.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", rows);
        // UrlCommon.userDto must already hold the logged-in user; if it is null, this line throws.
        params.put("userId", UrlCommon.userDto.getId());
        // callback casts the reply to BaseInfo<List<PlwdInfo>>, matching the type passed here.
        httpCallBack.httpBack("http://volunteer.example/topicComment/getTopicCommentMeList", params, PLWD, new TypeToken<BaseInfo<List<PlwdInfo>>>() {
        }.getType());
    }

    private void initView() {
        dialog = new CustomProgressDialog(getActivity(), "加载中...", R.drawable.frame);
        dialog.setCanceledOnTouchOutside(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isFirst = false;
                // Refresh restarts at page 1, so showPlwd clears the old rows before it appends
                // the new ones.
                page = 1;
                loadPlwds();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Only a full last page can be followed by more rows. For example, a last reply of
                // 9 rows closes the spinner with no request. A last reply of exactly 15 sends one
                // more request, which may come back empty.
                if (new_plwdInfos.size() == rows) {
                    isFirst = false;
                    // The page advances before the request, and callbackFailure undoes the step if
                    // the load fails.
                    page++;
                    loadPlwds();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        plwdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), YwxgActivity.class);
                // The position maps straight onto plwdInfos because the adapter is built over that
                // same list.
                i.putExtra("id", plwdInfos.get(position).getId());
                i.putExtra("type", 1);
                startActivity(i);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void callback(Object obj, int requestCode) {
        if (requestCode == PLWD) {
            // The dialog belongs to the activity rather than the fragment's view, so it is
            // dismissed before the early return.
            dialog.dismiss();
            // the reply came after onDestroyView unbound the views
            if (getView() == null) return;
            BaseInfo<List<PlwdInfo>> baseInfo = (BaseInfo<List<PlwdInfo>>) obj;
            // On a non-success result the spinner is finished and a load-more's page is given back.
            if (baseInfo.isSuccess()) {
                // The server may return a null list; showPlwd turns it into an empty page.
                new_plwdInfos = baseInfo.getObj();
                showPlwd();
            } else {
                callbackFailure(baseInfo.getMsg(), requestCode);
            }
        }
    }

    @Override
    public void callbackFailure(String message, int requestCode) {
        // A failure hides the dialog, finishes the spinner and gives a load-more's page back.
        if (requestCode == PLWD) {
            dialog.dismiss();
            // the reply came after onDestroyView unbound the views
            if (getView() == null) return;
            // Page 1 means a first load or a refresh, so only the refresh spinner is open.
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                // Example: a load-more moved the page from 3 to 4 and failed, so the page goes
                // back to 3 and the next load-more asks for 4 again.
                page--;
                refreshLayout.finishLoadmore();
            }
        }
    }

    private void showPlwd() {
        if (new_plwdInfos == null) {
            new_plwdInfos = new ArrayList<PlwdInfo>();
        }
        // Page 1 clears the accumulated rows, so a refresh replaces the list instead of
        // duplicating it.
        if (page == 1) {
            refreshLayout.finishRefresh();
            plwdInfos.clear();
            showPlwdsList();
        } else {
            refreshLayout.finishLoadmore();
            showPlwdsList();
        }
    }

    /**
     * Appends the latest page; the adapter is built over the whole list once, and later pages only
     * tell it the list changed, so the list keeps the reader's place.
     */
    private void showPlwdsList() {
        for (int i = 0; i < new_plwdInfos.size(); i++) {
            plwdInfos.add(new_plwdInfos.get(i));
        }
        // The adapter field outlives the view, but after onDestroyView a new ListView is bound, so
        // a new adapter is built whenever the current list does not hold this one.
        if (adapter != null && plwdList.getAdapter() == adapter) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new CommonAdapter<PlwdInfo>(getActivity(), R.layout.plwd_item, plwdInfos) {
            @Override
            protected void convert(ViewHolder holder, PlwdInfo plwdInfo, int position) {
                RoundImageView head = holder.getView(R.id.head);
                if (plwdInfo.getUserHeadPic() != null && !plwdInfo.getUserHeadPic().trim().equals("")) {
                    Picasso.with(getActivity())
                            .load(plwdInfo.getUserHeadPic())
                            .placeholder(R.mipmap.logo)
                            .resize(DensityUtil.dip2px(getActivity(), 30), DensityUtil.dip2px(getActivity(), 30))
                            .centerCrop()
                            .into(head);
                }
                // Date takes milliseconds since the epoch, and SimpleDateFormat formats in the
                // device's default time zone.
                Date d = new Date(Long.valueOf(plwdInfo.getCreateTime()));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateNowStr = sdf.format(d);
                holder.setText(R.id.time, dateNowStr);
                holder.setText(R.id.towho, plwdInfo.getUserName());
                // One "[图片]" marker is added per attached file; for example, two files give the
                // content text followed by two markers.
                String img = "";
                if (plwdInfo.getFileList() != null && plwdInfo.getFileList().size() > 0) {
                    for (int i = 0; i < plwdInfo.getFileList().size(); i++) {
                        img = img + "[图片]";
                    }
                }
                holder.setText(R.id.content, plwdInfo.getContent() + img);
                // If the topic has no id, the row quotes the user's own comment with the "我："
                // prefix; if the comment has no id, it shows the topic title instead.
                if (plwdInfo.getTopic().getId() == null) {
                    holder.setText(R.id.my_say, "我：" + plwdInfo.getTopicComment().getContent());
                } else if (plwdInfo.getTopicComment().getId() == null) {
                    holder.setText(R.id.my_say, plwdInfo.getTopic().getTitle());
                }
            }
        };
        // Reached only on the first page shown in a given ListView; later pages return early after
        // notifyDataSetChanged.
        plwdList.setAdapter(adapter);
    }
}
