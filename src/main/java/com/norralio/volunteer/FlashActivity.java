/*
 * Splash screen that loads a server-chosen splash image, shows a privacy dialog until the user
 * agrees, and then logs in again with the credentials saved in shared preferences. Both requests
 * go through one HttpCallBack, and their replies come back to callback or callbackFailure with the
 * code passed to httpBack: 2 for the image, 1 for login. Every login reply, success or failure,
 * starts a short skip countdown on the handler, which ends by opening MainActivity and finishing
 * this activity. Tapping the skip label goes there at once. For WeChat users (login type 1), the
 * profile is fetched through UMShareAPI first, and its listener then calls login.
 */
package com.norralio.volunteer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.FlashInfo;
import com.norralio.info.MemberDTO;
import com.norralio.util.HttpCallBack;
import com.norralio.util.TagAliasOperatorHelper;
import com.norralio.view.PrivacyDialog;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class FlashActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.pic)
    ImageView pic;
    @Bind(R.id.jump)
    TextView jump;

    /**
     * Handler message codes: INTENTACTION opens MainActivity, DAOJISHI is one countdown tick.
     */
    private static final int INTENTACTION = 111;
    private static final int DAOJISHI = 112;

    /**
     * Seconds left on the skip label. Starting at 1, the first tick one second after the login
     * reply drops it to 0 and shows 0s, and the next tick sends INTENTACTION, so MainActivity
     * opens about two seconds after the reply.
     */
    private int time = 1;

    private String phone;

    private String password;

    private Bitmap bitmap;

    /**
     * Each DAOJISHI tick while time is positive decrements it, updates the label and schedules
     * itself one second later; once time reaches 0 it posts INTENTACTION instead. Finishing after
     * startActivity removes the splash from the back stack.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INTENTACTION:
                    Intent intent = new Intent(FlashActivity.this, MainActivity.class);
                    startActivity(intent);
                    FlashActivity.this.finish();
                    break;
                case DAOJISHI:
                    if (time > 0) {
                        time --;
                        jump.setText("跳过" + time + "s");
                        handler.sendEmptyMessageDelayed(DAOJISHI, 1000);
                    } else {
                        handler.sendEmptyMessage(INTENTACTION);
                    }
                    break;
                default:
                    break;
            }

        }

    };
    /**
     * Read from preferences or set by the WeChat listener. Type 2 logs in with the saved phone and
     * password, 3 with the saved phone and a null password, and 1 goes through WeChat. Any other
     * value, including 0 when nothing is saved, is sent as a plain login.
     */
    private int login_type;
    /**
     * Filled only by the WeChat profile callback; otherwise login sends these as null.
     */
    private String nickName;
    private String headpic;
    private HttpCallBack httpCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the splash layout is shown full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_flash);

        // Must follow setContentView so that pic and jump can be found in the inflated layout.
        ButterKnife.bind(this);


        systemStatusManager.setTranslucentStatus(R.color.transparent);

        // The image request goes out before the privacy check, so the picture can load while the
        // dialog is still open.
        httpCallBack = new HttpCallBack();
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("anchorType", 0);
        httpCallBack.httpBack("http://volunteer.example/indexImgSet/getIndexImg", params, 2, new TypeToken<BaseInfo<FlashInfo>>() {
        }.getType());


        // The flag defaults to true, so a fresh install sees the dialog. Agreeing stores false, so
        // later launches take the else branch straight to login.
        if (sharedPreferences.getBoolean("privacy", true)) {
            final PrivacyDialog privacyDialog = new PrivacyDialog(this);

            privacyDialog.setOnBtnClick(new PrivacyDialog.BtnClick() {
                @Override
                public void disAgreeClick() {
                    // Declining closes the splash without logging in or starting the countdown, so
                    // MainActivity is never reached.
                    FlashActivity.this.finish();
                }

                @Override
                public void agreeClick() {
                    privacyDialog.dismiss();
                    // commit writes synchronously, so the flag is saved before the login request
                    // starts.
                    editor.putBoolean("privacy", false);
                    editor.commit();

                    login_type = sharedPreferences.getInt("login_type", 0);
                    phone = sharedPreferences.getString("phone", "");
                    password = sharedPreferences.getString("password", "");
                    // Same dispatch as the branch for returning users; keep both in step when
                    // login types change.
                    if (login_type == 2) {
                        login();
                    } else if (login_type == 3) {
                        password = null;
                        login();
                    } else if (login_type == 1) {
                        // Login cannot be sent yet: authListener's onComplete supplies the uid,
                        // avatar and name and then calls login.
                        UMShareAPI.get(FlashActivity.this).getPlatformInfo(FlashActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    } else {
                        //从未登录
                        login();
                    }
                }

                @Override
                public void gotoPrivacy() {
                    Intent intent = new Intent(FlashActivity.this, PureWebViewActivity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", "http://volunteer.example/service/index");
                    startActivity(intent);
                }
            });
            privacyDialog.show();
        } else {
            //登录类型：1、微信登录
            login_type = sharedPreferences.getInt("login_type", 0);
            phone = sharedPreferences.getString("phone", "");
            password = sharedPreferences.getString("password", "");
            if (login_type == 2) {

                login();
            } else if (login_type == 3) {
                password = null;
                login();
            } else if (login_type == 1) {
                UMShareAPI.get(FlashActivity.this).getPlatformInfo(FlashActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            } else {
                //从未登录
                login();
            }
        }


    }

    /**
     * Sends whatever phone, password, login_type, headpic and nickName hold at call time, so
     * callers set those fields first. The reply comes back as code 1.
     */
    private void login() {
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("loginName", phone);
        params.put("pass", password);
        params.put("loginType", login_type);
        params.put("headpic", headpic);
        params.put("nickName", nickName);

        httpCallBack.httpBack("https://volunteer.example/member/unionLogin", params, 1, new TypeToken<BaseInfo<MemberDTO>>() {
        }.getType());
    }

    @Override
    public void callback(Object obj, int code) {
        // The countdown starts before success is checked, so a rejected login still moves on to
        // MainActivity.
        if (code == 1) {
            jump.setText("跳过" + time + "s");
            jump.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(DAOJISHI, 1000);
            BaseInfo<MemberDTO> info = (BaseInfo<MemberDTO>) obj;
            if (info.isSuccess()) {
                // The member from the reply is kept in the static UrlCommon.userDto.
                UrlCommon.userDto = info.getObj();
                ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(info.getObj().toString());
                // Saves the credentials and type used for this login together with the returned
                // id, so the next launch takes the same path. getId must not be null, because
                // remember hands it to putLong.
                remember(phone, password,info.getObj().getId(),login_type);
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();


                    // The alias is the member id as text. sequence is incremented before use, and
                    // the same new value is passed to handleAction with the bean.
                    tagAliasBean.action = 2;
                    TagAliasOperatorHelper.sequence++;
                    tagAliasBean.alias = String.valueOf(info.getObj().getId());
                    tagAliasBean.isAliasAction = true;

                TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
            }
        } else if (code == 2) {
            // Splash image reply: only a success with a non-null payload replaces pic, loading the
            // upload path plus imgurl with the flash drawable as placeholder. Any other outcome
            // leaves pic untouched.
            BaseInfo<FlashInfo> info = (BaseInfo<FlashInfo>) obj;
            if (info.isSuccess()) {

                FlashInfo flashInfo = info.getObj();
                if (flashInfo != null) {
                    Picasso.with(this).load("http://volunteer.example/upload/" + flashInfo.getImgurl())
                            .placeholder(R.drawable.flash)
                            .into(pic);
                }

            }

        }

    }

    @Override
    public void callbackFailure(String str, int code) {
        //只有登录请求开始倒计时，首页图片请求失败时保留占位图
        if (code == 1) {
            jump.setText("跳过" + time + "s");
            jump.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(DAOJISHI, 1000);
        }
    }

    /**
     * Handles the WeChat profile fetch started for login type 1. Completion logs in; an error or a
     * cancel shows a toast and then takes the login-failure path so the countdown still runs.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The WeChat uid is used as the login name, no password is sent, and login_type is set
            // to 1 here as well.
            phone = map.get("uid");
            password = null;
            //微信登陆
            login_type = 1;
            headpic = map.get("iconurl");
            nickName = map.get("name");
            login();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(FlashActivity.this, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            //与登录失败一样：倒计时后进入首页
            callbackFailure(null, 1);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(FlashActivity.this, "取消了", Toast.LENGTH_LONG).show();
            //与登录失败一样：倒计时后进入首页
            callbackFailure(null, 1);
        }
    };

    /**
     * 记住用户
     *
     * @param type     登录类型：1、微信登录
     */
    private void remember(String phone, String password, Long userId, int type) {
        // Writes the keys that onCreate reads on the next launch; commit makes the write
        // synchronous.
        editor.putString("phone", phone);
        editor.putString("password", password);
        editor.putLong("userId", userId);
        editor.putInt("login_type", type);
        editor.commit();
    }

    @OnClick(R.id.jump)
    public void onViewClicked() {
        // Pending ticks are removed first so that the countdown cannot post a second INTENTACTION
        // later.
        handler.removeMessages(DAOJISHI);
        handler.sendEmptyMessage(INTENTACTION);
    }


    /**
     * Parses both strings with the same pattern and returns true only when date1 is strictly
     * earlier than date2. Equal times give false, and a string that does not parse throws
     * ParseException.
     */
    public boolean compare(String date1, String date2) throws ParseException {
        boolean before = false;
        Date first;
        Date second;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        first = df.parse(date1);
        second = df.parse(date2);
        if (first.before(second)) {
            before = true;
        }
        return before;

    }
}
