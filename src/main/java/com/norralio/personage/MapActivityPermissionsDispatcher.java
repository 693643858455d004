/*
 * Gates MapActivity.getLocation on the fine-location permission: if the permission is already
 * held, the call runs at once; otherwise the system prompt is raised under request code 6.
 */
package com.norralio.personage;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MapActivityPermissionsDispatcher {
    private static final int REQUEST_GETLOCATION = 6;
    private static final String[] PERMISSION_GETLOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    private MapActivityPermissionsDispatcher() {
    }

    static void getLocationWithPermissionCheck(MapActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATION)) {
            target.getLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
        }

    }

    static void onRequestPermissionsResult(MapActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETLOCATION:
                // A single denied entry leaves getLocation uncalled, and any other request code
                // does nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getLocation();
                }
            default:
        }
    }
}
