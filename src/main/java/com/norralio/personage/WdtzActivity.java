/*
 * Shows one of three fragments in the fragment_content container under a title bar, and three tab
 * labels choose which one. onCreate drops any fragments the fragment manager restored, inflates
 * the layout, binds the views, makes the status bar translucent and records its height and the
 * screen size; initView then shows the first fragment. Tab clicks go through onViewClicked to
 * switchFragment, which adds a fragment the first time and afterwards only hides the current one
 * and shows the chosen one. currentFragment is the state these calls share.
 */
package com.norralio.personage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.util.DensityUtil;
import com.norralio.util.SysUtil;
import com.norralio.util.SystemStatusManager;
import com.norralio.volunteer.R;

public class WdtzActivity extends FragmentActivity {
    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.wdfb)
    TextView wdfb;
    @Bind(R.id.wdpl)
    TextView wdpl;
    @Bind(R.id.plwd)
    TextView plwd;
    @Bind(R.id.fragment_content)
    FrameLayout fragmentContent;
    @Bind(R.id.relat)
    RelativeLayout relat;
    public int state_height;// 状态栏高度
    /**
     * Screen width and height in pixels, filled in onCreate from the display metrics.
     */
    public int w_screen;
    public int h_screen;
    /**
     * The fragment now shown. It is null until initView's first switchFragment call, which is why
     * switchFragment checks it before hiding.
     */
    private Fragment currentFragment;
    /**
     * One instance per tab, created with the activity. switchFragment relies on their isAdded
     * state, which is why onCreate removes restored copies.
     */
    WdfbFragment wdfbFragment = new WdfbFragment();
    WdplFragment wdplFragment = new WdplFragment();
    PlwdFragment plwdFragment = new PlwdFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // the fragment manager brought the earlier fragments back; the ones below replace them
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) restored.remove(fragment);
            // commitNow runs the removal at once, so the restored fragments are gone before
            // initView adds the fresh instance to the same container.
            restored.commitNow();
        }
        setContentView(R.layout.activity_wdtz);
        ButterKnife.bind(this);
        SystemStatusManager tintManager = new SystemStatusManager(this);
        tintManager.setTranslucentStatus(R.color.transparent_color);
        state_height = DensityUtil.getStatusBarHeight(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        w_screen = dm.widthPixels;
        h_screen = dm.heightPixels;
        initView();
    }

    private void initView() {
        titleText.setText(R.string.wdfb);
        imageRight.setVisibility(View.GONE);
        // Offsets the top bar by state_height, so onCreate must measure that height before it
        // calls initView.
        SysUtil.setMargin(top, 0, state_height, 0, 0);
        switchFragment(wdfbFragment).commit();//初始化显示fragment
    }

    @OnClick({R.id.image_back, R.id.wdfb, R.id.wdpl, R.id.plwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            // Each tab case switches the fragment, then colours its own label main_color and the
            // other two textgrey.
            case R.id.wdfb:
                switchFragment(wdfbFragment).commit();
                wdfb.setTextColor(getResources().getColor(R.color.main_color));
                wdpl.setTextColor(getResources().getColor(R.color.textgrey));
                plwd.setTextColor(getResources().getColor(R.color.textgrey));
                break;
            case R.id.wdpl:
                switchFragment(wdplFragment).commit();
                wdpl.setTextColor(getResources().getColor(R.color.main_color));
                wdfb.setTextColor(getResources().getColor(R.color.textgrey));
                plwd.setTextColor(getResources().getColor(R.color.textgrey));
                break;
            case R.id.plwd:
                switchFragment(plwdFragment).commit();
                plwd.setTextColor(getResources().getColor(R.color.main_color));
                wdpl.setTextColor(getResources().getColor(R.color.textgrey));
                wdfb.setTextColor(getResources().getColor(R.color.textgrey));
                break;
        }
    }

    /**
     * Returns an uncommitted transaction, so callers must commit it. Example: the first wdpl tap,
     * with wdfb shown, hides wdfb and adds wdpl tagged with its class name. A later wdfb tap takes
     * the else branch, hiding wdpl and showing wdfb. Tapping the shown tab again hides and shows
     * the same fragment, so it stays visible.
     */
    private FragmentTransaction switchFragment(Fragment target) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!target.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_content, target, target.getClass().getName());
        } else {
            // currentFragment is not null here, because target could only have been added by an
            // earlier call that set it.
            transaction.hide(currentFragment).show(target);
        }
        currentFragment = target;
        return transaction;
    }
}
