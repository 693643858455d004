/*
 * Shows a screen that holds only a header: onCreate binds the views, sets the title text and hides
 * the right-hand image, and the back button finishes the activity.
 */
package com.norralio.volunteer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class IntegralExchangeActivity extends BaseActivity {

    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_exchange);
        // Binding has to follow setContentView so that the views exist to be looked up.
        ButterKnife.bind(this);
        titleText.setText("积分兑换");
        imageRight.setVisibility(View.GONE);
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }
}
