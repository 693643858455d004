/*
 * Shows one of two fragments in fragment_content under a title bar, and two tab labels switch
 * between them. onCreate first removes fragments the fragment manager restored, then inflates the
 * layout, binds the views, makes the status bar translucent and records its height and the screen
 * size before initView shows wxyFragment. onViewClicked routes tab taps to switchFragment, which
 * adds a fragment on first use and later only hides and shows. currentFragment is the state these
 * calls share.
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

/**
 * 我的爱心平台
 */

public class WdxyxdActivity extends FragmentActivity {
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
    @Bind(R.id.wxy)
    TextView wxy;
    @Bind(R.id.wxd)
    TextView wxd;
    @Bind(R.id.fragment_content)
    FrameLayout fragmentContent;
    @Bind(R.id.relat)
    RelativeLayout relat;
    public int state_height;// 状态栏高度
    /**
     * Screen size in pixels, taken from the display metrics in onCreate.
     */
    public int w_screen;
    public int h_screen;
    /**
     * One instance per tab. Because switchFragment decides by isAdded, restored copies must be
     * removed before these are used.
     */
    WxyFragment wxyFragment = new WxyFragment();
    WxdFragment wxdFragment = new WxdFragment();
    /**
     * Null until initView's first switchFragment call, so switchFragment checks it before hiding.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // the fragment manager brought the earlier fragments back; the ones below replace them
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) restored.remove(fragment);
            // commitNow finishes the removal before initView adds the fresh wxyFragment to the
            // same container.
            restored.commitNow();
        }
        setContentView(R.layout.activity_wdxyxd);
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
        titleText.setText(R.string.love_platform);
        imageRight.setVisibility(View.GONE);
        // Uses state_height, so onCreate has to set it before calling initView.
        SysUtil.setMargin(top, 0, state_height, 0, 0);
        switchFragment(wxyFragment).commit();//初始化显示fragment
    }

    @OnClick({R.id.image_back, R.id.wxd, R.id.wxy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            // The chosen label turns main_color and the other textgrey.
            case R.id.wxy:
                switchFragment(wxyFragment).commit();
                wxy.setTextColor(getResources().getColor(R.color.main_color));
                wxd.setTextColor(getResources().getColor(R.color.textgrey));
                break;
            case R.id.wxd:
                switchFragment(wxdFragment).commit();
                wxd.setTextColor(getResources().getColor(R.color.main_color));
                wxy.setTextColor(getResources().getColor(R.color.textgrey));
                break;
        }
    }


    /**
     * Returns the transaction uncommitted, so callers commit it. Example: the first wxd tap hides
     * wxyFragment and adds wxdFragment tagged with its class name, and a later wxy tap hides wxd
     * and shows wxy again.
     */
    private FragmentTransaction switchFragment(Fragment target) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!target.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_content, target, target.getClass().getName());
        } else {
            // Reached only for a fragment added by an earlier call, so currentFragment is already
            // set.
            transaction.hide(currentFragment).show(target);
        }
        currentFragment = target;
        return transaction;
    }
}
