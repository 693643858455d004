/*
 * Shows a fixed screen whose title comes from the public_benefit string and whose right-hand
 * header image is hidden; tapping the back image finishes it.
 */
package com.norralio.volunteer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/****
 * 慈善计划
 */
public class PlanActivity extends BaseActivity {

    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        ButterKnife.bind(this);
        // These calls rely on the fields that ButterKnife.bind filled just above.
        titleText.setText(R.string.public_benefit);
        imageRight.setVisibility(View.GONE);
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }
}
