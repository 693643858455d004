/*
 * Shows a paged list of type-2 handclap entries for the logged-in user inside a pull-to-refresh
 * layout. Each request goes through HttpCallBack and returns to callback, which appends the page
 * to handclapDTOS and rebuilds the adapter. Refresh resets page to 1, load more advances it only
 * after a full page, and a failed load more steps it back. Tapping an item's like count changes
 * its icon and number at once and posts the change to the server.
 */
package com.norralio.volunteer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.HandclapDTO;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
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

public class WmFragment extends Fragment implements HttpCallBack.CallBack {


    /**
     * One-based page number; a refresh sets it to 1, load more adds one, and a failed load more
     * takes one away.
     */
    private int page = 1;
    /**
     * Page size sent to the server; a page of exactly this many rows is taken to mean more may
     * follow.
     */
    private int rows = 10;
    private boolean isFirst = true;
    /**
     * First visible row saved before each request and restored after the adapter is rebuilt.
     */
    private int scrollPos;
    /**
     * Screen width in pixels, used to size item pictures.
     */
    private int width;
    private int height;

    View view;

    @Bind(R.id.cw_wm_list)
    ListView cwWmList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    private GsonBuilder builder;
    private Gson gson;
    private HttpCallBack httpCallBack;
    private CommonAdapter adapter;


    /**
     * Request codes given to httpBack and handed back to callback, so responses can be told apart.
     */
    final private int BZFCLIST = 1;// 点赞列表
    final private int BZFCDZ = 2;// 点赞与取消

