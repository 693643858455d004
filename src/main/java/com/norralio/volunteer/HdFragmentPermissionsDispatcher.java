/*
 * Runs HdFragment.getSD only once both storage permissions are held. getSDWithPermissionCheck
 * either calls it directly or requests the permissions under request code 2. The fragment has to
 * forward its permission results to onRequestPermissionsResult, which then calls getSD if they
 * were granted. On denial it calls neverAskSD when no rationale should be shown, meaning the user
 * chose not to be asked again, and refuseSD otherwise. Results with any other code are ignored.
 */
package com.norralio.volunteer;

import permissions.dispatcher.PermissionUtils;

final class HdFragmentPermissionsDispatcher {
    private static final int REQUEST_GETSD = 2;

    private static final String[] PERMISSION_GETSD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private HdFragmentPermissionsDispatcher() {
    }

    static void getSDWithPermissionCheck(HdFragment target) {
        if(PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETSD)) {
            target.getSD();
        } else {
            target.requestPermissions(PERMISSION_GETSD, REQUEST_GETSD);
        }

    }

    static void onRequestPermissionsResult(HdFragment target, int requestCode, int[] grantResults) {
        if(requestCode == REQUEST_GETSD) {
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.getSD();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSD)) {
                target.neverAskSD();
            } else {
                target.refuseSD();
            }
        }

    }
}
