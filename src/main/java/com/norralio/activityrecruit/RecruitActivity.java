/*
 * Shows a paged, pull-to-refresh list of activities that are recruiting. onCreate reads the "type"
 * extra and asks for the fine-location permission through the generated dispatcher. Whether the
 * permission is granted, denied or denied for good, loadActives is called. loadActives posts type,
 * page, rows and, when a fix exists, the coordinates. callback then either replaces or extends
 * actives and rebuilds the adapter. The refresh and load-more listeners drive paging through the
 * shared page and new_actives fields, and a tapped row opens RecruitInfoActivity with that row's
 * id and distance.
 */
package com.norralio.activityrecruit;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.JoinedActivityInfo;
import com.norralio.util.HttpCallBack;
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

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 正在招募的活动列表；距离（juli，km）由服务器按当前位置算出
 */
@RuntimePermissions
public class RecruitActivity extends BaseActivity implements HttpCallBack.CallBack {
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private HttpCallBack httpCallBack;
    private CommonAdapter adapter;
    /**
     * Everything shown so far, in list order; row positions index straight into it.
     */
    private List<JoinedActivityInfo> actives = new ArrayList<>();
    /**
     * Only the last page received; its size decides whether load-more asks for another page.
     */
    private List<JoinedActivityInfo> new_actives = new ArrayList<>();
    /**
     * page is 1-based and reset to 1 on refresh; rows is the page size sent to the server and
     * compared against in load-more.
     */
    private int page = 1, rows = 10;
    private int type;
    /**
     * Stays null when permission is refused or neither provider has a last fix; then no
     * coordinates are sent and no distance is shown.
     */
    private Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        ButterKnife.bind(this);
        // Falls back to 1 when the extra is missing, and is sent unchanged as the "type" request
        // parameter.
        type = getIntent().getIntExtra("type", 1);
        titleText.setText(R.string.activity_recruit);
        httpCallBack = new HttpCallBack();
        initView();
        // Each outcome (granted, denied, never ask again) ends in loadActives, so the first page
        // loads whatever the user answers.
        RecruitActivityPermissionsDispatcher.getLocationWithPermissionCheck(this);
    }

    private void initView() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RecruitActivity.this, RecruitInfoActivity.class);
                // The id goes out as a long extra and juli under "juli", read from the same row of
                // actives that was tapped.
                intent.putExtra("id", actives.get(position).getId().longValue());
                intent.putExtra("juli", actives.get(position).getJuli());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadActives();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A full page suggests more may follow. With rows 10, a reply of 10 items sets
                // page 2 and fetches again, while a reply of 7 only stops the spinner. If the
                // total is an exact multiple of 10, one more request returns an empty page and
                // stops paging.
                if (new_actives.size() == rows) {
                    page++;
                    loadActives();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The GPS last fix is tried first and the network one second. Both can be null, which
        // leaves location null.
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // Loads only after the location lookup, so the first request already carries coordinates
        // when a fix exists.
        loadActives();
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void refuseGetLocation() {
        Toast.makeText(this, "定位权限被拒", Toast.LENGTH_SHORT).show();
        loadActives();
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void askNoMoreGetLocation() {
        Toast.makeText(this, "定位权限被拒，并不再询问", Toast.LENGTH_SHORT).show();
        loadActives();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls getLocation, refuseGetLocation
        // or askNoMoreGetLocation.
        RecruitActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void loadActives() {
        // Sets this activity as the receiver of the reply before each request.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("page", page);
        params.put("rows", rows);
        // Coordinates are sent as text only with a fix; without one, the server is asked without a
        // position.
        if (location != null) {
            params.put("lng", String.valueOf(location.getLongitude()));
            params.put("lat", String.valueOf(location.getLatitude()));
        }
        // The 1 comes back as callback's type argument, and the TypeToken gives the parser the
        // full generic shape BaseInfo<List<JoinedActivityInfo>>.
        httpCallBack.httpBack("http://volunteer.example/zhaomu/activeDataGrid", params, 1, new TypeToken<BaseInfo<List<JoinedActivityInfo>>>() {
        }.getType());
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void callback(Object obj, int type) {
        // A reply whose success flag is false changes neither the list nor the spinners here.
        BaseInfo<List<JoinedActivityInfo>> info = (BaseInfo<List<JoinedActivityInfo>>) obj;
        if (info.isSuccess()) {
            new_actives = info.getObj();
            // A null page becomes empty, so load-more reads size 0 and stops.
            if (new_actives == null)
                new_actives = new ArrayList<>();
            // page 1 means a fresh load or a refresh, so the old rows are dropped before adding.
            // Any later page is appended.
            if (page == 1) {
                refreshLayout.finishRefresh();
                actives.clear();
            } else {
                refreshLayout.finishLoadmore();
            }
            actives.addAll(new_actives);
            showActives();
        }
    }

    private void showActives() {
        // A new adapter over the whole actives list is built and set on every reply.
        adapter = new CommonAdapter<JoinedActivityInfo>(this, R.layout.recruit_item, actives) {
            @Override
            protected void convert(ViewHolder holder, JoinedActivityInfo item, int position) {
                ImageView pic = holder.getView(R.id.pic);
                // A null or blank path shows the placeholder. Otherwise the relative path is
                // appended to the server root and loaded with the same placeholder until it
                // arrives.
                if (item.getImgPath() != null && !item.getImgPath().trim().equals("")) {
                    Picasso.with(RecruitActivity.this).load("http://volunteer.example/" + item.getImgPath()).placeholder(R.drawable.head_back).into(pic);
                } else {
                    pic.setImageResource(R.drawable.head_back);
                }
                holder.setText(R.id.name, item.getName());
                holder.setText(R.id.num, "已招人数：" + item.getJoinNums() + "/" + item.getPeople());
                // The distance appears only when this device had a fix and the server sent juli,
                // for example "2.3km"; otherwise the field is emptied.
                holder.setText(R.id.distance, location == null || item.getJuli() == null ? "" : item.getJuli() + "km");
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    public void callbackFailure(String message, int type) {
        // Both spinners are stopped because the failed request could have come from a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }
}
