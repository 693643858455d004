/*
 * Gates the image picker of AddActionActivity behind storage read and write permissions.
 * getSDImageWithPermissionCheck opens the picker at once when both permissions are held, and
 * otherwise asks for them. onRequestPermissionsResult later routes the answer to getSDImage,
 * neverAskSD or refuseSD.
 */
package com.norralio.news;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddActionActivityPermissionsDispatcher {
  private static final int REQUEST_GETSDIMAGE = 0;

  private static final String[] PERMISSION_GETSDIMAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private AddActionActivityPermissionsDispatcher() {
  }

  static void getSDImageWithPermissionCheck(AddActionActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSDIMAGE)) {
      target.getSDImage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETSDIMAGE, REQUEST_GETSDIMAGE);
    }
  }

  static void onRequestPermissionsResult(AddActionActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETSDIMAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getSDImage();
      } else {
        // Nothing was granted and no rationale should be shown, which means the user chose not to
        // be asked again, so neverAskSD runs instead of refuseSD.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSDIMAGE)) {
          target.neverAskSD();
        } else {
          target.refuseSD();
        }
      }
      break;
      default:
      break;
    }
  }
}
