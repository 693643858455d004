/*
 * Runs getSD only when both storage permissions are held. That is at once if they are already
 * granted; otherwise it happens after the system request, sent with code 5, comes back with every
 * permission granted. A denial or any other request code does nothing.
 */
package com.norralio.volunteer;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  /**
   * Matches the request sent by getSDWithPermissionCheck with its answer.
   */
  private static final int REQUEST_GETSD = 5;

  private static final String[] PERMISSION_GETSD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MainActivityPermissionsDispatcher() {
  }

  static void getSDWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSD)) {
      target.getSD();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETSD, REQUEST_GETSD);
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETSD:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getSD();
      }
      break;
      default:
      break;
    }
  }
}
