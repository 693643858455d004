/*
 * Lets the logged-in user submit a ShenSu with name, phone and content, and links to the list of
 * earlier submissions. onViewClicked handles back, opening ShenSuListActivity, and commit. Commit
 * reads the three fields and checks them in order: name present, phone present, phone valid by
 * Verify.isCellphone, content present. It stops at the first problem with a toast, and otherwise
 * shows progressDialog and posts the fields with the userId. callback dismisses the dialog, shows
 * the server's message and closes the screen only on success. callbackFailure just dismisses the
 * dialog, so the typed text stays for another try.
 */
package com.norralio.personage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.norralio.util.HttpCallBack;
import com.norralio.util.Verify;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;

//个人中心-申诉
public class ShenSuActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.edit_content)
    EditText editContent;

    /**
     * Created in onCreate; this activity registers itself as the receiver only when commit sends a
     * request.
     */
    private HttpCallBack httpCallBack;
    /**
     * The three strings hold the text read on the latest commit tap and are overwritten on each
     * tap.
     */
    private String nameStr;
    private String phoneStr;
    private String contentStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shensu);
        // Binding must come before initView, which writes to titleText and textRight.
        ButterKnife.bind(this);

        httpCallBack = new HttpCallBack();

        initView();
    }

    private void initView() {
        titleText.setText("申诉");
        textRight.setText("申诉记录");
    }

    @OnClick({R.id.image_back, R.id.text_right, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_right:
                startActivity(new Intent(ShenSuActivity.this, ShenSuListActivity.class));
                break;
            case R.id.commit:
                // Read fresh on each tap, so edits made after a failed submission are what gets
                // sent.
                nameStr = editName.getText().toString();
                phoneStr = editPhone.getText().toString();
                contentStr = editContent.getText().toString();

                // TextUtils.isEmpty catches only null or zero-length text, so input of spaces
                // alone passes these checks.
                if (TextUtils.isEmpty(nameStr)) {
                    Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phoneStr)) {
                    Toast.makeText(this, "请填写电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Runs after the empty check, so blank input gets the "请填写电话" message rather than
                // the format message.
                if (!Verify.isCellphone(phoneStr)) {
                    Toast.makeText(this, "请填写正确电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(contentStr)) {
                    Toast.makeText(this, "请填写申诉内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                // progressDialog comes from BaseActivity; both callback and callbackFailure
                // dismiss it.
                progressDialog.show();
                httpCallBack.onCallBack(this);
                RequestParams params = new RequestParams();
                params.put("name", nameStr);
                params.put("phone", phoneStr);
                params.put("content", contentStr);
                params.put("userId", UrlCommon.userDto.getId());
                // Request code 1 matches the check in callback.
                httpCallBack.httpBack("http://volunteer.example/appealController/add", params, 1, new TypeToken<BaseInfo<Object>>() {
                }.getType());

                break;
            default:
                break;
        }
    }

    @Override
    public void callback(Object obj, int requestCode) {
        // Dismissed before the request-code check, so any reply closes the dialog.
        progressDialog.dismiss();

        if (requestCode == 1) {
            BaseInfo<Object> baseInfo = (BaseInfo<Object>) obj;
            // The server message is shown for both success and failure; only success closes the
            // screen, and on failure the form keeps its text.
            UrlCommon.Toast(this, baseInfo.getMsg());
            if (baseInfo.isSuccess()) {
                finish();
            }
        }
    }

    @Override
    public void callbackFailure(String message, int requestCode) {

        // No message is shown on failure; the dialog is closed so the user can edit and submit
        // again.
        progressDialog.dismiss();

    }
}
