/*
 * Shows one lecturer's details. onCreate decodes the lecturer from a JSON string extra, stores its
 * id in the static jsId, fills and positions the header views, then puts the first of two tab
 * fragments into fragment_content. A touch listener on the tab bar turns short taps into tab
 * switches, choosing the left or right tab by the last recorded touch x. switchFragment builds the
 * hide, add or show transaction and tracks currentFragment. Both fragment instances are created
 * with the activity and reused, so each is added once and afterwards only shown or hidden.
 */
package com.norralio.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.info.YxjsInfo;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.view.RoundImageView;
import com.norralio.volunteer.R;
import com.squareup.picasso.Picasso;

public class TeacherInfoActivity extends FragmentActivity {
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
    @Bind(R.id.teacher_head)
    RoundImageView teacherHead;
    @Bind(R.id.course)
    TextView course;
    @Bind(R.id.achievements)
    TextView achievements;
    @Bind(R.id.choose_layout)
    LinearLayout chooseLayout;
    @Bind(R.id.teacher_name)
    TextView teacherName;

    public int w_screen;
    public int h_screen;
    public int state_height;
    /**
     * Static, so one value is shared by every instance and can be read without a reference to the
     * activity; each onCreate overwrites it.
     */
    public static int jsId;
    private YxjsInfo yxjsInfo;

    /**
     * Touch-tracking state for the tab bar listener: the last touch point, the movement summed in
     * px per axis, and the press time.
     */
    float DownX = 0, DownY = 0, moveX = 0, moveY = 0;
    long currentMS = 0;
    /**
     * The fragment last passed to switchFragment; it is null until the first call.
     */
    private Fragment currentFragment;
    private JskcFragment jskcFragment = new JskcFragment();
    private ZycjFragment zycjFragment = new ZycjFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // the fragment manager brought the earlier fragments back; the ones below replace them
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) restored.remove(fragment);
            // commitNow runs the removal synchronously, so it finishes before the first tab is
            // added below and the restored fragments never share fragment_content with the new
            // ones.
            restored.commitNow();
        }
        setContentView(R.layout.activity_teacher_info);
        ButterKnife.bind(this);
        String js = getIntent().getStringExtra("js");
        // The extra must hold a JSON-encoded YxjsInfo; with no extra, fromJson returns null and
        // the next line throws.
        yxjsInfo = HttpCallBack.gson.fromJson(js, YxjsInfo.class);
        jsId = yxjsInfo.getId();
        state_height = DensityUtil.getStatusBarHeight(this);
        //获取分辨率
        DisplayMetrics dm = getResources().getDisplayMetrics();
        w_screen = dm.widthPixels;
        h_screen = dm.heightPixels;
        initView();
        // switchFragment returns an uncommitted transaction, so every caller must commit it; here
        // it adds the first tab while currentFragment is still null.
        switchFragment(jskcFragment).commit();

    }

    private void initView() {
        titleText.setText("讲师详情");
        imageRight.setVisibility(View.GONE);
        // Loads the remote head picture only when the path is non-blank, resized and
        // center-cropped to an 80dp square, with the default avatar as placeholder; otherwise it
        // sets the default avatar directly.
        if (yxjsInfo.getHeadpic() != null && !yxjsInfo.getHeadpic().trim().equals("")) {
            Picasso.with(TeacherInfoActivity.this).load("http://volunteer-portal.example/" + yxjsInfo.getHeadpic()).placeholder(R.drawable.the_default_avatar).resize(DensityUtil.dip2px(TeacherInfoActivity.this, 80), DensityUtil.dip2px(TeacherInfoActivity.this, 80)).centerCrop().into(teacherHead);
        } else {
            teacherHead.setImageResource(R.drawable.the_default_avatar);
        }
        teacherName.setText(yxjsInfo.getName());
        // Pushes the title bar down by the status-bar height so it sits below the status bar.
        SysUtil.setMargin(top, 0, state_height, 0, 0);
        // Places the tab bar so its vertical middle falls 230dp from the top: the margin is 230dp
        // minus half the height SysUtil.getH reports, for example 690 px minus 60 px gives 630 px
        // for a 120 px tall bar at 3x density.
        SysUtil.setMargin(chooseLayout, 0, DensityUtil.dip2px(TeacherInfoActivity.this, 230) - SysUtil.getH(chooseLayout) / 2, 0, 0);
        chooseLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        DownX = event.getX();
                        DownY = event.getY();
                        moveX = 0;
                        moveY = 0;
                        // The press time feeds the 200 ms limit checked on ACTION_UP. For example,
                        // a release 150 ms later with 8 px of summed movement counts as a tap,
                        // while a release 250 ms later does not.
                        currentMS = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Movement is summed per axis as absolute step lengths, so moving back and
                        // forth still counts. Afterwards DownX and DownY hold the latest point,
                        // not the press point.
                        moveX += Math.abs((event.getX() - DownX));
                        moveY += Math.abs((event.getY() - DownY));
                        DownX = event.getX();
                        DownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // only a short tap without much movement switches tabs
                        if ((System.currentTimeMillis() - currentMS) > 200 || (moveX > 20) || (moveY > 20))
                            break;
                        // DownX is in the tab bar's own coordinates and is compared with half the
                        // screen width: with w_screen 1080, an x of 540 or less picks the left tab
                        // and anything beyond 540 picks the right tab.
                        if (DownX <= w_screen / 2) {
                            course.setTextColor(getResources().getColor(R.color.orange));
                            achievements.setTextColor(getResources().getColor(R.color.textgrey));
                            switchFragment(jskcFragment).commit();
                        } else {
                            course.setTextColor(getResources().getColor(R.color.textgrey));
                            achievements.setTextColor(getResources().getColor(R.color.orange));
                            switchFragment(zycjFragment).commit();
                        }
                        break;
                }
                // Returning true claims every action of the gesture, so ACTION_MOVE and ACTION_UP
                // keep arriving after ACTION_DOWN; returning false on ACTION_DOWN would drop the
                // rest of the gesture.
                return true;
            }
        });
    }


    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * A fragment that has not been added yet is added with its class name as tag, and the current
     * fragment is hidden if there is one. A fragment that is already added is shown while the
     * current one is hidden. currentFragment is updated before the caller commits, so it matches
     * the screen only once the returned transaction is committed.
     */
    private FragmentTransaction switchFragment(Fragment f) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        if (!f.isAdded()) {    // 先判断是否被add过
            if (currentFragment != null)
                transaction.hide(currentFragment);
            transaction.add(R.id.fragment_content, f, f.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(f);
        }
        currentFragment = f;
        return transaction;
    }
}
