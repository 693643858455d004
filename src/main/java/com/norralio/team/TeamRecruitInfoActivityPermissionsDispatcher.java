package com.norralio.team;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TeamRecruitInfoActivityPermissionsDispatcher {

  private static final int REQUEST_CALLPHONE = 14;

  private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

  private TeamRecruitInfoActivityPermissionsDispatcher() {
  }

  /**
   * Calls callPhone at once if CALL_PHONE is already granted. Otherwise it asks, and the answer
   * returns under request code 14.
   */
  static void callPhoneWithPermissionCheck(TeamRecruitInfoActivity target) {
    if(PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
      target.callPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }
  }

  static void onRequestPermissionsResult(TeamRecruitInfoActivity target, int requestCode, int[] grantResults) {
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
