/*
 * Gates UpdatePersonActivity's getIDImage behind read and write external storage permissions.
 * getIDImageWithPermissionCheck calls getIDImage directly when both are held; otherwise it
 * requests them under code 22. The activity has to pass its result to onRequestPermissionsResult.
 * That calls getIDImage if everything was granted, askNoMoreIDImage on a denial with no rationale
 * to show, and refuseIDImage on other denials.
 */
package com.norralio.personage;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UpdatePersonActivityPermissionsDispatcher {
  private static final int REQUEST_GETIDIMAGE = 22;

  private static final String[] PERMISSION_GETIDIMAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private UpdatePersonActivityPermissionsDispatcher() {
  }

  static void getIDImageWithPermissionCheck(UpdatePersonActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIDIMAGE)) {
      target.getIDImage();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETIDIMAGE, REQUEST_GETIDIMAGE);
    }
  }

  static void onRequestPermissionsResult(UpdatePersonActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETIDIMAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getIDImage();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETIDIMAGE)) {
            target.askNoMoreIDImage();
          } else {
            target.refuseIDImage();
          }
        }
        break;
      // Results for any other request code are ignored, so every permission result can be passed
      // in here.
      default:
        break;
    }
  }
}
