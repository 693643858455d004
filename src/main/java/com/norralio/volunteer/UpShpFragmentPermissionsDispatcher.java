/*
 * Runs getSDImage only when both storage permissions are held, and otherwise requests them with
 * code 21. The permission reply is then routed to getSDImage, neverAskSDImage or refuseSDImage.
 */
package com.norralio.volunteer;

import permissions.dispatcher.PermissionUtils;

final class UpShpFragmentPermissionsDispatcher {
  private static final String[] PERMISSION_GETSDIMAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_GETSDIMAGE = 21;

  private UpShpFragmentPermissionsDispatcher() {
  }

  static void getSDImageWithPermissionCheck(UpShpFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETSDIMAGE)) {
      target.getSDImage();
    } else {
      target.requestPermissions(PERMISSION_GETSDIMAGE, REQUEST_GETSDIMAGE);
    }
  }

  static void onRequestPermissionsResult(UpShpFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETSDIMAGE:
      // Every result must be granted. On a denial, having no rationale to show means the user
      // chose not to be asked again, and otherwise it counts as a plain refusal.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getSDImage();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSDIMAGE)) {
          target.neverAskSDImage();
        } else {
          target.refuseSDImage();
        }
      }
      break;
    default:
      break;
    }
  }
}
