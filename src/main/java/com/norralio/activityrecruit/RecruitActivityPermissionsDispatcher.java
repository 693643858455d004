/*
 * Gates RecruitActivity.getLocation behind the fine-location runtime permission.
 * getLocationWithPermissionCheck calls it at once when the permission is held and otherwise
 * requests it under code 9. onRequestPermissionsResult must be fed the activity's own permission
 * result: it runs getLocation after a grant and routes a denial to one of two handlers.
 */
package com.norralio.activityrecruit;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecruitActivityPermissionsDispatcher {

  private static final int REQUEST_GETLOCATION = 9;

  private static final String[] PERMISSION_GETLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private RecruitActivityPermissionsDispatcher() {
  }

  static void getLocationWithPermissionCheck(RecruitActivity target) {
    if(PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATION)) {
      target.getLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
    }
  }

  static void onRequestPermissionsResult(RecruitActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETLOCATION:
        if(PermissionUtils.verifyPermissions(grantResults)) {
          target.getLocation();
        } else {
          // No rationale to show after a denial means the user chose not to be asked again, so
          // askNoMoreGetLocation runs instead of refuseGetLocation.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETLOCATION)) {
            target.askNoMoreGetLocation();
          } else {
            target.refuseGetLocation();
          }
        }
        break;
      default:
        break;
    }
  }
}
