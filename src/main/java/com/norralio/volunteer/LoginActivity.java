/*
 * Runs a login screen with three modes: ID card number with password, phone number with SMS code,
 * or a third-party account through UMShareAPI. login_type holds the active mode, and the
 * id_phone_login button swaps the form between the ID card and phone layouts. Input is checked
 * locally and then sent through HttpCallBack, whose replies arrive in callback or callbackFailure
 * with the request code given to httpBack. Phone login first verifies the code, and only a
 * successful check calls login(). A successful login stores the member, saves the credentials,
 * sets a push alias and closes the screen, while a Handler drives the 90-second resend countdown.
 */
package com.norralio.volunteer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.IdcardValidator;
import com.norralio.util.TagAliasOperatorHelper;
import com.norralio.util.Verify;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.account_number_edit)
    EditText accountNumberEdit;
    @Bind(R.id.account_number_line)
    LinearLayout accountNumberLine;
    @Bind(R.id.look_pwd)
    ImageView lookPwd;
    @Bind(R.id.pwd_edit)
    EditText pwdEdit;
    @Bind(R.id.send_code)
    TextView sendCode;
    @Bind(R.id.code_edit)
    EditText codeEdit;
    @Bind(R.id.info)
    RelativeLayout info;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.forget_pwd)
    TextView forgetPwd;
    @Bind(R.id.id_phone_icon)
    ImageView idPhoneIcon;
    @Bind(R.id.id_phone_login)
    RelativeLayout idPhoneLogin;
    @Bind(R.id.wx_icon)
    ImageView wxIcon;
    @Bind(R.id.wx_login)
    RelativeLayout wxLogin;
    @Bind(R.id.login_layout)
    LinearLayout loginLayout;
    @Bind(R.id.id_phone_text)
    TextView idPhoneText;
    //登录状态，2身份证号登陆，3手机号登陆，1第三方登陆，默认身份证号登陆
    private int login_type=2;

    /**
     * These hold the inputs read at the last login or send-code tap. callback later passes
     * loginName and pwd to remember, so the saved values are whatever these fields hold when the
     * reply arrives.
     */
    private String loginName;
    private String pwd;
    private String code;
    private HttpCallBack httpCallBack;
    private static final int DAOJISHI = 1;

    //第三方登陆头像
    private String headpic;
    //第三方登陆昵称
    private String nickName;

    /**
     * Seconds left before the send-code button is enabled again. The handler counts it down and
     * puts it back to 90.
     */
    private int time = 90;
    /**
     * Request codes passed to httpBack and matched in callback to tell a login reply from a
     * code-verification reply.
     */
    private final int LOGIN=1;
    private final int VERIFICATION=2;
