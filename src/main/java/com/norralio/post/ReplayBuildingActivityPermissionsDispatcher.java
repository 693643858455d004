/*
 * Gates ReplayBuildingActivity's image picking behind the read and write external storage
 * permissions. getSDWithPermissionCheck runs getSD when both are held, and otherwise requests them
 * with code 11. onRequestPermissionsResult, fed from the activity, runs getSD when all were
 * granted. Otherwise it calls askNoMoreSD if no rationale is to be shown any more, and refuseSD if
 * one still is.
 */
package com.norralio.post;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ReplayBuildingActivityPermissionsDispatcher {

    private static final int REQUEST_GETSD = 11;


    private static final String[] PERMISSION_GETSD = new String[]{//permission SD卡
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };



    private ReplayBuildingActivityPermissionsDispatcher(){}

    static void getSDWithPermissionCheck(ReplayBuildingActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSD)) {
            target.getSD();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETSD, REQUEST_GETSD);
        }
    }


    static void onRequestPermissionsResult(ReplayBuildingActivity target, int requestCode, int[] grantResults) {
        // Results with any other request code pass through untouched.
        switch (requestCode) {
            case REQUEST_GETSD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getSD();
                } else {
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSD)){
                        target.askNoMoreSD();
                    }else{
                        target.refuseSD();
                    }
                }
                break;

        }
    }
}
