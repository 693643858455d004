/*
 * Hosts the app's four bottom tabs as fragments in one container and switches among them by hiding
 * and showing instead of replacing, so a fragment keeps its state once it has been added. Clicks
 * on the tab bar and JumpHome events from the shared message bus both go through switchFragment
 * and then recolour every icon and label on the bar. Two tabs and the centre logo first send the
 * user to LoginActivity when UrlCommon.userDto is null. onCreate also requests storage permissions
 * through the dispatcher, and a timed flag makes a second back press within two seconds end the
 * process.
 */
package com.norralio.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.bus.AndroidBus;
import com.norralio.bus.BusProvider;
import com.norralio.common.UrlCommon;
import com.norralio.info.JumpHome;
import com.norralio.news.StudyFragment;
import com.norralio.util.SystemStatusManager;
import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Marks the class for MainActivityPermissionsDispatcher, which routes the call to getSD through a
 * permission check.
 */
@RuntimePermissions
public class MainActivity extends FragmentActivity {


    @Bind(R.id.home_image)
    ImageView homeImage;
    @Bind(R.id.home_text)
    TextView homeText;

    @Bind(R.id.study_image)
    ImageView studyImage;
    @Bind(R.id.study_text)
    TextView studyText;

    @Bind(R.id.hd_image)
    ImageView hdImage;
    @Bind(R.id.hd_text)
    TextView hdText;

    @Bind(R.id.personal_center_image)
    ImageView personalCenterImage;
    @Bind(R.id.personal_text)
    TextView personalText;

    @Bind(R.id.buttom)
    LinearLayout buttom;
    @Bind(R.id.fragment_content)
    FrameLayout fragmentContent;
    @Bind(R.id.relat)
    RelativeLayout relat;



