/*
 * Shows the signed-in volunteer's personal centre. onCreateView binds the layout and adjusts
 * margins. onResume fills name, id, hours and picture from the shared UrlCommon.userDto and
 * requests the star level and points. onViewClicked turns each tapped entry into a screen launch,
 * dialog, share or request. Every request goes through one HttpCallBack with this fragment as
 * receiver, and the integer passed to httpBack (1 version, 2 star level, 4 points, 8080 account
 * deletion, 8081 data deletion) matches the what value callback branches on. Logout and a
 * successful account deletion run the same sequence: alias action, wipe of the userInfo
 * preferences, userDto nulled, LoginActivity opened and JumpHome posted on the bus.
 */
package com.norralio.volunteer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.bus.BusProvider;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.JumpHome;
import com.norralio.info.LeiJiShiChang;
import com.norralio.info.PersonalInfo;
import com.norralio.info.TVersion;
import com.norralio.personage.AboutActivity;
import com.norralio.personage.ChangePwdActivity;
import com.norralio.personage.ExchangedActivity;
import com.norralio.personage.JoinedActivity;
import com.norralio.personage.JoinedTeamActivity;
import com.norralio.personage.MyCommentsActivity;
import com.norralio.personage.MyDownFileActivity;
import com.norralio.personage.ShenSuActivity;
import com.norralio.personage.SignedClassActivity;
import com.norralio.personage.UpdatePersonActivity;
import com.norralio.personage.WdqxxwyActivity;
import com.norralio.personage.WdtzActivity;
import com.norralio.personage.WdxyxdActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.TagAliasOperatorHelper;
import com.norralio.util.UpdateUtil;
import com.norralio.view.CommonDialog;
import com.norralio.view.RoundImageView;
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

/**
 * Implements HttpCallBack.CallBack so it can register itself with onCallBack before each request
 * and receive the parsed replies in callback and callbackFailure.
 */
public class PersonalFragment extends Fragment implements HttpCallBack.CallBack {

