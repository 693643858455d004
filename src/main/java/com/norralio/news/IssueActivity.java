/*
 * Shows a help-request form with inputs for title, content, city, address, contact person and
 * phone, plus a commit button. onCreate binds the views and sets the heading, and onViewClicked
 * reacts to taps by view id.
 */
package com.norralio.news;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;

public class IssueActivity extends BaseActivity {


    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title)
    EditText title;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.address)
    EditText address;
    @Bind(R.id.people)
    EditText people;
    @Bind(R.id.phone)
    EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleText.setText("发布求助");
        // GONE hides the right-hand title image and also removes the space it would take in the
        // title bar.
        imageRight.setVisibility(View.GONE);
    }


    /**
     * These ids match the three click listeners the view binder attaches; an id added here needs a
     * matching view in activity_issue, or bind fails.
     */
    @OnClick({R.id.commit, R.id.city, R.id.image_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commit:
                break;
            case R.id.city:
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }
}
