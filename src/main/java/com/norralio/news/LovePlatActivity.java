/*
 * Shows a pageable, searchable list of WeiWishDTO wishes loaded from a server, and lets the user
 * open one or go on to add a wish. Every trigger (resume, pull-to-refresh, load-more, search,
 * clearing the search) sets page and then calls loadLovePlat. loadLovePlat sends page, rows and
 * the search title through httpCallBack as task 1, and the reply comes back in callback, which
 * passes it to showLovePlatInfos and showLovePlatInfosList. page is shared state: it decides what
 * is requested and, when the reply or failure returns, which indicator is ended and whether the
 * shown list is reset. weiWishDTOS holds every row shown so far, while new_weiWishDTOS holds only
 * the last reply.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.WeiWishDTO;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.LoginActivity;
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
 * 爱心平台
 */
public class LovePlatActivity extends BaseActivity implements HttpCallBack.CallBack {
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.love_list)
    ListView loveList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.remove_all)
    ImageView removeAll;
    @Bind(R.id.text_right)
    TextView textRight;
    private HttpCallBack httpCallBack;
    /**
     * rows is both the page size sent to the server and the test for whether another page may
     * exist.
     */
    private int page = 1, rows = 15;
    private boolean isFirst = true;
    private int scrollPos;
    /**
     * Sent as the title filter; it is null until a search is made and again after the clear
     * button.
     */
    private String searchStr;
    private List<WeiWishDTO> weiWishDTOS = new ArrayList<>();
    /**
     * Holds only the most recent reply's rows; its size decides whether load-more asks for another
     * page.
     */
    private List<WeiWishDTO> new_weiWishDTOS = new ArrayList<>();
    private CommonAdapter adapter;
    private int type;
    private String activity_title;

    private void loadLovePlat() {
        // Taken before the request, since the reply's new adapter would lose the position.
        scrollPos = loveList.getFirstVisiblePosition();
        //获取信息
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", rows);
        params.put("title", searchStr);
        httpCallBack.httpBack("http://volunteer.example/weiWish/weiWishDataGrid", params, 1, new TypeToken<BaseInfo<List<WeiWishDTO>>>() {
        }.getType());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_plat);
        ButterKnife.bind(this);
        activity_title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        httpCallBack = new HttpCallBack();
        initView();

    }


    private void initView() {
        titleText.setText(activity_title);
        textRight.setText("添加");
        editSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box holds text.
                if (!editSearch.getText().toString().equals("")){
                    removeAll.setVisibility(View.VISIBLE);
                }else {
                    removeAll.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search runs only on the keyboard's search action with non-blank text, always
                // from page 1; the action is reported as handled even when the text is blank.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = editSearch.getText().toString();
                    if (!searchStr.trim().equals("")) {
                        isFirst = false;
                        page = 1;
                        loadLovePlat();
                    }
                    return true;
                }
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isFirst = false;
                page = 1;
                loadLovePlat();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A full last page suggests more rows. With rows 15, a reply of 15 items leads to
                // a request for page 2, while 9 items, or no reply yet (the list starts empty),
                // just ends the load-more indicator.
                if (new_weiWishDTOS.size() == rows) {
                    isFirst = false;
                    page++;
                    loadLovePlat();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        loveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LovePlatActivity.this, LovePlatInfoActivity.class);
                // position indexes weiWishDTOS, the same list the adapter shows, and the item
                // travels as JSON under "love", which LovePlatInfoActivity parses back.
                intent.putExtra("love", gson.toJson(weiWishDTOS.get(position)));
                startActivity(intent);
            }
        });
    }

    @Override
    public void callback(Object data, int taskId) {
        // Only task 1 is handled; an unsuccessful reply leaves the list as it is.
        if (taskId == 1) {
            BaseInfo baseInfo = (BaseInfo) data;
            if (baseInfo.isSuccess()) {
                // The reply's obj is cast unchecked to the list type requested by the TypeToken in
                // loadLovePlat.
                new_weiWishDTOS = (List<WeiWishDTO>) baseInfo.getObj();
                showLovePlatInfos();
            } else {
                callbackFailure(baseInfo.getMsg(), taskId);
            }
        }
    }

    /**
     * Ends the refresh or load-more indicator and takes back the page a failed load-more advanced.
     */
    @Override
    public void callbackFailure(String s, int taskId) {
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            // For example, a failed request for page 3 leaves page at 2, so the next load-more
            // asks for page 3 again.
            page--;
            refreshLayout.finishLoadmore();
        }
    }

    private void showLovePlatInfos() {
        // A reply without obj counts as an empty page, which also makes the next load-more stop.
        if (new_weiWishDTOS == null) {
            new_weiWishDTOS = new ArrayList<>();
        }
        // Page 1 replaces everything shown; any later page is appended to the rows already in
        // weiWishDTOS.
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

        // Each reply builds a fresh adapter over the whole weiWishDTOS list, so convert runs again
        // for the visible rows, old and new.
        adapter = new CommonAdapter<WeiWishDTO>(LovePlatActivity.this, R.layout.love_plat_item, weiWishDTOS) {

            @Override
            protected void convert(ViewHolder holder, WeiWishDTO wish, int position) {
                holder.setText(R.id.title, wish.getTitle());
                holder.setText(R.id.content, wish.getContent());
                // Only the first ten characters of createTimeStr are shown after the label.
                holder.setText(R.id.time, "发布时间：" + wish.getCreateTimeStr().substring(0, 10));
            }
        };
        loveList.setAdapter(adapter);
        // scrollPos is the first visible row saved when the request was sent.
        if (page == 1) {
            loveList.setSelection(scrollPos);
        } else {
            // After a load-more, the list is placed one row below the row that was first visible
            // when the request went out.
            loveList.setSelection(scrollPos + 1);
        }
    }

    @OnClick({R.id.image_back, R.id.remove_all, R.id.search, R.id.text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.remove_all:
                // Clearing drops the title filter and reloads the unfiltered list from page 1.
                isFirst = false;
                page = 1;
                searchStr = null;
                editSearch.setText("");
                loadLovePlat();
                break;
            case R.id.search:
                searchStr = editSearch.getText().toString();
                // Same rule as the keyboard search action: blank text sends no request.
                if (!searchStr.trim().equals("")) {
                    isFirst = false;
                    page = 1;
                    loadLovePlat();
                }
                break;
            case R.id.text_right:
                // With no UrlCommon.userDto set, the button leads to LoginActivity instead of
                // AddWishActivity.
                if (UrlCommon.userDto==null){
                    startActivity(new Intent(LovePlatActivity.this,LoginActivity.class));
                }else {
                    startActivity(new Intent(LovePlatActivity.this,AddWishActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the only load on first start, since onCreate sends no request. It also reloads
        // page 1 on every return, for example from AddWishActivity or the detail screen, keeping
        // the current searchStr.
        isFirst=false;
        page=1;
        loadLovePlat();
    }
}
