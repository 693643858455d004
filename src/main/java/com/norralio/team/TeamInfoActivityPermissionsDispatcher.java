package com.norralio.team;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TeamInfoActivityPermissionsDispatcher {

  private static final int REQUEST_CALLPHONE = 13;

  private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

  private TeamInfoActivityPermissionsDispatcher() {
  }

  /**
   * Calls callPhone at once if CALL_PHONE is already granted. Otherwise it asks, and the answer
   * returns under request code 13.
   */
  static void callPhoneWithPermissionCheck(TeamInfoActivity target) {
    if(PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
      target.callPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }
  }

  static void onRequestPermissionsResult(TeamInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
        if(PermissionUtils.verifyPermissions(grantResults)) {
          target.callPhone();
        } else {
          // No rationale after a denial means never-ask-again was chosen, so neverAskCallPhone
          // runs rather than refuseCallPhone.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
            target.neverAskCallPhone();
          } else {
            target.refuseCallPhone();
          }
        }
        break;
      default:
        break;
    }
  }
}
