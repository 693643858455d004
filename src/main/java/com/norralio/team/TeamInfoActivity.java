/*
 * Shows one team's detail page and its recruitment entries. onCreate reads a team id and an active
 * flag from the launching intent, sizes the header and title bar, then requests the team detail
 * and, only when the flag is nonzero, the recruitment list. Both replies arrive through callback,
 * which tells them apart by request code (1 for detail, 200 for recruitment), stores memberDTO or
 * zhaoMuDTOS and fills the views. The map, call and share actions read memberDTO, so they do
 * nothing until a detail reply has succeeded. Scrolling fades the title bar in over the header,
 * and calls go through a generated permission dispatcher.
 */
package com.norralio.team;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.MemberDTO;
import com.norralio.info.ZhaoMuDTO;
import com.norralio.personage.NavigationActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.GPSUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.view.MyScrollView;
import com.norralio.view.RoundImageView;
import com.norralio.view.XFlowLayout;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation makes PermissionsDispatcher generate TeamInfoActivityPermissionsDispatcher, which
 * runs callPhone once CALL_PHONE is held and otherwise routes to refuseCallPhone or
 * neverAskCallPhone.
 */
@RuntimePermissions
public class TeamInfoActivity extends BaseActivity implements HttpCallBack.CallBack{

    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.big_pic)
    ImageView bigPic;
    @Bind(R.id.team_head)
    RoundImageView teamHead;
    @Bind(R.id.team_name)
    TextView teamName;
    @Bind(R.id.manifesto)
    TextView manifesto;
    @Bind(R.id.top_pic_contain)
    RelativeLayout topPicContain;
    @Bind(R.id.people_num)
    TextView peopleNum;
    @Bind(R.id.activity_time_length)
    TextView activityTimeLength;
    @Bind(R.id.team_introduction)
    TextView teamIntroduction;
    @Bind(R.id.publisher)
    TextView publisher;
    @Bind(R.id.phone_number)
    TextView phoneNumber;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.service_type)
    TextView serviceType;
    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    /**
     * Team id from the intent, 0 when the extra is absent; sent as id in the detail request and as
     * tdid in the recruitment request.
     */
    private long id;
    /**
     * Scroll offset in pixels over which the title bar goes from transparent to opaque: the header
     * height minus the title bar height.
     */
    private int scrollHeght;
    private HttpCallBack httpCallBack;
    /**
     * Null until a detail reply with isSuccess true arrives.
     */
    private MemberDTO memberDTO;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.relative)
    RelativeLayout relative;
    @Bind(R.id.num)
    LinearLayout num;
    @Bind(R.id.joined_num)
    TextView joinedNum;
    /**
     * Starts empty and is replaced by the recruitment reply's list, which may be null; the joining
     * click and the joined count use only its first entry.
     */
    private List<ZhaoMuDTO> zhaoMuDTOS = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * 0 means the recruitment request is never made; 100 hides each recruitment row's add_team
     * view.
     */
    private int isActive;
    /**
     * Three tag backgrounds, picked by tag index modulo 3.
     */
    private Integer[] bacs = new Integer[]{
            R.drawable.label_1,
            R.drawable.label_2,
            R.drawable.label_3
    };
    /**
     * 2dp converted to pixels in initView; used as the inner padding of every tag view.
     */
    private int padding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_info);
        ButterKnife.bind(this);
        // Missing extras become 0, which sends id 0 and also skips the recruitment request.
        id = getIntent().getLongExtra("id", 0);
        isActive = getIntent().getIntExtra("isActive", 0);
        httpCallBack = new HttpCallBack();
        // initView runs before either request is issued, so the header size and the scroll
        // listener are already in place when replies arrive.
        initView();
        loadTeamInfo();
        if (isActive != 0) {
            loadRecruit();
        }
    }

    private void loadRecruit() {
        // Registers this activity as the receiver; the code 200 passed to httpBack is what
        // callback checks before casting the reply.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("tdid", id);
        params.put("page", 1);
        // Page 1 with 100 rows fetches at most the first 100 recruitment entries in one request.
        params.put("rows", 100);
        // The anonymous TypeToken subclass keeps the generic type BaseInfo<List<ZhaoMuDTO>> so the
        // reply can be parsed into that shape.
        httpCallBack.httpBack("http://api.volunteer-site.example/zhaomu/teamDataGrid", params, 200, new TypeToken<BaseInfo<List<ZhaoMuDTO>>>() {
        }.getType());
    }

    private void loadTeamInfo() {
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("id", id);
        // Request code 1 marks the reply as team detail in callback, where it is cast to
        // BaseInfo<MemberDTO>.
        httpCallBack.httpBack("http://api.volunteer-site.example/member/showDetail", params, 1, new TypeToken<BaseInfo<MemberDTO>>() {
        }.getType());
    }

    private void initView() {
        padding = DensityUtil.dip2px(this, 2);
        bigPic.setImageResource(R.drawable.team_info_top_bac);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topPicContain.getLayoutParams();
        // The header is two thirds of w_screen tall: 1080 gives 720 pixels.
        params.height = w_screen * 2 / 3;
        topPicContain.setLayoutParams(params);
        // Giving the header focus keeps focus from starting on a view further down the scroll
        // view.
        topPicContain.setFocusable(true);
        topPicContain.setFocusableInTouchMode(true);
        topPicContain.requestFocus();
        // The title bar starts fully transparent and the scroll listener raises its alpha.
        top.getBackground().setAlpha(0);
        titleText.setVisibility(View.GONE);
        // Places the team logo below state_height plus the 44dp title bar.
        SysUtil.setMargin(teamHead, 0, state_height + DensityUtil.dip2px(this, 44),
                0, 0);
        //设置报名状态距离top距离
        SysUtil.setMargin(num,
                DensityUtil.dip2px(this, 20),
                w_screen * 2 / 3 - SysUtil.getH(num) / 2,
                DensityUtil.dip2px(this, 20), 0
        );
        //top高度为状态栏高度和44的高度
        params = (RelativeLayout.LayoutParams) top.getLayoutParams();
        params.height = DensityUtil.getStatusBarHeight(this) + DensityUtil.dip2px(this, 44);
        top.setLayoutParams(params);
        // Top padding equal to the status bar height keeps the title bar's content below the
        // status bar while its background extends behind it.
        top.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
        // Example: a 720-pixel header, a 60-pixel status bar and 44dp at density 3 (132 pixels)
        // give a fade over 528 pixels of scroll.
        scrollHeght = w_screen * 2 / 3 - (DensityUtil.getStatusBarHeight(this) + DensityUtil.dip2px(this, 44));
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Beyond scrollHeght no update is made, so the alpha last set stays in place.
                if (t <= scrollHeght) {
                    // Maps the offset linearly onto 0 to 255: t = 264 of 528 gives 127.
                    int alpha = (int) (((float) t) / scrollHeght * 255);
                    top.getBackground().setAlpha(alpha);
                }
            }
        });
    }

    @OnClick({R.id.image_right, R.id.image_back, R.id.relat_address, R.id.joining, R.id.phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_right:
                // Opens the share board for five platforms; picking one goes to
                // shareBoardlistener, which builds the web share, and the outcome is reported to
                // shareListener.
                new ShareAction(TeamInfoActivity.this).withText("志愿桥西")
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .setShareboardclickCallback(shareBoardlistener)
                        .open();
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.relat_address:
                // memberDTO is only set once the detail response succeeds; before that, and with
                // blank coordinates (Double.valueOf would throw on them), the map is not launched.
                if(memberDTO==null||memberDTO.getLat()==null||memberDTO.getLat().trim().equals("")||memberDTO.getLng()==null||memberDTO.getLng().trim().equals("")){
                    return;
                }
                // 打开地图
                Intent intent = new Intent();
                // Three map apps are checked in a fixed order and only the first one found is
                // launched; the first gets the stored coordinates unchanged, while the next two
                // get them converted by GPSUtil.bd09_To_Gcj02.
                if (isInstallByread("com.baidu.BaiduMap")) {
                    intent.setData(Uri.parse("baidumap://map/marker?location=" + Double.valueOf(memberDTO.getLat()) + ","
                            + Double.valueOf(memberDTO.getLng())
                            + "&title=" + memberDTO.getTuantiname()
                            + "&content=" + memberDTO.getAddrintro()
                            + "&traffic=on&src=yourCompanyName|yourAppName"));
                    startActivity(intent);
                } else if (isInstallByread("com.autonavi.minimap")) {
                    // xy[0] is used as the latitude and xy[1] as the longitude in the URI below.
                    double[] xy = GPSUtil.bd09_To_Gcj02(Double.valueOf(memberDTO.getLat()), Double.valueOf(memberDTO.getLng()));
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri
                            .parse("androidamap://viewMap?sourceApplication=志愿桥西"
                                    + "&poiname=" + memberDTO.getTuantiname()
                                    + "&lat=" + xy[0] + "&lon=" + xy[1]
                                    + "&dev=0"));
                    startActivity(intent);
                } else if (isInstallByread("com.tencent.map")) {
                    double[] xy = GPSUtil.bd09_To_Gcj02(Double.valueOf(memberDTO.getLat()), Double.valueOf(memberDTO.getLng()));
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse(
                            "qqmap://map/marker?"
                                    + "marker=coord:" + xy[0] + "," + xy[1]
                                    + ";title:" + memberDTO.getTuantiname() + ";addr:" + memberDTO.getAddrintro()
                                    + "&referer=志愿桥西"
                    ));
                    startActivity(intent);
                } else {
                    // 未安装地图应用时使用内置导航
                    Intent navigation = new Intent(TeamInfoActivity.this, NavigationActivity.class);
                    // The built-in navigation screen gets the stored coordinates as doubles,
                    // without conversion.
                    navigation.putExtra("endLatitude", Double.valueOf(memberDTO.getLat()));
                    navigation.putExtra("endLongitude", Double.valueOf(memberDTO.getLng()));
                    startActivity(navigation);
                }
                break;
            case R.id.joining://招募中
                // Only the first recruitment entry is opened; when the recruitment request was
                // never made the list is empty and the click does nothing.
                if (zhaoMuDTOS != null && zhaoMuDTOS.size() > 0) {
                    Intent intent1 = new Intent(TeamInfoActivity.this, TeamRecruitInfoActivity.class);
                    intent1.putExtra("id", zhaoMuDTOS.get(0).getId());
                    intent1.putExtra("address", zhaoMuDTOS.get(0).getAddrintro());
                    startActivity(intent1);
                }
                break;
            case R.id.phone:
                // Goes through the generated dispatcher, which asks for CALL_PHONE when it is not
                // yet granted, instead of calling callPhone directly.
                TeamInfoActivityPermissionsDispatcher.callPhoneWithPermissionCheck(this);
                break;
        }
    }

    @Override
    public void callback(Object obj, int index) {
        // A reply whose isSuccess is false is ignored and leaves memberDTO or zhaoMuDTOS as it
        // was; each cast holds only because the request code matches the TypeToken given when the
        // request was made.
        if (index == 1) {
            BaseInfo<MemberDTO> info = (BaseInfo<MemberDTO>) obj;
            if (info.isSuccess()) {
                memberDTO = info.getObj();
                showDetial();
            }
        } else if (index == 200) {
            BaseInfo<List<ZhaoMuDTO>> info = (BaseInfo<List<ZhaoMuDTO>>) obj;
            if (info.isSuccess()) {
                zhaoMuDTOS = info.getObj();
                showZhaoMu();
            }
        }
    }

    private void showZhaoMu() {
        // A new adapter is built over the new list on every successful recruitment reply.
        adapter = new CommonAdapter<ZhaoMuDTO>(this, R.layout.recruit_team_item, zhaoMuDTOS) {
            @Override
            protected void convert(ViewHolder holder, ZhaoMuDTO o, int position) {
                holder.setText(R.id.recruit_name, o.getName());
                holder.setText(R.id.recruit_num, "已招人数" + o.getJoinNums() + "/" + o.getPeople());
                final XFlowLayout flowLayout = holder.getView(R.id.xflow_layout);
                // Rows are recycled, so tags left from an earlier item are removed before this
                // item's are added.
                flowLayout.removeAllViews();
                if (o.getActiveClassName() != null && o.getActiveClassName().length() > 0) {
                    // A class name of "a,b,c,d" gives four tags with backgrounds label_1, label_2,
                    // label_3 and label_1 again.
                    String[] strings = o.getActiveClassName().split(",");
                    for (int i = 0; i < strings.length; i++) {
                        TextView textView = new TextView(TeamInfoActivity.this);
                        textView.setBackgroundResource(bacs[i % 3]);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        textView.setTextSize(10);
                        textView.setPadding(padding, padding, padding, padding);
                        textView.setText(strings[i]);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, DensityUtil.dip2px(TeamInfoActivity.this, 10), DensityUtil.dip2px(TeamInfoActivity.this, 5));
                        textView.setLayoutParams(layoutParams);
                        flowLayout.addView(textView);
                    }
                }
                if (isActive == 100) {
                    holder.getView(R.id.add_team).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.add_team).setVisibility(View.VISIBLE);
                }
            }
        };
        // A null or empty list leaves joinedNum unchanged; otherwise it shows the first entry's
        // joined count in an accent color over its target count.
        if (zhaoMuDTOS == null || zhaoMuDTOS.size() == 0) {
            return;
        }
        String str = "已招人数：<font color='#e56748'>" + zhaoMuDTOS.get(0).getJoinNums() + "</font>/" + zhaoMuDTOS.get(0).getPeople();
        joinedNum.setText(Html.fromHtml(str));
    }

    private void showDetial() {
        // A null or blank head picture shows the default logo; otherwise Picasso loads it resized
        // to 70dp square and centre-cropped, showing the logo until it arrives.
        if (memberDTO.getHeadpic() == null || memberDTO.getHeadpic().trim().equals("")) {
            teamHead.setImageResource(R.mipmap.logo);
        } else {
            Picasso.with(this).load(memberDTO.getHeadpic()).placeholder(R.mipmap.logo).resize(DensityUtil.dip2px(this, 70), DensityUtil.dip2px(this, 70)).centerCrop().into(teamHead);
        }
        teamName.setText(memberDTO.getTuantiname());
        manifesto.setText(memberDTO.getEnounce());
        // Concatenating with an empty string makes the value a String, so it is shown as text
        // whatever its type.
        peopleNum.setText(memberDTO.getPeople() + "");
        activityTimeLength.setText(memberDTO.getFwqy_name() + "");
        address.setText(memberDTO.getAddrintro());
        // Only null gets the placeholder text; an empty introduction is shown as is.
        if(memberDTO.getTeamIntroduction() == null){
            teamIntroduction.setText("暂无团队介绍。");
        }else {
            teamIntroduction.setText(memberDTO.getTeamIntroduction());
        }
        publisher.setText(memberDTO.getFzrname());
        phoneNumber.setText(memberDTO.getFzrtel());
        serviceType.setText(memberDTO.getFwclass_name());
    }

    /**
     * Reached through the dispatcher once CALL_PHONE is granted; ACTION_CALL places the call
     * straight away, without a dial screen.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone(){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        // Dials the contact number from memberDTO, so nothing is dialled before the detail
        // response has arrived.
        if (memberDTO == null) return;
        intent.setData(Uri.parse("tel:" + memberDTO.getFzrtel()));
        startActivity(intent);
    }

    @Override
    public void callbackFailure(String s, int i) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result on lets the dispatcher run callPhone or one of the two denial
        // handlers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TeamInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs when the user denies CALL_PHONE but may still be asked again later.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void refuseCallPhone(){
        Toast.makeText(this, "拨打电话权限被拒", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs when the user has denied CALL_PHONE and chosen not to be asked again.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void neverAskCallPhone(){
        Toast.makeText(this, "拨打电话权限被拒，并不在询问", Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断当前手机是否安装了指定包名的App
     */
    private boolean isInstallByread(String packagename) {
        // Counts an app as installed when a directory named after its package exists under the app
        // data directory.
        return new File("/data/data/" + packagename).exists();
    }

    /**
     * Reports the share outcome by toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(TeamInfoActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TeamInfoActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TeamInfoActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null platform is ignored and nothing is shared.
            if (share_media != null) {
                ShareWeb(R.drawable.download, share_media);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the share SDK can deliver the platform's outcome to
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //分享团队详情网页链接
    private void ShareWeb(int img, SHARE_MEDIA share_media) {
        // The thumbnail is made from a drawable resource id.
        UMImage thumb = new UMImage(this, img);
        // Shares a web page keyed by the team id, using the manifesto as its description. Nothing
        // is shared before memberDTO has loaded.
        if (memberDTO == null) return;
        UMWeb web = new UMWeb("http://share.volunteer-site.example/teamMemberDetailShare?id=" + memberDTO.getId());
        web.setThumb(thumb);
        web.setDescription(memberDTO.getEnounce());
        web.setTitle(memberDTO.getTuantiname());
        // setPlatform shares straight to the platform picked on the board, without opening the
        // board again.
        new ShareAction(TeamInfoActivity.this).withMedia(web)
                .setPlatform(share_media)
                .setCallback(shareListener)
                .share();
    }
}
