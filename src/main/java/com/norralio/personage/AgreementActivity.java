/*
 * Shows the registration agreement screen. onCreate inflates the layout, binds the views through
 * ButterKnife, sets the title and hides the right-hand image. The back image closes the activity.
 * The class implements the HTTP callback interface, but it sends no request here and both callback
 * methods are empty.
 */
package com.norralio.personage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.info.TArticle;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;

import java.util.ArrayList;
import java.util.List;

public class AgreementActivity extends BaseActivity implements HttpCallBack.CallBack{

    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;

    private List<TArticle> articles = new ArrayList<>();
    private HttpCallBack httpCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Binding must come after setContentView so the ids resolve; titleText and imageRight are
        // null until this line runs.
        ButterKnife.bind(this);

        titleText.setText("注册协议");
        imageRight.setVisibility(View.GONE);

    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void callback(Object obj, int type) {

    }

    @Override
    public void callbackFailure(String message, int type) {

    }
}
