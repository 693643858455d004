/*
 * Gates UpShpActivity.getSd behind camera and external-storage permissions. It runs at once when
 * all three are held; otherwise a request goes out under code 20, and the activity must pass the
 * result to onRequestPermissionsResult.
 */
package com.norralio.shp;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UpShpActivityPermissionsDispatcher {
    private static final int REQUEST_GETSD = 20;
    private static final String[] PERMISSION_GETSD = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private UpShpActivityPermissionsDispatcher() {
    }

    static void getSdWithPermissionCheck(UpShpActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSD)) {
            target.getSd();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETSD, REQUEST_GETSD);
        }
    }


    static void onRequestPermissionsResult(UpShpActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETSD:
                // A denial of any of the three quietly skips getSd, and results for other request
                // codes are ignored.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getSd();
                }
                break;
            default:
                break;
        }
    }

}
