/*
 * Shows the signed-in user's wishes as a paged list with pull-to-refresh and load-more. Every
 * load, whether initial, refresh or load-more, posts userId, page and rows through HttpCallBack,
 * and the reply comes back to callback with id 1 or to callbackFailure. A successful reply is held
 * in new_weiWishDTOS and appended to weiWishDTOS, which the list shows and item clicks read; page
 * 1 clears that list first. The page counter is shared state: refresh resets it, load-more raises
 * it, and a failed load-more lowers it back.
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
import com.norralio.info.WeiWishDTO;
import com.norralio.news.LovePlatInfoActivity;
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
 *我的微心愿
 */
public class WxyFragment extends Fragment implements HttpCallBack.CallBack {
    @Bind(R.id.wxywxd_list)
    ListView wxywxdList;
    View view;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Gson gson;
    GsonBuilder builder;
    private HttpCallBack httpCallBack;
    /**
     * Page number sent with the next request; it starts at 1, the value that makes a reply replace
     * the list instead of extending it.
     */
    private int page = 1;
    /**
     * Page size sent as rows; a reply holding exactly this many items is taken to mean more may
     * follow.
     */
    private int rows = 15;
    private int scrollPos;//显示位置记录
    /**
     * All rows shown so far, in page order; each adapter is built over this list, and click
     * positions index into it.
     */
    private List<WeiWishDTO> weiWishDTOS = new ArrayList<>();
    private CommonAdapter adapter;
    private boolean isFirst = true;
    /**
     * Items of the most recent successful reply; its size decides whether load-more fetches
     * another page.
     */
    private List<WeiWishDTO> new_weiWishDTOS = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.wxywxd_fragment, null);
        // Binding has to happen before initView, which sets listeners on the bound list and
        // refresh layout.
        ButterKnife.bind(this, view);
        httpCallBack = new HttpCallBack();
        builder = new GsonBuilder();
        gson = builder.create();
        initView();
        // The first load runs with page 1, so its reply fills the list from empty.
        loadWxy();
        return view;
    }

    private void initView() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isFirst = false;
                page = 1;
                loadWxy();
            }
        });
        //上滑加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with rows 15, a last reply of 15 items moves page from 2 to 3 and loads
                // again, while a reply of 7 only closes the indicator, so a short page ends
                // paging.
                if (new_weiWishDTOS.size() == rows) {
                    isFirst = false;
                    page++;
                    loadWxy();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // 微心愿详情
        wxywxdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LovePlatInfoActivity.class);
                // The clicked item goes to the detail screen as JSON; position is valid for
                // weiWishDTOS because that is the adapter's own list.
                intent.putExtra("love", gson.toJson(weiWishDTOS.get(position)));
                startActivity(intent);
            }
        });
    }

    private void loadWxy() {
        // Registers this fragment as the receiver before each request, so the reply comes back
        // here with id 1.
        httpCallBack.onCallBack(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", UrlCommon.userDto.getId());
        requestParams.put("page", page);
        requestParams.put("rows", rows);
        // The TypeToken carries the full generic type BaseInfo<List<WeiWishDTO>>, the same type
        // callback casts the reply to.
        httpCallBack.httpBack("http://volunteer.example/weiWish/getMyWeiWish", requestParams, 1, new TypeToken<BaseInfo<List<WeiWishDTO>>>() {
        }.getType());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls wxywxdList and refreshLayout through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void callback(Object obj, int id) {
        switch (id) {
            case 1:
                // the reply came after onDestroyView unbound the views
                if (getView() == null) return;
                BaseInfo<List<WeiWishDTO>> baseInfo = (BaseInfo<List<WeiWishDTO>>) obj;
                if (baseInfo.isSuccess()) {
                    // Only a success replaces new_weiWishDTOS, so after a failure the previous
                    // page's size still drives the next load-more check.
                    new_weiWishDTOS = baseInfo.getObj();
                    showLovePlatInfos();
                } else if (page == 1) {
                    // A failed result finishes the indicator and gives a load-more's page back.
                    refreshLayout.finishRefresh();
                } else {
                    page--;
                    refreshLayout.finishLoadmore();
                }
                break;
        }
    }

    //展示列表数据
    private void showLovePlatInfos() {
        // A null list from the server is treated as an empty page, which also makes the next
        // load-more size check fail.
        if (new_weiWishDTOS == null) {
            new_weiWishDTOS = new ArrayList<>();
        }
        // Page 1 means a first load or a refresh, so the old rows are dropped before the new ones
        // are appended; later pages only append.
        if (page == 1) {
            refreshLayout.finishRefresh();
            weiWishDTOS.clear();
            showLovePlatInfosList();
        } else {
            refreshLayout.finishLoadmore();
            showLovePlatInfosList();
        }
    }

    private void showLovePlatInfosList() {
        for (int i = 0; i < new_weiWishDTOS.size(); i++) {
            weiWishDTOS.add(new_weiWishDTOS.get(i));
        }
        // A new adapter is built on every response over the same growing list. Because setAdapter
        // resets scrolling, the reader's place is kept here and restored afterwards.
        scrollPos = wxywxdList.getFirstVisiblePosition();
        adapter = new CommonAdapter<WeiWishDTO>(getActivity(), R.layout.love_plat_item, weiWishDTOS) {
            @Override
            protected void convert(ViewHolder viewHolder, WeiWishDTO item, int position) {
                viewHolder.setText(R.id.title, item.getTitle());
                viewHolder.setText(R.id.content, item.getContent());
                if (item.getCreateTime() != null && !item.getCreateTime().equals("")) {
                    // Requires a non-empty createTime to have at least ten characters, since
                    // substring(0, 10) throws on a shorter string.
                    viewHolder.setText(R.id.time, "发布时间：" + item.getCreateTime().substring(0, 10));
                } else {
                    viewHolder.setText(R.id.time, "");
                }
            }
        };
        wxywxdList.setAdapter(adapter);
        if (page == 1) {
            // Example: after a refresh with the first visible row at 4, the rebuilt list jumps
            // back to row 4.
            wxywxdList.setSelection(scrollPos);
        } else {
            // Beyond the first page the selection is scrollPos + 1, one row past the old place.
            wxywxdList.setSelection(scrollPos + 1);
        }
    }

    @Override
    public void callbackFailure(String errorMsg, int id) {
        // the reply came after onDestroyView unbound the views
        if (getView() == null) return;
        // Mirrors the failed-result branch in callback: a refresh only stops its indicator, and a
        // load-more undoes the page++ from onLoadmore so the next try asks for the same page.
        // Unlike that branch, this one also shows errorMsg.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            page--;
            refreshLayout.finishLoadmore();
        }
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }
}
