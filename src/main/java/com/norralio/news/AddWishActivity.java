/*
 * Collects a wish's title, content and address and posts them, with the logged-in user's id, to
 * the wish add endpoint. onCreate binds the views and registers the activity as the receiver of
 * HTTP results. The add click validates and sends, and callback closes the screen once the server
 * reports success.
 */
package com.norralio.news;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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

public class AddWishActivity extends BaseActivity implements HttpCallBack.CallBack {


    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title)
    EditText title;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.address)
    EditText address;
    private HttpCallBack httpCallBack;
    private String titleStr;
    private String contentStr;
    private String addressStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wish);
        ButterKnife.bind(this);
        httpCallBack = new HttpCallBack();
        httpCallBack.onCallBack(this);
        initView();
    }

    private void initView() {
        titleText.setText("发布微心愿");
    }

    @OnClick({R.id.image_back, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.add:

                titleStr = title.getText().toString();
                contentStr = content.getText().toString();
                addressStr = address.getText().toString();

                // Fields are checked in the order title, content, address. The first empty one
                // shows its own toast and stops the submit, so each tap shows at most one message.
                if (titleStr.isEmpty()) {
                    Toast.makeText(this, "请填写微心愿标题", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (contentStr.isEmpty()) {
                    Toast.makeText(this, "请填写微心愿内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (addressStr.isEmpty()) {
                    Toast.makeText(this, "请填写微心愿地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                RequestParams requestParams = new RequestParams();
                requestParams.put("title", titleStr);
                requestParams.put("content", contentStr);
                requestParams.put("address", addressStr);
                // userId comes from UrlCommon.userDto, which must already hold the logged-in user
                // when this screen is used.
                requestParams.put("userId", UrlCommon.userDto.getId());
                // Request code 1 is the only code this screen sends, and callback matches on it.
                httpCallBack.httpBack("http://volunteer.example/weiWish/add", requestParams, 1,
                        new TypeToken<BaseInfo<String>>() {
                        }.getType());
                break;
        }
    }

    @Override
    public void callback(Object result, int requestCode) {
        if (requestCode == 1) {
            BaseInfo info = (BaseInfo) result;
            if (info.isSuccess()) {
                Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void callbackFailure(String result, int requestCode) {

    }


}
