/*
 * Shows the detail of one WeiActiveDTO passed as JSON in the "action" intent extra: its title,
 * time, content and a list of attached images. onCreate parses the extra with gson before initView
 * fills the views, so initView needs weiActiveDTO to be set already. Images load through Picasso
 * from the upload path joined with each file's imgUrl.
 */
package com.norralio.news;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.info.WeiActiveDTO;
import com.norralio.info.WeiActiveFile;
import com.norralio.view.ListViewForScrollView;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

public class ActionInfoActivity extends BaseActivity {

    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.news_title)
    TextView newsTitle;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.pics)
    ListViewForScrollView pics;

    private CommonAdapter adapter;
    private WeiActiveDTO weiActiveDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_info);
        ButterKnife.bind(this);
        String action = getIntent().getStringExtra("action");
        weiActiveDTO = gson.fromJson(action, WeiActiveDTO.class);
        initView();
    }

    private void initView() {
        titleText.setText("详 情");
        newsTitle.setText(weiActiveDTO.getWishTitle());
        // Makes the title focusable and gives it focus, so focus sits on the title rather than on
        // the picture list below.
        newsTitle.setFocusable(true);
        newsTitle.setFocusableInTouchMode(true);
        newsTitle.requestFocus();
        // The time line is left unset when createTime is null or empty; otherwise its first 10
        // characters follow a label.
        if ((weiActiveDTO.getCreateTime() != null) && !(weiActiveDTO.getCreateTime().equals("")))
            time.setText("行动时间：" + weiActiveDTO.getCreateTime().substring(0, 10));
        content.setText("行动详情：" + weiActiveDTO.getContent());
        // With a null or empty file list, pics gets no adapter and shows nothing.
        if (weiActiveDTO.getFileList() != null && weiActiveDTO.getFileList().size() > 0) {
            adapter = new CommonAdapter<WeiActiveFile>(this, R.layout.image_big_item, weiActiveDTO.getFileList())
            {
                @Override
                protected void convert(ViewHolder viewHolder, WeiActiveFile item, int position) {
                    ImageView imageView = viewHolder.getView(R.id.image);
                    // Each row shows the logo placeholder until its download finishes.
                    Picasso.with(ActionInfoActivity.this)
                            .load("http://volunteer.example/upload/" + item.getImgUrl())
                            .placeholder(R.mipmap.logo)
                            .into(imageView);
                }
            };
            pics.setAdapter(adapter);
        }

    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }
}
