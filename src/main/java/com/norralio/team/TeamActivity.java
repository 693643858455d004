/*
 * Shows a paged, pull-to-refresh list of volunteer teams. onCreate wires the list and refresh
 * listeners, then asks for fine-location permission; whether it is granted, denied or permanently
 * denied, loadTeams runs once, sending coordinates only when a last known location was found. Each
 * reply goes to callback, which replaces teams on page 1 or appends to it on later pages, then
 * rebuilds the adapter. new_teams keeps the latest page so load-more can judge whether another
 * page may exist.
 */
package com.norralio.team;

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
import com.norralio.info.MemberDTO;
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
 * 志愿团队列表；距离（juli，km）由服务器按当前位置算出
 */
@RuntimePermissions
public class TeamActivity extends BaseActivity implements HttpCallBack.CallBack {
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private HttpCallBack httpCallBack;
    private CommonAdapter adapter;
    /**
     * All rows shown so far; the click handler indexes it by position, which matches the adapter
     * because showTeams passes this same instance.
     */
    private List<MemberDTO> teams = new ArrayList<>();
    /**
     * Latest page received; it starts empty and callback never stores null, so the size test in
     * load-more can always run.
     */
    private List<MemberDTO> new_teams = new ArrayList<>();
    /**
     * page is 1-based and rows is the page size sent to the server; both drive the load-more test.
     */
    private int page = 1, rows = 10;
    /**
     * Stays null when permission is refused or no provider has a fix; requests then omit lng and
     * lat, and rows show no distance.
     */
    private Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        ButterKnife.bind(this);
        titleText.setText(R.string.volunteer_team);
        httpCallBack = new HttpCallBack();
        initView();
        TeamActivityPermissionsDispatcher.getLocationWithPermissionCheck(this);
    }

    private void initView() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TeamActivity.this, TeamInfoActivity.class);
                intent.putExtra("id", teams.get(position).getId().longValue());
                intent.putExtra("isActive", teams.get(position).getIsActive());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 makes callback clear teams before adding the fresh page.
                page = 1;
                loadTeams();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A full page suggests more data: with rows 10, a last reply of 10 teams loads
                // page 2, while 7 teams ends load-more at once with no request.
                if (new_teams.size() == rows) {
                    page++;
                    loadTeams();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // Loads even when both providers return null; loadTeams then leaves out the coordinates.
        loadTeams();
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void refuseLocation() {
        Toast.makeText(this, "定位权限被拒", Toast.LENGTH_SHORT).show();
        // Refusal still loads the list, only without distances.
        loadTeams();
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void askNoMoreLocation() {
        Toast.makeText(this, "定位权限被拒，并不再询问", Toast.LENGTH_SHORT).show();
        loadTeams();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TeamActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void loadTeams() {
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", rows);
        if (location != null) {
            params.put("lng", String.valueOf(location.getLongitude()));
            params.put("lat", String.valueOf(location.getLatitude()));
        }
        httpCallBack.httpBack("http://volunteer.example/member/teamDataGrid", params, 1, new TypeToken<BaseInfo<List<MemberDTO>>>() {
        }.getType());
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void callback(Object obj, int type) {
        BaseInfo<List<MemberDTO>> info = (BaseInfo<List<MemberDTO>>) obj;
        if (info.isSuccess()) {
            new_teams = info.getObj();
            // A null list counts as an empty page so both the load-more size test and addAll work.
            if (new_teams == null)
                new_teams = new ArrayList<>();
            // page decides which indicator to stop: 1 means a refresh or the first load, so old
            // rows are dropped; later pages only finish load-more and append.
            if (page == 1) {
                refreshLayout.finishRefresh();
                teams.clear();
            } else {
                refreshLayout.finishLoadmore();
            }
            teams.addAll(new_teams);
            showTeams();
        }
    }

    private void showTeams() {
        // A new adapter is built over the same teams list after each reply, so setting it redraws
        // every row.
        adapter = new CommonAdapter<MemberDTO>(this, R.layout.team_item, teams) {
            @Override
            protected void convert(ViewHolder holder, MemberDTO item, int position) {
                ImageView head = holder.getView(R.id.head);
                if (item.getHeadpic() != null && !item.getHeadpic().trim().equals("")) {
                    Picasso.with(TeamActivity.this).load(item.getHeadpic()).placeholder(R.mipmap.logo).into(head);
                } else {
                    head.setImageResource(R.mipmap.logo);
                }
                holder.setText(R.id.name, item.getTuantiname());
                holder.setText(R.id.info, "志愿者人数：" + item.getPeople());
                // Distance is blank whenever location is null, matching requests that carried no
                // coordinates.
                holder.setText(R.id.distance, location == null ? "" : item.getJuli() + "km");
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    public void callbackFailure(String message, int type) {
        // Both indicators are stopped because the failed request may have come from either a
        // refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }
}
