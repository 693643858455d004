/*
 * Robolectric tests of the recruitment list and detail screens, each one starting from
 * Server.start() in start(). Every test builds its screen with
 * Robolectric.buildActivity(...).setup(), then checks list rows, the next started intent, or the
 * latest toast or dialog. When a test needs a permission or a GPS fix at creation, it puts them on
 * the shadowed application and location manager before building the screen. A path added to
 * Server.DOWN is removed again in a finally block, so later tests find it answering.
 */
package com.norralio.activityrecruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.norralio.Ui;
import com.norralio.server.Server;
import com.norralio.team.TeamInfoActivity;
import com.norralio.volunteer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecruitTest {

    @Before
    public void start() {
        Server.start();
    }

    @Test
    public void browseRecruitmentsByDistance() { // J74
        // The permission and the last known GPS fix are set before buildActivity, so both are in
        // place when setup() drives the screen through creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93);
        here.setLongitude(116.42);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        RecruitActivity a = Robolectric.buildActivity(RecruitActivity.class, new Intent().putExtra("type", 1)).setup().get();
        ListView list = a.findViewById(R.id.list);
        // Waits for a title that need not be in row 0, so the list is filled before row 0 is read.
        Ui.waitUntil("the recruitments", () -> Ui.texts(list).contains("重阳节敬老院探访"));
        String first = Ui.texts(list.getChildAt(0));
        // Row 0's text starts with its title and the count label; the click below confirms that
        // row 0 is record 1.
        assertTrue(first, first.startsWith("社区环境清洁行动\n已招人数："));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(RecruitInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1L, open.getLongExtra("id", 0));
        // The row ends with the same string the detail receives as "juli", followed by "km", so
        // the list and the detail show one value.
        assertTrue(first, first.endsWith("\n" + open.getStringExtra("juli") + "km\n"));
        // From the seeded fix the distance comes to about 0.34 km; the 0.05 delta allows for
        // rounding in the shown string.
        assertEquals(0.34, Double.parseDouble(open.getStringExtra("juli")), 0.05);
    }

    @Test
    public void listsWithoutLocation() {
        RecruitActivity a = Robolectric.buildActivity(RecruitActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // The rationale flag and a denied result are passed back with the request code the screen
        // last used, so the screen takes them as the answer to its own request.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("定位权限被拒", ShadowToast.getTextOfLatestToast());
        ListView list = a.findViewById(R.id.list);
        Ui.waitUntil("the recruitments", () -> Ui.texts(list).contains("社区环境清洁行动"));
        // Without a location, no row carries a distance.
        assertFalse(Ui.texts(list), Ui.texts(list).contains("km"));
    }

    @Test
    public void viewRecruitmentAndShare() { // J75, J81
        RecruitInfoActivity a = Robolectric.buildActivity(RecruitInfoActivity.class,
                new Intent().putExtra("id", 1L).putExtra("juli", "0.34")).setup().get();
        Ui.waitUntil("the recruitment", () -> Ui.texts(a.findViewById(R.id.scrollView)).contains("社区环境清洁行动"));
        String shown = Ui.texts(a.findViewById(R.id.scrollView));
        // Every listed field of record 1 must appear in the scroll view's text, including the
        // passed-in distance with "km" appended.
        for (String s : new String[]{"0.34km", "东华一社区广场", "阳光志愿服务队", "2024-01-01 08:00:00至2035-12-31 18:00:00", "王队长",
                "13800000001", "社区服务,环境保护", "每周六上午清理社区公共区域。", "身体健康，能参加户外劳动。"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        Ui.click(a.findViewById(R.id.organization));
        Intent team = shadowOf(a).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), team.getComponent().getClassName());
        assertEquals(1L, team.getLongExtra("id", 0));
        assertEquals(100, team.getIntExtra("isActive", 0));

        Ui.click(a.findViewById(R.id.image_right));
        // Item 3 of the share dialog is expected to fail in the test environment and to report the
        // failure by toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Ui.waitUntil("the share's answer", () -> "分享失败没有微信分享服务".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recruitmentWhoseDetailFailed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Server.DOWN.add("zhaomu/showDetial");
        try {
            RecruitInfoActivity a = Robolectric.buildActivity(RecruitInfoActivity.class,
                    new Intent().putExtra("id", 1L).putExtra("juli", "0.34")).setup().get();
            // Waits for the latest dialog to be dismissed after the failed detail request.
            Ui.waitUntil("the failure", () -> !ShadowDialog.getLatestDialog().isShowing());
            // With no detail loaded, taps on organization, phone and share must start nothing,
            // even though CALL_PHONE is granted.
            Ui.click(a.findViewById(R.id.organization));
            Ui.click(a.findViewById(R.id.phone));
            Ui.click(a.findViewById(R.id.image_right));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
            Ui.idle();
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            Server.DOWN.remove("zhaomu/showDetial");
        }
    }
}
