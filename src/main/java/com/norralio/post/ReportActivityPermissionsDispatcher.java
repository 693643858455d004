/*
 * Wraps storage-permission checks around ReportActivity.getSD. It runs getSD at once when both
 * permissions are held and otherwise asks the system. When the answer arrives, it routes to getSD,
 * askNoMore or refuseGetSD.
 */
package com.norralio.post;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ReportActivityPermissionsDispatcher {
  /**
   * This code must match between requestPermissions and onRequestPermissionsResult; any other code
   * is ignored.
   */
  private static final int REQUEST_GETSD = 12;

  private static final String[] PERMISSION_GETSD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ReportActivityPermissionsDispatcher() {
  }

  static void getSDWithPermissionCheck(ReportActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSD)) {
      target.getSD();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETSD, REQUEST_GETSD);
    }
  }

  static void onRequestPermissionsResult(ReportActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETSD:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getSD();
      } else {
        // When the system will no longer show its rationale after a denial, the user chose not to
        // be asked again, so askNoMore runs instead of refuseGetSD.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSD)) {
          target.askNoMore();
        } else {
          target.refuseGetSD();
        }
      }
      break;
      default:
      break;
    }
  }
}
