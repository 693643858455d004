/*
 * Lets the user pick a team address: once fine-location permission is granted, the map is centred
 * on the device's last known position with a marker, and the user types the detailed address. The
 * right-hand text returns the typed address with the stored coordinates as a RESULT_OK intent,
 * while the back image just closes. The MapView's resume, pause and destroy calls follow the
 * activity's own.
 */
package com.norralio.personage;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 选择团队地址：地图定位到当前位置，填写详细地址后返回
 */
@RuntimePermissions
public class MapActivity extends BaseActivity {
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.bmapView)
    MapView bmapView;
    @Bind(R.id.address)
    EditText address;
    /**
     * Stay 0.0 when no last known position exists or permission is refused, and are returned as
     * 0.0 in that case.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        titleText.setText("选择地址");
        // The dispatcher calls getLocation at once if permission is already held; otherwise it
        // asks and calls it from onRequestPermissionsResult when granted.
        MapActivityPermissionsDispatcher.getLocationWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Uses last known fixes only, with no live updates: GPS first, then the network provider;
        // either may be null.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        LatLng latLng = new LatLng(latitude, longitude);
        bmapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 17));
        bmapView.getMap().addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is needed, otherwise the grant result never reaches getLocation.
        MapActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.image_back, R.id.text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_right:
                Intent data = new Intent();
                // The address is whatever text is in the field, possibly empty; nothing checks it
                // before returning.
                data.putExtra("address", address.getText().toString());
                data.putExtra("latitude", latitude);
                data.putExtra("longitude", longitude);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView has its own lifecycle and is destroyed alongside the activity so its map
        // resources are released.
        bmapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }
}
