/*
 * Shows the details of one record, fetched by the id passed in the starting intent. onCreate reads
 * the id, sets up the header and registers the activity as the HttpCallBack listener. It then
 * shows the progress dialog and requests the detail endpoint with request type 1 and a TypeToken,
 * so the response is parsed as BaseInfo<ShootDTO>. The reply arrives in callback. On success it
 * stores the record and showView fills the text views and adds one image view per attached file to
 * pics. callbackFailure only dismisses the dialog. progressDialog is not declared here and comes
 * from the superclass.
 */
package com.norralio.volunteer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.ShootDTO;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

public class QxxwyInfoActivity extends BaseActivity implements HttpCallBack.CallBack {


    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.pics)
    LinearLayout pics;
    @Bind(R.id.relat)
    RelativeLayout relat;
    @Bind(R.id.text_right)
    TextView textRight;
    private HttpCallBack httpCallBack;
    private int id;
    private ShootDTO shootDTO;
    @Bind(R.id.question_name)
    TextView questionName;
    @Bind(R.id.address)
    TextView address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qxxwy_info);
        ButterKnife.bind(this);
        // A missing extra yields 0, and the request is then sent with id 0.
        id = getIntent().getIntExtra("id", 0);
        initView();
        httpCallBack = new HttpCallBack();
        // Registration has to happen before httpBack so the reply is delivered to this activity's
        // callback.
        httpCallBack.onCallBack(this);
        progressDialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        // The type 1 passed here comes back in callback to select the handler. The anonymous
        // TypeToken subclass keeps the generic type BaseInfo<ShootDTO> for parsing.
        httpCallBack.httpBack("http://volunteer.example/shoot/detail", requestParams, 1, new TypeToken<BaseInfo<ShootDTO>>() {
        }.getType());
    }


    private void initView() {
        titleText.setText(R.string.shp);
        textRight.setVisibility(View.GONE);
        titleText.setTextColor(Color.parseColor("#B92616"));
        SysUtil.setMargin(top, 0, DensityUtil.getStatusBarHeight(this), 0, 0);
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void callback(Object o, int type) {
        // Replies with any type other than 1 are ignored, and the dialog stays up for them.
        if (type == 1) {
            progressDialog.dismiss();
            // The unchecked cast holds because type 1 requests were parsed with the
            // BaseInfo<ShootDTO> TypeToken.
            BaseInfo<ShootDTO> baseInfo = (BaseInfo<ShootDTO>) o;
            // If the server reports failure, nothing is filled in and the views keep their layout
            // defaults.
            if (baseInfo.isSuccess()) {
                shootDTO = baseInfo.getObj();
                showView();
            }
        }
    }

    private void showView() {
        content.setText(shootDTO.getContent());
        questionName.setText("问题类型：" + shootDTO.getQuestionTypeName());
        time.setText("问题时间：" + shootDTO.getCreateTime());
        // The three parts are joined with single spaces, and a null part appears as the text null
        // through string concatenation.
        address.setText("问题地点：" + shootDTO.getStreetName() + " " + shootDTO.getCommunityName() + " " + shootDTO.getAddress());
        // A null or empty file list adds no images, leaving pics empty.
        if (shootDTO.getFileList() != null && shootDTO.getFileList().size() > 0) {
            for (int i = 0; i < shootDTO.getFileList().size(); i++) {
                ImageView imageView = new ImageView(QxxwyInfoActivity.this);
                // Full width with wrapped height, so together with adjustViewBounds each image's
                // height follows its aspect ratio.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // 10 dp is converted to pixels for the current screen density.
                layoutParams.bottomMargin = DensityUtil.dip2px(QxxwyInfoActivity.this, 10);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setAdjustViewBounds(true);
                // pathUrl is appended to the fixed host prefix. The top_bac drawable shows until
                // Picasso finishes loading, and stays if the load fails.
                Picasso.with(QxxwyInfoActivity.this)
                        .load("http://volunteer.example/" + shootDTO.getFileList().get(i).getPathUrl())
                        .placeholder(R.drawable.top_bac)
                        .into(imageView);
                // Images are appended in file-list order below any existing children of pics.
                pics.addView(imageView);
            }
        }
    }

    @Override
    public void callbackFailure(String string, int type) {
        // No message is shown and the type is not checked, so the screen keeps its empty defaults.
        progressDialog.dismiss();

    }
}
