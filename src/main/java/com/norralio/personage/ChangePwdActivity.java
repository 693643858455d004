/*
 * Lets the user change their password. The confirm button checks the three fields against each
 * other and against the password kept in shared preferences. It then posts the user id with the
 * old and new passwords through HttpCallBack. The reply comes back through callback under request
 * type 1; on success the stored password is replaced and the screen closes. callbackFailure is
 * empty.
 */
package com.norralio.personage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;

public class ChangePwdActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.old_pwd)
    EditText oldPwd;
    @Bind(R.id.new_pwd)
    EditText newPwd;
    @Bind(R.id.new_pwd_agin)
    EditText newPwdAgin;

    private HttpCallBack httpCallBack;

    private String pwd1;
    private String pwd2;
    private String pwd2_agin;

    private String oldPwdStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        // The HttpCallBack is created here, but this activity is registered as its receiver only
        // when a request is sent.
        httpCallBack = new HttpCallBack();
        initView();
    }

    private void initView() {

        titleText.setText(R.string.change_pwd);
        imageRight.setVisibility(View.GONE);

        // The stored password is read once, at creation, and the old-password check compares
        // against this copy. If nothing is saved it is an empty string, and since a blank entry is
        // rejected first, the check cannot then pass.
        oldPwdStr = sharedPreferences.getString("password", "");
    }


    @OnClick({R.id.image_back, R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.sure:

                pwd1 = oldPwd.getText().toString();
                pwd2 = newPwd.getText().toString();
                pwd2_agin = newPwdAgin.getText().toString();

                // The checks run in order, and each failure shows a toast and stops. A field
                // counts as blank after trimming, so three spaces is rejected, but the untrimmed
                // text is what gets compared and sent.
                if (pwd1 == null || pwd1.trim().equals("")) {
                    Toast.makeText(ChangePwdActivity.this, "请输入旧密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The comparison is exact, including case and any surrounding spaces.
                if (!pwd1.equals(oldPwdStr)) {
                    Toast.makeText(ChangePwdActivity.this, "旧密码不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pwd2 == null || pwd2.trim().equals("")) {
                    Toast.makeText(ChangePwdActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pwd2_agin == null || pwd2_agin.trim().equals("")) {
                    Toast.makeText(ChangePwdActivity.this, "请确认新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both new entries must match exactly; for example "abc" against "abc " fails
                // here, though both passed the blank checks.
                if (!pwd2.equals(pwd2_agin)) {
                    Toast.makeText(ChangePwdActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                // This activity must be registered before the request is sent so the reply reaches
                // callback.
                httpCallBack.onCallBack(this);
                RequestParams ps = new RequestParams();
                ps.put("id", UrlCommon.userDto.getId());
                ps.put("oldPwd", pwd1);
                // pwd2_agin equals pwd2 at this point, so either value gives the same request.
                ps.put("newPwd", pwd2_agin);
                String url = "https://volunteer.example/member/appResetPwd";
                TypeToken<BaseInfo<String>> tt = new TypeToken<BaseInfo<String>>() {
                };

                // Type 1 tags this request so callback can route the reply. The TypeToken carries
                // the full generic type BaseInfo<String>, which erasure would otherwise lose.
                httpCallBack.httpBack(url, ps, 1, tt.getType());



                break;
        }
    }


    @Override
    public void callback(Object obj, int type) {
        switch (type) {
            case 1:
                // The unchecked cast holds because type 1 was sent with the BaseInfo<String>
                // token.
                BaseInfo<String> baseInfo = (BaseInfo<String>)obj;
                if (baseInfo.isSuccess()) {
                    // The new password is saved so the next change is checked against it; commit
                    // writes synchronously, before finish closes the screen.
                    editor.putString("password", pwd2);
                    editor.commit();
                    Toast.makeText(ChangePwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    @Override
    public void callbackFailure(String message, int type) {

    }
}
