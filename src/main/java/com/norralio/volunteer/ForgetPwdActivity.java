/*
 * Password reset screen. The send button checks the phone number, asks the server to text a code
 * and locks itself for a 90-second countdown driven by the handler. Submit checks the ID card, new
 * password, phone and code locally, then verifies the phone and code, with the reply coming back
 * as code 22. Only if that succeeds does callback send the card and new password to the reset
 * endpoint (reply code 1), and the screen finishes on success. Server rejections are shown as
 * toasts with the returned message.
 */
package com.norralio.volunteer;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.util.HttpCallBack;
import com.norralio.util.IdcardValidator;
import com.norralio.util.Verify;
import com.loopj.android.http.RequestParams;

public class ForgetPwdActivity extends BaseActivity implements HttpCallBack.CallBack {

    private static final int DAOJISHI = 114;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.pwd_edit)
    EditText pwdEdit;

    private IdcardValidator idcardValidator;

    @Bind(R.id.account_number_edit)
    EditText accountNumberEdit;
    @Bind(R.id.verification_edit)
    EditText verificationEdit;
    @Bind(R.id.send_code)
    TextView sendCode;

    private String cardStr;
    private String pwdStr;
    private String verificationStr;

    /**
     * Seconds left before send can be pressed again; the handler resets it to 90 when the
     * countdown ends.
     */
    private int time = 90;
    int sms=0;

    @Bind(R.id.email_edit)
    EditText emailEdit;
    private String phoneStr;
    private HttpCallBack httpCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        idcardValidator = new IdcardValidator();
        httpCallBack = new HttpCallBack();
        initView();
    }

    private void initView() {
        imageRight.setVisibility(View.GONE);
        titleText.setText(R.string.forget_pwd);
    }


    @OnClick({R.id.image_back, R.id.send_code, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                this.finish();
                break;
            case R.id.send_code:
                httpCallBack.onCallBack(this);
                // The phone is read from the field bound as emailEdit. An invalid number stops
                // here, with no request and no countdown.
                phoneStr = emailEdit.getText().toString();
                if (!Verify.isCellphone(phoneStr)) {
                    Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("phone", phoneStr);
                httpCallBack.httpBack("https://volunteer.example/sms/pushSmsCode", params, 111, new TypeToken<BaseInfo<String>>() {
                        }.getType());
                // The button is locked right after sending, without waiting for the server reply.
                sendCode.setText(time + "s");
                sendCode.setClickable(false);
                sendCode.setBackgroundColor(Color.GRAY);
                handler.sendEmptyMessageDelayed(DAOJISHI, 1000);
                break;
            case R.id.submit:

                cardStr = accountNumberEdit.getText().toString();
                pwdStr = pwdEdit.getText().toString();
                verificationStr = verificationEdit.getText().toString();
                phoneStr = emailEdit.getText().toString();

                // The checks run in this order, and the first failure shows its toast and stops.
                // The phone is only checked for being non-blank here, not with Verify.isCellphone.
                if (!idcardValidator.isValidatedAllIdcard(cardStr)) {
                    Toast.makeText(this, "请填写正确的身份证号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (pwdStr.trim().length() == 0) {
                    Toast.makeText(this, "请填写新密码", Toast.LENGTH_SHORT).show();
                    return;

                } else if (phoneStr.trim().length() == 0) {
                    Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;

                } else if (verificationStr.trim().length() == 0) {
                    Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();

                    return;
                }

                // Only the phone and code go in this request; the card and password stay in fields
                // until callback sends them.
                httpCallBack.onCallBack(this);
                RequestParams params1 = new RequestParams();
                params1.put("phone", phoneStr);
                params1.put("code", verificationStr);
                httpCallBack.httpBack("https://volunteer.example/sms/verifyPhoneANDCode", params1, 22, new TypeToken<BaseInfo<String>>() {
                }.getType());
                break;
            default:
                break;
        }
    }

    @Override
    public void callback(Object obj, int code) {
        // Replies with codes other than 22 and 1, including the SMS send, are ignored.
        if(code==22) {
            BaseInfo<String> info = (BaseInfo<String>) obj;
            if (info.isSuccess()) {
                RequestParams params = new RequestParams();
                params.put("card", cardStr);
                params.put("newPwd", pwdStr);

                // Sent without calling onCallBack again, relying on the call made before the
                // verification request. The reset reply comes back as code 1.
                httpCallBack.httpBack("https://volunteer.example/member/setPwd", params, 1, new TypeToken<BaseInfo<String>>() {
                }.getType());

            } else {
                Toast.makeText(ForgetPwdActivity.this, info.getMsg(), Toast.LENGTH_SHORT).show();

            }

        }else if(code==1) {
            BaseInfo<String> info = (BaseInfo<String>) obj;
            if (info.isSuccess()) {
                Toast.makeText(ForgetPwdActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(ForgetPwdActivity.this, info.getMsg(), Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Failed requests show nothing and leave the form as it is.
     */
    @Override
    public void callbackFailure(String str, int code) {

    }

    /**
     * Ticks once per second while time is above 1, so the label counts from 90s down to 1s. The
     * tick after 1s restores the button's drawable, text and clickability, and resets time to 90
     * for the next send.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DAOJISHI) {
                if (time > 1) {
                    time--;
                    sendCode.setText(time + "s");

                    handler.sendEmptyMessageDelayed(DAOJISHI, 1000);
                } else {
                    time = 90;
                    sendCode.setBackgroundResource(R.drawable.frame_done_coner);
                    handler.removeMessages(DAOJISHI);
                    sendCode.setClickable(true);
                    sendCode.setText("发送");

                }

            }
        }
    };

}