    /**
     * Each tab fragment is created once, together with the activity, and then reused;
     * switchFragment checks isAdded to choose between add and show.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private PersonalFragment personalFragment = new PersonalFragment();
    private HdFragment hdFragment = new HdFragment();
    private StudyFragment studyFragment = new StudyFragment();

    /**
     * The fragment now visible in fragment_content, or null until the first switchFragment call in
     * onCreate.
     */
    private Fragment currentFragment;
    /**
     * Being static, the flag is shared by every instance of this activity and outlives a
     * recreation. It is true only during the two-second window after a first back press.
     */
    private static Boolean isQuit = false;
    Timer timer = new Timer();
    /***消息总线****/
    protected AndroidBus mBus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager brings back old fragment instances that the new
        // fields do not point to. Removing them with commitNow, before anything new is added,
        // keeps them from stacking under the fresh tabs in the same container.
        if (savedInstanceState != null) {
            // the fragment manager brought the earlier fragments back; the ones below replace them
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) restored.remove(fragment);
            restored.commitNow();
        }
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since the binder looks up views in the inflated layout;
        // every @Bind field is null before this call.
        ButterKnife.bind(this);
        SystemStatusManager manager = new SystemStatusManager(this);
        manager.setTranslucentStatus(R.color.transparent_color);

        // Calls getSD at once when both storage permissions are held; otherwise it shows the
        // system request, whose answer comes back through onRequestPermissionsResult.
        MainActivityPermissionsDispatcher.getSDWithPermissionCheck(this);

        // On this first call currentFragment is null, so the home fragment is only added and
        // nothing is hidden.
        FragmentTransaction transaction = switchFragment(homeFragment);
        transaction.commit();

        // Registering last means jumpHome can only be delivered after the views and the home
        // fragment are in place; onDestroy undoes the registration.
        mBus = BusProvider.getInstance();
        mBus.register(this);
    }

    /**
     * Builds a transaction but does not commit it; every caller commits. A target not yet added is
     * added with its class name as tag, after the current fragment is hidden if there is one. An
     * added target is shown while the current one is hidden. currentFragment is set before the
     * commit, so it names the chosen tab even while the transaction is still pending.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_content, targetFragment, targetFragment.getClass().getName());
        } else {
            // When the target is already current, this hides and then shows the same fragment in
            // one transaction, which leaves it shown. In the shown code fragments are added only
            // through this method, so currentFragment is set by the time this branch runs.
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher calls getSD only for its own request code and only when every result is a
        // grant.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(MainActivity.this, requestCode, grantResults);
    }

    /**
     * The body is empty. The effect lies in the permission request that the dispatcher makes
     * before calling it, using the permissions listed in the annotation.
     */
    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void getSD(){}

    //实现双击back键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press sets isQuit, shows a toast and schedules a reset after 2000 ms. A
        // second press within that window finishes the activity and exits the process. For
        // example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show
        // the toast twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isQuit) {
                isQuit = true;
                Toast.makeText(getBaseContext(), "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        isQuit = false;
                    }
                };
                // The task runs on the Timer's own background thread and only writes isQuit, so it
                // touches no views.
                timer.schedule(task, 2000);
            } else {
                finish();
                System.exit(0);
            }
        }
        return false;
    }
    @OnClick({R.id.home, R.id.study, R.id.hd, R.id.personal_center,R.id.center_logo})
    public void onViewClicked(View view) {
        // Each tab branch switches fragments and then repaints all four icon and label pairs. The
        // chosen tab gets buttom_text and its _check image; the other three get textgrey and their
        // plain image.
        switch (view.getId()) {
            case R.id.home:
                FragmentTransaction transaction = switchFragment(homeFragment);
                transaction.commit();
                homeText.setTextColor(getResources().getColor(R.color.buttom_text));
                homeImage.setImageResource(R.drawable.home_check);

                studyText.setTextColor(getResources().getColor(R.color.textgrey));
                studyImage.setImageResource(R.drawable.study);

                hdText.setTextColor(getResources().getColor(R.color.textgrey));
                hdImage.setImageResource(R.drawable.hd);

                personalText.setTextColor(getResources().getColor(R.color.textgrey));
                personalCenterImage.setImageResource(R.drawable.personal_center);
                break;
            case R.id.study:
                FragmentTransaction transaction1 = switchFragment(studyFragment);
                transaction1.commit();
                homeText.setTextColor(getResources().getColor(R.color.textgrey));
                homeImage.setImageResource(R.drawable.home);

                studyText.setTextColor(getResources().getColor(R.color.buttom_text));
                studyImage.setImageResource(R.drawable.study_check);

                hdText.setTextColor(getResources().getColor(R.color.textgrey));
                hdImage.setImageResource(R.drawable.hd);

                personalText.setTextColor(getResources().getColor(R.color.textgrey));
                personalCenterImage.setImageResource(R.drawable.personal_center);
                break;
            case R.id.hd:
                // With no logged-in user the tab is not switched and the bar keeps its colours;
                // the login screen opens instead.
                if(UrlCommon.userDto==null){
                    Intent chintent = new Intent(MainActivity.this,LoginActivity.class);
                    startActivity(chintent);
                }else {
                    FragmentTransaction transaction2 = switchFragment(hdFragment);
                    transaction2.commit();
                    homeText.setTextColor(getResources().getColor(R.color.textgrey));
                    homeImage.setImageResource(R.drawable.home);

                    studyText.setTextColor(getResources().getColor(R.color.textgrey));
                    studyImage.setImageResource(R.drawable.study);

                    hdText.setTextColor(getResources().getColor(R.color.buttom_text));
                    hdImage.setImageResource(R.drawable.hd_check);

                    personalText.setTextColor(getResources().getColor(R.color.textgrey));
                    personalCenterImage.setImageResource(R.drawable.personal_center);
                }
                break;
            case R.id.personal_center:
                if(UrlCommon.userDto==null){
                    Intent chintent = new Intent(MainActivity.this,LoginActivity.class);
                    startActivity(chintent);
                }else {
                    FragmentTransaction transaction3 = switchFragment(personalFragment);
                    transaction3.commit();
                    homeText.setTextColor(getResources().getColor(R.color.textgrey));
                    homeImage.setImageResource(R.drawable.home);

                    studyText.setTextColor(getResources().getColor(R.color.textgrey));
                    studyImage.setImageResource(R.drawable.study);

                    hdText.setTextColor(getResources().getColor(R.color.textgrey));
                    hdImage.setImageResource(R.drawable.hd);

                    personalText.setTextColor(getResources().getColor(R.color.buttom_text));
                    personalCenterImage.setImageResource(R.drawable.personal_center_check);
                }
                break;
            // The centre logo never switches fragments; it only opens an activity, which is the
            // login screen when no user is set.
            case R.id.center_logo:
                if(UrlCommon.userDto==null){
                    Intent chintent = new Intent(MainActivity.this,LoginActivity.class);
                    startActivity(chintent);
                }else {
                    Intent intent = new Intent(MainActivity.this, SignActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate reached the bus
        // registration.
        if (mBus != null) {
            mBus.unregister(this);
        }
        super.onDestroy();
    }

    /***********************************广播*************************************************************/
    @Subscribe
    public void jumpHome(JumpHome jumpHome){
        // Bus handler: a JumpHome posted while this activity is registered selects the home tab
        // exactly as a click on it does. The home tab has no login check here or in onViewClicked.
        FragmentTransaction transaction = switchFragment(homeFragment);
        transaction.commit();
        homeText.setTextColor(getResources().getColor(R.color.buttom_text));
        homeImage.setImageResource(R.drawable.home_check);

        studyText.setTextColor(getResources().getColor(R.color.textgrey));
        studyImage.setImageResource(R.drawable.study);

        hdText.setTextColor(getResources().getColor(R.color.textgrey));
        hdImage.setImageResource(R.drawable.hd);

        personalText.setTextColor(getResources().getColor(R.color.textgrey));
        personalCenterImage.setImageResource(R.drawable.personal_center);
    }
}
