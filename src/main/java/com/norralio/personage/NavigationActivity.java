/*
 * Shows one point on a map. The coordinates come from the intent extras "endLatitude" and
 * "endLongitude", falling back to the latitude and longitude fields. initView centres the map on
 * that point at zoom 17 and adds a marker there. The activity forwards onResume, onPause and
 * onDestroy to the MapView so the map follows the activity's lifecycle.
 */
package com.norralio.personage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;

public class NavigationActivity extends BaseActivity {
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.bmapView)
    MapView bmapView;
    private BaiduMap mBaiduMap;
    private LatLng endLatLng;
    private double endLatitude, endLongitude;
    private String addressStr = "石家庄市桥西区委";
    private double latitude = 38.027067;
    private double longitude = 114.499257;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);
        // The extras must be read before initView, which uses endLatLng. Each missing extra falls
        // back on its own, so a caller passing only one gets that value paired with the other
        // field's default.
        endLatitude = getIntent().getDoubleExtra("endLatitude", latitude);
        endLongitude = getIntent().getDoubleExtra("endLongitude", longitude);
        endLatLng = new LatLng(endLatitude, endLongitude);
        initView();
    }

    @OnClick({R.id.image_back, R.id.text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_right:
                break;
        }
    }

    private void initView() {
        textRight.setVisibility(View.GONE);
        titleText.setText("团队位置");
        mBaiduMap = bmapView.getMap();
        // Builds an animated camera move to endLatLng at zoom level 17.
        MapStatusUpdate center = MapStatusUpdateFactory.newLatLngZoom(endLatLng, 17);
        mBaiduMap.animateMapStatus(center);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        MarkerOptions markerOptions = new MarkerOptions().position(endLatLng).icon(bitmapDescriptor);
        // Adds the marker as an overlay at the same point, using the icon_gcoding drawable.
        Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is released only after the activity's own teardown has run.
        bmapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行bmapView.onResume()，实现地图生命周期管理
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行bmapView.onPause()，实现地图生命周期管理
        bmapView.onPause();
    }
}
