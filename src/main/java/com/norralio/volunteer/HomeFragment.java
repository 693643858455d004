/*
 * Builds the home screen: it inflates the layout, binds the views, then sends several HTTP
 * requests through one shared HttpCallBack. Each request carries its own request code, and
 * callback and callbackFailure dispatch replies by that code to fill the slideshow, the
 * registered-count row, the rolling headline, the class-news list and the featured article, or to
 * show the update and activity dialogs. A pull-down refresh resends four of these requests and
 * clears their four done flags, and the refresh animation ends only once all four are set again.
 * The rolling headline is driven by a background thread that posts to the handler every 3 seconds,
 * started and stopped through isRunning and isFirst across onPause and onResume.
 */
package com.norralio.volunteer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.activityrecruit.RecruitActivity;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.DayNum;
import com.norralio.info.HotPic;
import com.norralio.info.TArticle;
import com.norralio.info.TVersion;
import com.norralio.news.NewsInfoActivity;
import com.norralio.news.NewsListActivity;
import com.norralio.news.WheelInfoActivity;
import com.norralio.personage.PersonRegisterActivity;
import com.norralio.personage.TeamRegisterActivity;
import com.norralio.team.TeamActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.util.UpdateUtil;
import com.norralio.view.AutoVerticalScrollTextView;
import com.norralio.view.CustomRoundAngleImageView;
import com.norralio.view.ListViewForScrollView;
import com.norralio.view.MyGridView;
import com.norralio.view.RecentDialog;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements HttpCallBack.CallBack{
    /**
     * These fields are assigned by the view binder in onCreateView and nulled in onDestroyView, so
     * they hold views only between those two calls.
     */
    @Bind(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @Bind(R.id.header) ClassicsHeader header;
    @Bind(R.id.head_pic) ImageView headPic;
    @Bind(R.id.relative_main) RelativeLayout relativeMain;
    @Bind(R.id.relative_top) RelativeLayout relativeTop;
    @Bind(R.id.linear_num) LinearLayout linearNum;
    @Bind(R.id.mygridview) MyGridView mygridview;
    @Bind(R.id.textview_auto_roll) AutoVerticalScrollTextView textviewAutoRoll;
    @Bind(R.id.roll_view) RollPagerView rollView;
    @Bind(R.id.recommend_list) ListViewForScrollView recommendList;
    @Bind(R.id.myscroll) ScrollView myscroll;
    @Bind(R.id.temperature) TextView temperature;
    @Bind(R.id.weather) TextView weather;
    @Bind(R.id.home_b_bac) RelativeLayout homeBBac;
    @Bind(R.id.mine_pic) ImageView minePic;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.home_buttom_bac) ImageView homeButtomBac;

    /**
     * Root of the inflated layout, returned from onCreateView.
     */
    View view;
    /**
     * Read from the display and status bar in onCreateView. state_height becomes relativeTop's top
     * margin, and w_screen sets the slideshow height.
     */
    public int state_height;
    public int w_screen;
    public int h_screen;
    /**
     * Holds eight placeholder strings. Only their count matters, because convert draws each item's
     * icon and label from picIds and nameIds by position.
     */
    private List<String> strings = new ArrayList<>();
    private CommonAdapter gridview_adapter;
    private CommonAdapter listview_adapter;
    /**
     * nameIds and picIds are paired by index with the grid position, and the grid click branches 0
     * to 7 follow the same order, so a reorder must change all three together.
     */
    private Integer[] nameIds = {
            R.string.activity_recruit, R.string.volunteer_team, R.string.love_platform, R.string.qxxwy, R.string.love_enterprise,R.string.volunteer_mien, R.string.activity_publicity, R.string.public_benefit
    };

    private Integer[] picIds = {
            R.drawable.activity_recruit, R.drawable.team_recruit, R.drawable.love_platform, R.drawable.qxwmy, R.drawable.love_enterprise, R.drawable.volunteer_mien, R.drawable.zyhk, R.drawable.qxjh
    };
    /**
     * Set by a successful request-1 reply and never left null by it. It is indexed by slideshow
     * position both for the images and for clicks.
     */
    private List<HotPic> hotPics;
    private HttpCallBack httpCallBack;
    /**
     * Only ever replaced by a non-empty list, so once it is set, the handler's modulo by its size
     * cannot divide by zero.
     */
    private List<TArticle> headNews;
    private List<TArticle> volunteer_mind_news = new ArrayList<>();
    /**
     * Counts ticker steps. The shown headline is number % headNews.size(): with 5 headlines and
     * number 7, index 2 is shown, and showHeadNews resets the count to 0.
     */
    private int number = 0;
    private List<TArticle> volunteer_class_news;
    /**
     * One flag for each refreshable request (codes 1 to 4). Each request clears its flag when sent
     * and each reply or failure sets it; refresh finishes when all four are true.
     */
    private boolean slideshowDone, registedNumsDone, headLineDone, classNewsDone;
    private RelativeLayout.LayoutParams headPic_linearParams;
    private DayNum dayNum;
    /**
     * Height of headPic before any pull, which the pull callbacks use as the base for stretching.
     */
    private int headPicHeight;
    private boolean isRunning = true; //标志位 是否运行线程
    /**
     * Message code the ticker thread posts and the handler checks.
     */
    private final int RUNNING = 199;
    /**
     * A Handler built without a Looper uses the looper of the thread that creates it. Messages
     * from the ticker thread are therefore handled there, where the views may be updated.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // a tick the ticker thread sent while the view was being destroyed (and its views unbound)
            if (getView() == null) return;
            if(msg.what == RUNNING) {
                // number is incremented before it is read, so the title set here and the article
                // opened by a click both use the same index.
                textviewAutoRoll.next();
                number++;
                textviewAutoRoll.setText(headNews.get(number % headNews.size()).getTitle());
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.home_fragment,null);
        // Binding must come before any use of headPic, refreshLayout or the other bound fields
        // below.
        ButterKnife.bind(this, view);
        // A single HttpCallBack serves every request of this fragment, and this fragment is passed
        // in as the receiver of its replies.
        httpCallBack = new HttpCallBack();
        httpCallBack.onCallBack(this);
        state_height = DensityUtil.getStatusBarHeight(getActivity());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        w_screen = dm.widthPixels;
        h_screen = dm.heightPixels;
        // The same params object is kept and mutated on each pull, then reapplied with
        // setLayoutParams.
        headPic_linearParams = (RelativeLayout.LayoutParams) headPic.getLayoutParams();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        // The base height is taken once, at view creation.
        headPicHeight = SysUtil.getH(headPic);
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int bottomHeaderHeight, int extendHeaderHeight) {
                // Stretches the header picture by the pull distance: with a base of 300 px and an
                // offset of 120 it becomes 420 px. It returns to 300 as the offset returns to 0.
                headPic_linearParams.height = headPicHeight + offset;
                headPic.setLayoutParams(headPic_linearParams);
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int bottomHeaderHeight, int extendHeaderHeight) {
                headPic_linearParams.height = headPicHeight + offset;
                headPic.setLayoutParams(headPic_linearParams);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterPulling(RefreshFooter footer, float percent, int offset, int bottomHeaderHeight, int extendHeaderHeight) {

            }

            @Override
            public void onFooterReleasing(RefreshFooter footer, float percent, int offset, int bottomHeaderHeight, int extendHeaderHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int headerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int headerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resends only the four requests that are tracked by the done flags. The featured
                // article, version check and activity count are not reloaded.
                loadSlideshow();
                getRegistedNums();
                getHeadLine();
                getVolunteerClassNews();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }
        });
        // Load-more stays enabled but is marked as having no more data straight away, and
        // onLoadmore does nothing.
        refreshLayout.finishLoadmoreWithNoMoreData();
        // initView needs state_height, which is set above, for the top bar margin.
        initView();
        // These requests all go out now, and their replies may arrive in any order. callback
        // handles each one independently by its code.
        loadVersion();
        getVolunteerMien();
        loadSlideshow();
        getRegistedNums();
        getHeadLine();
        getVolunteerClassNews();
        loadDayNums();
        return view;
    }

    private void loadDayNums() {
        // Reply code 6789, which is parsed as a DayNum.
        String url = "http://volunteer-portal.example/zhaomuDays/newlyActiveNums";
        httpCallBack.onCallBack(this);
        httpCallBack.httpBackWithoutParams(url, 6789, new TypeToken<BaseInfo<DayNum>>(){}.getType());
    }

    //版本升级
    private void loadVersion(){
        String url = "http://volunteer-portal.example/checkUpdate/findUpdate";
        httpCallBack.onCallBack(this);
        RequestParams requestParams = new RequestParams();
        // Sends the installed versionCode (0 if the package lookup fails) with appType 0. The
        // reply is code 111.
        requestParams.put("version", HomeFragment.getLocalVersion(getActivity()));
        requestParams.put("appType", 0);
        httpCallBack.httpBack(url, requestParams, 111, new TypeToken<BaseInfo<TVersion>>(){}.getType());
    }

    private void getVolunteerMien(){
        String url = "http://volunteer-portal.example/article/articleDataGrid";
        httpCallBack.onCallBack(this);
        RequestParams requestParams = new RequestParams();
        // Asks for a single article of class 98, which is shown as the featured article. The reply
        // is code 5.
        requestParams.put("classId", 98);
        requestParams.put("page", 1);
        requestParams.put("rows", 1);
        httpCallBack.httpBack(url, requestParams, 5, new TypeToken<BaseInfo<List<TArticle>>>(){}.getType());
    }

    private void getVolunteerClassNews() {
        classNewsDone = false;
        String url = "http://volunteer-portal.example/article/articleDataGrid";
        httpCallBack.onCallBack(this);
        RequestParams requestParams = new RequestParams();
        // Asks for two articles of class 99 for the recommend list. The reply is code 4.
        requestParams.put("classId", 99);
        requestParams.put("page", 1);
        requestParams.put("rows", 2);
        httpCallBack.httpBack(url, requestParams, 4, new TypeToken<BaseInfo<List<TArticle>>>(){}.getType());
    }

    private void getHeadLine() {
        headLineDone = false;
        String url = "http://volunteer-portal.example/article/articleDataGrid";
        httpCallBack.onCallBack(this);
        RequestParams requestParams = new RequestParams();
        // Asks for five articles of class 104 for the rolling headline. The reply is code 3.
        requestParams.put("classId", 104);
        requestParams.put("page", 1);
        requestParams.put("rows", 5);
        httpCallBack.httpBack(url, requestParams, 3, new TypeToken<BaseInfo<List<TArticle>>>(){}.getType());
    }

    private void getRegistedNums() {
        registedNumsDone = false;
        String url = "http://volunteer-portal.example/member/getRegistedNums"; //获取注册人数
        httpCallBack.onCallBack(this);
        // The reply is code 2, carrying a single Integer count.
        httpCallBack.httpBackWithoutParams(url, 2, new TypeToken<BaseInfo<Integer>>(){}.getType());
    }

    private void loadSlideshow() { //获取轮播图
        slideshowDone = false;
        String url = "http://volunteer-portal.example/hotPic/getHotPicList";
        httpCallBack.onCallBack(this);
        // The reply is code 1, carrying the slideshow picture list.
        httpCallBack.httpBackWithoutParams(url, 1, new TypeToken<BaseInfo<List<HotPic>>>(){}.getType());
    }

    private void initView() {
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) homeBBac.getLayoutParams();
        // Applies dip2px(10) minus 15 px on each side: at density 3 that is 30 − 15 = 15 px. The
        // params object is mutated in place and not set back.
        linearParams.setMargins(DensityUtil.dip2px(getActivity(), 10) - 15, 0, DensityUtil.dip2px(getActivity(), 10) - 15, 0);
        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) relativeTop.getLayoutParams();
        // Pushes the top bar down by the status bar height so it sits below the status bar.
        mainParams.setMargins(0, state_height, 0, 0);
        relativeTop.setLayoutParams(mainParams);
        for (int i = 0; i < 8; i++) strings.add("暂无数据");
        gridview_adapter = new CommonAdapter<String>(getActivity(), R.layout.home_gridview_item, strings) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setImageResource(R.id.image, picIds[position]);
                holder.setText(R.id.name, getResources().getString(nameIds[position]));
            }
        };
        mygridview.setAdapter(gridview_adapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 to 7 map to the same entries as nameIds and picIds.
                if (i == 0) {
                    Intent intent = new Intent(getActivity(), RecruitActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (i == 1) {
                    Intent intent = new Intent(getActivity(), TeamActivity.class);
                    startActivity(intent);
                } else if (i == 2) {
                    Intent intent = new Intent(getActivity(), WishActionActivity.class);
                    intent.putExtra("title", R.string.love_platform);
                    startActivity(intent);
                } else if (i == 3) {
                    // Positions 3 and 6 need a logged-in user; without UrlCommon.userDto they open
                    // LoginActivity instead.
                    if (UrlCommon.userDto == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), QxxwyActivity.class);
                        startActivity(intent);
                    }
                } else if (i == 4) {
                    Intent intent = new Intent(getActivity(), NewsListActivity.class);
                    intent.putExtra("classId", 100);
                    intent.putExtra("title", R.string.love_enterprise);
                    startActivity(intent);
                } else if (i == 5) {
                    Intent intent = new Intent(getActivity(), NewsListActivity.class);
                    intent.putExtra("classId", 98);
                    intent.putExtra("title", R.string.volunteer_mien);
                    startActivity(intent);
                } else if (i == 6) {
                    if (UrlCommon.userDto == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                        startActivity(intent);
                    }
                } else if (i == 7) {
                    Intent intent = new Intent(getActivity(), NewsListActivity.class);
                    intent.putExtra("classId", 2);
                    intent.putExtra("title", R.string.public_benefit);
                    startActivity(intent);
                }
            }
        });
        initViewPagerNo();
    }

    private void initViewList() {
        // A new adapter is built over the list from each code-4 reply, replacing the previous one.
        listview_adapter = new CommonAdapter<TArticle>(getActivity(), R.layout.home_listview_item, volunteer_class_news) {
            @Override
            protected void convert(ViewHolder holder, TArticle tArticle, int position) {
                ImageView image = holder.getView(R.id.image);
                // An image is loaded only when the article has at least one file; the first file's
                // path is appended to the image base address.
                if (tArticle.getArticleFile() != null && tArticle.getArticleFile().size() > 0) {
                    Picasso.with(getActivity()).load("http://volunteer-portal.example/upImages/" + tArticle.getArticleFile().get(0).getPathUrl()).placeholder(R.drawable.head_back).into(image);
                }
                holder.setText(R.id.articl_title, tArticle.getTitle());
                holder.setText(R.id.edit_who, tArticle.getAuth());
                // A missing read count is shown as "0" instead of "null".
                if (tArticle.getReadNum() == null) {
                    holder.setText(R.id.watch_num, "0");
                } else {
                    holder.setText(R.id.watch_num, "" + tArticle.getReadNum());
                }
            }
        };
        recommendList.setAdapter(listview_adapter);
        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
                // Indexes the same list the adapter is showing, so the row clicked maps to its own
                // article.
                intent.putExtra("articleId", volunteer_class_news.get(i).getId());
                getActivity().startActivity(intent);
            }
        });
    }

    private void initViewPagerNo() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rollView.getLayoutParams();
        // Slideshow height is two fifths of the screen width: 1080 px wide gives 432 px.
        layoutParams.height = w_screen * 2 / 5;
        rollView.setLayoutParams(layoutParams);
        rollView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), WheelInfoActivity.class);
                // position indexes hotPics, the same list the slideshow adapter draws from.
                intent.putExtra("articleId", hotPics.get(position).getId());
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticker. The thread leaves its loop after its current 3-second sleep and then
        // sets isFirst back to true.
        isRunning = false;
    }

    @OnClick({R.id.bm, R.id.class_more, R.id.auto_more, R.id.personal_register, R.id.team_register, R.id.fc_more, R.id.textview_auto_roll})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bm:
                // Does nothing until the featured article has loaded.
                if(volunteer_mind_news!=null && volunteer_mind_news.size() > 0) {
                    intent = new Intent(getActivity(), NewsInfoActivity.class);
                    intent.putExtra("articleId", volunteer_mind_news.get(0).getId());
                    startActivity(intent);
                }
                break;
            case R.id.class_more:
                intent = new Intent(getActivity(), NewsListActivity.class);
                intent.putExtra("classId", 99);
                intent.putExtra("title", R.string.volunteer_class);
                startActivity(intent);
                break;
            case R.id.auto_more:
                intent = new Intent(getActivity(), NewsListActivity.class);
                intent.putExtra("classId", 104);
                intent.putExtra("title", R.string.volunteer_head_line);
                startActivity(intent);
                break;
            case R.id.personal_register: //个人志愿者注册
                startActivity(new Intent(getActivity(), PersonRegisterActivity.class));
                break;
            case R.id.team_register: //团队注册
                startActivity(new Intent(getActivity(), TeamRegisterActivity.class));
                break;
            case R.id.fc_more:
                intent = new Intent(getActivity(), NewsListActivity.class);
                intent.putExtra("title", R.string.volunteer_mien);
                intent.putExtra("classId", 98);
                startActivity(intent);
                break;
            case R.id.textview_auto_roll:
                if (headNews != null && headNews.size() > 0) {
                    intent = new Intent(getActivity(), NewsInfoActivity.class);
                    // Uses the same formula as the handler, so it opens the headline currently on
                    // screen: with number 7 and 5 headlines, index 2.
                    int pos = number % headNews.size();
                    intent.putExtra("articleId", headNews.get(pos).getId());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void callback(Object result, int requestCode) {
        if (requestCode == 1) { //轮播图
            // The flag is set even when isSuccess is false, so a failed reply still lets the
            // refresh finish.
            slideshowDone = true;
            BaseInfo baseInfo = (BaseInfo<List<HotPic>>) result;
            if (baseInfo.isSuccess()) {
                hotPics = (List<HotPic>) baseInfo.getObj();
                // A null payload becomes an empty list, so getRealCount returns 0 instead of
                // throwing.
                if (hotPics == null) hotPics = new ArrayList<>();
                showSlideshow();
            }
        } else if (requestCode == 2) { //人数
            registedNumsDone = true;
            BaseInfo baseInfo = (BaseInfo<Integer>) result;
            if (baseInfo.isSuccess()) {
                showRegistedNums(((Integer) baseInfo.getObj()).toString());
            }
        } else if (requestCode == 3) { //志愿头条
            headLineDone = true;
            BaseInfo baseInfo = (BaseInfo<List<TArticle>>) result;
            if (baseInfo.isSuccess()) {
                List<TArticle> news = (List<TArticle>) baseInfo.getObj();
                // an empty reply keeps the headlines the running ticker divides by
                if (news != null && news.size() > 0) headNews = news;
                // Called even when the reply was empty; showHeadNews then reshows the previous
                // headlines, or nothing if none have loaded yet.
                showHeadNews();
            }
        } else if (requestCode == 4) { //志愿课堂
            classNewsDone = true;
            BaseInfo baseInfo = (BaseInfo<List<TArticle>>) result;
            if (baseInfo.isSuccess()) {
                volunteer_class_news = (List<TArticle>) baseInfo.getObj();
                if (volunteer_class_news == null) volunteer_class_news = new ArrayList<>();
                initViewList();
            }
        } else if (requestCode == 5) { //志愿风采
            // Code 5 only ends load-more and is not one of the four flags that finish refresh.
            refreshLayout.finishLoadmore();
            BaseInfo baseInfo = (BaseInfo<List<TArticle>>) result;
            if (baseInfo.isSuccess()) {
                volunteer_mind_news = (List<TArticle>) baseInfo.getObj();
                if (volunteer_mind_news == null) volunteer_mind_news = new ArrayList<>();
                showVolunteerMind();
            }
        } else if (requestCode == 111) {//更新
            final BaseInfo<TVersion> versionBaseInfo = (BaseInfo<TVersion>)result;
            if(versionBaseInfo.isSuccess()) {
                // A forced update puts a notice in desc, which is shown before the server's
                // description.
                if (versionBaseInfo.getObj().getIsForce() == 1) {
                    desc = "此版本为强制升级。";
                }
                TextView tv = new TextView(getActivity());
                tv.setText(desc + versionBaseInfo.getObj().getDesc());
                tv.setPadding(40, 0, 40, 0);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("您有新的版本");
                builder.setView(tv);
                builder.setPositiveButton("开始更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UpdateUtil updateUtil = new UpdateUtil();
                        updateUtil.update(getActivity(), "版本更新", versionBaseInfo.getObj().getAppurl());
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On a forced update, cancelling closes the host activity; otherwise it
                        // only closes the dialog.
                        if (versionBaseInfo.getObj().getIsForce() == 1) {
                            getActivity().finish();
                        }
                        dialog.dismiss();
                    }
                });
                // Not cancelable, so the back key or an outside tap cannot dismiss it without
                // choosing a button.
                builder.setCancelable(false);
                builder.show();
            }
        } else if(requestCode == 6789){  //活动信息
            BaseInfo baseInfo = (BaseInfo<DayNum>)result;
            if(baseInfo.isSuccess()){
                dayNum = (DayNum)baseInfo.getObj();
                // The activity dialog is shown only when the total count is above zero.
                if(dayNum.getTotalNums() > 0){  //如果有活跃活动 就弹出
                    RecentDialog recentDialog = new RecentDialog(getActivity());
                    recentDialog.setActviityNum(dayNum);
                    recentDialog.show();
                }
            }
        }

        // Both reply paths end with this same check, so whichever of the four arrives last stops
        // the refresh animation.
        if (slideshowDone && registedNumsDone && headLineDone && classNewsDone) {
            refreshLayout.finishRefresh();
        }
    }

    private void showVolunteerMind() {
        // The title and image both come from the first article only, because the request asks for
        // one row.
        if(volunteer_mind_news.size() > 0) {
            title.setText(volunteer_mind_news.get(0).getTitle());
        }
        //将首张图片显示出来
        if(volunteer_mind_news.size() > 0 && volunteer_mind_news.get(0).getArticleFile() != null && volunteer_mind_news.get(0).getArticleFile().size() > 0) {
            // Resizes to homeButtomBac's size minus 20 dp in each dimension: 600×400 px at density
            // 2 gives 560×360, then center-crops.
            Picasso.with(getActivity()).load("http://volunteer-portal.example/upImages/" + volunteer_mind_news.get(0).getArticleFile().get(0).getPathUrl()).placeholder(R.mipmap.logo).resize(SysUtil.getW(homeButtomBac) - DensityUtil.dip2px(getActivity(), 20), SysUtil.getH(homeButtomBac) - DensityUtil.dip2px(getActivity(), 20)).centerCrop().into(minePic);
        }
    }

    private void showHeadNews() { //显示头条
        if(headNews != null && headNews.size() != 0) {
            // Restarts the ticker from the first headline whenever a new list is shown.
            number = 0;
            textviewAutoRoll.setText(headNews.get(0).getTitle());
            // isFirst is true when no ticker thread is running, which keeps a second thread from
            // being started.
            if(isFirst) {
                new Thread() {
                    @Override
                    public void run() {
                        while (isRunning) {
                            isFirst = false;
                            // One tick every 3 seconds. Each tick is handled on the handler's
                            // thread, which advances the headline.
                            SystemClock.sleep(3000);
                            handler.sendEmptyMessage(RUNNING);
                        }
                        // Marks the thread as finished so that onResume or the next headline reply
                        // can start a new one.
                        isFirst = true;
                    }
                }.start();
            }
        }
    }

    private void showRegistedNums(String registedNums) { //显示人数
        // Indices 6 to 12 are the seven digit characters after the six-character prefix added
        // below.
        int start = 6;
        int end = 12;
        if (registedNums != null && !registedNums.trim().equals("")) {
            int length = registedNums.length();
            // Left-pads to seven digits: "1234" becomes "0001234".
            if (length < 7) {
                for (int i = 0; i < 7 - length; i++) {
                    registedNums = "0" + registedNums;
                }
            }

            // Four spaces plus two characters put the first digit at index 6 and the seventh at
            // index 12. A count longer than seven digits runs past index 12, and those extra
            // digits get the plain style.
            registedNums = "    凝聚" + registedNums;
            registedNums = registedNums + "位志愿者";
            // Clears the old characters so that a refresh replaces the row instead of appending to
            // it.
            linearNum.removeAllViews();
            // This local array hides the placeholder field of the same name; it holds one
            // single-character string for each TextView.
            String[] strings = new String[registedNums.length()];
            for (int i = 0; i < registedNums.length(); i += 1) {
                strings[i] = registedNums.substring(i, i + 1);
            }
            for (int i = 0; i < strings.length; i++) {
                TextView textView = new TextView(getActivity());
                textView.setText(strings[i]);
                if (i >= start && i <= end) {
                    textView.setBackgroundResource(R.drawable.num_back);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.parseColor("#ea4e3d"));
                    // The view is added before its params are read, so the parent has supplied
                    // LinearLayout.LayoutParams to cast and resize.
                    linearNum.addView(textView);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    linearParams.height = DensityUtil.dip2px(getActivity(), 20);
                    linearParams.width = DensityUtil.dip2px(getActivity(), 15);
                    linearParams.setMargins(DensityUtil.dip2px(getActivity(), 1), 0, 0, 0);
                    textView.setLayoutParams(linearParams);
                } else {
                    textView.setTextColor(Color.parseColor("#444444"));
                    linearNum.addView(textView);
                }
            }
        }
    }

    private void showSlideshow() { //显示轮播图
        // A new adapter is made for each code-1 reply, over the hotPics list just set.
        rollView.setAdapter(new LoopPagerAdapter(rollView) {
            @Override
            public View getView(ViewGroup container, int position) {
                ImageView view = new CustomRoundAngleImageView(getActivity());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Picasso.with(getActivity()).load("http://volunteer-portal.example/upload/" + hotPics.get(position).getPic()).placeholder(R.drawable.head_back).into(view);
                return view;
            }

            @Override
            public int getRealCount() {
                // LoopPagerAdapter repeats pages over this real count.
                return hotPics.size();
            }
        });
    }

    @Override
    public void callbackFailure(String result, int requestCode) {
        // Failures set the same done flags as replies do, so the refresh spinner still stops when
        // requests fail.
        if (requestCode == 1) { //轮播图
            slideshowDone = true;
        } else if (requestCode == 2) { //人数
            registedNumsDone = true;
        } else if (requestCode == 3) { //志愿头条
            headLineDone = true;
        } else if (requestCode == 4) { //志愿课堂
            classNewsDone = true;
        } else if (requestCode == 5) { //志愿风采
            refreshLayout.finishLoadmore();
        }

        if (slideshowDone && registedNumsDone && headLineDone && classNewsDone) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 获取当前app版本
     */
    public static int getLocalVersion(Context ctx) {
        // Returns 0 when the package lookup throws.
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = ctx.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        myscroll.smoothScrollTo(0, 20);
        // Keeps the nested list from taking focus, which would otherwise scroll the ScrollView to
        // it.
        recommendList.setFocusable(false);
        isRunning = true; //onPause停了头条滚动：回来时线程还在就接着滚，已结束就重新开始
        if (isFirst) showHeadNews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; from here on the handler's getView check keeps ticks from
        // reaching them.
        ButterKnife.unbind(this);
    }
    /**
     * Runs once when this class is loaded. It blanks ClassicsHeader's static text fields, which
     * affects every ClassicsHeader in the process, not just this fragment's.
     */
    static
    {
        ClassicsHeader.REFRESH_HEADER_PULLDOWN ="";
        ClassicsHeader.REFRESH_HEADER_REFRESHING ="";
        ClassicsHeader.REFRESH_HEADER_LOADING = "";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "";
        ClassicsHeader.REFRESH_HEADER_FINISH = "";
        ClassicsHeader.REFRESH_HEADER_FAILED =  "";
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "";
    }

    /**
     * True while no ticker thread is running. The thread sets it false inside its loop and true
     * when it exits.
     */
    private boolean isFirst = true;
    /**
     * Text placed before the version description in the update dialog, set when the update is
     * forced.
     */
    private String desc = "";
}
