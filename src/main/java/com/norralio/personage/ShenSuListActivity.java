/*
 * Lists the appeals of the logged-in user. onCreate sets the layout, binds the views, creates the
 * HttpCallBack and calls initView. initView titles the screen, hides the right image, attaches a
 * ShenSuAdapter to the vertical RecyclerView and then loads data. The request carries only the
 * user id and is answered through callback with code 1. A successful answer's list replaces the
 * adapter's data. Unsuccessful answers and failures leave the list untouched.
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
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.ShenSuResponse;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ShenSuListActivity extends BaseActivity implements HttpCallBack.CallBack {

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
    private List<ShenSuResponse> responses;
    private ShenSuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shensu_list);
        // Has to follow setContentView, because initView relies on the bound fields.
        ButterKnife.bind(this);
        httpCallBack = new HttpCallBack();
        initView();

    }

    private void initView() {
        titleText.setText("申诉记录");
        imageRight.setVisibility(View.GONE);

        recylerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShenSuAdapter(this);
        recylerView.setAdapter(adapter);
        loadData();

    }


    private void loadData() {
        // Registers this activity before sending, so the response is delivered to its callback
        // methods.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        // UrlCommon.userDto must be set before this screen opens; if it is null, getId throws here
        // and creation fails.
        params.put("userId", UrlCommon.userDto.getId());
        httpCallBack.httpBack("http://volunteer.example/appealController/findAppealByUserId", params, 1, new TypeToken<BaseInfo<List<ShenSuResponse>>>() {
        }.getType());

    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void callback(Object responseBodyString, int callback) {
        // Code 1 is the only request this screen makes; other codes are ignored.
        if (callback == 1) {
            BaseInfo baseInfo = (BaseInfo) responseBodyString;
            if (baseInfo.isSuccess()) {
                // The cast matches the TypeToken passed in loadData.
                responses = (List<ShenSuResponse>) baseInfo.getObj();
                adapter.setNewData(responses);
            }

        }

    }

    @Override
    public void callbackFailure(String error, int callback) {

    }


}
