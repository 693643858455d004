/*
 * Lists the current user's items, fetched page by page from the server, in a pull-to-refresh
 * ListView, and opens ActionInfoActivity with a tapped item as JSON. onCreateView binds the views,
 * builds the Gson instance, wires the refresh, load-more and item-click listeners in initView, and
 * requests the first page. Each request goes through loadWxd using the page and rows fields.
 * Replies come back through callback or callbackFailure, which end the matching refresh or
 * load-more indicator. Page 1 replaces weiActiveDTOS, later pages append to it, and the adapter is
 * rebuilt over that list each time.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.WeiActiveDTO;
import com.norralio.news.ActionInfoActivity;
import com.norralio.util.HttpCallBack;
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

/**
 * 我的爱心平台
 */

public class WxdFragment extends Fragment implements HttpCallBack.CallBack {
    @Bind(R.id.wxywxd_list)
    ListView wxywxdList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    View view;
    private HttpCallBack httpCallBack;
    /**
     * Page sent with each request, starting at 1. Refresh resets it, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Page size. A batch of exactly this many items is taken to mean another page may exist.
     */
    private int rows = 15;
    private boolean isFirst = true;
    /**
     * Every item shown so far. It is the adapter's backing list and the index base for item
     * clicks.
     */
    private  List<WeiActiveDTO> weiActiveDTOS = new ArrayList<>();
    /**
     * Only the latest successful batch, whose size load-more checks.
     */
    private List<WeiActiveDTO> new_weiActiveDTOS = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * First visible row, read just before the adapter is replaced.
     */
    private int scrollPos;
    GsonBuilder builder;
    Gson gson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.wxywxd_fragment, null);
        ButterKnife.bind(this, view);
        httpCallBack = new HttpCallBack();
        builder = new GsonBuilder();
        gson=builder.create();
        initView();
        loadWxd();
        return view;
    }

    private void loadWxd() {
        // Hands this fragment to httpCallBack so the reply reaches callback or callbackFailure.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        // Reads the id from the static UrlCommon.userDto, which must be set before this fragment
        // loads.
        params.put("userId", UrlCommon.userDto.getId());
        params.put("page", page);
        params.put("rows", rows);
        // Request code 1 is the one callback and callbackFailure check. The type token describes
        // the reply as a BaseInfo holding a WeiActiveDTO list, which callback casts back.
        httpCallBack.httpBack("http://volunteer.example/weiActive/getMyWeiActive", params, 1,
                new TypeToken<BaseInfo<List<WeiActiveDTO>>>() {
                }.getType());
    }


    private void initView() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isFirst = false;
                page = 1;
                loadWxd();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for another page only when the last batch was full. Example with rows 15: a
                // first page of 15 items leads to a page 2 request. If that returns 7, the next
                // pull only ends the indicator. A full last page still costs one more request.
                if (new_weiActiveDTOS.size() == rows) {
                    isFirst = false;
                    page = page + 1;
                    loadWxd();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        wxywxdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ActionInfoActivity.class);
                // position is also the index in weiActiveDTOS, because the list has no
                // header rows.
                intent.putExtra("action", gson.toJson(weiActiveDTOS.get(position)));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void callback(Object object, int requestCode) {
        // a reply that arrives after onDestroyView unbound the views has nothing left to show
        if (getView() == null) return;
        if (requestCode == 1) {
            BaseInfo baseInfo = (BaseInfo) object;
            if (baseInfo.isSuccess()) {
                // Only a successful reply replaces new_weiActiveDTOS. After a failure the previous
                // batch and its size stay, so load-more keeps its earlier decision.
                new_weiActiveDTOS = (List<WeiActiveDTO>) baseInfo.getObj();
                showLovePlatInfos();
            } else if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                // the failed load-more gives its page back, so the next one asks for it again
                page--;
                refreshLayout.finishLoadmore();
            }

        }
    }

    @Override
    public void callbackFailure(String str, int requestCode) {
        // a failure that arrives after onDestroyView unbound the views has nothing left to end
        if (getView() == null) return;
        if (requestCode == 1) {
            // as for an unsuccessful answer: end the indicator and give a failed load-more's page back
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                page--;
                refreshLayout.finishLoadmore();
            }
            Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
        }
    }

    private void showLovePlatInfos() {
        // A null batch counts as empty, so load-more sees size 0 and stops asking for pages.
        if (new_weiActiveDTOS == null) {
            new_weiActiveDTOS = new ArrayList<>();
        }
        // Page 1 means a first load or a refresh, so the old items are cleared before the batch is
        // appended. On later pages the batch goes on the end.
        if (page == 1) {
            refreshLayout.finishRefresh();
            weiActiveDTOS.clear();
            showLovePlatInfosList();
        } else {
            refreshLayout.finishLoadmore();
            showLovePlatInfosList();
        }
    }

    private void showLovePlatInfosList() {
        for (int i = 0; i < new_weiActiveDTOS.size(); i++) {
            weiActiveDTOS.add(new_weiActiveDTOS.get(i));
        }
        // A new adapter is built over the whole list on every reply rather than notifying the old
        // one.
        adapter = new CommonAdapter<WeiActiveDTO>(getActivity(), R.layout.love_plat_item, weiActiveDTOS) {
            @Override
            protected void convert(ViewHolder viewHolder, WeiActiveDTO item, int position) {
                viewHolder.setText(R.id.title, item.getWishTitle());
                viewHolder.setText(R.id.content, item.getContent());
                // The time is set only for a non-empty createTime, and it then needs at least ten
                // characters, since the first ten are shown after the label.
                if (item.getCreateTime() != null && !item.getCreateTime().equals("")) {
                    viewHolder.setText(R.id.time, "发布时间：" + item.getCreateTime().substring(0, 10));
                }
            }
        };
        // Reading the first visible row before setAdapter and selecting it afterwards keeps the
        // list from jumping to the top. Example: with row 20 first visible, a refresh selects row
        // 20 and a load-more selects row 21.
        scrollPos = wxywxdList.getFirstVisiblePosition();
        wxywxdList.setAdapter(adapter);
        if (page == 1) {
            wxywxdList.setSelection(scrollPos);
        } else {
            wxywxdList.setSelection(scrollPos + 1);
        }

    }
}
