/*
 * Shows a screen with a title, a back button and a right-hand image button, and hosts one
 * CwFragment in the fragment_content container. onCreate first drops any fragments the framework
 * restored. It then inflates and binds the layout, makes the status bar translucent, and records
 * the status bar height and screen size. After styling the header it adds the fragment through
 * switchFragment. switchFragment tracks the shown fragment in currentFragment and returns an
 * uncommitted transaction, so the caller must commit it. The back button finishes the activity and
 * the right button opens UpShpActivity.
 */
package com.norralio.volunteer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.shp.UpShpActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.SysUtil;
import com.norralio.util.SystemStatusManager;

public class QxxwyActivity extends FragmentActivity {

    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.fragment_content)
    FrameLayout fragmentContent;
    @Bind(R.id.relat)
    RelativeLayout relat;
    private Fragment currentFragment;
    private CwFragment cwFragment = new CwFragment();

    public int state_height;
    public int w_screen, h_screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // the fragment manager brought the earlier fragments back; the ones below replace them
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            // commitNow removes these synchronously, so the add at the end of onCreate does not
            // put a second fragment with the same tag into the container.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) restored.remove(fragment);
            restored.commitNow();
        }
        setContentView(R.layout.activity_qxxwy);
        SystemStatusManager tintManager = new SystemStatusManager(this);

        tintManager.setTranslucentStatus(R.color.transparent_color);
        ButterKnife.bind(this);
        // This must be set before initView, which uses it as the header's top margin.
        state_height = DensityUtil.getStatusBarHeight(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        w_screen = metrics.widthPixels;
        h_screen = metrics.heightPixels;
        initView();
        // cwFragment is a fresh instance for each activity, so it is never already added here and
        // the add branch of switchFragment runs with currentFragment still null.
        switchFragment(cwFragment).commit();
    }

    private void initView() {
        titleText.setText(R.string.qxxwy);
        imageRight.setImageResource(R.drawable.shp_in);
        titleText.setTextColor(Color.parseColor("#B92616"));
        SysUtil.setMargin(top, 0, state_height, 0, 0);
    }

    /**
     * 切换Fragment
     *
     * @param fragment 即将切换的Fragment
     */
    private FragmentTransaction switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The already-added branch hides currentFragment, so it relies on an earlier call having
        // set that field.
        if (!fragment.isAdded()) {    // 先判断是否被add过
            if (currentFragment != null) {
                transaction.hide(currentFragment); // 隐藏当前的fragment，add下一个到Activity中
            }
            // The fragment's fully qualified class name serves as its tag, for example the
            // CwFragment class name for the only fragment added.
            transaction.add(R.id.fragment_content, fragment, fragment.getClass().getName());

        } else {
            transaction
                    .hide(currentFragment)
                    .show(fragment);// 隐藏当前的fragment，显示下一个
        }
        // This is recorded before the transaction is committed, so it names the requested fragment
        // even while the change is still pending.
        currentFragment = fragment;
        return transaction;
    }


    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.image_right)
    public void onRightClick() {
        startActivity(new Intent(QxxwyActivity.this, UpShpActivity.class));
    }
}
