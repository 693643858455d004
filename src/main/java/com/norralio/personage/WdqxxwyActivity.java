/*
 * Shows the signed-in user's own shoot entries as a paged list with pull-to-refresh and load-more;
 * tapping a row opens QxxwyInfoActivity with the entry's id. onCreate binds the views, and
 * initView sets up the title bar and listeners. loadQxxwy then requests a page, whose reply
 * returns through callback under WDQXWMY. On success showHandclap clears the list for page 1 or
 * appends otherwise, and showHandclapList rebuilds the adapter and restores the scroll. page,
 * new_shootDTOS and shootDTOS carry the state between these steps.
 */
package com.norralio.personage;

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
import com.norralio.info.BaseInfo;
import com.norralio.info.ShootDTO;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.QxxwyInfoActivity;
import com.norralio.volunteer.R;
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

public class WdqxxwyActivity extends BaseActivity implements HttpCallBack.CallBack {

    /**
     * Request code sent with the list request and checked as posit in both reply handlers.
     */
    private final int WDQXWMY = 1;
    private HttpCallBack httpCallBack;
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
    @Bind(R.id.list)
    ListView list;
    /**
     * Every entry shown, backing the adapter; new_shootDTOS holds only the last page, whose size
     * gates load-more.
     */
    private List<ShootDTO> shootDTOS = new ArrayList<>();
    private List<ShootDTO> new_shootDTOS = new ArrayList<>();
    @Bind(R.id.relat)
    RelativeLayout relat;
    private CommonAdapter adapter;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private boolean isFirst = true;
    /**
     * One-based page requested; 1 means replace the list and higher means append, with rows as the
     * page size.
     */
    private int page = 1;
    private int rows = 15;
    /**
     * The list's first visible row, taken just before a new page's adapter replaces the old one.
     */
    private int scrollPos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdqxxwy);
        // Views must be bound before initView, which sets text, margins and listeners on them.
        ButterKnife.bind(this);
        httpCallBack = new HttpCallBack();
        initView();
        loadQxxwy();
    }

    private void loadQxxwy() {
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("userId", UrlCommon.userDto.getId());
        params.put("page", page);
        params.put("rows", rows);
        httpCallBack.httpBack("http://portal.example/shoot/getMyShootList", params, WDQXWMY, new TypeToken<BaseInfo<List<ShootDTO>>>() {
        }.getType());
    }

    private void initView() {
        imageRight.setVisibility(View.GONE);
        titleText.setText(R.string.qxxwy);
        // Moves the top bar down by state_height, inherited from BaseActivity, so it sits below
        // the status bar.
        SysUtil.setMargin(top, 0, state_height, 0, 0);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                isFirst = false;
                page = 1;
                loadQxxwy();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                // only a full last page means more pages may follow
                if (new_shootDTOS.size() == rows) {
                    // With rows 15, a last page of exactly 15 asks for page+1; a shorter one just
                    // closes the indicator.
                    isFirst = false;
                    page += 1;
                    loadQxxwy();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WdqxxwyActivity.this, QxxwyInfoActivity.class);
                // Position indexes shootDTOS, which the adapter shows directly.
                intent.putExtra("id", shootDTOS.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Also wired to image_back by the view binder's click listener; closing the activity returns
     * to the previous screen.
     */
    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void callback(Object info, int posit) {
        if (posit == WDQXWMY) {
            // Unchecked cast matching the TypeToken passed in loadQxxwy.
            BaseInfo<List<ShootDTO>> baseinfo = (BaseInfo<List<ShootDTO>>) info;
            if (baseinfo.isSuccess()) {
                new_shootDTOS = baseinfo.getObj();
                showHandclap();
            } else {
                callbackFailure(baseinfo.getMsg(), posit);
            }
        }
    }

    @Override
    public void callbackFailure(String info, int posit) {
        if (posit == WDQXWMY) {
            // as for an unsuccessful answer: end the indicator and give a failed load-more's page back
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                // Undoes the increment from onLoadmore, e.g. page 4 back to 3, so the next
                // load-more asks for page 4 again.
                page--;
                refreshLayout.finishLoadmore();
            }
        }
    }

    private void showHandclap() {
        // A null page becomes empty, which also stops further load-more requests.
        if (new_shootDTOS == null) {
            new_shootDTOS = new ArrayList<>();
        }
        if (page == 1) {
            refreshLayout.finishRefresh();
            shootDTOS.clear();
            showHandclapList();
        } else {
            refreshLayout.finishLoadmore();
            showHandclapList();
        }

    }

    private void showHandclapList() {
        // Appends the new page onto the entries already shown.
        for (int i = 0; i < new_shootDTOS.size(); i++) {
            shootDTOS.add(new_shootDTOS.get(i));
        }
        adapter = new CommonAdapter<ShootDTO>(this, R.layout.wdqxxwy_item, shootDTOS) {

            @Override
            protected void convert(ViewHolder viewHolder, ShootDTO item, int position) {
                viewHolder.setText(R.id.title, item.getContent());
                viewHolder.setText(R.id.time, item.getCreateTime());
                ImageView iv = viewHolder.getView(R.id.pic);
                if (item.getFileList() != null && item.getFileList().size() != 0) {
                    iv.setVisibility(View.VISIBLE);
                    // Only the first file is shown, and the path is appended to the server root.
                    // The width is w_screen less 70dp and the height is three fifths of that: if
                    // 70dp is 210px on a 1080px screen, the image is 870 by 522 (870/5*3).
                    Picasso.with(WdqxxwyActivity.this).load("http://portal.example/" + item.getFileList().get(0).getPathUrl()).placeholder(R.drawable.top_bac).resize(w_screen - DensityUtil.dip2px(WdqxxwyActivity.this, 70), (w_screen - DensityUtil.dip2px(WdqxxwyActivity.this, 70)) / 5 * 3).centerCrop().into(iv);
                } else {
                    iv.setVisibility(View.GONE);
                }
                // examine 1 and 3 each get their own badge image; every other value hides the
                // badge.
                if (item.getExamine() == 1) {
                    viewHolder.setVisible(R.id.state, true);
                    viewHolder.setImageResource(R.id.state, R.drawable.yishouli);
                } else if (item.getExamine() == 3) {
                    viewHolder.setVisible(R.id.state, true);
                    viewHolder.setImageResource(R.id.state, R.drawable.finished);
                }else {
                    viewHolder.setVisible(R.id.state, false);
                }
            }
        };

        // Taken right before setAdapter, which resets the list to its top.
        scrollPos = list.getFirstVisiblePosition();
        list.setAdapter(adapter);
        // After a refresh, the list returns to the saved row. After load-more, it moves one row
        // further, e.g. from 7 to 8.
        if (page == 1) {
            list.setSelection(scrollPos);
        } else {
            list.setSelection(scrollPos + 1);
        }
    }
}
