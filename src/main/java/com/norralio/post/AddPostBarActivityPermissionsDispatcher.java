/*
 * Gates AddPostBarActivity.getSDImage behind the storage read and write permissions. If both are
 * already held, getSDImageWithPermissionCheck calls it at once; otherwise it asks the system with
 * request code 1. The activity must pass its permission result to onRequestPermissionsResult. That
 * method calls getSDImage if every permission was granted, noAskSDImage if no rationale should be
 * shown, and refuseSDImage on a plain refusal.
 */
package com.norralio.post;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddPostBarActivityPermissionsDispatcher {
  private static final int REQUEST_GETSDIMAGE = 1;

  private static final String[] PERMISSION_GETSDIMAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private AddPostBarActivityPermissionsDispatcher() {
  }

  static void getSDImageWithPermissionCheck(AddPostBarActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSDIMAGE)) {
      target.getSDImage();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETSDIMAGE, REQUEST_GETSDIMAGE);
    }
  }

  static void onRequestPermissionsResult(AddPostBarActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETSDIMAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getSDImage();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSDIMAGE)) {
            target.noAskSDImage();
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
