/*
 * Shows two entries that each open NewsListActivity, plus a back icon. onCreate inflates the
 * layout and binds the views before initView, which offsets the back icon by the state_height
 * field inherited from BaseActivity. onViewClicked dispatches on view id. Each entry passes a
 * numeric classId and a title, and the title extra is a string resource id stored as an int, not
 * text.
 */
package com.norralio.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.util.DensityUtil;
import com.norralio.util.SysUtil;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;

/**
 * 志愿先锋
 */
public class ZyxfActivity extends BaseActivity {
    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.zymf_pic)
    ImageView zymfPic;
    @Bind(R.id.zymf)
    RelativeLayout zymf;
    @Bind(R.id.qxby_pic)
    ImageView qxbyPic;
    @Bind(R.id.qxby)
    RelativeLayout qxby;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zyxf);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Keeps the back icon below the status bar: the second offset argument is the inherited
        // status bar height, and the first adds 5dp.
        SysUtil.setMargin(back, DensityUtil.dip2px(this, 5), state_height, 0, 0);
    }

    @OnClick({R.id.back, R.id.qxby, R.id.zymf})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.qxby:
                intent = new Intent(this, NewsListActivity.class);
                // The two entries differ only in the classId value and the title resource they
                // pass.
                intent.putExtra("classId", 177);
                intent.putExtra("title", R.string.qxby);
                startActivity(intent);
                break;
            case R.id.zymf:
                intent = new Intent(this, NewsListActivity.class);
                intent.putExtra("classId", 176);
                intent.putExtra("title", R.string.zymf);
                startActivity(intent);
                break;
        }
    }
}
