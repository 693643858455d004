/*
 * Shows one wish passed from LovePlatActivity as JSON in the "love" extra. onCreate parses it with
 * gson into a WeiWishDTO, fills createTimeStr from createTime when it is missing, and initView
 * writes the fields into the bound views; the back button finishes the activity.
 */
package com.norralio.news;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.info.WeiWishDTO;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;

/**
 * 爱心平台详情
 */
public class LovePlatInfoActivity extends BaseActivity {
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.news_title)
    TextView newsTitle;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.address)
    TextView address;
    private WeiWishDTO lovePlatInfo;
    private String love;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_plat_info);
        ButterKnife.bind(this);
        love = getIntent().getStringExtra("love");
        lovePlatInfo = gson.fromJson(love, WeiWishDTO.class);
        // The date shown in initView reads createTimeStr, so an absent value is filled from
        // createTime before it is cut to ten characters.
        if (lovePlatInfo.getCreateTimeStr()==null){
            lovePlatInfo.setCreateTimeStr(lovePlatInfo.getCreateTime());
        }
        initView();

    }

    private void initView() {
        titleText.setText("详  情");
        textRight.setVisibility(View.GONE);
        newsTitle.setText(lovePlatInfo.getTitle());
        newsTitle.getPaint().setFakeBoldText(true);
        // The view ids and their contents differ: content shows the address, name the publish date
        // and address the wish details, each after eight spaces of indent.
        content.setText("        " + "地址：" + lovePlatInfo.getAddress());
        name.setText("        " + "发布时间：" + lovePlatInfo.getCreateTimeStr().substring(0, 10));
        address.setText("        " + "心愿详情：" + lovePlatInfo.getContent());
    }

    @OnClick(R.id.image_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }
}