    View view;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.manifesto)
    TextView manifesto;
    @Bind(R.id.per_info)
    LinearLayout perInfo;
    @Bind(R.id.volunteer_time)
    TextView volunteerTime;
    @Bind(R.id.activity_number)
    TextView activityNumber;
    @Bind(R.id.zyjf)
    TextView zyjf;
    @Bind(R.id.ljsc)
    TextView ljsc;
    @Bind(R.id.white_bac)
    RelativeLayout whiteBac;
    @Bind(R.id.head_pic)
    RoundImageView headPic;
    @Bind(R.id.wdtz)
    LinearLayout wdtz;
    @Bind(R.id.qxxwy)
    LinearLayout qxxwy;
    @Bind(R.id.wxywxd)
    LinearLayout wxywxd;
    @Bind(R.id.wdpl)
    LinearLayout wdpl;
    @Bind(R.id.ybmkc)
    LinearLayout ybmkc;
    @Bind(R.id.grzl)
    LinearLayout grzl;
    @Bind(R.id.about_me)
    LinearLayout aboutMe;
    @Bind(R.id.registered_activity)
    LinearLayout registeredActivity;
    @Bind(R.id.joined_organization)
    LinearLayout joinedOrganization;
    @Bind(R.id.dhjl)
    LinearLayout dhjl;
    @Bind(R.id.down_load)
    LinearLayout downLoad;
    @Bind(R.id.my_service)
    LinearLayout myService;
    @Bind(R.id.change_pwd)
    LinearLayout changePwd;
    @Bind(R.id.about_us)
    LinearLayout aboutUs;
    @Bind(R.id.version_update)
    LinearLayout versionUpdate;
    @Bind(R.id.share)
    LinearLayout share;
    @Bind(R.id.logout)
    LinearLayout logout;
    @Bind(R.id.btn_yinsi)
    LinearLayout btnYinsi;
    @Bind(R.id.system_settings)
    LinearLayout systemSettings;
    /**
     * Created once per view in onCreateView and reused for all requests. onCallBack(this) is
     * called before each httpBack, so the receiver is always set when a request starts.
     */
    private HttpCallBack httpCallBack;
    /**
     * Last star-level payload from a what == 2 reply. It stays null until such a reply arrives,
     * and becomes null when a reply carries no object.
     */
    private PersonalInfo personalInfo;
    /**
     * Reports the share outcome with a toast. It is shared by the share-board ShareAction and the
     * one built in ShareWeb.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(getActivity(), "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_LONG).show();
        }

        // Nothing is shown when sharing starts; only the finishing outcomes produce a toast.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Opened in onCreateView on the userInfo file with mode 0, which is private mode. Both logout
     * paths reuse the editor, and their clear and commit remove every key in that file.
     */
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout attributes are not resolved against
        // the container. ButterKnife.bind must follow immediately because the binder searches this
        // view.
        view = inflater.inflate(R.layout.personal_fragment, null);
        ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences("userInfo", 0);
        editor = sharedPreferences.edit();
        // Must exist before onResume, which runs after onCreateView and sends requests through it.
        httpCallBack = new HttpCallBack();

        // Runs after bind because it reads the bound headPic, whiteBac and perInfo.
        initView();

        return view;
    }

    /**
     * Moves the header below the status bar. The head picture and the white background both add
     * getStatusBarHeight to a dp margin, so the 21 dp gap between their top margins (35 − 14) is
     * the same on every device. Each cast assumes the view's parent is a RelativeLayout; any other
     * parent fails with ClassCastException.
     */
    private void initView() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headPic.getLayoutParams();
        params.setMargins(DensityUtil.dip2px(getActivity(), 25), DensityUtil.getStatusBarHeight(getActivity()) + DensityUtil.dip2px(getActivity(), 14), 0, 0);
        headPic.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) whiteBac.getLayoutParams();
        params1.setMargins(DensityUtil.dip2px(getActivity(), 5), DensityUtil.getStatusBarHeight(getActivity()) + DensityUtil.dip2px(getActivity(), 35), DensityUtil.dip2px(getActivity(), 5), 0);
        whiteBac.setLayoutParams(params1);

        // Unlike the two views above, perInfo's top margin is a plain 10 dp with no status bar
        // height added.
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) perInfo.getLayoutParams();
        params2.setMargins(DensityUtil.dip2px(getActivity(), 105), DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 10), 0);
        perInfo.setLayoutParams(params2);
    }

    /**
     * One handler serves all 20 ids listed, and the binder routes each listed view's click here.
     * The switch dispatches on the view's id, so an id listed here but missing from the switch
     * does nothing.
     */
    @OnClick({R.id.head_pic, R.id.wdtz, R.id.qxxwy, R.id.wxywxd, R.id.wdpl, R.id.ybmkc, R.id.grzl, R.id.registered_activity, R.id.joined_organization, R.id.dhjl, R.id.down_load, R.id.change_pwd, R.id.about_us, R.id.version_update, R.id.share, R.id.logout,R.id.btn_yinsi,
            R.id.btn_shensu,R.id.btn_zhuxiao,R.id.btn_delete_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete_info:
                // Deleting personal data asks for confirmation first; only sureClick sends the
                // request.
                final CommonDialog delete_info_dialog = new CommonDialog(getActivity(), R.style.Dialog, "您确认要删除个人信息吗？\n" +
                        "将删除账号密码外其余全部个人信息", "取消", "确认");
                delete_info_dialog.setOnBtnClick(new CommonDialog.BtnClick() {
                    @Override
                    public void cancelClick() {
                        delete_info_dialog.dismiss();
                    }

                    @Override
                    public void sureClick() {
                        // Registers this fragment as receiver, then posts userId with tag 8081.
                        // callback shows that reply's message as a toast whether or not it
                        // succeeded. UrlCommon.userDto must be non-null here, or getId throws.
                        httpCallBack.onCallBack(PersonalFragment.this);
                        RequestParams params = new RequestParams();
                        params.put("userId",UrlCommon.userDto.getId());
                        httpCallBack.httpBack("https://volunteer-service.example/user/cancellationUserData", params, 8081, new
                                TypeToken<BaseInfo<Object>>() {
                                }.getType());
                        delete_info_dialog.dismiss();
                    }
                });
                delete_info_dialog.show();
                break;
            case R.id.btn_shensu:
                startActivity(new Intent(getActivity(), ShenSuActivity.class));
                break;
            case R.id.btn_zhuxiao:
                // Account deletion: confirming sends userId with tag 8080. On a successful reply,
                // callback logs the user out the same way the logout dialog does.
                final CommonDialog dialog = new CommonDialog(getActivity(), R.style.Dialog, "您确认要注销账号吗？", "取消", "确认");
                dialog.setOnBtnClick(new CommonDialog.BtnClick() {
                    @Override
                    public void cancelClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void sureClick() {
                        httpCallBack.onCallBack(PersonalFragment.this);
                        RequestParams params = new RequestParams();
                        params.put("userId",UrlCommon.userDto.getId());
                        httpCallBack.httpBack("https://volunteer-service.example/user/delete", params, 8080, new TypeToken<BaseInfo<Object>>() {
                        }.getType());
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.btn_yinsi:
                // Opens the privacy policy in PureWebViewActivity, passing the page through its
                // title and url extras.
                Intent intent2 = new Intent(getActivity(), PureWebViewActivity.class);
                intent2.putExtra("title", "隐私政策");
                intent2.putExtra("url","http://volunteer-service.example/service/index");
                startActivity(intent2);
                break;
            // Tapping the head picture is bound but has no action.
            case R.id.head_pic:
                break;
            case R.id.wdtz:
                startActivity(new Intent(getActivity(), WdtzActivity.class));
                break;
            case R.id.qxxwy:
                startActivity(new Intent(getActivity(), WdqxxwyActivity.class));
                break;
            case R.id.wxywxd:
                startActivity(new Intent(getActivity(), WdxyxdActivity.class));
                break;
            case R.id.wdpl:
                startActivity(new Intent(getActivity(), MyCommentsActivity.class));
                break;
            case R.id.ybmkc:
                startActivity(new Intent(getActivity(), SignedClassActivity.class));
                break;
            case R.id.grzl:
                startActivity(new Intent(getActivity(), UpdatePersonActivity.class));
                break;
            case R.id.registered_activity:
                startActivity(new Intent(getActivity(), JoinedActivity.class));
                break;
            case R.id.joined_organization:
                startActivity(new Intent(getActivity(), JoinedTeamActivity.class));
                break;
            case R.id.dhjl:
                startActivity(new Intent(getActivity(), ExchangedActivity.class));
                break;
            case R.id.down_load:
                startActivity(new Intent(getActivity(), MyDownFileActivity.class));
                break;
            case R.id.change_pwd:
                startActivity(new Intent(getActivity(), ChangePwdActivity.class));
                break;
            case R.id.about_us:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.version_update:
                // Asks the server for a newer version; the answer is handled in callback under
                // what == 1.
                loadVersion();
                break;
            case R.id.share:
                // Opens the share board limited to five platforms. Picking one calls
                // shareBoardlistener, which sends the actual web share through ShareWeb, and
                // shareListener reports the outcome.
                new ShareAction(getActivity()).withText("志愿桥西")
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).setShareboardclickCallback(shareBoardlistener).open();
                break;
            case R.id.logout:
                // Logout only asks for confirmation here; the logout itself runs in listener when
                // the positive button is pressed.
                showDialog();
                break;
        }
    }

    /**
     * Refreshes on every return to the fragment, not just the first display, so profile changes
     * made in launched screens appear. Nothing is shown or requested while userDto is null.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UrlCommon.userDto != null) {
            // A null or whitespace-only picture URL shows the logo. Otherwise Picasso loads the
            // URL, scales it to an 80 dp square with centre cropping, and shows the logo until the
            // image arrives.
            if (UrlCommon.userDto.getHeadpic() != null && !UrlCommon.userDto.getHeadpic().trim().equals("")) {
                Picasso.with(getActivity()).load(UrlCommon.userDto.getHeadpic())
                        .placeholder(R.mipmap.logo).resize(DensityUtil.dip2px(getActivity(), 80), DensityUtil.dip2px(getActivity(), 80)).centerCrop().into(headPic);
            } else {
                headPic.setImageResource(R.mipmap.logo);
            }
            name.setText(UrlCommon.userDto.getNickName());
            manifesto.setText("ID：" + UrlCommon.userDto.getId());
            // Provisional value from userDto; a successful what == 2 reply with a payload
            // overwrites it with getLjhdsc.
            volunteerTime.setText(UrlCommon.userDto.getActiveLength() + "");
            activityNumber.setText(UrlCommon.userDto.getActiveNums() + "");

            // Both requests share the same params (mid set to the user id) and this receiver.
            // Their replies update different views, so their arrival order does not matter.
            httpCallBack.onCallBack(this);
            RequestParams params = new RequestParams();
            params.put("mid", UrlCommon.userDto.getId());
            httpCallBack.httpBack("http://volunteer-service.example/personCenter/personStar", params, 2, new TypeToken<BaseInfo<PersonalInfo>>() {
            }.getType());
            httpCallBack.httpBack("http://volunteer-service.example/zhaomu/findJifenByMid", params, 4, new TypeToken<BaseInfo<LeiJiShiChang>>() {
            }.getType());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that shares returning through
        // onActivityResult can finish their callbacks.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享面板选择平台回调
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
            // A null platform is ignored; otherwise the share always uses the R.drawable.download
            // image.
            if(media!=null){
                ShareWeb(R.drawable.download,media);
            }

        }
    };

    /**
     * 分享调用
     */
    private void ShareWeb(int imgUrl, SHARE_MEDIA media) {

        // imgUrl holds a drawable resource id here, which UMImage loads from the app's resources
        // as the thumbnail.
        UMImage image = new UMImage(getActivity(), imgUrl);
        UMWeb web = new UMWeb("http://app-download.example/qxzyz.html");
        web.setThumb(image);  //缩略图
        web.setDescription("点此即可下载志愿桥西");//描述

        //标题
        web.setTitle("志愿桥西下载");
        // Shares to the one chosen platform only, reusing shareListener for the result toast.
        new ShareAction(getActivity()).withMedia(web).setPlatform(media)
                .setCallback(shareListener).share();
    }

    /**
     * Sends the installed versionCode and appType 0 with tag 1; the server's reply decides whether
     * the update dialog appears.
     */
    private void loadVersion() {
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("version", getLocalVersion(getActivity()));
        params.put("appType", 0);
        httpCallBack.httpBack("http://volunteer-service.example/checkUpdate/findUpdate", params, 1, new TypeToken<BaseInfo<TVersion>>() {
        }.getType());
    }

    /**
     * Dispatches each parsed reply on what. Each cast relies on the TypeToken sent with that tag;
     * for example, tag 2 was requested as BaseInfo<PersonalInfo>, so a new request must pair its
     * tag with the matching type here. Only tags 1, 2 and 4 are dropped once getView() is null,
     * which is the case after onDestroyView unbinds the fields.
     */
    @Override
    public void callback(Object data, int what) {
        //离开页面、界面已解绑后到达的版本与个人信息回复不再显示
        if (getView() == null && (what == 1 || what == 2 || what == 4)) return;
        if (what == 1) {
            final BaseInfo<TVersion> versionBaseInfo = (BaseInfo<TVersion>) data;
            if (versionBaseInfo.isSuccess()) {
                // desc is reset on each reply so a forced-upgrade notice from an earlier reply
                // does not carry over. With getIsForce() == 1 and a server description D, the
                // dialog text becomes the notice followed directly by D.
                desc = "";
                if (versionBaseInfo.getObj().getIsForce() == 1) {
                    desc = "此版本为强制升级。";
                }
                //初始化布局
                TextView textView = new TextView(getActivity());
                textView.setText(desc + versionBaseInfo.getObj().getDesc());
                // Padding is given in pixels, 40 on the left and right, not in dp.
                textView.setPadding(40, 0, 40, 0);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("您有新的版本");
                builder.setView(textView);
                builder.setPositiveButton("开始更新", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the reply's app URL to UpdateUtil, then closes the dialog.
                        new UpdateUtil().update(getActivity(), "版本更新", versionBaseInfo.getObj().getAppurl());
                        dialog.dismiss();

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling a forced upgrade finishes the hosting activity, so the screen
                        // cannot stay in use on the old version. For an optional upgrade, cancel
                        // only closes the dialog.
                        if (versionBaseInfo.getObj().getIsForce() == 1) {
                            getActivity().finish();
                        }
                        dialog.dismiss();
                    }
                });
                // Not cancelable, so back presses and outside taps cannot close it without a
                // button choice; this keeps the forced-upgrade rule above.
                builder.setCancelable(false);
                builder.show();
            } else {
                // Any unsuccessful reply is reported as already being on the latest version.
                Toast.makeText(getActivity(), "已是最新版本，无需升级", Toast.LENGTH_SHORT).show();
            }
        } else if (what == 2) {
            BaseInfo<PersonalInfo> baseInfo = (BaseInfo<PersonalInfo>) data;
            if (baseInfo.isSuccess()) {
                personalInfo = baseInfo.getObj();
                if (personalInfo != null) {
                    volunteerTime.setText("" + personalInfo.getLjhdsc());
                    zyjf.setText("" + personalInfo.getLjjifen());
                    // The star-level text maps to 1 to 5 stars. A level matching none of the five
                    // labels leaves the rating as it was.
                    if (personalInfo.getStar_level().equals("一星")) {
                        ratingBar.setRating(1);
                    } else if (personalInfo.getStar_level().equals("二星")) {
                        ratingBar.setRating(2);
                    } else if (personalInfo.getStar_level().equals("三星")) {
                        ratingBar.setRating(3);
                    } else if (personalInfo.getStar_level().equals("四星")) {
                        ratingBar.setRating(4);
                    } else if (personalInfo.getStar_level().equals("五星")) {
                        ratingBar.setRating(5);
                    }
                } else {
                    // A successful reply without a payload shows zero hours, zero points and no
                    // stars.
                    volunteerTime.setText(0 + "");
                    zyjf.setText(0 + "");
                    ratingBar.setRating(0);
                }

            }

        } else if (what == 4) {
            BaseInfo<LeiJiShiChang> baseInfo = (BaseInfo<LeiJiShiChang>) data;
            if (baseInfo.isSuccess()) {
                // Only ljsc is updated from this reply; an unsuccessful reply leaves its previous
                // text.
                ljsc.setText("" + baseInfo.getObj().getBchdsc());
            }
        }else if (what == 8080){
            BaseInfo<Object> baseInfo = (BaseInfo<Object>) data;
            if (baseInfo.isSuccess()) {
                // Same sequence as listener. It builds an alias action (action 3, null alias) for
                // TagAliasOperatorHelper, incrementing sequence first so this request gets its own
                // number. It then clears the preferences synchronously with commit and nulls
                // userDto before LoginActivity starts.
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = 3;
                TagAliasOperatorHelper.sequence++;
                tagAliasBean.alias = null;
                tagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(getActivity().getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
                editor.clear();
                editor.commit();
                UrlCommon.userDto = null;
                startActivity(new Intent(getActivity(), LoginActivity.class));
                BusProvider.getInstance().post(new JumpHome());
            }
                // The server message is shown whether the deletion succeeded or not.
                UrlCommon.Toast(getActivity(), baseInfo.getMsg());
        }else if (what == 8081){
            // Data deletion only reports the server message, in both branches, and changes no
            // local state.
            BaseInfo<Object> baseInfo = (BaseInfo<Object>) data;
            if (baseInfo.isSuccess())
                UrlCommon.Toast(getActivity(), baseInfo.getMsg());
            else
                UrlCommon.Toast(getActivity(), baseInfo.getMsg());
        }
    }

    /**
     * Failures are ignored for every tag, so a failed request leaves the screen unchanged and
     * shows nothing.
     */
    @Override
    public void callbackFailure(String message, int what) {

    }

    /**
     * Returns the installed versionCode, or 0 if the package lookup fails; loadVersion sends this
     * value to the server.
     */
    public static int getLocalVersion(Context ctx) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext().getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Written only by the what == 1 branch and read back when building that reply's dialog text.
     */
    private String desc = "";

    /*
        退出登录的提示框
    */
    private void showDialog() {
        // Both buttons use listener, which tells them apart by its which argument.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("退出登录");
        builder.setMessage("您是否确认退出登录，请选择。");
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", listener);
        builder.show();
    }

    /**
     * Confirming logout passes a freshly sequenced alias action to TagAliasOperatorHelper and
     * clears every userInfo preference. It then nulls userDto so later onResume calls skip their
     * refresh, opens LoginActivity and posts JumpHome on the bus. No server request is made.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                    tagAliasBean.action = 3;
                    TagAliasOperatorHelper.sequence++;
                    tagAliasBean.alias = null;
                    tagAliasBean.isAliasAction = true;
                    TagAliasOperatorHelper.getInstance().handleAction(getActivity().getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
                    editor.clear();
                    editor.commit();
                    UrlCommon.userDto = null;
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    BusProvider.getInstance().post(new JumpHome());
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. After this, getView() returns null, which is what callback
        // checks before handling tags 1, 2 and 4.
        ButterKnife.unbind(this);
    }
}
