/*
 * Hosts a JzvdStd video player: onCreate sets the layout and binds its views. The two overrides
 * keep the player's global state in step with the activity, letting the player handle back first
 * and releasing all playback when the activity pauses.
 */
package com.norralio.news;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;

public class VideoInfoActivity extends BaseActivity {
    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.videoplayer)
    JzvdStd videoplayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled back itself, for example by leaving full
        // screen, and in that case the activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops playback as soon as another screen covers this one, not only when
        // the activity is destroyed.
        JzvdStd.releaseAllVideos();
    }
}
