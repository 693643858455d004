/*
 * Exercises the team screens under Robolectric against the in-process Server: browsing teams by
 * distance, a team's detail and its recruitment, calling the person in charge, applying to join,
 * refusals, failed detail loads, paging of applicants, and the member's own activities, check-ins
 * and teams. Every test starts from a fresh Server.start() and a signed-out user, then drives
 * activities built directly with Intent extras and waits on their asynchronous loads through
 * Ui.waitUntil. Server tables are read and edited in place to check or change what the app sees.
 * Endpoints put into Server.DOWN or Server.REFUSED, and rows added to shared tables, are taken out
 * again in finally blocks so later tests see the original data.
 */
package com.norralio.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonObject;
import com.norralio.Ui;
import com.norralio.activityrecruit.RecruitInfoActivity;
import com.norralio.common.UrlCommon;
import com.norralio.info.MemberDTO;
import com.norralio.personage.JoinedActivity;
import com.norralio.personage.JoinedTeamActivity;
import com.norralio.personage.NavigationActivity;
import com.norralio.personage.PushCardActivity;
import com.norralio.server.Server;
import com.norralio.util.DensityUtil;
import com.norralio.volunteer.LoginActivity;
import com.norralio.volunteer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    /**
     * Runs before every test: the server is started and UrlCommon.userDto is cleared, so each test
     * begins signed out unless it calls Ui.signIn; applicationRefusalsAndStates relies on this to
     * reach the login screen.
     */
    @Before
    public void start() {
        Server.start();
        UrlCommon.userDto = null;
    }

    @Test
    public void browseTeamsByDistance() { // J76
        // The permission and the last known GPS fix are set before setup() so the activity built
        // next already finds them; the 0.34km expected on the first row follows from these
        // coordinates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.912);
        here.setLongitude(116.37);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        TeamActivity a = Robolectric.buildActivity(TeamActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list);
        // The list fills asynchronously, so the test waits for a known team name anywhere in it
        // before reading row 0, which holds a different team.
        Ui.waitUntil("the teams", () -> Ui.texts(list).contains("阳光志愿服务队"));
        assertEquals("爱心助老服务队\n志愿者人数：20\n0.34km\n", Ui.texts(list.getChildAt(0)));
        // Clicking row 0 must open the detail of that row's team, which is id 2 and is passed with
        // isActive 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2L, open.getLongExtra("id", 0));
        assertEquals(1, open.getIntExtra("isActive", 0));
    }

    @Test
    public void viewTeamAndItsRecruitment() { // J77
        // team(1, 1) returns once team_name has text, but joined_num is filled by a separate
        // recruitment reply, hence the second wait.
        TeamInfoActivity a = team(1, 1);
        Ui.waitUntil("the recruitment", () -> Ui.texts(a.findViewById(R.id.joined_num)).startsWith("已招人数："));
        String shown = Ui.texts(a.findViewById(R.id.scrollView));
        // Each expected value is searched for in the joined text of the whole scroll view, and the
        // failure message prints that full text.
        for (String s : new String[]{"我志愿，我快乐！", "30\n", "东城区", "长期开展社区服务和环境保护活动。", "王队长", "13800000001",
                "示例市东城区东华路1号", "社区服务,环境保护"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // Only the limit after the slash is fixed; the count before it is not checked here.
        assertTrue(shown, shown.contains("/20\n"));
        Ui.click(a.findViewById(R.id.joining));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(TeamRecruitInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1L, open.getLongExtra("id", 0));
        assertEquals("示例市东城区东华路1号", open.getStringExtra("address"));
    }

    @Test
    public void showTeamLocationOnTheMap() { // J78 (no map app installed)
        // Team 2 has no description, so the placeholder introduction text is expected.
        TeamInfoActivity a = team(2, 0);
        assertTrue(Ui.texts(a.findViewById(R.id.scrollView)).contains("暂无团队介绍。"));
        Ui.click(a.findViewById(R.id.relat_address));
        // The address row starts a map screen; Ui.next returns it as a NavigationActivity.
        NavigationActivity map = Ui.next(a, NavigationActivity.class);
        assertEquals("团队位置", ((TextView) map.findViewById(R.id.title_text)).getText().toString());
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Map centre and marker both sit at the team's coordinates, and the zoom is 17.
        assertEquals("39.912,116.366", baidu.getMapStatus().target.toString());
        assertEquals(17f, baidu.getMapStatus().zoom, 0);
        assertEquals("39.912,116.366", ((Marker) baidu.getOverlays().get(0)).getPosition().toString());
    }

    @Test
    public void phoneThePersonInCharge() { // J79
        TeamInfoActivity a = team(1, 0);
        Ui.click(a.findViewById(R.id.phone));
        // The first click has no CALL_PHONE permission, so it only requests it; the recorded
        // request code is replayed in the three results below.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        int code = shadowOf(a).getLastRequestedPermission().requestCode;
        // Denied while a rationale may still be shown gives the plain refusal toast; the same
        // denial with the rationale switched off gives the toast for a permanent refusal.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        a.onRequestPermissionsResult(code, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拨打电话权限被拒", ShadowToast.getTextOfLatestToast());
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, false);
        a.onRequestPermissionsResult(code, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拨打电话权限被拒，并不在询问", ShadowToast.getTextOfLatestToast());
        // The permission is granted on the application before the granted result is delivered, so
        // the call the activity then starts is not blocked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.onRequestPermissionsResult(code, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
        // CALL_PHONE is now held, so the recruitment page's phone button starts the call at once.
        TeamRecruitInfoActivity r = recruitment(1);
        Ui.click(r.findViewById(R.id.phone));
        assertEquals("tel:13800000001", shadowOf(r).getNextStartedActivity().getDataString());
    }

    @Test
    public void applyToJoinTheTeam() { // J80
        // Signs in, applies through the confirmation dialog, and then follows the application
        // through the pending, applicant-list and approved states by reopening the page.
        MemberDTO me = Ui.signIn();
        TeamRecruitInfoActivity a = recruitment(1);
        Ui.click(a.findViewById(R.id.applying));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否确认报名参加此团队，请选择。", shadowOf(confirm).getMessage().toString());
        Ui.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Ui.waitUntil("the application", () -> applying(a).equals("已报名，请耐心等待审核！"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The new relation row must be pending, with state 0, and must point at team 1.
        JsonObject relation = relation(me);
        assertEquals("0", relation.get("state").getAsString());
        assertEquals("1", relation.get("tdid").getAsString());

        // A fresh page reads the stored state, so it must show the pending message and leave the
        // apply button unclickable.
        TeamRecruitInfoActivity again = recruitment(1);
        Ui.waitUntil("the state", () -> applying(again).equals("您已报名，请耐心等待审核"));
        assertFalse(again.findViewById(R.id.applying).isClickable());
        Ui.waitUntil("the applicants", () -> Ui.texts(again.findViewById(R.id.applied_person)).contains("张三"));
        // Editing the row held by Server.table is how the approval is applied; the next page built
        // reads the changed state.
        relation.addProperty("state", 1); // an administrator approves
        TeamRecruitInfoActivity member = recruitment(1);
        Ui.waitUntil("the membership", () -> applying(member).equals("您已是该团队的成员，无需报名"));
    }

    @Test
    public void applicationRefusalsAndStates() {
        // No one is signed in, so applying sends the user to LoginActivity instead of showing the
        // dialog.
        TeamRecruitInfoActivity a = recruitment(1);
        Ui.click(a.findViewById(R.id.applying));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Two members are signed in. The refused state below belongs to me, the later one; the
        // place on recruitment 2 is taken by the other.
        MemberDTO other = Ui.signIn(), me = Ui.signIn();
        Ui.call("relation/addActive", "mid=" + me.getId() + "&zmid=1");
        // State 2 on me's relation row must turn the label into the refusal message.
        relation(me).addProperty("state", 2); // an administrator refuses
        TeamRecruitInfoActivity refused = recruitment(1);
        Ui.waitUntil("the state", () -> applying(refused).equals("您已报名，但审核被拒绝"));

        // The people limit of this zhaomu row is cut to 1 and restored in finally, so later tests
        // see the original limit.
        JsonObject z2 = Server.table("zhaomu").get(1);
        long people = z2.get("people").getAsLong();
        z2.addProperty("people", 1);
        try {
            // The other member fills the single place, so me's application to recruitment 2 must
            // be refused with the full-quota toast and leave the label at its default.
            Ui.call("relation/addActive", "mid=" + other.getId() + "&zmid=2"); // someone takes the only place
            TeamRecruitInfoActivity b = recruitment(2);
            Ui.click(b.findViewById(R.id.applying));
            Ui.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            Ui.waitUntil("the refusal", () -> "人数已满".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("我要报名", applying(b));
        } finally {
            z2.addProperty("people", people);
        }
    }

    @Test
    public void teamWhoseDetailFailed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The team detail endpoint fails, so the page is built directly; team() would wait forever
        // for a name. CALL_PHONE is granted so the phone click is not stopped by a permission
        // request.
        Server.DOWN.add("member/showDetail");
        try {
            TeamInfoActivity a = Robolectric.buildActivity(TeamInfoActivity.class,
                    new Intent().putExtra("id", 1L).putExtra("isActive", 0)).setup().get();
            Ui.click(a.findViewById(R.id.relat_address));
            Ui.click(a.findViewById(R.id.phone));
            Ui.click(a.findViewById(R.id.image_right));
            // After the address, phone and fourth dialog item are tried, Ui.idle lets their work
            // run; with no detail loaded none of them may start an activity.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
            Ui.idle();
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            Server.DOWN.remove("member/showDetail");
        }
    }

    @Test
    public void recruitmentWhoseDetailFailed() {
        MemberDTO me = Ui.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The recruitment detail endpoint fails, so the page is built directly rather than through
        // recruitment(), which waits for a manifesto that never arrives.
        Server.DOWN.add("zhaomu/showDetial");
        try {
            TeamRecruitInfoActivity a = Robolectric.buildActivity(TeamRecruitInfoActivity.class,
                    new Intent().putExtra("id", 1L).putExtra("address", "示例市")).setup().get();
            // The latest dialog stops showing once the failed request has been handled; only then
            // are the buttons tried.
            Ui.waitUntil("the failure", () -> !ShadowDialog.getLatestDialog().isShowing());
            Ui.click(a.findViewById(R.id.phone));
            Ui.click(a.findViewById(R.id.image_right));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
            Ui.click(a.findViewById(R.id.applying));
            Ui.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            // With no detail loaded, neither the call, the fourth menu item nor the confirmed
            // application may start a screen, the label keeps its default, and no relation row
            // exists for me.
            assertNull(shadowOf(a).getNextStartedActivity());
            assertEquals("我要报名", applying(a));
            assertFalse(Server.table("relation").stream().anyMatch(r -> r.get("mid").getAsString().equals(String.valueOf(me.getId()))));
        } finally {
            Server.DOWN.remove("zhaomu/showDetial");
        }
    }

    @Test
    public void failedApplicantPagesEndTheirIndicator() {
        // a recruitment of its own with eleven applicants: ten on the first page, one on the second
        JsonObject own = Server.table("zhaomu").get(0).deepCopy();
        own.addProperty("id", 923);
        Server.table("zhaomu").add(own);
        try {
            for (int i = 0; i < 11; i++) {
                // Eleven applicants make one full page of 10 plus a second page of 1, so the
                // counts below tell which pages the list holds.
                Ui.call("relation/addActive", "mid=" + Ui.signIn().getId() + "&zmid=923");
            }
            TeamRecruitInfoActivity a = recruitment(923);
            ListView applicants = a.findViewById(R.id.applied_person);
            Ui.waitUntil("the first page", () -> applicants.getCount() == 10);
            SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
            View pulled = a.findViewById(R.id.scrollView); // down while a refresh runs
            // Each failure mode, DOWN and then REFUSED, is run through the same cycle: a failed
            // refresh, two failed load-mores, then a working load-more and refresh.
            for (Set<String> failing : List.of(Server.DOWN, Server.REFUSED)) {
                failing.add("zhaomu/zhaomuMemberList");
                try {
                    // autoRefresh returns true only when the refresh starts; the pulled view's
                    // translation returning to 0 shows its indicator has ended despite the
                    // failure.
                    assertTrue(refresh.autoRefresh());
                    Ui.waitUntil("the failed refresh's end", () -> pulled.getTranslationY() == 0);
                    assertTrue(refresh.autoLoadmore());
                    // autoLoadmore is retried until the layout accepts another request, which
                    // shows the failed one ended; the accepted one fails too.
                    Ui.waitUntil("the failed load-more's end", refresh::autoLoadmore); // and another, failing too
                } finally {
                    failing.remove("zhaomu/zhaomuMemberList");
                }
                // With the endpoint restored, a load-more adds the single second-page applicant,
                // 10 + 1 = 11, and a refresh reloads only the first page, back to 10.
                Ui.waitUntil("the next load-more", refresh::autoLoadmore);
                Ui.waitUntil("the second page", () -> applicants.getCount() == 11);
                assertTrue(refresh.autoRefresh());
                Ui.waitUntil("the first page again", () -> applicants.getCount() == 10 && pulled.getTranslationY() == 0);
            }
        } finally {
            // Both the added relation rows and the copied recruitment are removed even if the test
            // fails; rows without a zmid are skipped rather than read.
            Server.table("relation").removeIf(r -> r.has("zmid") && r.get("zmid").getAsString().equals("923"));
            Server.table("zhaomu").remove(own);
        }
    }

    @Test
    public void myActivities() { // J82
        // The relation is added through the server call, so the list shows recruitment 1.
        MemberDTO me = Ui.signIn();
        Ui.call("relation/addActive", "mid=" + me.getId() + "&zmid=1");
        JoinedActivity a = Robolectric.buildActivity(JoinedActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list);
        Ui.waitUntil("my activities", () -> Ui.texts(list).contains("社区环境清洁行动"));
        // A row click opens that recruitment's info page, while the row's push_card button opens
        // its check-in record; both carry id 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(RecruitInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1L, info.getLongExtra("id", 0));
        Ui.click(list.getChildAt(0).findViewById(R.id.push_card));
        Intent card = shadowOf(a).getNextStartedActivity();
        assertEquals(PushCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1L, card.getLongExtra("id", 0));
    }

    @Test
    public void myCheckInRecord() { // J83
        MemberDTO me = Ui.signIn();
        // Two check-ins for recruitment 1, type 1 then type 2, each with a URL-encoded position
        // text.
        Ui.call("member/addSign", "mid=" + me.getId() + "&zmid=1&type=1&positionDesc=" + URLEncoder.encode("广场南门", StandardCharsets.UTF_8));
        Ui.call("member/addSign", "mid=" + me.getId() + "&zmid=1&type=2&positionDesc=" + URLEncoder.encode("广场北门", StandardCharsets.UTF_8));
        PushCardActivity a = Robolectric.buildActivity(PushCardActivity.class, new Intent().putExtra("id", 1L)).setup().get();
        ListView list = a.findViewById(R.id.sign_list);
        Ui.waitUntil("the record", () -> Ui.texts(list).contains("广场南门"));
        // The latest record comes first, so row 0 holds the second position; row 1 is time, then
        // date, then position, each ending in a newline.
        assertTrue(Ui.texts(list.getChildAt(0)), Ui.texts(list.getChildAt(0)).contains("广场北门"));
        assertTrue(Ui.texts(list.getChildAt(1)), Ui.texts(list.getChildAt(1)).matches("(?s)\\d\\d:\\d\\d:\\d\\d\n\\d{4}-\\d\\d-\\d\\d\n广场南门\n"));
        assertEquals("打卡记录", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void checkInRowReusedForARecordWithoutPhoto() { // J83
        MemberDTO me = Ui.signIn();
        // The photo URL carries the member's id in its query, which ties the URL to this member.
        String photo = UrlCommon.URL + "upload/mien1.jpg?sign=" + me.getId();
        Ui.call("member/addSign", "mid=" + me.getId() + "&zmid=1&type=1&positionDesc=p&imgName=" + URLEncoder.encode(photo, StandardCharsets.UTF_8));
        // The photo record is added first and ten without a photo after it, so among the 11 rows,
        // newest first, the photo row is at position 10.
        for (int i = 0; i < 10; i++) Ui.call("member/addSign", "mid=" + me.getId() + "&zmid=1&type=2&positionDesc=p");
        PushCardActivity a = Robolectric.buildActivity(PushCardActivity.class, new Intent().putExtra("id", 1L)).setup().get();
        ListView list = a.findViewById(R.id.sign_list);
        Ui.waitUntil("the record", () -> list.getCount() == 11);
        assertTrue(list.getLastVisiblePosition() < 10); // the oldest, with the photo, is further down
        // Building position 10 starts its photo load; handing the same view straight back for
        // position 0 reuses it for a record without a photo before that load can finish.
        View row = list.getAdapter().getView(10, null, list); // scrolled to: its photo starts loading
        list.getAdapter().getView(0, row, list); // at once the row is reused for a check-out without one
        ImageView sameLoad = new ImageView(a);
        // A second load of the same URL with the same resize and crop acts as a marker; once it
        // has a drawable, the photo has arrived, and Ui.idle lets any late delivery reach the row.
        Picasso.with(a).load(photo).resize(DensityUtil.dip2px(a, 90), DensityUtil.dip2px(a, 60)).centerCrop().into(sameLoad);
        Ui.waitUntil("the photo", () -> sameLoad.getDrawable() != null);
        Ui.idle();
        ImageView pic = row.findViewById(R.id.pic);
        // The reused row must still show the no-photo drawable, not the photo fetched for its
        // previous position.
        assertEquals(R.drawable.activity_end, shadowOf(pic.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void myTeams() { // J84
        MemberDTO me = Ui.signIn();
        // The team relation is created pending, so team 2 must not appear until the row's state is
        // set to 1.
        Ui.call("relation/addTeam", "mid=" + me.getId() + "&zmid=2&tdid=2");
        JoinedTeamActivity pending = Robolectric.buildActivity(JoinedTeamActivity.class).setup().get();
        // A non-null adapter marks the reply as handled, after which the absence of the team name
        // is meaningful.
        Ui.waitUntil("the reply", () -> ((ListView) pending.findViewById(R.id.list)).getAdapter() != null);
        assertFalse(Ui.texts(pending.findViewById(R.id.list)).contains("爱心助老服务队"));
        relation(me).addProperty("state", 1); // an administrator approves
        JoinedTeamActivity a = Robolectric.buildActivity(JoinedTeamActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list);
        // The row shows the team name and the join time, read from the relation row's time field.
        Ui.waitUntil("my teams", () -> Ui.texts(list).contains("爱心助老服务队\n加入时间：" + relation(me).get("time").getAsString()));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent team = shadowOf(a).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), team.getComponent().getClassName());
        assertEquals(2L, team.getLongExtra("id", 0));
    }

    /**
     * Builds a team detail page for the given id and isActive extra and returns once team_name has
     * text, the sign that the detail reply arrived.
     */
    private static TeamInfoActivity team(long id, int isActive) {
        TeamInfoActivity a = Robolectric.buildActivity(TeamInfoActivity.class,
                new Intent().putExtra("id", id).putExtra("isActive", isActive)).setup().get();
        Ui.waitUntil("the team", () -> Ui.texts(a.findViewById(R.id.team_name)).length() > 0);
        return a;
    }

    /**
     * Builds a recruitment page for the given id with a fixed address extra and returns once the
     * manifesto has text.
     */
    private static TeamRecruitInfoActivity recruitment(long id) {
        TeamRecruitInfoActivity a = Robolectric.buildActivity(TeamRecruitInfoActivity.class,
                new Intent().putExtra("id", id).putExtra("address", "示例市")).setup().get();
        Ui.waitUntil("the recruitment", () -> Ui.texts(a.findViewById(R.id.manifesto)).length() > 0);
        return a;
    }

    /**
     * The label of the apply button, which carries each application state checked above.
     */
    private static String applying(Activity a) {
        return ((TextView) a.findViewById(R.id.applying_text)).getText().toString();
    }

    /**
     * The first relation row whose mid matches the member's id; get() throws
     * NoSuchElementException when there is none.
     */
    private static JsonObject relation(MemberDTO me) {
        return Server.table("relation").stream().filter(r -> r.get("mid").getAsString().equals(String.valueOf(me.getId())))
                .findFirst().get();
    }
}
