/*
 * Hosts three tab fragments under a fixed header and lets the user pick a course type fetched from
 * the server. onCreate binds the views, measures the screen, lays out the tab icons, sends the
 * type request and shows the first tab. The response arrives in callback, which keeps the list for
 * the picker behind the right header icon. Tab changes come from taps on one shared background
 * view: a touch is accepted as a click by its time and movement, then mapped to a tab by
 * horizontal position, and switchFragment hides, adds or shows fragments in a single container. A
 * picked type is stored in checkId and passed to every registered CheckedCallBack listener.
 */
package com.norralio.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.ServiceType;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.util.SystemStatusManager;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

public class YzdjtActivity extends FragmentActivity implements HttpCallBack.CallBack {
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
    @Bind(R.id.choose_bac)
    ImageView chooseBac;
    @Bind(R.id.kcyg)
    ImageView kcyg;
    @Bind(R.id.kcyg_text)
    TextView kcygText;
    @Bind(R.id.kthg)
    ImageView kthg;
    @Bind(R.id.kthg_text)
    TextView kthgText;
    @Bind(R.id.yxjs)
    ImageView yxjs;
    @Bind(R.id.yxjs_text)
    TextView yxjsText;
    @Bind(R.id.linear)
    RelativeLayout linear;
    @Bind(R.id.fragment_content)
    FrameLayout fragmentContent;
    /**
     * Static copy of the last picked type id, readable without a reference to the activity. It is
     * 0 until a type is picked in this process and keeps its value across instances.
     */
    public static int checkId;
    /**
     * Status bar height and screen size in pixels. They are filled in during onCreate before
     * initView uses them for margins and tab hit-testing.
     */
    public int state_height,h_screen,w_screen;




    /**
     * Set on every onCreate, so it points at the most recently created instance.
     */
    public static YzdjtActivity mActivity;

    // 触摸状态，用于判断是否为点击
    float DownX = 0,DownY = 0,moveX = 0,moveY = 0;
    /**
     * Time of the last ACTION_DOWN on chooseBac. A press held longer than 200 ms is not treated as
     * a tap.
     */
    long currentMS = 0;

    //Fragment
    private Fragment currentFragment;
    /**
     * The three tab fragments are created with the activity and reused. switchFragment adds each
     * one once and afterwards only hides or shows it.
     */
    private KcygFragment kcygFragment = new KcygFragment();
    private KchgFragment kchgFragment = new KchgFragment();
    private YxjsFragment yxjsFragment = new YxjsFragment();
    //课程类型
    private List<ServiceType> serviceTypes;
    private String[] serviceTypeStrs;
    /**
     * checkedOption is the picker row chosen last and is reopened as the selected row; checkedId
     * is that row's type id. Both start at 0, so the picker first opens on the row inserted at
     * index 0.
     */
    private int checkedOption, checkedId;
    private GsonBuilder builder;
    private Gson gson;
    /**
     * Request code sent with the type request and matched in callback to route its response.
     */
    private final int POSTBARTYPE = 1;
    private HttpCallBack httpCallBack ;

