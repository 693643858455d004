/*
 * Shows the details of one recruitment activity. onCreate reads an id and a distance string from
 * the Intent, lays out a header whose bar fades in as the page scrolls, and requests the detail.
 * The HttpCallBack answer under request key 1 fills zhaoMuDTO, and showDetial copies it into the
 * views. zhaoMuDTO stays null until that load succeeds, so the organization link, the phone call
 * and web sharing each check it first. Calling the contact goes through the CALL_PHONE permission
 * dispatcher; sharing goes through the share board and its two listeners.
 */
package com.norralio.activityrecruit;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.ZhaoMuDTO;
import com.norralio.team.TeamInfoActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.view.CustomProgressDialog;
import com.norralio.view.MyScrollView;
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

import java.lang.reflect.Type;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RecruitInfoActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.big_pic)
    ImageView bigPic;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.activity_name)
    TextView activityName;
    @Bind(R.id.top_pic_contain)
    RelativeLayout topPicContain;
    @Bind(R.id.organization_name)
    TextView organizationName;
    @Bind(R.id.activity_time)
    TextView activityTime;
    @Bind(R.id.publisher)
    TextView publisher;
    @Bind(R.id.phone_number)
    TextView phoneNumber;
    @Bind(R.id.service_type)
    TextView serviceType;
    @Bind(R.id.act_info)
    TextView actInfo;
    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    //标题栏透明度随滚动变化的范围
    private int scrollHeght;
    @Bind(R.id.require)
    TextView require;
    /**
     * Null until a detail response reporting success arrives; code that runs before then checks
     * it, and showDetial runs only after it is set.
     */
    private ZhaoMuDTO zhaoMuDTO;
    private HttpCallBack httpCallBack;
    /**
     * Recruit id from the Intent extra "id", 0 when the extra is absent; it is sent unchanged as
     * the request's id parameter.
     */
    private long id;
    @Bind(R.id.address_text)
    TextView addressText;
    @Bind(R.id.act_name)
    RelativeLayout actName;
    private CustomProgressDialog dialog;

    /**
     * Distance text from the Intent extra "juli", possibly null; showDetial shows it in place of
     * the address unless it is null, "0" or "0.0".
     */
    private String juli;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_info);
        ButterKnife.bind(this);

        httpCallBack = new HttpCallBack();
        id = getIntent().getLongExtra("id", 0);
        juli = getIntent().getStringExtra("juli");

        // initView must run before loadDetial, because initView creates the progress dialog that
        // loadDetial shows.
        initView();
        loadDetial();

    }

    private void loadDetial() {
        dialog.show();
        // Registers this activity as receiver, so the answer comes back through callback or
        // callbackFailure together with the key given to httpBack.
        httpCallBack.onCallBack(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        // The anonymous TypeToken subclass keeps the full generic type BaseInfo<ZhaoMuDTO> at run
        // time, so the response can be parsed into that shape.
        Type type = new TypeToken<BaseInfo<ZhaoMuDTO>>() {
        }.getType();
        // Request key 1 is what callback and callbackFailure test to recognise this response.
        httpCallBack.httpBack("http://portal.example/zhaomu/showDetial", requestParams, 1, type);
    }

    private void initView() {
        dialog = new CustomProgressDialog(this, "加载中...", R.drawable.frame);
        dialog.setCanceledOnTouchOutside(false);
        //标题栏初始透明
        top.getBackground().setAlpha(0);
        titleText.setText(R.string.act_info);
        titleText.setVisibility(View.GONE);
        //图片区域高度是屏幕宽度的1/2
        RelativeLayout.LayoutParams picParams = (RelativeLayout.LayoutParams) topPicContain.getLayoutParams();
        // w_screen is inherited. For example, a 1080 px wide screen gives a 540 px tall picture
        // area.
        picParams.height = w_screen / 2;
        topPicContain.setLayoutParams(picParams);
        topPicContain.setFocusable(true);
        topPicContain.setFocusableInTouchMode(true);
        // Focus goes to the picture area itself, so no view further down the scroll view holds
        // focus when the page opens.
        topPicContain.requestFocus();
        //设置标题栏高度和活动名称的位置
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) top.getLayoutParams();
        // The bar is the status bar's height plus 44 dp, and the top padding of the status bar's
        // height keeps its content clear of the status bar.
        topParams.height = DensityUtil.getStatusBarHeight(this) + DensityUtil.dip2px(this, 44);
        top.setLayoutParams(topParams);
        top.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
        // For example, with a 540 px picture area and getH giving 100, the second margin is 540 -
        // 50 = 490; the outer two are 20 dp each.
        SysUtil.setMargin(actName, DensityUtil.dip2px(this, 20), w_screen / 2 - SysUtil.getH(actName) / 2, DensityUtil.dip2px(this, 20), 0);

        //标题栏随滚动逐渐变为不透明
        scrollHeght = w_screen / 2 - (DensityUtil.getStatusBarHeight(this) + DensityUtil.dip2px(this, 44));
        // scrollHeght is the scroll distance at which the picture's lower edge meets the bar. With
        // a 540 px picture, a 72 px status bar and 132 px for 44 dp, it is 540 - (72 + 132) = 336.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int x, int y, int oldX, int oldY) {
                // Only positions up to scrollHeght change the bar. For example, y 168 of 336 gives
                // (168/336)*255 = 127.5, truncated to 127, and y 336 gives 255.
                if (y <= scrollHeght) {
                    int alpha = (int) (((float) y / scrollHeght) * 255);
                    top.getBackground().setAlpha(alpha);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs this result forwarded so it can complete a share that returned
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @OnClick({R.id.image_back, R.id.image_right, R.id.organization, R.id.phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_right:
                // Opens the board with five platforms. Picking one goes to shareBoardlistener,
                // which builds the actual web share, and the outcome reaches shareListener.
                new ShareAction(this).withText("志愿桥西")
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).setShareboardclickCallback(shareBoardlistener).open();
                break;
            // Relies on zhaoMuDTO, which is set only after a successful detail load; until then the
            // tap does nothing.
            case R.id.organization:
                if (zhaoMuDTO == null) return;
                Intent intent = new Intent(this, TeamInfoActivity.class);
                intent.putExtra("id", zhaoMuDTO.getTdid());
                intent.putExtra("isActive", 100);
                startActivity(intent);
                break;
            case R.id.phone:
                // Goes through the dispatcher rather than callPhone, so the call starts now if
                // CALL_PHONE is held, or only after the user grants it.
                RecruitInfoActivityPermissionsDispatcher.callPhoneWithPermissionCheck(this);
                break;
        }
    }

    @Override
    public void callback(Object o, int requestKey) {
        // Only request key 1 is handled. The dialog is dismissed whether or not the body reports
        // success, but zhaoMuDTO and the views are filled only on success.
        if (requestKey == 1) {
            dialog.dismiss();
            BaseInfo baseInfo = (BaseInfo) o;
            if (baseInfo.isSuccess()) {
                zhaoMuDTO = (ZhaoMuDTO) baseInfo.getObj();
                showDetial();
            }
        }
    }

    private void showDetial() {
        Picasso.with(this).load("http://portal.example/" + zhaoMuDTO.getImgPath()).placeholder(R.drawable.head_back).into(bigPic);
        // A distance of null, "0" or "0.0" counts as unknown, so the address is shown instead; for
        // example "3.2" is shown as "3.2km  ".
        if (juli != null && !juli.equals("0") && !juli.equals("0.0")) {
            address.setText(juli + "km  ");
        } else {
            address.setText(zhaoMuDTO.getActive_addr());
        }
        // Each field below is written only when non-null, so a missing value leaves the text the
        // layout already had.
        if (zhaoMuDTO.getActive_addr() != null)
            addressText.setText(zhaoMuDTO.getActive_addr());
        if (zhaoMuDTO.getName() != null)
            activityName.setText(zhaoMuDTO.getName());
        if (zhaoMuDTO.getTuantiname() != null)
            organizationName.setText(zhaoMuDTO.getTuantiname());
        activityTime.setText(zhaoMuDTO.getStartime() + "至" + zhaoMuDTO.getEndtime());
        if (zhaoMuDTO.getFzrname() != null)
            publisher.setText(zhaoMuDTO.getFzrname());
        if (zhaoMuDTO.getFzrtel() != null)
            phoneNumber.setText(zhaoMuDTO.getFzrtel());
        if (zhaoMuDTO.getActiveClassName() != null)
            serviceType.setText(zhaoMuDTO.getActiveClassName());
        if (zhaoMuDTO.getIntro() != null)
            actInfo.setText(zhaoMuDTO.getIntro());

        if (zhaoMuDTO.getYaoqiu() != null)
            require.setText(zhaoMuDTO.getYaoqiu());
    }

    @Override
    public void callbackFailure(String s, int requestKey) {
        if (requestKey == 1) {
            // On failure only the dialog goes away; zhaoMuDTO stays null, so the taps that depend
            // on it keep doing nothing.
            dialog.dismiss();
        }
    }

    /**
     * Runs only with CALL_PHONE held. ACTION_CALL dials fzrtel at once, without opening the dialer
     * for confirmation. Nothing is dialled while the detail has not loaded.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        if (zhaoMuDTO == null) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + zhaoMuDTO.getFzrtel()));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the dispatcher can run callPhone after a grant, or pick one of
        // the two denial handlers.
        RecruitInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void refuseCallPhone() {
        Toast.makeText(this, "拨打电话权限被拒", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the same toast as refuseCallPhone; the two differ only in when the dispatcher chooses
     * them.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void neverAskCallPhone() {
        Toast.makeText(this, "拨打电话权限被拒", Toast.LENGTH_SHORT).show();
    }

    //**********  分享回调  ****************//
    private UMShareListener shareListener = new UMShareListener() {
        // onStart does nothing; the other three callbacks each show a long toast for success, for
        // failure (with the error's message) or for cancel.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(RecruitInfoActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(RecruitInfoActivity.this, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(RecruitInfoActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    //*************分享面板点击监听*****************//

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null platform is ignored; otherwise the share goes only to the platform that was
            // picked on the board.
            if (share_media != null) {
                ShareWeb(R.drawable.download, share_media);
            }
        }
    };

    /**
     * Shares a web page for this recruit's id. The drawable is the thumbnail, the address is the
     * description and the name is the title, so nothing is shared while zhaoMuDTO has not loaded.
     */
    private void ShareWeb(int resId, SHARE_MEDIA shareMode) {
        if (zhaoMuDTO == null) return;
        UMImage image = new UMImage(this, resId);
        UMWeb web = new UMWeb("http://share.example/activeZhaoMuDetailShare?id=" + zhaoMuDTO.getId());
        web.setThumb(image);  //缩略图
        web.setDescription(zhaoMuDTO.getActive_addr());//描述
        web.setTitle(zhaoMuDTO.getName());//标题
        // Shares straight to the chosen platform and reports through the same shareListener that
        // the board uses.
        new ShareAction(this).withMedia(web).setPlatform(shareMode).setCallback(shareListener).share();
    }
}
