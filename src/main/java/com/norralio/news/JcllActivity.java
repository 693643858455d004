/*
 * Shows a hub screen of four topic images arranged around a central image; tapping one opens
 * NewsListActivity for a fixed category. initView places the images using margins worked out from
 * the screen width, the status bar height and the sizes of the header and central images.
 * onViewClicked maps each image id to a classId and a title resource.
 */
package com.norralio.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.util.DensityUtil;
import com.norralio.util.SysUtil;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;

public class JcllActivity extends BaseActivity {

    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.jcll_m_bac)
    ImageView jcllMBac;
    @Bind(R.id.important_meeting)
    ImageView importantMeeting;
    @Bind(R.id.important_speech)
    ImageView importantSpeech;
    @Bind(R.id.important_to_learn)
    ImageView importantToLearn;
    @Bind(R.id.important_article)
    ImageView importantArticle;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.content)
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcll);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // back sits 5 dp from the left and state_height from the top, so it clears the status bar.
        SysUtil.setMargin(back, DensityUtil.dip2px(this,5), state_height, 0, 0);
        // The gap G = (header height − state_height − 44 dp − central image height) / 2 centres
        // jcllMBac in the header area below the status bar and a 44 dp bar. For example, header
        // 600, state_height 50, 44 dp = 132 and image 300 give G = (600−50−132−300)/2 = 59, so the
        // top margin is 50 + 59 + 132 = 241.
        SysUtil.setMargin(jcllMBac, 0, state_height +
                (SysUtil.getH(topBac) - state_height - DensityUtil.dip2px(this, 44) -
                        SysUtil.getH(jcllMBac))/ 2 + DensityUtil.dip2px(this,44),
                0, 0);
        // The left margin is the central image's left edge, (w_screen − its width) / 2, plus 40
        // dp. The top margin is the central image's top minus half of this image's height, so this
        // image straddles the central image's top edge.
        SysUtil.setMargin(importantMeeting, (w_screen -
                SysUtil.getW(jcllMBac)) / 2 +DensityUtil.dip2px(this,40),
                state_height + DensityUtil.dip2px(this,44) +
                        (SysUtil.getH(topBac) - state_height - DensityUtil.dip2px(this, 44) -
                        SysUtil.getH(jcllMBac))/ 2 - SysUtil.getH(importantMeeting) / 2, 0, 0
        );
        // Mirrors importantMeeting on the right side by using the right margin, but it is raised
        // by only a quarter of its own height, not a half.
        SysUtil.setMargin(importantSpeech, 0, state_height +
                DensityUtil.dip2px(this,44) + (SysUtil.getH(topBac) - state_height - DensityUtil.dip2px(this, 44) -
                        SysUtil.getH(jcllMBac))/ 2 - SysUtil.getH(importantSpeech) / 4,
                (w_screen -
                SysUtil.getW(jcllMBac)) / 2 + DensityUtil.dip2px(this,40), 0
        );
        // The left offset lines this image up with the central image's left edge, and it sits 10
        // dp from the bottom; importantArticle below uses that offset plus 30 dp as a right
        // margin, with a 50 dp bottom margin.
        SysUtil.setMargin(importantToLearn, (w_screen -
                SysUtil.getW(jcllMBac)) / 2, 0, 0, DensityUtil.dip2px(this, 10));
        SysUtil.setMargin(importantArticle, 0, 0,
        (w_screen -
                SysUtil.getW(jcllMBac)) / 2 +DensityUtil.dip2px(this,30), DensityUtil.dip2px(this, 50)
        );
    }


    @OnClick({R.id.important_meeting, R.id.important_speech, R.id.important_to_learn, R.id.important_article, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each topic passes its own classId and, under "title", the int id of a string
            // resource rather than the text itself.
            case R.id.important_meeting://重要会议
                Intent intent = new Intent(this, NewsListActivity.class);
                intent.putExtra("classId", 157);
                intent.putExtra("title", R.string.important_meeting);
                startActivity(intent);
                break;
            case R.id.important_speech://重要讲话
                Intent intent1 = new Intent(this, NewsListActivity.class);
                intent1.putExtra("classId", 158);
                intent1.putExtra("title", R.string.important_speech);
                startActivity(intent1);
                break;
            case R.id.important_to_learn://必学法规
                Intent intent2 = new Intent(this, NewsListActivity.class);
                intent2.putExtra("classId", 160);
                intent2.putExtra("title", R.string.important_to_learn);
                startActivity(intent2);
                break;
            case R.id.important_article://重要文章
                Intent intent3 = new Intent(this, NewsListActivity.class);
                intent3.putExtra("classId", 159);
                intent3.putExtra("title", R.string.important_article);
                startActivity(intent3);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
