/*
 * Gates TeamActivity.getLocation behind fine location permission and requests it under code 15
 * when it is missing. The activity must forward its permission result to
 * onRequestPermissionsResult, which calls exactly one of three activity methods depending on the
 * outcome.
 */
package com.norralio.team;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TeamActivityPermissionsDispatcher {
    private static final int REQUEST_GETLOCATION = 15;
    private static final String[] PERMISSION_GETLOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    private TeamActivityPermissionsDispatcher() {
    }

    static void getLocationWithPermissionCheck(TeamActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATION)) {
            target.getLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
        }
    }


    static void onRequestPermissionsResult(TeamActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETLOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getLocation();
                }
                else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETLOCATION)) {
                    target.askNoMoreLocation();
                } else {
                    target.refuseLocation();
                }
                break;
            default:
                break;
        }
    }

}
