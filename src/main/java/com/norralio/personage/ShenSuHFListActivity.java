/*
 * Shows the replies to a single appeal in a vertical list. onCreate sets the layout, binds the
 * views, creates the HttpCallBack and runs initView. initView reads the appealId extra, sets the
 * title, hides the right image, attaches the adapter and then requests the replies for that id.
 * The answer returns through callback under request code 1, and a successful BaseInfo's list
 * becomes the adapter's data. Unsuccessful answers and failures change nothing, so the list keeps
 * whatever it showed before.
 */
package com.norralio.personage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.ShenSuHfResponse;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ShenSuHFListActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.recyler_view)
    RecyclerView recylerView;


    private HttpCallBack httpCallBack;
    private List<ShenSuHfResponse> responses;
    private ShenSuHFAdapter adapter;
    private String appealId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shensuhuifu);
        // Binding must follow setContentView so the ids exist, and it must come before initView,
        // which uses the bound fields.
        ButterKnife.bind(this);
        httpCallBack = new HttpCallBack();
        initView();
    }

    private void initView() {
        // Read before loadData, which sends it as the only request parameter.
        appealId = getIntent().getStringExtra("appealId");
        titleText.setText("申诉回复");
        imageRight.setVisibility(View.GONE);

        recylerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShenSuHFAdapter(this);
        recylerView.setAdapter(adapter);
        loadData();

    }

    private void loadData() {
        // Registers this activity as the receiver before the request is sent, so the result
        // reaches callback or callbackFailure.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("appealId", appealId);
        // Request code 1 matches the check in callback. The TypeToken makes the parser build a
        // BaseInfo whose obj is a list of ShenSuHfResponse.
        httpCallBack.httpBack("http://volunteer.example/appealController/findAppealReplyById", params, 1, new TypeToken<BaseInfo<List<ShenSuHfResponse>>>() {
        }.getType());
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void callback(Object responseBodyString, int callback) {
        if (callback == 1) {
            BaseInfo baseInfo = (BaseInfo) responseBodyString;
            if (baseInfo.isSuccess()) {
                // This unchecked cast holds because of the TypeToken given in loadData.
                responses = (List<ShenSuHfResponse>) baseInfo.getObj();
                adapter.setNewData(responses);
            }
        }
    }

    @Override
    public void callbackFailure(String error, int callback) {

    }
}
