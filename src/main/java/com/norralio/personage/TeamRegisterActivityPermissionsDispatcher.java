/*
 * Gates TeamRegisterActivity's getIDImage behind read and write external storage permissions.
 * getIDImageWithPermissionCheck calls getIDImage at once when both are held; otherwise it asks for
 * them under request code 19. The activity must forward its permission result to
 * onRequestPermissionsResult. That calls getIDImage if all were granted, neverAskIDImage on a
 * denial with no rationale to show, and refuseIDImage on other denials.
 */
package com.norralio.personage;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TeamRegisterActivityPermissionsDispatcher {
  private static final int REQUEST_GETIDIMAGE = 19;

  private static final String[] PERMISSION_GETIDIMAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private TeamRegisterActivityPermissionsDispatcher() {
  }

  static void getIDImageWithPermissionCheck(TeamRegisterActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIDIMAGE)) {
      target.getIDImage();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETIDIMAGE, REQUEST_GETIDIMAGE);
    }
  }

  static void onRequestPermissionsResult(TeamRegisterActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETIDIMAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getIDImage();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETIDIMAGE)) {
            target.neverAskIDImage();
          } else {
            target.refuseIDImage();
          }
        }
        break;
      // Results for other request codes are ignored, so every result can be routed here.
      default:
        break;
    }
  }
}
