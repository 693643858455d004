/*
 * Shows one team recruitment in detail and lets the user apply, call the contact person and share
 * it. onCreate reads the recruitment id and address from the intent, then sends the detail request
 * and the first page of the applied-member list. Every reply returns through callback keyed by a
 * request type: 1 detail, 2 apply, 3 team membership, 4 application state, 33 member page. A
 * loaded detail fills the text views and starts a thread that downloads the team image for a
 * blurred header. For a logged-in user it also chains the membership and application-state checks
 * that can lock the apply button.
 */
package com.norralio.team;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.MemberDTO;
import com.norralio.info.Relation;
import com.norralio.info.ZhaoMuDTO;
import com.norralio.util.DensityUtil;
import com.norralio.util.FastBlurUtils;
import com.norralio.util.HttpCallBack;
import com.norralio.view.CustomProgressDialog;
import com.norralio.view.ListViewForScrollView;
import com.norralio.view.MyScrollView;
import com.norralio.view.RoundImageView;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.LoginActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class TeamRecruitInfoActivity extends BaseActivity implements HttpCallBack.CallBack{
    @Bind(R.id.big_pic)
    ImageView bigPic;
    @Bind(R.id.manifesto)
    TextView manifesto;
    @Bind(R.id.team_name)
    TextView teamName;
    @Bind(R.id.team_head)
    RoundImageView teamHead;
    @Bind(R.id.top_pic_contain)
    RelativeLayout topPicContain;
    @Bind(R.id.team_introduction)
    TextView teamIntroduction;
    @Bind(R.id.publisher)
    TextView publisher;
    @Bind(R.id.phone_number)
    TextView phoneNumber;
    @Bind(R.id.service_type)
    TextView serviceType;
    @Bind(R.id.applied_num)
    TextView appliedNum;
    @Bind(R.id.applied_person)
    ListViewForScrollView appliedPerson;
    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.relative)
    RelativeLayout relative;
    @Bind(R.id.people_num)
    TextView peopleNum;
    @Bind(R.id.activity_time_length)
    TextView activityTimeLength;
    @Bind(R.id.activity_time)
    TextView activityTime;
    @Bind(R.id.applying_text)
    TextView applyingText;
    @Bind(R.id.applying)
    RelativeLayout applying;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.address_relat)
    RelativeLayout address_relat;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The most recent page as the server returned it; its size decides whether load-more asks for
     * another page.
     */
    private List<MemberDTO> new_members = new ArrayList<>();
    /**
     * Every member shown so far and the list the adapter reads; it is cleared only when a page-1
     * reply arrives.
     */
    private List<MemberDTO> members = new ArrayList<>();
    private CommonAdapter adapter;
    private HttpCallBack httpCallBack;
    private long id;
    private String addressStr;
    private CustomProgressDialog dialog;
    private ZhaoMuDTO zhaoMuDTO;
    /**
     * First visible row saved before a reload so showTeamsList can scroll back to it after the
     * adapter is rebuilt.
     */
    private int scrollPos;
    /**
     * Scroll distance over which the title bar fades in, set once in initView.
     */
    private int scrollHeght;
    /**
     * 1-based page of the member list; load-more advances it and callbackFailure steps it back
     * when that page fails.
     */
    private int page = 1;
    private int rows = 10;
    private boolean isFirst = true;
    /**
     * Written by the download thread in showDetial and read by handler, which blurs it and shows
     * it on the main thread.
     */
    private Bitmap bitmap;
    private final int SUCCESS = 1;
    private final int FAILED = 2;
    /**
     * Created together with the activity on the main thread, so messages sent from the download
     * thread are handled where bigPic may be changed. Both branches blur with radius 30.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    bitmap = FastBlurUtils.doBlur(bitmap, 30, false);
                    bigPic.setImageBitmap(bitmap);
                    break;
                case FAILED:
                    // Fallback when the download returned nothing: the logo gets the same blur so
                    // the header keeps the same look.
                    bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.logo);
                    bitmap = FastBlurUtils.doBlur(bitmap, 30, false);
                    bigPic.setImageBitmap(bitmap);
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_recruit_info);
        ButterKnife.bind(this);
        httpCallBack=new HttpCallBack();
        // Without an id extra the id is 0, and both requests are still sent with it.
        id=getIntent().getLongExtra("id",0l);
        addressStr=getIntent().getStringExtra("address");
        // initView must run before loadDetial, because loadDetial shows the progress dialog that
        // initView creates; the two requests then run side by side and either may answer first.
        initView();
        loadDetial();
        loadNum();

    }

    /**
     * Asks for page page of rows members of this recruitment; the reply arrives as type 33. Each
     * request method registers this activity with onCallBack before sending.
     */
    private void loadNum() {
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("id",id);
        params.put("page",page);
        params.put("rows",rows);
        httpCallBack.httpBack("http://api.recruit.example/zhaomu/zhaomuMemberList",
                params, 33, new TypeToken<BaseInfo<List<MemberDTO>>>(){}.getType() );
    }

    /**
     * Reads both UrlCommon.userDto and zhaoMuDTO, so it is started only from callback after a
     * successful detail reply with a user set; the reply arrives as type 3.
     */
    private void isJoined() {
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("mid",UrlCommon.userDto.getId());
        params.put("tdid",zhaoMuDTO.getTdid());
        httpCallBack.httpBack("http://api.recruit.example/relation/isJoinTeam",
                params, 3, new TypeToken<BaseInfo<String>>(){}.getType() );
    }

    /**
     * Reply type 1; callback and callbackFailure both dismiss the dialog, and on failure the page
     * stays empty.
     */
    private void loadDetial() {
        dialog.show();
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("id",id);
        httpCallBack.httpBack("http://api.recruit.example/zhaomu/showDetial",
                params, 1, new TypeToken<BaseInfo<ZhaoMuDTO>>(){}.getType() );
    }

    private void initView() {
        dialog = new CustomProgressDialog(this, "加载中...", R.drawable.frame);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) topPicContain.getLayoutParams();
        // The header is 4/9 of w_screen high; a w_screen of 1080 gives 480.
        layoutParams.height=w_screen*4/9;
        topPicContain.setLayoutParams(layoutParams);
        topPicContain.setFocusable(true);
        topPicContain.setFocusableInTouchMode(true);
        topPicContain.requestFocus();
        // The title bar starts fully transparent and grows opaque as the page scrolls.
        top.getBackground().setAlpha(0);
        titleText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) top.getLayoutParams();
        // The bar is the status bar height plus 44dp, and its top padding equals the status bar so
        // its content sits below it.
        layoutParams1.height = DensityUtil.getStatusBarHeight(this) + DensityUtil.dip2px(this, 44);
        top.setLayoutParams(layoutParams1);
        top.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
        // scrollHeght is how far the page scrolls before the bar reaches the header's lower edge;
        // a 480 px header, 72 px status bar and 44dp of 132 px give 276.
        scrollHeght = w_screen*4/9 - (DensityUtil.getStatusBarHeight(this) + DensityUtil.dip2px(this, 44));
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldx, int oldy) {
                // Alpha grows linearly: scrollY 138 of 276 gives 127. Past scrollHeght no update
                // is made, so the bar keeps the last alpha it was given.
                if (scrollY <= scrollHeght) {
                    int alpha = (int) (((float) scrollY / scrollHeght) * 255);
                    top.getBackground().setAlpha(alpha);
                }
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A full last page, 10 of rows 10, means more may follow, so the next page is
                // fetched; a short page such as 7 closes load-more without a request.
                if (new_members.size() == rows) {
                    isFirst = false;
                    page += 1;
                    scrollPos = appliedPerson.getFirstVisiblePosition();
                    loadNum();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and at the top; showNums then clears the old
                // members.
                isFirst = false;
                page = 1;
                scrollPos = 0;
                loadNum();
            }
        });

    }

    @OnClick({R.id.phone, R.id.image_back, R.id.image_right,R.id.applying})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone:
                // Calling goes through the permissions dispatcher, so callPhone runs only with
                // CALL_PHONE granted; otherwise refuseCallPhone or neverAskCallPhone shows a
                // toast.
                TeamRecruitInfoActivityPermissionsDispatcher.callPhoneWithPermissionCheck(this);
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.image_right:
                // Opens the share board; the platform picked there reaches shareBoardlistener,
                // which builds the actual link in ShareWeb.
                new ShareAction(this).withText("志愿桥西")
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA
                                .WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).setShareboardclickCallback(shareBoardlistener).open();
                break;
            case R.id.applying:
                // Without a logged-in user the login screen opens and no confirm dialog is shown.
                if (UrlCommon.userDto==null){
                    startActivity(new Intent(this, LoginActivity.class));
                }else {
                    showDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void callback(Object o, int requestType) {
        // The detail reply is the only place isJoined is started, so membership is checked only
        // when a user is logged in as the detail arrives.
        if (requestType == 1) {
            dialog.dismiss();
            BaseInfo<ZhaoMuDTO> baseInfo = (BaseInfo<ZhaoMuDTO>) o;
            if (baseInfo.isSuccess()) {
                zhaoMuDTO = baseInfo.getObj();
                showDetial();
                if (UrlCommon.userDto!=null){
                    isJoined();
                }
            }
        }else if (requestType==2){
            // On success the button greys out and stops taking clicks, so the application cannot
            // be sent twice from this screen; on failure only the server message is shown.
            BaseInfo<String> baseInfo = (BaseInfo<String>) o;
            if (baseInfo.isSuccess()) {
                Toast.makeText(this,baseInfo.getMsg(),Toast.LENGTH_SHORT).show();
                applying.setBackgroundColor(getResources().getColor(R.color.text_normal_color));
                applyingText.setText("已报名，请耐心等待审核！");
                applying.setClickable(false);
            }else {
                Toast.makeText(this,baseInfo.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }else if (requestType==3){
            // Success means the user is already a team member and locks the button; otherwise the
            // application state is asked for as type 4.
            BaseInfo<String> baseInfo = (BaseInfo<String>) o;
            if (baseInfo.isSuccess()) {
                applying.setBackgroundColor(getResources().getColor(R.color.text_normal_color));
                applying.setClickable(false);
                applyingText.setText("您已是该团队的成员，无需报名");
            }else {
                isApplied();
            }
        }else if (requestType==4){
            // Any non-null Relation locks the button; states 0, 1 and 2 pick pending, approved and
            // refused texts, and any other state leaves the text unchanged.
            BaseInfo<Relation> baseInfo = (BaseInfo<Relation>) o;
            if (baseInfo.getObj()!=null){
                applying.setBackgroundColor(getResources().getColor(R.color.text_normal_color));
                applying.setClickable(false);
                if (baseInfo.getObj().getState()==0){
                    applyingText.setText("您已报名，请耐心等待审核");
                }else if (baseInfo.getObj().getState()==1){
                    applyingText.setText("您已报名并通过审核");
                }else if (baseInfo.getObj().getState()==2){
                    applyingText.setText("您已报名，但审核被拒绝");
                }
            }
        }else if (requestType == 33) {
            // A failed page is routed to callbackFailure, where the refresh or load-more spinner
            // is closed and page is stepped back.
            BaseInfo<List<MemberDTO>> baseInfo = (BaseInfo<List<MemberDTO>>) o;
            if (baseInfo.isSuccess()) {
                new_members=baseInfo.getObj();
                showNums();
            } else {
                callbackFailure(baseInfo.getMsg(), requestType);
            }
        }
    }

    /**
     * Closes whichever spinner the request belonged to, judged by page, and on page 1 drops the
     * old members before appending. A null list counts as an empty page, which also stops the next
     * load-more.
     */
    private void showNums() {
        if (new_members == null) {
            new_members = new ArrayList<>();
        }
        if (page == 1) {
            refreshLayout.finishRefresh();
            members.clear();
            showTeamsList();
        } else {
            refreshLayout.finishLoadmore();
            showTeamsList();
        }
    }

    /**
     * Appends the newest page to members, then builds a new adapter over the whole list instead of
     * updating the old one. It restores the position to scrollPos on page 1 and one row further on
     * later pages.
     */
    private void showTeamsList() {
        for (int i=0;i<new_members.size();i++){
            members.add(new_members.get(i));
        }
        adapter=new CommonAdapter<MemberDTO>(this,R.layout.applied_item,members) {
            @Override
            protected void convert(ViewHolder holder, MemberDTO o, int pos) {
                holder.setText(R.id.name,o.getTruename());
                RoundImageView person_head = holder.getView(R.id.person_head);
                // A null or blank head URL falls back to the logo; otherwise Picasso loads a 30dp
                // square crop with the logo as placeholder.
                if (o.getHeadpic() != null && !o.getHeadpic().trim().equals("")) {
                    Picasso.with(TeamRecruitInfoActivity.this).load(o.getHeadpic()).placeholder(R.mipmap
                            .logo).resize(DensityUtil.dip2px(TeamRecruitInfoActivity.this, 30), DensityUtil
                            .dip2px(TeamRecruitInfoActivity.this,30)).centerCrop().into(person_head);
                } else {
                    person_head.setImageResource(R.mipmap.logo);
                }
            }
        };
        appliedPerson.setAdapter(adapter);
        if (page==1){
            appliedPerson.setSelection(scrollPos);
        }else {
            appliedPerson.setSelection(scrollPos + 1);
        }
    }

    /**
     * Asks for the user's relation to this recruitment by the intent id, reply type 4; it is
     * started only from the type 3 failure branch, after userDto was checked.
     */
    private void isApplied() {
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("mid",UrlCommon.userDto.getId());
        params.put("zmid",id);
        httpCallBack.httpBack("http://api.recruit.example/relation/isJoinActive",
                params, 4, new TypeToken<BaseInfo<Relation>>(){}.getType() );
    }

    @Override
    public void callbackFailure(String msg, int requestType) {
        // Only detail and member-page failures need cleanup; failures of types 2, 3 and 4 do
        // nothing here.
        if (requestType == 1) {
            dialog.dismiss();
        } else if (requestType == 33) {
            // The page a load-more advanced is taken back, so the next load-more asks for it again.
            if (page == 1) { refreshLayout.finishRefresh(); } else { page--; refreshLayout.finishLoadmore(); }
        }
    }

    private void showDetial() {
        // getImageFromNet blocks, so the header image is fetched on a new thread and handed to
        // handler through the bitmap field; meanwhile the same URL is loaded by Picasso into the
        // 70dp round team head.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //网络操作
                bitmap = getImageFromNet(zhaoMuDTO.getTdImgPath());
                if (bitmap != null) {
                    handler.sendEmptyMessage(SUCCESS);
                } else {
                    handler.sendEmptyMessage(FAILED);
                }
            }
        }).start();
        if (zhaoMuDTO.getTdImgPath() != null && !zhaoMuDTO.getTdImgPath().trim().equals("")) {
            Picasso.with(this).load(zhaoMuDTO.getTdImgPath()).placeholder(R.mipmap
                    .logo).resize(DensityUtil.dip2px(this, 70), DensityUtil
                    .dip2px(this,70)).centerCrop().into(teamHead);
        } else {
            teamHead.setImageResource(R.mipmap.logo);
        }
        teamName.setText(zhaoMuDTO.getTuantiname());
        manifesto.setText(zhaoMuDTO.getName());
        peopleNum.setText(zhaoMuDTO.getTdTotalNums()+"");
        // A null service area shows a fixed none text rather than the word null.
        if (zhaoMuDTO.getFwqy_name()==null){
            activityTimeLength.setText("无");
        } else {
            activityTimeLength.setText(zhaoMuDTO.getFwqy_name()+"");
        }
        activityTime.setText(zhaoMuDTO.getStartime()+"至"+zhaoMuDTO.getEndtime());
        teamIntroduction.setText(zhaoMuDTO.getYaoqiu());
        publisher.setText("招募负责人："+zhaoMuDTO.getFzrname());
        phoneNumber.setText(zhaoMuDTO.getFzrtel());
        serviceType.setText(zhaoMuDTO.getActiveClassName());
        address.setText(addressStr );
        // Shows joined count over wanted count, for example 3/20.
        appliedNum.setText(zhaoMuDTO.getJoinNums()+"/"+zhaoMuDTO.getPeople());
    }

    /**
     * Blocking download, called only from the thread in showDetial. Connect timeout is 10 s and
     * read timeout 5 s; only status 200 is decoded. Any other status, a failed decode or any
     * exception returns null, which showDetial turns into the blurred logo.
     */
    private Bitmap getImageFromNet(String imagePath) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imagePath);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(5000);
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                /**
                 * 返回网络数据流
                 */
                InputStream inputStream = connection.getInputStream();
                /**
                 * 对数据流处理，生成Bitmap对象
                 */
                bitmap = BitmapFactory.decodeStream(inputStream);
            } else {
                Log.d("lyf--", "访问失败===" + "responseCode：" + responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is closed on every path, including after an exception.
            if (null != connection) {
                connection.disconnect();
            }
        }
        return bitmap;
    }
    /**
     * Reached only through the generated dispatcher once CALL_PHONE is granted. Nothing is dialled
     * before the detail has loaded.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        if (zhaoMuDTO == null) return;
        Intent phoneIntent =  new Intent();
        phoneIntent.setAction(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:" +zhaoMuDTO .getFzrtel()));
        startActivity(phoneIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the answer to the dispatcher so it can call callPhone, refuseCallPhone or
        // neverAskCallPhone.
        TeamRecruitInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void refuseCallPhone() {
        Toast.makeText(this, "拨打电话权限被拒", Toast.LENGTH_SHORT).show();

    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void neverAskCallPhone() {
        Toast.makeText(this, "拨打电话权限被拒，并不在询问", Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI must see activity results so a share finished in another app reports back to
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * img is the thumbnail drawable and platform the one picked on the share board; title and
     * description come from the loaded recruitment.
     */
    private void ShareWeb(int img,SHARE_MEDIA platform){
        UMImage image=new UMImage(this,img);
        // The shared link is built from the recruitment id, so nothing is shared before zhaoMuDTO
        // has loaded.
        if (zhaoMuDTO == null) return;
        UMWeb web=new UMWeb("http://share.recruit.example/teamZhaoMuDetailShare?id="+zhaoMuDTO.getId());
        web.setThumb(image);
        web.setDescription(zhaoMuDTO.getTuantiname());
        web.setTitle(zhaoMuDTO.getName());
        new ShareAction(this).withMedia(web).setPlatform(platform)
                .setCallback(shareListener).share();

    }
    /**
     * Reports share outcomes with toasts; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(TeamRecruitInfoActivity.this,"分享成功",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(TeamRecruitInfoActivity.this,"分享失败"+throwable.getMessage(),Toast.LENGTH_LONG).show();


        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(TeamRecruitInfoActivity.this,"分享取消",Toast.LENGTH_LONG).show();
        }
    };
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null platform is ignored; otherwise the download drawable becomes the thumbnail.
            if (share_media != null) {
                    ShareWeb(R.drawable.download, share_media);
            }
        }
    };
    /**
     * Asks for confirmation before applying; both buttons share listener, which tells them apart
     * by which.
     */
    private void showDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("确认报名");
        builder.setMessage("您是否确认报名参加此团队，请选择。");
        builder.setPositiveButton("确定",listener);
        builder.setNegativeButton("取消",listener);
        builder.show();
    }
    /**
     * The positive button sends the user id, recruitment id and team id, and the reply returns as
     * type 2. userDto was already checked in onViewClicked before this dialog opened.
     */
    DialogInterface.OnClickListener  listener=new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // 确定按钮被点击事件
                case Dialog.BUTTON_POSITIVE:
                    // The application needs the recruitment's ids, so nothing is sent before the
                    // detail has loaded.
                    if (zhaoMuDTO == null) return;
                    httpCallBack.onCallBack(TeamRecruitInfoActivity.this);
                    RequestParams params = new RequestParams();
                    params.put("mid",UrlCommon.userDto.getId());
                    params.put("zmid",zhaoMuDTO.getId());
                    params.put("tdid",zhaoMuDTO.getTdid());
                    httpCallBack.httpBack("http://api.recruit.example/relation/addTeam",
                            params, 2, new TypeToken<BaseInfo<String>>(){}.getType() );
                    break;

                case Dialog.BUTTON_NEGATIVE:
                    // dialog here is the DialogInterface parameter, which hides the progress
                    // dialog field of the same name.
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
