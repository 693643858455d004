/*
 * Gates PostBarInfoActivity's storage work behind the read and write external storage permissions.
 * getSDWithPermissionCheck runs getSD at once when both are already held, and otherwise asks the
 * system for them with request code 8. The activity must pass its permission results to
 * onRequestPermissionsResult, which runs getSD when every permission was granted and otherwise
 * picks askNoMoreSD or refuseGetSD.
 */
package com.norralio.post;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PostBarInfoActivityPermissionsDispatcher {
    private static final int REQUEST_GETSD = 8;

    private static final String[] PERMISSION_GETSD = new String[]{ //permission  SD卡
            "android.permission.READ_EXTERNAL_STORAGE", //读
            "android.permission.WRITE_EXTERNAL_STORAGE" //写
    };
    private PostBarInfoActivityPermissionsDispatcher(){}

    static void getSDWithPermissionCheck(PostBarInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETSD)) {
            target.getSD();
        } else {
//尚未获得权限时动态申请
            ActivityCompat.requestPermissions(target, PERMISSION_GETSD, REQUEST_GETSD);

        }
    }

    static void onRequestPermissionsResult(PostBarInfoActivity target, int requestCode, int[] grantResults) {
        // Results carrying any other request code fall through the switch and are ignored here.
        switch (requestCode) {
            case REQUEST_GETSD://与REQUEST_GETSD一致时执行下面的函数
                // verifyPermissions needs every entry of grantResults to be granted, so refusing
                // just one of the two permissions counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {//获取成功
                    target.getSD();
                } else {//获取失败 分两种，不再询问或者只是拒绝
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSD)) {//用户是否选择了不再询问
                        target.askNoMoreSD();//用户拒绝并且选择不再询问
                    } else {
                        target.refuseGetSD();//用户拒绝但未选择不再询问
                    }
                }
                break;
        }
    }
}