    /**
     * handclapDTOS holds every row loaded so far and backs the adapter; new_handclapDTOS holds
     * only the last page received.
     */
    private List<HandclapDTO> handclapDTOS = new ArrayList<>();
    private List<HandclapDTO> new_handclapDTOS = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.wm_fragment, null);
        ButterKnife.bind(this, view);

        builder = new GsonBuilder();
        gson = builder.create();

        // httpCallBack must be created before loadWm runs, since loadWm sends through it.
        httpCallBack = new HttpCallBack();    //实例化网络请求基类


        initView();
        loadWm();
        return view;
    }


    /**
     * Method  : 加载列表
     */
    private void loadWm() {
        // Captured before the request so the list returns to the same spot after it is rebuilt.
        scrollPos = cwWmList.getFirstVisiblePosition();
        // Registers this fragment to receive the result, on every load.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("type", 2);
        params.put("userId", UrlCommon.userDto.getId());
        params.put("page", page);
        params.put("rows", rows);
        // The type token tells the parser to read the response as a BaseInfo holding a list of
        // HandclapDTO.
        httpCallBack.httpBack("http://volunteer.example/handclap/getHandclapList", params, BZFCLIST, new TypeToken<BaseInfo<List<HandclapDTO>>>() {
        }.getType());
    }

    /**
     * Method  : 初始化view
     */
    private void initView() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isFirst = false;
                page = 1;
                loadWm();
            }
        });
        //加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the next page only if the last page was full; with rows 10, a last page
                // of 7 ends paging at once. Before the first response the list is empty, so load
                // more just stops.
                if (new_handclapDTOS.size() == rows) {
                    isFirst = false;
                    page += 1;
                    loadWm();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        cwWmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), QxxwyInfoActivity.class);
                // position indexes handclapDTOS, the same list the adapter shows.
                intent.putExtra("id", Integer.valueOf(handclapDTOS.get(position).getId()));
                getActivity().startActivity(intent);
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views, which is why both callbacks check getView first.
        ButterKnife.unbind(this);
    }


    /**
     * Method  : 网络请求回调
     */
    @Override
    public void callback(Object object, int requestType) {
        // the view was destroyed (and its views unbound) while the request was out
        if (getView() == null) return;
        // Only list responses are handled here; like responses pass through unused because the row
        // was already updated on tap.
        if (BZFCLIST == requestType) {
            BaseInfo baseInfo = (BaseInfo) object;
            if (baseInfo.isSuccess()) {
                // Replaces the latest page.
                new_handclapDTOS = (List<HandclapDTO>) baseInfo.getObj();
                showDzts();
            } else {
                callbackFailure(baseInfo.getMsg(), requestType);
            }
        }
    }

    private void showDzts() {
        // A missing obj counts as an empty page, so the load-more check later sees size 0 and
        // stops paging.
        if (new_handclapDTOS == null) {
            new_handclapDTOS = new ArrayList<>();
        }
        // Page 1 clears the stored rows so a refresh replaces the list instead of adding to it.
        if (page == 1) {
            refreshLayout.finishRefresh();
            handclapDTOS.clear();
            showDztsList();
        } else {
            refreshLayout.finishLoadmore();
            showDztsList();
        }
    }

    /**
     * Method  : 显示列表
     */
    private void showDztsList() {

        for (int i = 0; i < new_handclapDTOS.size(); i++) {
            handclapDTOS.add(new_handclapDTOS.get(i));
        }


        // A new adapter over the whole list is built on every response rather than notifying the
        // old one.
        adapter = new CommonAdapter<HandclapDTO>(getActivity(), R.layout.cw_wm_item, handclapDTOS) {
            @Override
            protected void convert(ViewHolder holder, final HandclapDTO item, int position) {
                holder.setText(R.id.title, item.getTitle());
                holder.setText(R.id.time, item.getTime());
                // A null like count is stored as "0" on the item, so the tap handler can parse the
                // shown text.
                if (item.getLikedNums() == null) {
                    item.setLikedNums("0");
                }
                holder.setText(R.id.dianzan, item.getLikedNums() + "");
                ImageView pic = holder.getView(R.id.pic);
                if (item.getFileList() != null && item.getFileList().size() != 0) {
                    pic.setVisibility(View.VISIBLE);
                    // The picture is screen width minus 70dp wide and three fifths of that high,
                    // with the division first; for example, 1080 - 210 = 870, 870 / 5 * 3 = 522.
                    Picasso.with(getActivity()).load("http://volunteer.example/" + item.getFileList().get(0).getPathUrl()).placeholder(R.drawable.top_bac).resize(width - DensityUtil.dip2px(WmFragment.this.getContext(), 70), (width - DensityUtil.dip2px(WmFragment.this.getContext(), 70)) / 5 * 3).centerCrop().into(pic);
                } else {
                    pic.setVisibility(View.GONE);
                }

                final TextView dianzan = holder.getView(R.id.dianzan);
                // isLiked is parsed as an integer; 0 shows the unliked icon, any other value the
                // liked one.
                if (Integer.valueOf(item.getIsLiked()) == 0) {

                    //没有点赞
                    Drawable drawable = getResources().getDrawable(R.drawable.dz);
                    // setCompoundDrawables draws using the drawable's bounds, so they are set to
                    // its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    dianzan.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.dz_check);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    dianzan.setCompoundDrawables(drawable, null, null, null);
                }
                dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the state from the item's isLiked: adds or removes one on the
                        // shown number and stores the new flag on the item, so a rebind picks the
                        // right icon.
                        if (Integer.valueOf(item.getIsLiked()) == 0) {
                            Drawable drawable = getResources().getDrawable(R.drawable.dz_check);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            dianzan.setCompoundDrawables(drawable, null, null, null);
                            dianzan.setText(String.valueOf(Integer.valueOf(dianzan.getText().toString().trim()) + 1));
                            item.setIsLiked("1");
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.dz);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            dianzan.setCompoundDrawables(drawable, null, null, null);
                            dianzan.setText(String.valueOf(Integer.valueOf(dianzan.getText().toString().trim()) - 1));
                            item.setIsLiked("0");
                        }
                        // Like and unlike send the same request, with only the user id and item
                        // id.
                        RequestParams params = new RequestParams();
                        params.put("userId", UrlCommon.userDto.getId());
                        params.put("handclapId", Integer.valueOf(item.getId()));
                        httpCallBack.httpBack("http://volunteer.example/shootLikedcomplaint/appAdd", params, BZFCDZ, new TypeToken<BaseInfo<String>>() {
                        }.getType());

                    }
                });
            }
        };
        cwWmList.setAdapter(adapter);
        // After a refresh the list returns to the saved row; after load more it goes one row
        // further, so a saved 12 becomes 13.
        if (page == 1) {
            cwWmList.setSelection(scrollPos);
        } else {
            cwWmList.setSelection(scrollPos + 1);
        }
    }


    @Override
    public void callbackFailure(String error, int requestType) {
        // the view was destroyed (and its views unbound) while the request was out
        if (getView() == null) return;
        // A failed load more steps page back, so the next attempt asks for the same page again;
        // from page 3 it returns to 2, and the next load more asks for 3.
        if (BZFCLIST == requestType) {
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                page--;
                refreshLayout.finishLoadmore();
            }
        }
    }
}