    /**
     * One slot per listener interface. Each setter replaces the previous listener, and a null slot
     * is skipped when a type is picked.
     */
    private CheckedCallBack checkedCallBack;
    private CheckedCallBack1 checkedCallBack1;
    private CheckedCallBack2 checkedCallBack2;
    //选择回调接口
    public interface CheckedCallBack {
        void backCheckedId(int checkedId);
    }
    public interface CheckedCallBack1 {
        void backCheckedId1(int checkedId);
    }
    public interface CheckedCallBack2 {
        void backCheckedId2(int checkedId);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // the fragment manager brought the earlier fragments back; the ones below replace them
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) restored.remove(fragment);
            // commitNow runs the removal synchronously, so the stale fragments are gone before
            // switchFragment adds the new ones below.
            restored.commitNow();
        }
        // ButterKnife.bind must follow setContentView, and initView must follow both, because it
        // reads the bound views and the measured screen size.
        setContentView(R.layout.activity_yzdjt);
        ButterKnife.bind(this);
        mActivity = this;
        SystemStatusManager tintManager = new SystemStatusManager(this);
        tintManager.setTranslucentStatus(R.color.transparent_color);
        state_height = DensityUtil.getStatusBarHeight(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        w_screen = metrics.widthPixels;
        h_screen = metrics.heightPixels;
        builder = new GsonBuilder();
        gson = builder.create();
        httpCallBack = new HttpCallBack();
        // The type request only starts here. Until callback stores the list, serviceTypes is null
        // and tapping the right icon does nothing.
        initView();
        loadCourseType();
        // On a fresh start currentFragment is null, so this transaction only adds the first tab to
        // fragment_content.
        switchFragment(kcygFragment).commit();

    }
    /**
     * 加载课程类型
     */
    private void loadCourseType() {
        // Registers this activity as the receiver before the request is sent, so the response
        // comes back through callback with POSTBARTYPE.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("pid", 178);
        String URL = "http://volunteer.example/dictionary/findByParentId";
        // The anonymous TypeToken subclass keeps the generic type BaseInfo<List<ServiceType>> at
        // runtime, and httpBack receives it as the shape to parse the response into.
        Type type = new TypeToken<BaseInfo<List<ServiceType>>>() {
        }.getType();
        httpCallBack.httpBack(URL, params, POSTBARTYPE, type);
    }
    private void initView(){
        titleText.setText(R.string.yzdjt);
        imageRight.setImageResource(R.drawable.class_type);


        // Pushes the header below the translucent status bar by the measured status bar height.
        SysUtil.setMargin(top,0,state_height,0,0);
        // Centers the first tab icon inside one third of the screen width less 30dp, then adds
        // 15dp of edge padding. For example, with w_screen 1080, dip2px(30) giving 90, dip2px(15)
        // giving 45 and a reported icon width of 96, the offset is (330 - 96)/2 + 45 = 162.
        SysUtil.setMargin(kcyg,((w_screen - DensityUtil.dip2px(this,30))/3 - SysUtil.getW(kcyg))/2 +  DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,30),0,0);
        SysUtil.setMargin(kcygText,((w_screen - DensityUtil.dip2px(this,30))/3 - SysUtil.getW(kcygText))/2 +  DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,5),0,0);
        // The middle tab gets only a top offset; no horizontal offset is set here.
        SysUtil.setMargin(kthg,0,DensityUtil.dip2px(this,30),0,0);
        SysUtil.setMargin(kthgText,0,DensityUtil.dip2px(this,5),0,0);
        // Same centering formula as the first tab, but passed in the third offset position instead
        // of the first, mirroring the first tab.
        SysUtil.setMargin(yxjs,0,DensityUtil.dip2px(this,30),((w_screen - DensityUtil.dip2px(this,30))/3 - SysUtil.getW(yxjs))/2 +  DensityUtil.dip2px(this,15),0);
        SysUtil.setMargin(yxjsText,0,DensityUtil.dip2px(this,5),((w_screen - DensityUtil.dip2px(this,30))/3 - SysUtil.getW(yxjsText))/2 +  DensityUtil.dip2px(this,15),0);

        // One touch surface covers all three tabs, and the tab views have no click listeners of
        // their own. The choice is therefore made from the touch coordinates here.
        chooseBac.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        DownX = event.getX();
                        DownY = event.getY();
                        // Movement is reset at each press and summed over MOVE events as absolute
                        // steps, so jitter back and forth still adds up.
                        moveX = 0;
                        moveY = 0;
                        currentMS = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = moveX + Math.abs(event.getX() - DownX);
                        moveY = moveY + Math.abs(event.getY() - DownY);
                        // DownX and DownY advance with each move, so at ACTION_UP they hold the
                        // last reported position, not the original down point.
                        DownX = event.getX();
                        DownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //判断是否为点击事件
                        if((System.currentTimeMillis() - currentMS) <= 200 && !(moveX > 20) && !(moveY > 20)){
                            // Hit-testing by thirds with a 5dp shift. With w_screen 1080 and
                            // dip2px(5) giving 15: x up to 375 picks the first tab, x above 375
                            // and below 705 picks the second, and x from 705 upward picks the
                            // third.
                            if(DownX <= w_screen/3 + DensityUtil.dip2px(YzdjtActivity.this,5)){
                                // Each branch sets all three icons and label colours, so exactly
                                // one tab shows as checked.
                                kcyg.setImageResource(R.drawable.course_management_check);
                                kcygText.setTextColor(getResources().getColor(R.color.main_color));
                                kthg.setImageResource(R.drawable.online_class);
                                kthgText.setTextColor(getResources().getColor(R.color.textgrey));
                                yxjs.setImageResource(R.drawable.lecturer);
                                yxjsText.setTextColor(getResources().getColor(R.color.textgrey));
                                switchFragment(kcygFragment).commit();
                            }else if(DownX > w_screen/3 + DensityUtil.dip2px(YzdjtActivity.this,5) && DownX < w_screen*2/3 - DensityUtil.dip2px(YzdjtActivity.this,5)){
                                kcyg.setImageResource(R.drawable.course_management);
                                kcygText.setTextColor(getResources().getColor(R.color.textgrey));
                                kthg.setImageResource(R.drawable.online_class_check);
                                kthgText.setTextColor(getResources().getColor(R.color.main_color));
                                yxjs.setImageResource(R.drawable.lecturer);
                                yxjsText.setTextColor(getResources().getColor(R.color.textgrey));
                                switchFragment(kchgFragment).commit();
                            }else{
                                kcyg.setImageResource(R.drawable.course_management);
                                kcygText.setTextColor(getResources().getColor(R.color.textgrey));
                                kthg.setImageResource(R.drawable.online_class);
                                kthgText.setTextColor(getResources().getColor(R.color.textgrey));
                                yxjs.setImageResource(R.drawable.lecturer_check);
                                yxjsText.setTextColor(getResources().getColor(R.color.main_color));
                                switchFragment(yxjsFragment).commit();
                            }

                        }
                        break;
                }
                // Returning true consumes the whole gesture, which is what lets this listener
                // receive the ACTION_MOVE and ACTION_UP events after the down.
                return true;
            }
        });
    }

    @OnClick({R.id.image_back, R.id.image_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                this.finish();
                break;
            case R.id.image_right:
                //课程类型
                if (serviceTypes != null && serviceTypes.size() > 0) {
                    // Labels are rebuilt from serviceTypes on every open, so each picker row index
                    // matches its list index, including the inserted row at 0.
                    serviceTypeStrs = new String[serviceTypes.size()];
                    for (int i = 0; i < serviceTypes.size(); i++) {
                        serviceTypeStrs[i] = serviceTypes.get(i).getName();
                    }
                    OptionPicker picker = new OptionPicker(this, serviceTypeStrs);
                    picker.setOffset(3);
                    // Reopens the picker on the row picked last.
                    picker.setSelectedIndex(checkedOption);
                    picker.setTextSize(17);
                    picker.setTextColor(Color.parseColor("#fecc48"));
                    picker.setDividerColor(Color.parseColor("#fecc48"));
                    picker.setTopLineColor(Color.parseColor("#fecc48"));
                    picker.setCancelTextColor(Color.parseColor("#fecc48"));
                    picker.setSubmitTextColor(Color.parseColor("#fecc48"));
                    picker.setCycleDisable(true);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // index maps straight back into serviceTypes because the labels were
                            // built in the same order.
                            checkId  = serviceTypes.get(index).getId();
                            checkedOption = index;
                            checkedId = serviceTypes.get(index).getId();
                            // All three listeners receive the same id; any that were never
                            // registered are null and skipped.
                            if(checkedCallBack != null){
                                checkedCallBack.backCheckedId(checkedId);
                            }

                            if(checkedCallBack1!= null){
                                checkedCallBack1.backCheckedId1(checkedId);
                            }
                            if(checkedCallBack2!= null){
                                checkedCallBack2.backCheckedId2(checkedId);
                            }
                        }
                    });
                    picker.show();
                }
                break;
        }
    }
    /**
     * Builds the transaction but does not commit it; both callers commit. A fragment not yet added
     * is added to fragment_content, tagged with its class name, while the current fragment is
     * hidden. An already added fragment is shown and the current one hidden. currentFragment is
     * set to the target in both cases.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_content, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }
    @Override
    public void onBackPressed() {
        // If the Jzvd video player reports that it handled the back press, the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void callback(Object result, int requestCode) {
        switch (requestCode) {
            case POSTBARTYPE:
                BaseInfo baseInfo=(BaseInfo) result;
                // On success the list is kept and, if present, an entry with id 0 and the name 全部
                // is inserted at index 0. The server's types therefore sit one picker row further
                // down than in the response.
                if(baseInfo.isSuccess()){
                    serviceTypes = (List<ServiceType>) baseInfo.getObj();
                    if(serviceTypes!= null){
                        ServiceType serviceType = new ServiceType();
                        serviceType.setId(0);
                        serviceType.setName("全部");
                        serviceTypes.add(0, serviceType);
                }
            }
                break;
        }
    }

    @Override
    public void callbackFailure(String result, int requestCode) {

    }

    /**
     * Each setter replaces any listener set before it, so only one listener per interface is kept.
     */
    public void onCheckedCallBack(CheckedCallBack checkedCallBack) {
        this.checkedCallBack = checkedCallBack;
    }
    public void onCheckedCallBack1(CheckedCallBack1 checkedCallBack1) {
        this.checkedCallBack1 = checkedCallBack1;
    }
    public void onCheckedCallBack2(CheckedCallBack2 checkedCallBack2) {
        this.checkedCallBack2 = checkedCallBack2;
    }
}
