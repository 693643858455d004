package com.norralio.volunteer;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.ZhaoMuDTO;
import com.norralio.util.HttpCallBack;
import com.loopj.android.http.RequestParams;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import permissions.dispatcher.PermissionUtils;

/****
 * 签到：列出当前位置附近正在进行的我参加的活动，选一个签到或签退（签退后计算时长）
 */
public class SignActivity extends BaseActivity implements HttpCallBack.CallBack {
    private static final int REQUEST_LOCATION = 18;
    private static final String[] PERMISSION_LOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.list)
    ListView list;

    private HttpCallBack httpCallBack;
    private List<ZhaoMuDTO> actives;
    private CommonAdapter adapter;
    private Location location;
    private long zmid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        titleText.setText("签到");
        httpCallBack = new HttpCallBack();
        httpCallBack.onCallBack(this);
        if (PermissionUtils.hasSelfPermissions(this, PERMISSION_LOCATION)) {
            getLocation();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_LOCATION, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                getLocation();
            } else {
                Toast.makeText(this, "定位权限被拒，无法签到", Toast.LENGTH_SHORT).show();
            }
        }
    }

    void getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            Toast.makeText(this, "定位失败，无法签到", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mid", UrlCommon.userDto.getId());
        params.put("lng", String.valueOf(location.getLongitude()));
        params.put("lat", String.valueOf(location.getLatitude()));
        httpCallBack.httpBack("http://volunteer.example/member/searchNearActive", params, 1, new TypeToken<BaseInfo<List<ZhaoMuDTO>>>() {
        }.getType());
    }

    /**
     * type 1 签到（请求码 2），2 签退（请求码 3）
     */
    private void sign(ZhaoMuDTO active, int type) {
        zmid = active.getId();
        RequestParams params = new RequestParams();
        params.put("mid", UrlCommon.userDto.getId());
        params.put("zmid", zmid);
        params.put("type", type);
        params.put("lng", String.valueOf(location.getLongitude()));
        params.put("lat", String.valueOf(location.getLatitude()));
        params.put("positionDesc", active.getActive_addr());
        httpCallBack.httpBack("http://volunteer.example/member/addSign", params, type + 1, new TypeToken<BaseInfo<String>>() {
        }.getType());
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void callback(Object obj, int type) {
        switch (type) {
            case 1:
                BaseInfo<List<ZhaoMuDTO>> info = (BaseInfo<List<ZhaoMuDTO>>) obj;
                if (info.isSuccess() && info.getObj() != null) {
                    actives = info.getObj();
                    showActives();
                }
                if (actives == null || actives.size() == 0) {
                    Toast.makeText(this, "附近没有正在进行的活动", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
            case 3:
                BaseInfo<String> signInfo = (BaseInfo<String>) obj;
                Toast.makeText(this, signInfo.getMsg(), Toast.LENGTH_SHORT).show();
                if (signInfo.isSuccess() && type == 3) {
                    // 签退后计算本次服务时长
                    RequestParams params = new RequestParams();
                    params.put("mid", UrlCommon.userDto.getId());
                    params.put("zmid", zmid);
                    httpCallBack.httpBack("http://volunteer.example/zhaomu/calculatTime", params, 4, new TypeToken<BaseInfo<Object>>() {
                    }.getType());
                }
                break;
            case 4:
                Toast.makeText(this, ((BaseInfo) obj).getMsg(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showActives() {
        adapter = new CommonAdapter<ZhaoMuDTO>(this, R.layout.sign_active_item, actives) {
            @Override
            protected void convert(ViewHolder holder, final ZhaoMuDTO item, int position) {
                holder.setText(R.id.name, item.getName());
                holder.setText(R.id.time, item.getStartime() + " —— " + item.getEndtime());
                holder.setText(R.id.address, item.getActive_addr());
                holder.setOnClickListener(R.id.sign_start, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sign(item, 1);
                    }
                });
                holder.setOnClickListener(R.id.sign_end, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sign(item, 2);
                    }
                });
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    public void callbackFailure(String message, int type) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
