/*
 * Gates PersonRegisterActivity.getIDImage behind the two external storage permissions.
 * getIDImageWithPermissionCheck calls it at once when both are held, and otherwise requests them
 * under code 7. The activity must forward its permission results to onRequestPermissionsResult.
 * That method calls getIDImage if all were granted, refuseIDImage if a rationale should be shown,
 * and askNoMoreIDImage otherwise.
 */
package com.norralio.personage;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PersonRegisterActivityPermissionsDispatcher {
    private static final int REQUEST_GETIDIMAGE = 7;
    private static final String[] PERMISSION_GETIDIMAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PersonRegisterActivityPermissionsDispatcher() {
    }

    static void getIDImageWithPermissionCheck(PersonRegisterActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIDIMAGE)) {
            target.getIDImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETIDIMAGE, REQUEST_GETIDIMAGE);
        }
    }

    /**
     * Other request codes fall through to default and are ignored, so the activity can pass every
     * result here.
     */
    static void onRequestPermissionsResult(PersonRegisterActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETIDIMAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getIDImage();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETIDIMAGE)) {
                    target.refuseIDImage();
                } else {
                    target.askNoMoreIDImage();
                }
                break;
            default:
                break;
        }
    }
}
