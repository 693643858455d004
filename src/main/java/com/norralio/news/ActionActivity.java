/*
 * Shows a paged, searchable list of WeiActiveDTO records fetched from a server, and opens one
 * record's detail screen on tap. The right-hand title button leads to a login or an add screen.
 * onCreate binds views, reads the title extra, wires the listeners in initView and makes the first
 * request through loadLovePlat. Every refresh, search, clear and load-more sets page, and
 * sometimes searchStr, before calling loadLovePlat; the answer arrives in callback or
 * callbackFailure, which read page to choose between replacing and appending. weiActiveDTOS holds
 * every row shown, new_weiActiveDTOS the last page received.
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
import com.norralio.info.WeiActiveDTO;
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
 * Registers itself with httpCallBack in loadLovePlat, so server answers come back through callback
 * and callbackFailure.
 */
public class ActionActivity extends BaseActivity implements HttpCallBack.CallBack {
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
    /**
     * 1-based. A value of 1 means the next answer replaces the list and any higher value means it
     * is appended; it changes before the request and callbackFailure steps it back if a load-more
     * fails.
     */
    private int page = 1;
    /**
     * Page size sent to the server and also the test in onLoadmore: a last page of 15 rows lets
     * another page be requested, while 14 or fewer stops it.
     */
    private int rows = 15;
    /**
     * Sent as the title filter; null until a search is made, and set back to null by the clear
     * button.
     */
    private String searchStr;
    private int type;
    private int scrollPos;
    private boolean isFirst = true;

    private List<WeiActiveDTO> weiActiveDTOS = new ArrayList<>();
    private List<WeiActiveDTO> new_weiActiveDTOS = new ArrayList<>();
    private CommonAdapter adapter;
    private String activity_title;
    private HttpCallBack httpCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_plat);
        ButterKnife.bind(this);
        activity_title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        httpCallBack = new HttpCallBack();
        initView();
        loadLovePlat();
    }

    @Override
    public void callback(Object object, int requestCode) {
        // Only request code 1 is handled, the code loadLovePlat() sends. A response that is not a
        // success leaves the list as it is; it only ends the indicator and gives a load-more's page back.
        if (requestCode == 1) {
            // Unchecked cast that relies on the TypeToken given in loadLovePlat, which makes the
            // parsed object a BaseInfo holding a WeiActiveDTO list.
            BaseInfo<List<WeiActiveDTO>> baseInfo = (BaseInfo<List<WeiActiveDTO>>) object;
            if (baseInfo.isSuccess()) {
                new_weiActiveDTOS = baseInfo.getObj();
                showLovePlatInfos();
            } else {
                callbackFailure(baseInfo.getMsg(), requestCode);
            }
        }
    }

    private void showLovePlatInfos() {
        // A successful answer with a null obj is treated as an empty page, so the append loop and
        // the size check in onLoadmore need no null check.
        if (new_weiActiveDTOS == null) {
            new_weiActiveDTOS = new ArrayList<>();
        }
        // Page 1 ends the pull-to-refresh indicator and drops the old rows; a later page ends the
        // load-more indicator and keeps them.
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
        // the new adapter resets the list to the top: remember where the reader was on an appended page
        scrollPos = page == 1 ? 0 : loveList.getFirstVisiblePosition();
        // A new adapter is built over the whole accumulated list on every answer, rather than the
        // old one being notified.
        adapter = new CommonAdapter<WeiActiveDTO>(this, R.layout.love_plat_item, weiActiveDTOS) {
            @Override
            protected void convert(ViewHolder viewHolder, WeiActiveDTO item, int position) {
                viewHolder.setText(R.id.title, item.getWishTitle());
                viewHolder.setText(R.id.content, item.getContent());
                // The time row is set only when createTime is non-null and non-empty, and it shows
                // the first 10 characters after a label.
                if ((item.getCreateTime() != null) && !(item.getCreateTime().equals("")))
                    viewHolder.setText(R.id.time, "发布时间：" + item.getCreateTime().substring(0, 10));
            }
        };
        loveList.setAdapter(adapter);
        // On page 1 scrollPos is 0, so the list starts at the top; on an appended page it moves
        // one row past the saved position, e.g. a reader at row 12 lands on row 13.
        if (page == 1) {
            loveList.setSelection(scrollPos);
        } else {
            loveList.setSelection(scrollPos + 1);
        }
    }

    @Override
    public void callbackFailure(String errMsg, int requestCode) {
        // Stepping page back means the next load-more asks again for the page that failed; on page
        // 1 the shown rows are left unchanged.
        if (page == 1) { refreshLayout.finishRefresh(); } else { page--; refreshLayout.finishLoadmore(); }
    }

    private void initView() {
        titleText.setText(activity_title);
        textRight.setText("添加");
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon follows whether the box holds any text, reading the field itself
                // rather than the callback's arguments.
                if (!editSearch.getText().toString().equals("")) {
                    removeAll.setVisibility(View.VISIBLE);
                } else {
                    removeAll.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed, and other actions return false so
                // default handling still runs; blank or whitespace-only input is consumed without
                // starting a request.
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
                // A pull-down refresh keeps the current searchStr, so it reloads the first page of
                // the same search.
                isFirst = false;
                page = 1;
                loadLovePlat();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // only a full last page means there may be more to load
                if (new_weiActiveDTOS.size() == rows) {
                    isFirst = false;
                    page++;
                    loadLovePlat();
                } else {
                    // With no request made, nothing else would end the load-more indicator, so it
                    // is closed here at once.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        loveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ActionActivity.this, ActionInfoActivity.class);
                // The row is passed as JSON under the "action" extra, which ActionInfoActivity
                // parses back into a WeiActiveDTO; position i indexes weiActiveDTOS, the list the
                // adapter shows.
                intent.putExtra("action", gson.toJson(weiActiveDTOS.get(i)));
                startActivity(intent);
            }
        });
    }

    private void loadLovePlat() {
        // Sets this activity as receiver before each request; request code 1 ties the answer to
        // the branch in callback.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", rows);
        params.put("title", searchStr);
        httpCallBack.httpBack("http://volunteer.example/weiActive/weiActiveDataGrid", params, 1, new
                TypeToken<BaseInfo<List<WeiActiveDTO>>>() {
                }.getType());
    }

    @OnClick({R.id.image_back, R.id.remove_all, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            // Resets both the filter and the typed text before reloading page 1, so the next list
            // comes back unfiltered.
            case R.id.remove_all:
                isFirst = false;
                page = 1;
                searchStr = null;
                editSearch.setText("");
                loadLovePlat();
                break;
            // Same rule as the keyboard search action: blank input leaves page, list and request
            // untouched.
            case R.id.search:
                searchStr = editSearch.getText().toString();
                if (!searchStr.trim().equals("")) {
                    isFirst = false;
                    page = 1;
                    loadLovePlat();
                }
                break;
        }
    }

    @OnClick(R.id.text_right)
    public void onViewClicked() {
        // A null userDto sends the user to the login screen instead of the add screen.
        if (UrlCommon.userDto == null) {
            startActivity(new Intent(ActionActivity.this, LoginActivity.class));
        } else {
            startActivity(new Intent(ActionActivity.this, AddActionActivity.class));
        }
    }
}