/**
 * description：验证码倒计时
 */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DAOJISHI:
                    // Worked trace: the tap shows 90s, the first tick turns 90 into 89 and shows
                    // 89s, and so on down to 1s. The tick that finds time at 1 takes the else
                    // branch, so the label runs from 90s to 1s over about 90 seconds.
                    if (time > 1) {
                        time--;
                        sendCode.setText(time + "s");
                        handler.sendEmptyMessageDelayed(DAOJISHI, 1000);
                    } else {
                        time = 90;
                        // Restores the drawable background and padding, because the send-code tap
                        // replaced the background with plain gray.
                        sendCode.setBackgroundResource(R.drawable.shadow_send);
                        sendCode.setPadding(DensityUtil.dip2px(LoginActivity.this, 15), DensityUtil.dip2px(LoginActivity.this, 15), DensityUtil.dip2px(LoginActivity.this, 15), DensityUtil.dip2px(LoginActivity.this, 15));
                        handler.removeMessages(DAOJISHI);
                        sendCode.setClickable(true);
                        sendCode.setText("发送验证码");
                    }
                    break;
            }
        }
    };
    private IdcardValidator idcardValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Created once here and shared by every request this screen sends.
        httpCallBack=new HttpCallBack();
        initView();
    }

    private void initView() {
        idcardValidator= new IdcardValidator();
        titleText.setVisibility(View.GONE);
        imageRight.setVisibility(View.GONE);
        //给textview加下划线
        forgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPwd.getPaint().setAntiAlias(true);
        //长按显示密码，松手隐藏密码
        lookPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果你的touch事件是UP，那么我们将编辑文本框的输入显示为点
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                };
                //如果你的touch事件是DOWN，那么我们将编辑文本框的输入显示为文本
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                };
                // Returning true keeps the touch stream for this view, so the ACTION_UP that hides
                // the password again is delivered after the ACTION_DOWN that showed it.
                return true;
            }
        });
    }

    @OnClick({R.id.image_back, R.id.send_code, R.id.login, R.id.forget_pwd, R.id.wx_login, R.id.id_phone_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.send_code:
                httpCallBack.onCallBack(this);
                 loginName = accountNumberEdit.getText().toString();
                if (!Verify.isCellphone(loginName)) {
                    Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                RequestParams smsParams = new RequestParams();
                smsParams.put("phone", loginName);
                // Request code 100 matches neither LOGIN nor VERIFICATION, so callback takes no
                // action on this reply.
                httpCallBack.httpBack("https://volunteer-portal.example/sms/pushSmsCode", smsParams, 100,new TypeToken<BaseInfo<String>>(){}.getType());
                // The countdown starts as soon as the request is sent. setClickable(false) keeps
                // the button inert until the handler's reset branch re-enables it.
                sendCode.setText(time + "s");
                sendCode.setClickable(false);
                sendCode.setBackgroundColor(Color.GRAY);
                handler.sendEmptyMessageDelayed(DAOJISHI, 1000);

                break;
            case R.id.login:
                 loginName = accountNumberEdit.getText().toString();
                 pwd   = pwdEdit.getText().toString();
                 code = codeEdit.getText().toString();
                // While login_type is 1, during a third-party attempt, this block is skipped and
                // the tap does nothing.
                if(login_type==2||login_type==3){
                    if(login_type==2) {
                        // In ID card mode the number must pass IdcardValidator and the password
                        // must not be blank before login() sends it. For example, a password of
                        // three spaces is refused.
                        if (!idcardValidator.isValidatedAllIdcard(loginName)) {
                            UrlCommon.Toast(this, "请填写正确的身份证号");
                            return;
                        }
                        if (pwd.trim().equals("")) {
                            UrlCommon.Toast(this, "请填写密码");
                            return;
                        }
                        login();
                    }else if(login_type==3)
                    {
                        if(!Verify.isCellphone(loginName)){
                            UrlCommon.Toast(this,"请填写正确的手机号码");
                            return;
                        }
                        if(code.trim().equals("")){
                            UrlCommon.Toast(this,"请填写验证码");
                            return;
                        }
                        RequestParams params=new RequestParams();
                        params.put("phone",loginName);
                        params.put("code",code);
                        // Phone mode only sends the code check here. callback calls login() when
                        // VERIFICATION succeeds, and login() then sends the phone number as type
                        // 3, with pwd read from the hidden password field.
                        httpCallBack.httpBack("https://volunteer-portal.example/sms/verifyPhoneANDCode",params,VERIFICATION,new TypeToken<BaseInfo<String>>(){}.getType());
                    }
                }
                break;
            case R.id.forget_pwd:
                startActivity(new Intent(this,ForgetPwdActivity.class));
                break;
            case R.id.wx_login:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.id_phone_login:
                // Only modes 2 and 3 flip, so a tap while login_type is 1 changes nothing. Each
                // switch clears the field being shown, swaps the hint, and makes the icon and
                // label offer the other mode.
                if (login_type==2){
                    codeEdit.setVisibility(View.VISIBLE);
                    sendCode.setVisibility(View.VISIBLE);
                    pwdEdit.setVisibility(View.GONE);
                    lookPwd.setVisibility(View.GONE);
                    forgetPwd.setVisibility(View.GONE);
                    accountNumberEdit.setHint("请输入手机号码");
                    codeEdit.setText("");
                    idPhoneIcon.setImageResource(R.drawable.idcard_login);
                    idPhoneText.setText("身份证号登录");
                    login_type=3;
                }else if (login_type==3){
                    codeEdit.setVisibility(View.GONE);
                    sendCode.setVisibility(View.GONE);
                    pwdEdit.setVisibility(View.VISIBLE);
                    lookPwd.setVisibility(View.VISIBLE);
                    forgetPwd.setVisibility(View.VISIBLE);
                    pwdEdit.setText("");
                    accountNumberEdit.setHint("请输入身份证号");
                    idPhoneIcon.setImageResource(R.drawable.phone_login);
                    idPhoneText.setText("手机号登录");
                    login_type=2;
                }

                break;
        }
    }

    //第三方登陆
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // The platform user id becomes loginName with no password. headpic and nickName stay
            // set in the fields, so any later login() also sends them.
            loginName=data.get("uid");
            pwd=null;
            login_type=1;
            headpic= data.get("iconurl");
            nickName= data.get("name");
            login();
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(LoginActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Sends the current loginName, pwd and login_type. headpic and nickName are null unless a
     * third-party sign-in has completed. The reply is parsed as BaseInfo<MemberDTO> and comes back
     * under LOGIN.
     */
    private void login() {
        httpCallBack.onCallBack(this);
        RequestParams params=new RequestParams();
        params.put("loginName",loginName);
        params.put("pass",pwd);
        params.put("loginType",login_type);
        params.put("headpic",headpic);
        params.put("nickName",nickName);
        httpCallBack.httpBack("https://volunteer-portal.example/member/unionLogin", params, LOGIN,new TypeToken<BaseInfo<MemberDTO>>(){}.getType());
      }

    @Override
    public void callback(Object response, int requestCode) {
        if(requestCode==LOGIN){
            // The cast matches the reply type that login() requested under this code.
            BaseInfo<MemberDTO>  baseInfo = (BaseInfo<MemberDTO>) response;
            if(baseInfo.isSuccess()){
                UrlCommon.userDto=baseInfo.getObj();
                // remember also finishes the activity, so the alias step below runs while the
                // screen is closing.
                remember(loginName,pwd,baseInfo.getObj().getId(),login_type);

                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = 2;
                // The shared static sequence is bumped before use, so this alias request gets its
                // own number. The alias is the member id as text; for example, id 42 becomes "42".
                TagAliasOperatorHelper.sequence++;
                tagAliasBean.alias = String.valueOf(baseInfo.getObj().getId());
                tagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
            }else{
                //第三方登录未成功：登录方式回到表单显示的方式
                if (login_type == 1) login_type = codeEdit.getVisibility() == View.VISIBLE ? 3 : 2;
                Toast.makeText(this,"账号/密码错误",Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode==VERIFICATION){  //验证码验证，当登陆状态是手机号，验证成功后登录
            // On a good code, login() follows with the same loginName as type 3. On a bad code,
            // the server's message is shown.
            BaseInfo<String>  baseInfo=(BaseInfo<String>)response;
          if(baseInfo.isSuccess()){
              login();
          }else{
              Toast.makeText(this,baseInfo.getMsg(),Toast.LENGTH_SHORT).show();
          }
        }

    }

    @Override
    public void callbackFailure(String error, int requestCode) {
        // Any failed request reverts a type-1 attempt to the mode the form shows: 3 when the code
        // field is visible, otherwise 2.
        if (login_type == 1) login_type = codeEdit.getVisibility() == View.VISIBLE ? 3 : 2;
        Toast.makeText(this,"账号/密码错误",Toast.LENGTH_SHORT).show();
    }
    /**
     * Saves the account, password, member id and login mode through the inherited editor. The
     * password is null after a third-party login.
     */
    private void remember(String phone,String password, Long id, int login_type) {
        editor.putString("phone", phone);
        editor.putString("password",password);
        editor.putLong("userId", id);
        editor.putInt("login_type", login_type);
        // Committed before finish(), so the saved login is written before the screen closes.
        editor.commit();
        finish();
    }
}
